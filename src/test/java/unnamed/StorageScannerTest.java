/*
 * Checks StorageScanner.INSTANCE.scanAll against a Robolectric content provider registered under
 * the media authority, which answers every query with the cursor held in the static videos field.
 * The test fills that cursor with two rows of id, path and size. It expects one FileGroup of kind
 * 1 holding one FileItem per row, and an empty list when the cursor has no rows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The storage scan lists the phone's videos from the media store as one group of kind 1, with their sizes and uris. */
@RunWith(RobolectricTestRunner.class)
public class StorageScannerTest {

    /**
     * Shared with MediaProvider, so reassigning it changes what the next query returns without
     * registering a new provider.
     */
    static MatrixCursor videos;

    @Test
    public void scanGroupsTheMediaStoreVideos() {
        // Registering under the media authority routes MediaStore content uris to this provider.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        videos = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE});
        videos.addRow(new Object[]{7L, "/sdcard/DCIM/a.mp4", 2048L});
        videos.addRow(new Object[]{9L, "/sdcard/DCIM/b.mp4", 1024L});

        List<ListItem> found = StorageScanner.INSTANCE.scanAll();

        assertEquals(1, found.size());
        FileGroup group = (FileGroup) found.get(0);
        assertEquals(1, group.getKind());
        // The group total is 2048 + 1024 = 3072 bytes, which is 3.0 KB when divided by 1024 and
        // shown with one decimal place.
        assertEquals("3.0KB", group.getTotalSize());
        FileItem second = (FileItem) group.getItems().get(1);
        assertEquals("/sdcard/DCIM/b.mp4", second.getLabel());
        assertEquals(1024L, second.getSizeBytes());
        // Each item's uri is the external video content uri with the row id appended, here 9 for
        // the second row.
        assertEquals(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "9"), second.getUri());

        // A cursor with the columns but no rows yields no group at all, rather than an empty
        // group.
        videos = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE});
        assertTrue(StorageScanner.INSTANCE.scanAll().isEmpty());
    }

    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection, selection and sort order, and returns the shared cursor for
         * any query.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return videos; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
