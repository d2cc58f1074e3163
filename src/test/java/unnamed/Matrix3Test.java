/*
 * Each test builds matrices through the matrix helper, which passes nine values in row order to
 * set, and compares the public values array in that same order. The static operations write into a
 * third matrix supplied by the caller, so no result here overlaps its inputs.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A 3x3 row-major matrix multiplies, inverts, transposes and turns vectors as matrix algebra says. */
public class Matrix3Test {

    /**
     * Needs at least nine values. With fewer, reading the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Matrix3 matrix(double... v) {
        Matrix3 m = new Matrix3();
        m.set(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8]);
        return m;
    }

    @Test
    public void multipliesRowsByColumnsAndTurnsAVector() {
        Matrix3 a = matrix(1, 2, 3, 4, 5, 6, 7, 8, 10);
        Matrix3 b = matrix(0, 1, 0, 1, 0, 0, 0, 0, 2);
        Matrix3 product = new Matrix3();
        Matrix3.multiply(a, b, product);
        // right-multiplying swaps the first two columns and doubles the third
        assertArrayEquals(new double[]{2, 1, 6, 5, 4, 12, 8, 7, 20}, product.values, 0);

        SampleVector in = new SampleVector();
        in.x = 1;
        in.y = -1;
        in.z = 2;
        SampleVector out = new SampleVector();
        // Each row times the vector (1, -1, 2): row one gives 1 - 2 + 6 = 5, row two gives 4 - 5 +
        // 12 = 11, row three gives 7 - 8 + 20 = 19.
        Matrix3.transformVector(a, in, out);
        assertEquals(5, out.x, 0);
        assertEquals(11, out.y, 0);
        assertEquals(19, out.z, 0);
    }

    @Test
    public void invertsThroughTheDeterminantAndRefusesASingularMatrix() {
        Matrix3 a = matrix(1, 2, 3, 4, 5, 6, 7, 8, 10);
        // Expanding along the first row: 1*(50-48) - 2*(40-42) + 3*(32-35) = 2 + 4 - 9 = -3.
        assertEquals(-3, a.determinant(), 1e-12);

        Matrix3 inverse = new Matrix3();
        assertTrue(a.invert(inverse));
        Matrix3 identity = new Matrix3();
        Matrix3.multiply(a, inverse, identity);
        // The 1e-12 tolerance absorbs rounding, because dividing by -3 gives thirds that doubles
        // cannot hold exactly.
        assertArrayEquals(new double[]{1, 0, 0, 0, 1, 0, 0, 0, 1}, identity.values, 1e-12);

        // The second row is twice the first, so the determinant is 0. invert returns false and
        // must leave the target's nines unwritten.
        Matrix3 singular = matrix(1, 2, 3, 2, 4, 6, 1, 1, 1);
        Matrix3 untouched = matrix(9, 9, 9, 9, 9, 9, 9, 9, 9);
        assertFalse(singular.invert(untouched));
        assertEquals(9, untouched.values[0], 0);
    }

    @Test
    public void transposesInPlaceOrIntoAnotherAndAddsElementwise() {
        Matrix3 a = matrix(1, 2, 3, 4, 5, 6, 7, 8, 9);
        Matrix3 t = new Matrix3();
        a.transposeTo(t);
        assertArrayEquals(new double[]{1, 4, 7, 2, 5, 8, 3, 6, 9}, t.values, 0);
        // get(2, 1) reads row-major index 2*3+1 = 7 of the transpose, which holds 6.
        assertEquals(6, t.get(2, 1), 0);

        a.transpose();
        assertArrayEquals(t.values, a.values, 0);

        Matrix3 sum = new Matrix3();
        // Adding t and then subtracting it leaves a, which already equals t after the in-place
        // transpose. Scaling by 2 therefore doubles t's values.
        Matrix3.add(a, t, sum);
        sum.subtract(t);
        sum.scale(2);
        assertArrayEquals(new double[]{2, 8, 14, 4, 10, 16, 6, 12, 18}, sum.values, 0);
    }
}
