/*
 * Checks the LinearTransformation builder: mapping(x, y) fixes one point, and and(x, y) or
 * withSlope completes the line. Slope, transform and inverse are then read off the result. A line
 * and its inverse hand each other back as the same objects. A vertical line refuses transform and
 * inverts to a horizontal one. Repeated points and non-finite input are refused with
 * IllegalArgumentException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** A linear transformation is built from two points or a point and a slope, maps x to y and inverts. */
public class LinearTransformationTest {

    @Test
    public void mapsThroughTwoPointsAndInverts() {
        LinearTransformation line = LinearTransformation.mapping(1, 3).and(3, 7);
        // Slope from the two points: (7 - 3) / (3 - 1) = 2, which is exact, so the tolerance is
        // zero.
        assertEquals(2.0, line.slope(), 0.0);
        // Traced through the point (1, 3): y = 3 + 2 * (5 - 1) = 11.
        assertEquals(11.0, line.transform(5), 1e-12);
        LinearTransformation inverse = line.inverse();
        assertEquals(5.0, inverse.transform(11), 1e-12);
        assertEquals(0.5, inverse.slope(), 1e-12);
        // assertSame, not equality: inverse() must return the object already paired with this
        // line, not build a new line on each call.
        assertSame(line, inverse.inverse());
        assertSame(inverse, line.inverse());
    }

    @Test
    public void sameXGivesAVerticalLineWhoseInverseIsHorizontal() {
        LinearTransformation vertical = LinearTransformation.mapping(4, 1).and(4, 9);
        assertTrue(vertical.isVertical());
        try {
            // Every point of this line has x = 4, so no single y exists, and transform throws
            // instead of returning a number.
            vertical.transform(4);
            fail("a vertical line has no y for an x");
        } catch (IllegalStateException expected) {
        }
        LinearTransformation horizontal = vertical.inverse();
        assertTrue(horizontal.isHorizontal());
        // The inverse of the line x = 4 gives 4 for any input, 123 included.
        assertEquals(4.0, horizontal.transform(123), 0.0);
        assertTrue(horizontal.inverse().isVertical());
        // An infinite slope through a point is taken as a vertical line, while a NaN slope is
        // refused.
        assertTrue(LinearTransformation.mapping(2, 5).withSlope(Double.POSITIVE_INFINITY).isVertical());
    }

    @Test
    public void refusesAPointTwiceOrNonFiniteInput() {
        // Each lambda must throw IllegalArgumentException by itself; one that returns reaches
        // fail, whose AssertionError the catch below does not swallow.
        for (Runnable bad : new Runnable[]{
                () -> LinearTransformation.mapping(1, 1).and(1, 1),
                () -> LinearTransformation.mapping(Double.NaN, 1),
                () -> LinearTransformation.mapping(1, 1).withSlope(Double.NaN),
                () -> LinearTransformation.horizontal(Double.POSITIVE_INFINITY)}) {
            try {
                bad.run();
                fail("accepted a bad line");
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void theNaNTransformationIsItsOwnInverse() {
        LinearTransformation nan = LinearTransformation.forNaN();
        assertTrue(Double.isNaN(nan.transform(1)));
        assertSame(nan, nan.inverse());
        // The NaN transformation counts as neither vertical nor horizontal, even though it inverts
        // to itself.
        assertFalse(nan.isVertical() || nan.isHorizontal());
    }
}
