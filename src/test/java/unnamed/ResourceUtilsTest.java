/*
 * Exercises ResourceUtils against a real file in a temporary folder, reached through its file URL.
 * It reads the file as lines, text and bytes, copies it into a stream, and feeds its lines to a
 * LineCallback that may stop early. It also locates class-path resources by full path or relative
 * to a class, and expects an IllegalArgumentException when one is absent.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Resources are found on the class path and read from their URL as bytes, text, lines or through a line callback. */
public class ResourceUtilsTest {
    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so no written file
     * outlives its test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the text as UTF-8 into a new file and returns its file URL, which is how
     * ResourceUtils reaches it here.
     */
    private URL write(String text) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes(UTF_8));
        return file.toURI().toURL();
    }

    @Test
    public void readsAUrlAsLinesTextAndBytes() throws Exception {
        // The text mixes a bare newline with a carriage-return pair and ends with no line end.
        // That checks readLines splits on both and keeps an unterminated last line. The non-ASCII
        // letter checks that the charset is honoured.
        URL url = write("first\nsecond ü\r\nthird");
        assertEquals(Arrays.asList("first", "second ü", "third"), ResourceUtils.readLines(url, UTF_8));
        // toString2 and toByteArray must keep both line ends untouched; only readLines splits and
        // strips them.
        assertEquals("first\nsecond ü\r\nthird", ResourceUtils.toString2(url, UTF_8));
        assertArrayEquals("first\nsecond ü\r\nthird".getBytes(UTF_8), ResourceUtils.toByteArray(url));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ResourceUtils.copyTo(url, out);
        assertEquals("first\nsecond ü\r\nthird", out.toString("UTF-8"));
    }

    @Test
    public void aLineCallbackStopsTheReadingWhenItSaysSo() throws Exception {
        URL url = write("a\nb\nstop\nc\n");
        List<String> seen = new ArrayList<>();
        String result = ResourceUtils.readWith(url, UTF_8, new LineCallback<String>() {
            @Override public boolean processLine(String line) {
                seen.add(line);
                // Returning false on the stop line ends the reading, so c is never seen. The stop
                // line is still recorded, because it was added before the check.
                return !line.equals("stop");
            }

            @Override public String getResult() {
                return String.join("+", seen);
            }
        });
        assertEquals("a+b+stop", result);
    }

    @Test
    public void findsClassPathResourcesAndRefusesMissingOnes() throws Exception {
        // A bare name given with a class resolves inside that class's package, as the endsWith
        // check shows. getResource2 takes the full path from the class-path root, and both must
        // give the same URL.
        URL own = ResourceUtils.getResource3(ResourceUtils.class, "ResourceUtils.class");
        assertTrue(own.toString().endsWith("unnamed/ResourceUtils.class"));
        assertEquals(own, ResourceUtils.getResource2("unnamed/ResourceUtils.class"));

        IllegalArgumentException missing = assertThrows(IllegalArgumentException.class,
                () -> ResourceUtils.getResource2("no/such/resource.txt"));
        // The exact message, trailing period included, is checked, so changing its wording breaks
        // this assertion.
        assertEquals("resource no/such/resource.txt not found.", missing.getMessage());
        assertThrows(IllegalArgumentException.class, () -> ResourceUtils.getResource3(ResourceUtils.class, "Missing.txt"));
    }
}
