package unnamed;

public class KeyHashGenerator implements AppContext.IdGenerator {
    @Override
    public int computeHashWithIndex(int i, String str, String str2, boolean z) {
        return computeHash(str, str2, z);
    }

    @Override
    public int computeHash(String str, String str2, boolean z) {
        if (z) {
            return FileUtils2.digest(FileUtils2.formatString("%sp%s@dir", str, str2)).hashCode();
        }
        return FileUtils2.digest(FileUtils2.formatString("%sp%s", str, str2)).hashCode();
    }
}
