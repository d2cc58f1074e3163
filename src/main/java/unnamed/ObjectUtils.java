package unnamed;

/**
 * 对象相关的一些工具方法
 */
public final class ObjectUtils {

    private ObjectUtils() {

    }

    /**
     * Returns {@code first} if it is not {@code null}, otherwise {@code second}.
     */
    public static <T> T firstNonNull(T first, T second) {
        return (first == null) ? second : first;
    }
}
