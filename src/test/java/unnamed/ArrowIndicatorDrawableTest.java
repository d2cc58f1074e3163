/*
 * Draws the indicator onto a legacy-mode Robolectric canvas, which records every path drawn. It
 * compares the points of the single path with coordinates worked out from the bounds. The second
 * test draws twice at one size and once at double size, checking that the point count stays the
 * same and the points move with the bounds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPath;

import java.util.List;

/**
 * The arrow indicator draws a downward arrow over its whole bounds: the tip at the bottom centre, the head's wings at
 * mid height on both edges, and a shaft 30/225 of the width wide up to the top; the outline follows a change of size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ArrowIndicatorDrawableTest {

    /**
     * Requires exactly one path per draw call and returns its recorded points, a move followed by
     * lines.
     */
    private static List<ShadowPath.Point> drawnOutline(ArrowIndicatorDrawable arrow) {
        Canvas canvas = new Canvas();
        arrow.draw(canvas);
        ShadowLegacyCanvas shadow = (ShadowLegacyCanvas) shadowOf(canvas);
        assertEquals(1, shadow.getPathPaintHistoryCount());
        Path path = shadow.getDrawnPath(0);
        return shadowOf(path).getPoints();
    }

    private static void assertPoint(float x, float y, ShadowPath.Point point) {
        // A tolerance of 0.01 absorbs float rounding in the sine-based coordinates.
        assertEquals(x, point.getX(), 0.01f);
        assertEquals(y, point.getY(), 0.01f);
    }

    @Test
    public void drawsADownwardArrowOverItsBounds() {
        ArrowIndicatorDrawable arrow = new ArrowIndicatorDrawable();
        arrow.setBounds(0, 0, 225, 300);
        List<ShadowPath.Point> points = drawnOutline(arrow);
        // wing = sin 45° × 30 ≈ 21.21, the offset of the head's inner corners from the edge points
        // at (0, 150) and (225, 150).
        float wing = (float) (Math.sin(Math.PI / 4) * 30);
        // shaftFoot = 300 − 30 / sin 45° − 15 ≈ 300 − 42.43 − 15 ≈ 242.57, the y where the shaft
        // meets the head.
        float shaftFoot = (float) (300 - 30 / Math.sin(Math.PI / 4) - 15);

        assertEquals(ShadowPath.Point.Type.MOVE_TO, points.get(0).getType());
        // The tip's x is 112, not 112.5, so the centre of an odd width is taken as a whole pixel
        // rounded down.
        assertPoint(112, 300, points.get(0));
        assertPoint(0, 150, points.get(1));
        assertPoint(wing, 150 - wing, points.get(2));
        // The shaft edges are centre ± 15, that is 97 and 127, giving a shaft 30 px wide at width
        // 225.
        assertPoint(97, shaftFoot, points.get(3));
        assertPoint(97, 0, points.get(4));
        assertPoint(127, 0, points.get(5));
        assertPoint(127, shaftFoot, points.get(6));
        assertPoint(225 - wing, 150 - wing, points.get(7));
        assertPoint(225, 150, points.get(8));
    }

    @Test
    public void followsAChangeOfSize() {
        ArrowIndicatorDrawable arrow = new ArrowIndicatorDrawable();
        arrow.setBounds(0, 0, 225, 300);
        int pointsOnce = drawnOutline(arrow).size();
        // Drawing again at the same size gives the same count, so the path is rebuilt rather than
        // appended to.
        assertEquals(pointsOnce, drawnOutline(arrow).size());

        // At 450 × 600 the tip is at (225, 600) and the shaft runs from 195 to 255, 60 px wide,
        // still 30/225 of the width.
        arrow.setBounds(0, 0, 450, 600);
        List<ShadowPath.Point> points = drawnOutline(arrow);
        assertEquals(pointsOnce, points.size());
        assertPoint(225, 600, points.get(0));
        assertPoint(195, 0, points.get(4));
        assertPoint(255, 0, points.get(5));
        assertPoint(450, 300, points.get(8));
    }
}
