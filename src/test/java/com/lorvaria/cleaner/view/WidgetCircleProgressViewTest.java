/*
 * Checks the ring's drawing through the call history that Robolectric's ShadowCanvas records. The
 * draw helper lays the view out at exactly 100x100 px and draws it onto a bitmap-backed canvas;
 * the inflate helper takes the view from the widget layout. The first test expects a full-circle
 * track arc, then a progress arc starting at the top, plus one percent label in the first progress
 * colour. The second test expects progress held to 0..100 and no label when text is turned off.
 */
package com.lorvaria.cleaner.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.lorvaria.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

/** The widget's progress ring draws its track, an arc for the progress, takes its 40dp unbounded (kept within 0-100) and, if asked, the figure. */
@RunWith(RobolectricTestRunner.class)
public class WidgetCircleProgressViewTest {

    /**
     * The fixed 100 px square makes the arc bounds predictable for the assertions that follow.
     */
    private static ShadowCanvas draw(WidgetCircleProgressView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // The shadow keeps the arcs and text drawn in call order, read back by index.
        return Shadow.extract(canvas);
    }

    private static WidgetCircleProgressView inflate() {
        // With no parent passed, each call returns a fresh view that is not attached to anything.
        return LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.widget_circle_progress, null, false).findViewById(R.id.progress_view);
    }

    @Test
    public void drawsTrackProgressArcAndFigure() {
        WidgetCircleProgressView view = inflate();
        view.setProgressColor(new int[] {Color.RED, Color.BLUE});
        view.setProgress(42);
        ShadowCanvas canvas = draw(view);
        assertEquals(2, canvas.getArcPaintHistoryCount());
        // The track's oval sits 10 px inside the 100 px square on every side.
        assertEquals(new RectF(10, 10, 90, 90), canvas.getDrawnArc(0).oval);
        // Arc 0 is the track: a full 360 degree sweep whatever the progress.
        assertEquals(360f, canvas.getDrawnArc(0).sweepAngle, 0f);
        // Arc 1 is the progress, starting at -90 degrees, which is the top of the circle.
        assertEquals(-90f, canvas.getDrawnArc(1).startAngle, 0f);
        // The sweep is progress/100 of the circle: 42 gives 360 * 42 / 100 = 151.2 degrees.
        assertEquals(360f * 42 / 100, canvas.getDrawnArc(1).sweepAngle, 0.001f);
        assertEquals(1, canvas.getTextHistoryCount());
        assertEquals("42%", canvas.getDrawnTextEvent(0).text);
        // The label takes the first entry of the progress colour array, not the second.
        assertEquals(Color.RED, canvas.getDrawnTextEvent(0).paint.getColor());

        // Expected width is 40dp in pixels at the test display's density: 40 px at density 1.0, 80
        // px at 2.0.
        int size = Math.round(40 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
        assertEquals(size, ImageUtils.view2Bitmap(inflate()).getWidth()); // the widget's picture, measured unbounded
    }

    @Test
    public void keepsProgressInRangeAndDrawsNoFigureWhenAskedNot() {
        WidgetCircleProgressView view = inflate();
        view.setWithText(false);
        // 150 is above the range, so the progress arc below is expected to sweep the full 360
        // degrees.
        view.setProgress(150);
        ShadowCanvas full = draw(view);
        assertEquals(360f, full.getDrawnArc(1).sweepAngle, 0f);
        assertEquals(0, full.getTextHistoryCount());
        // -5 is below the range, so the progress sweep is expected to be 0.
        view.setProgress(-5);
        assertEquals(0f, draw(view).getDrawnArc(1).sweepAngle, 0f);
    }
}
