/*
 * String key constants, each resolved once during class initialization through
 * StringLookup.decodeText. The values then stay fixed for the life of the process and are shared
 * by every caller.
 */
package unnamed;

/**
 * 字符串常量
 */
public class StringKeys {
    private final static String logTag = StringLookup.decodeText("");
    public final static String keyCode = StringLookup.decodeText("");
    public final static String keyType = StringLookup.decodeText("");
    public final static String keyName = StringLookup.decodeText("");
    public final static String keyValue = StringLookup.decodeText("");
    public final static String keyAction = StringLookup.decodeText("");
    public final static String keyTarget = StringLookup.decodeText("");
    public final static String keyPath = StringLookup.decodeText("");
    public final static String keyExtra = StringLookup.decodeText("");
    public final static String keyPosition = StringLookup.decodeText("");
    public final static String keyPlacement = StringLookup.decodeText("");
    public final static String keyFormat = StringLookup.decodeText("");

}
