/*
 * Declares one top-level and two nested string constants, each produced by StringLookup.decodeText
 * during class initialisation.
 */
package unnamed;

/**
 * 定义在接口里的常量，默认是public的
 */
public interface StringConstants {

    String VALUE = StringLookup.decodeText("");

    interface Nested {
        String FIRST = StringLookup.decodeText("");
        String SECOND = StringLookup.decodeText("");
    }
}
