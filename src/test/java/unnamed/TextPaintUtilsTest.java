/*
 * Checks that TextPaintUtils.strikeThrough adds the strike-through and anti-alias flags to a
 * TextView's paint while keeping the underline flag already set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Striking a text through keeps the styles that its paint already has. */
@RunWith(RobolectricTestRunner.class)
public class TextPaintUtilsTest {

    @Test
    public void strikeThroughKeepsTheUnderline() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        TextPaintUtils.strikeThrough(text);
        int wanted = Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
        // Masking with wanted ignores any other flags the paint carries, so only these three bits
        // are compared.
        assertEquals(wanted, text.getPaint().getFlags() & wanted);
    }
}
