/*
 * Builds small file trees in a JUnit temporary folder and checks FileQuery's two static scans.
 * findFiles walks a folder recursively and matches the suffix against file names only. It returns
 * null, not an empty list, when the start is a plain file, a missing path or null. sizeText adds
 * up the lengths of every file below a folder, returns a plain file's own length, and gives 0 for
 * a missing or null path.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The storage scan's file query finds the files of a suffix under a folder, at any depth, and sums the sizes of a folder's files. */
public class FileQueryTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes size zero bytes at a path under the root. Parent folders are created first, so nested
     * paths such as x/y/b.mp4 work.
     */
    private File write(String path, int size) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    @Test
    public void findsTheFilesOfASuffixAtAnyDepth() throws Exception {
        File top = write("a.mp4", 1);
        File deep = write("x/y/b.mp4", 1);
        write("x/c.jpg", 1);
        // A folder named mp4 must not match: only names of files ending in the suffix count, so
        // d.txt under x/mp4 is left out.
        write("x/mp4/d.txt", 1);

        List<File> found = FileQuery.findFiles(folder.getRoot(), ".mp4");
        Set<File> expected = new HashSet<>();
        expected.add(top);
        expected.add(deep);
        assertEquals(expected, new HashSet<>(found));
        // An existing folder with no matching files gives an empty list, unlike the three null
        // cases below.
        assertEquals(0, FileQuery.findFiles(new File(folder.getRoot(), "x/y"), ".jpg").size());
        assertNull(FileQuery.findFiles(top, ".mp4"));
        assertNull(FileQuery.findFiles(new File(folder.getRoot(), "missing"), ".mp4"));
        assertNull(FileQuery.findFiles(null, ".mp4"));
    }

    @Test
    public void sumsTheSizesOfAFoldersFiles() throws Exception {
        File file = write("a.bin", 100);
        write("x/b.bin", 20);
        write("x/y/c.bin", 3);
        new File(folder.getRoot(), "empty").mkdirs();

        // 100 + 20 + 3 = 123 across two levels of nesting; the empty folder adds nothing.
        assertEquals(123, FileQuery.sizeText(folder.getRoot()));
        assertEquals(100, FileQuery.sizeText(file));
        assertEquals(0, FileQuery.sizeText(new File(folder.getRoot(), "missing")));
        assertEquals(0, FileQuery.sizeText(null));
    }
}
