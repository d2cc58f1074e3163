/*
 * Checks that ImageLoadHelper.displayImage loads a file's image off the main thread, sets it on
 * the view through the main looper, and keeps it in memory. The first display is waited for by
 * polling. The second must be set during the call itself, with the very same bitmap.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** An image file is loaded off the main thread and shown in the view; a second display of it comes from memory at once. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadHelperTest {

    @Test
    public void displaysTheImageThenServesItFromMemory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A small PNG in the app's cache dir serves as the file.
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView first = new ImageView(app);
        ImageLoadHelper.displayImage(file.getAbsolutePath(), first);

        // Waits up to five seconds for the background load; each pass sleeps, then runs the main
        // looper so a posted set-image can happen.
        long deadline = System.currentTimeMillis() + 5000;
        while (!(first.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(first.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) first.getDrawable()).getBitmap();

        ImageView second = new ImageView(app);
        // There is no looper run or wait here: the image must already be on the view when the call
        // returns, and assertSame shows it is the cached bitmap.
        ImageLoadHelper.displayImage(file.getAbsolutePath(), second);
        assertSame(shown, ((BitmapDrawable) second.getDrawable()).getBitmap());
    }
}
