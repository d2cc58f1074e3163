package unnamed;

import com.google.common.base.Preconditions;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.Lists;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Provides utility methods for reading resources from URLs and the classpath.
 *
 */
@Beta
@GwtIncompatible
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * Returns a {@code StreamSource} that reads from the given URL.
     */
    public static StreamSource asByteSource(URL url) {
        return new UrlByteSource(url);
    }

    /**
     * Returns a {@code TextSource} that reads from the given URL using the given character set.
     */
    public static TextSource asCharSource(URL url, Charset charset) {
        return asByteSource(url).asCharSource(charset);
    }

    /**
     * Copies all bytes from the URL to the given {@code OutputStream}.
     *
     * @throws IOException if an I/O error occurs
     */
    public static void copyTo(URL url, OutputStream out) throws IOException {
        asByteSource(url).copyTo(out);
    }

    /**
     * Returns a {@code URL} pointing to {@code resourceName} if the resource is found in the class
     * path.
     *
     */
    @CanIgnoreReturnValue
    public static URL getResource2(String resourceName) {
        ClassLoader loader =
                ObjectUtils.firstNonNull(
                        Thread.currentThread().getContextClassLoader(), ResourceUtils.class.getClassLoader());
        URL url = loader.getResource(resourceName);
        Preconditions.checkArgument(url != null, "resource %s not found.", resourceName);
        return url;
    }

    /**
     * Returns a {@code URL} pointing to {@code resourceName} relative to the {@link Class} passed in.
     *
     */
    public static URL getResource3(Class<?> contextClass, String resourceName) {
        URL url = contextClass.getResource(resourceName);
        Preconditions.checkArgument(url != null, "resource %s relative to %s not found.", resourceName,
                contextClass.getName());
        return url;
    }

    /**
     * Reads all characters from a URL into a {@link String}, using the given character set.
     *
     * @param url     the resource to read
     * @param charset the character set used when reading the URL content
     * @throws IOException if an I/O error occurs
     */
    public static String toString2(URL url, Charset charset) throws IOException {
        return asCharSource(url, charset).read();
    }

    /**
     * Reads all bytes from a URL into a byte array.
     *
     * @param url the resource to read
     * @return a byte array containing all the bytes from the URL
     * @throws IOException if an I/O error occurs
     */
    public static byte[] toByteArray(URL url) throws IOException {
        return asByteSource(url).read();
    }

    /**
     * Reads all lines of a URL.
     *
     * @param url     the resource to read
     * @param charset the character set used when reading the URL
     * @return a {@link List} containing all the lines
     * @throws IOException if an I/O error occurs
     */
    public static List<String> readLines(URL url, Charset charset) throws IOException {
        return readWith(
                url,
                charset,
                new LineCallback<List<String>>() {
                    public final List<String> result = Lists.newArrayList();

                    @Override
                    public boolean processLine(String line) {
                        result.add(line);
                        return true;
                    }

                    @Override
                    public List<String> getResult() {
                        return result;
                    }
                });
    }

    /**
     * Process the lines of a URL (decoded using the given charset).
     *
     * @param url       the URL to read from
     * @param charset   the charset used to decode the input stream
     * @param processor the object to which the lines of the URL are passed.
     * @return the result of the line processor
     * @throws IOException if an I/O error occurs
     */
    @CanIgnoreReturnValue
    public static <T> T readWith(URL url, Charset charset, LineCallback<T> processor) throws IOException {
        return asCharSource(url, charset).readLines(processor);
    }

    /**
     * Opens a {@link InputStream} for the given URL.
     */
    public static final class UrlByteSource extends StreamSource {

        private final URL url;

        private UrlByteSource(URL url) {
            this.url = Preconditions.checkNotNull(url);
        }

        @Override
        public InputStream openStream() throws IOException {
            return url.openStream();
        }

        @Override
        public String toString() {
            return "Resources.asByteSource(" + url + ")";
        }
    }
}
