/*
 * A content provider for tests that stands in for the media store's video table. serve writes real
 * files of the requested sizes to the public Movies folder. It then registers this provider under
 * the "media" authority, so the app's queries reach it. Each query returns one row per file
 * written by the last serve call.
 */
package com.lorvaria.cleaner.module.home;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.MediaColumns;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Test media store: its videos are files the test writes to the Movies folder of external storage. */
public class MediaStoreVideos extends ContentProvider {

    /**
     * Static, so serve and every provider instance share it. It stays empty until serve runs, and
     * then query returns no rows.
     */
    private static File[] videos = new File[0];

    /** Writes a video file of the given size per size, and serves them all from the media store. */
    public static File[] serve(int... sizes) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        // Replaced on every call, so only the latest set of files is served. Files from earlier
        // calls are left on disk.
        videos = new File[sizes.length];
        for (int i = 0; i < sizes.length; i++) {
            videos[i] = new File(dir, "video" + i + ".mp4");
            // The files are filled with zeros. A size of 1024, for example, makes a 1024-byte
            // file, and that length is what query reports.
            Files.write(videos[i].toPath(), new byte[sizes[i]]);
        }
        // "media" is the media store authority, so the app's media store queries are answered
        // here.
        Robolectric.buildContentProvider(MediaStoreVideos.class).create("media");
        return videos;
    }

    /**
     * The projection, selection and sort order are ignored, and every query returns all files.
     */
    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
        MatrixCursor rows = new MatrixCursor(new String[]{MediaColumns._ID, MediaColumns.DATA, MediaColumns.SIZE});
        for (int i = 0; i < videos.length; i++) {
            // Row ids start at 1. The size is read from the file when the query runs, so it tracks
            // the current file.
            rows.addRow(new Object[]{i + 1L, videos[i].getPath(), videos[i].length()});
        }
        return rows;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
