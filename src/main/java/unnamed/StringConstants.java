package unnamed;

/**
 * 定义在接口里的常量，默认是public的
 */
public interface StringConstants {

    String VALUE = StringDecoder.decode("");

    interface Nested {
        String FIRST = StringDecoder.decode("");
        String SECOND = StringDecoder.decode("");
    }
}
