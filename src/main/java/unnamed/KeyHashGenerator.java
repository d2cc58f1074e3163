/*
 * Derives an int id for a download from its url and path: it formats them into a string, digests
 * it with FileUtils2.digest and takes the String hash of the result. The index argument is
 * ignored.
 */
package unnamed;

public class KeyHashGenerator implements AppContext.IdGenerator {
    @Override
    public int computeHashWithIndex(int index, String url, String path, boolean pathAsDirectory) {
        return computeHash(url, path, pathAsDirectory);
    }

    @Override
    public int computeHash(String url, String path, boolean pathAsDirectory) {
        if (pathAsDirectory) {
            // The @dir suffix gives a directory path a different id from the same url and path
            // used as a file.
            return FileUtils2.digest(FileUtils2.formatString("%sp%s@dir", url, path)).hashCode();
        }
        return FileUtils2.digest(FileUtils2.formatString("%sp%s", url, path)).hashCode();
    }
}
