/*
 * Scans for image files in the background, counting them, summing their sizes and finding runs of
 * photos taken close together. doInBackground walks the tree from the first root breadth-first,
 * with pendingDirs as a FIFO queue. scanDirectory handles one directory: it queues subdirectories
 * and reads EXIF data from images, then sorts that directory's dated photos by time and reports
 * runs of close shots as PhotoGroup objects. Callbacks reach the ScanListener from the AsyncTask
 * worker thread, and onDone comes last.
 */
package unnamed;

import android.content.Context;
import android.media.ExifInterface;
import android.os.AsyncTask;

import com.lorvaria.cleaner.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class PhotoScanner extends AsyncTask<String, Integer, Long> {

    private ScanListener listener = null;
    private int photoCount = 0;
    private long totalSize = 0l;
    /**
     * Counter shared by every directory and never reset; because it only grows, progressFraction
     * maps it onto a bounded value.
     */
    private int progress = 0;
    /**
     * Directories waiting to be scanned are appended at the end and removed from the front, giving
     * breadth-first order.
     */
    private ArrayList<String> pendingDirs = new ArrayList<>();
    private Context context;

    public PhotoScanner(ScanListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    private void scanDirectory(File dir) {
        // A hidden directory is skipped along with everything under it, since its subdirectories
        // are never queued.
        if (dir != null && dir.isDirectory() && dir.isHidden()) {
            return;
        }
        if (this.listener != null)
            listener.onDirectoryEntered(dir.getAbsolutePath(), 0);

        ArrayList<TimedRecord> dirPhotos = new ArrayList<>();
        int scanCount = 0;
        if(dir.isDirectory()) {
            File[] files = dir.listFiles();
            if(files != null) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        pendingDirs.add(f.getAbsolutePath());
                    } else if (ImageLoadHelper.isImageFile(f.getName())) {
                        String date = readExifDate(f);
                        String key = readExifKey(f);

                        long flen = f.length();
                        totalSize += flen;
                        photoCount++;

                        scanCount++;
                        // Every 20th image in a directory bumps progress by one and reports that
                        // image. The count restarts for each directory, so a directory with 19
                        // images gets no report from this step.
                        if (scanCount == 20) {
                            progress++;
                            if (listener != null) {
                                listener.onFileScanned(f.getAbsolutePath(), f.length());
                                listener.onProgress(progressFraction(progress));
                            }
                            scanCount = 0;
                        }
                        // Images without an EXIF date still count toward photoCount and totalSize
                        // but cannot join a group.
                        if (date != null)
                            dirPhotos.add(new TimedRecord(f.getAbsolutePath(), date, flen, key));
                    }
                }
            }
        }

        Object[] arr = dirPhotos.toArray();
        Arrays.sort(arr, new BySizeComparator());
        if(arr.length > 1) {
            TimedRecord last = (TimedRecord)arr[0];
            ArrayList<TimedRecord> group = new ArrayList<>();
            group.add(last);
            int p = 0;
            for(int u = 1; u < arr.length; u++) {
                TimedRecord dp = (TimedRecord)arr[u];
                if(listener != null) {
                    // Here the listener receives the record's key and timestamp in the filePath
                    // and size slots.
                    listener.onFileScanned(dp.getKey(), dp.getTimestamp());
                }
                p++;
                if(p == 5) {
                    p = 0;
                    progress += 5;
                    listener.onProgress(progressFraction(progress));
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Records with a zero unixTime are passed over without updating last, so they
                // neither join nor split a group.
                if(dp.unixTime.longValue() != 0) {
                    // photos taken less than 5.1 s apart go into the same group
                    if(dp.unixTime - last.unixTime < 5100) {
                        group.add(dp);
                    } else {
                        // A run is reported only when it has two or more photos; a lone photo is
                        // dropped when the next gap opens.
                        if(listener != null && group.size() > 1) {
                            PhotoGroup g = new PhotoGroup(group.size()+" "+context.getString(R.string.photos), group);
                            listener.onGroup(g);
                        }
                        group = new ArrayList<>();
                        group.add(dp);
                    }
                    last = dp;
                }
            }
            // Flushes the final run, which the loop itself never closes.
            if(listener != null && group.size() > 1) {
                PhotoGroup g = new PhotoGroup(group.size()+" "+context.getString(R.string.photos), group);
                listener.onGroup(g);
            }
        }
    }

    /**
     * Maps a growing count into [0, 1) by scaling an arctangent by 2/π. Up to 100, the argument is
     * the parabola -0.0001p²+0.02p, which reaches 1 at p=100 and gives 0.5 (p=50 gives about
     * 0.41). Beyond that, atan(0.01p) continues from the same 0.5 toward 1; p=1000 gives about
     * 0.94.
     */
    private double progressFraction(int progress) {
        double result;
        if(progress <= 100) {
            result = Math.atan(-0.0001*progress*progress+0.02*progress);
        } else {
            result = Math.atan(0.01*progress);
        }
        return 2.0*result/Math.PI;
    }

    private void doNothing() {

    }

    private String readExifDate(File imgFile) {
        String formattedDate = null;
        try {
            ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
            // Returns null when the file cannot be read or lacks the attribute; the caller then
            // leaves the photo out of grouping.
            formattedDate = exif.getAttribute(StringLookup.decodeText(""));
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return formattedDate;
    }

    private String readExifKey(File imgFile) {
        String key = null;
        try {
            ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
            String d = exif.getAttribute(StringLookup.decodeText(""));
            // String concatenation turns a missing attribute into the text null rather than
            // failing; only an IOException leaves the key null.
            d +=  StringLookup.decodeText("");
            d += exif.getAttribute(StringLookup.decodeText(""));
            key = d;
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return key;
    }

    private void scanRoot(String root) {
        pendingDirs.add(root);
        while(pendingDirs.size() > 0) {
            String next = pendingDirs.remove(0);
            File dir = new File(next);
            scanDirectory(dir);
        }
    }

    @Override
    public Long doInBackground(String... strings) {

        // The break stops the loop after the first root, so any further roots are ignored. onDone
        // is still sent when no roots are given, with zero counts.
        if(strings != null) {
            for (String str : strings) {
                scanRoot(str);
                break;
            }
        }
        if(this.listener != null)
            this.listener.onDone(photoCount, totalSize);
        return 0l;
    }

    public static class PhotoGroup {
        private String title;
        private ArrayList<TimedRecord> photos;

        public PhotoGroup(String title, ArrayList<TimedRecord> photos) {
            this.title = title;
            this.photos = photos;
        }

        public String getTitle() {
            return title;
        }

        public ArrayList<TimedRecord> getPhotos() {
            return photos;
        }
    }

    /**
     * Orders records by ascending unixTime, whatever its name says. It takes Object parameters
     * because the arrays it sorts come from toArray.
     */
    public class BySizeComparator implements Comparator<Object> {

        @Override
        public int compare(Object o1, Object o2) {
            return ((TimedRecord)o1).unixTime.compareTo(((TimedRecord)o2).unixTime);
        }
    }

    public interface ScanListener {
        void onDirectoryEntered(String dirName, int number);
        void onProgress(double progress);
        void onDone(int totalImages, long totalSize);
        void onGroup(PhotoGroup photos);
        void onFileScanned(String filePath, long size);
    }
}
