/*
 * Checks IconDecoder.decode on two kinds of file path. For an APK, the decoder reads the archive's
 * package info through the package manager and returns the app icon's bitmap; the test sets up
 * both on Robolectric's shadow package manager. Any other file is decoded as the image itself, at
 * its own size. The constructor's boolean is false in both tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The icon decoder gives an APK file's app icon, and decodes any other image file as a plain image. */
@RunWith(RobolectricTestRunner.class)
public class IconDecoderTest {

    /**
     * Gives each test a fresh folder that is deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anApkFileGivesItsAppIcon() throws Exception {
        File apk = folder.newFile("game.apk");
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The icon id only has to match the id used for the drawable registered below.
        info.applicationInfo.icon = 7;
        // Both registrations are keyed on values the decoder can reach from the path alone: the
        // archive path, then the package name and the icon id.
        shadowOf(context.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
        shadowOf(context.getPackageManager()).addDrawableResolution(info.packageName, 7,
                new BitmapDrawable(context.getResources(), icon));

        // assertSame shows the decoder hands back the drawable's own bitmap, not a copy or a
        // redrawn one.
        assertSame(icon, new IconDecoder(false, context).decode(new ImageRequest(apk.getPath())));
    }

    @Test
    public void anyOtherImageFileIsDecodedAsItIs() throws Exception {
        File png = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The PNG comes back at its own size of 30 by 20.
        Bitmap decoded = new IconDecoder(false, context).decode(new ImageRequest(png.getPath()));
        assertEquals(30, decoded.getWidth());
        assertEquals(20, decoded.getHeight());
    }
}
