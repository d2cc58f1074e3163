/*
 * Checks which folder CacheDirectoryUtils.getCacheDirectory chooses. It returns the external
 * Android/data/<package>/cache folder only when storage is mounted, WRITE_EXTERNAL_STORAGE is
 * granted and the caller asks for external storage; otherwise it returns the app's internal cache
 * dir. It also creates a .nomedia file in the external folder. getImageCacheDirectory creates and
 * returns a "uil-images" directory inside the cache directory.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The cache directory is the app's folder on the mounted card when the app may write there, the internal cache otherwise. */
@RunWith(RobolectricTestRunner.class)
public class CacheDirectoryUtilsTest {

    @Test
    public void cacheGoesToTheCardOnlyWithPermission() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The card is mounted but the write permission is missing, so the internal cache is still
        // chosen.
        assertEquals(app.getCacheDir(), CacheDirectoryUtils.getCacheDirectory(app, true));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File external = CacheDirectoryUtils.getCacheDirectory(app, true);
        File expected = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/cache");
        assertEquals(expected, external);
        // A .nomedia file tells the platform's media scanner not to index the folder, so cached
        // images stay out of the gallery.
        assertTrue(new File(external, ".nomedia").exists());
        // Passing false picks internal storage even when external storage would be allowed.
        assertEquals(app.getCacheDir(), CacheDirectoryUtils.getCacheDirectory(app, false));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With the card removed, the granted permission no longer matters.
        assertEquals(app.getCacheDir(), CacheDirectoryUtils.getCacheDirectory(app, true));
    }

    @Test
    public void imageCacheIsAFolderInTheCacheDirectory() {
        Application app = RuntimeEnvironment.getApplication();
        File images = CacheDirectoryUtils.getImageCacheDirectory(app);
        // This test never grants the permission, so the image folder sits under the internal
        // cache.
        assertEquals(new File(app.getCacheDir(), "uil-images"), images);
        assertTrue(images.isDirectory());
    }
}
