/*
 * Groups string keys and small status codes as interface constants, each key produced by
 * StringLookup.decodeText. Nested interfaces hold four more sets whose names repeat, so a
 * reference must name the nested interface to reach the right set.
 */
package unnamed;

public interface ConstantKeys {

    /**
     * The codes take the values 1 to 5 and are compile-time constants, so they are inlined into
     * the classes that use them, and changing one means recompiling those classes.
     */
    public interface StatusCodes {
        int codeFive = 5;
        int codeFour = 4;
        int codeOne = 1;
        int codeThree = 3;
        int codeTwo = 2;
    }
    /**
     * These come from a method call, so they are not compile-time constants. Each value is
     * computed once, when ConstantKeys is first initialised, and is read through the field instead
     * of being copied into the classes that use it.
     */
    String key1 = StringLookup.decodeText("");
    String key2 = StringLookup.decodeText("");
    String key3 = StringLookup.decodeText("");
    String key4 = StringLookup.decodeText("");
    String key5 = StringLookup.decodeText("");
    String key6 = StringLookup.decodeText("");
    String key7 = StringLookup.decodeText("");
    String key8 = StringLookup.decodeText("");
    String key9 = StringLookup.decodeText("");
    String key10 = StringLookup.decodeText("");
    String key11 = StringLookup.decodeText("");
    String key12 = StringLookup.decodeText("");
    String key13 = StringLookup.decodeText("");
    String key14 = StringLookup.decodeText("");
    String key15 = StringLookup.decodeText("");
    String key16 = StringLookup.decodeText("");
    String key17 = StringLookup.decodeText("");
    String key18 = StringLookup.decodeText("");
    String key19 = StringLookup.decodeText("");
    String key20 = StringLookup.decodeText("");

    /**
     * The key names here repeat those of the enclosing interface. Inside this interface, key1
     * means the nested field, not the outer one.
     */
    public interface SecondaryKeys {
        String key1 = StringLookup.decodeText("");
        String key2 = StringLookup.decodeText("");
        String key3 = StringLookup.decodeText("");
        String key4 = StringLookup.decodeText("");
        String key5 = StringLookup.decodeText("");
        String key6 = StringLookup.decodeText("");
        String key7 = StringLookup.decodeText("");
        String key8 = StringLookup.decodeText("");
        String key9 = StringLookup.decodeText("");
        String key10 = StringLookup.decodeText("");
        String key11 = StringLookup.decodeText("");
        String key12 = StringLookup.decodeText("");
        String key13 = StringLookup.decodeText("");
        String key14 = StringLookup.decodeText("");
    }

    /**
     * The fields are declared out of numeric order, but each is initialised by its own independent
     * call, so the order does not change any value.
     */
    public interface TertiaryKeys {
        String key1 = StringLookup.decodeText("");
        String key10 = StringLookup.decodeText("");
        String key11 = StringLookup.decodeText("");
        String key12 = StringLookup.decodeText("");
        String key13 = StringLookup.decodeText("");
        String key14 = StringLookup.decodeText("");
        String key15 = StringLookup.decodeText("");
        String key16 = StringLookup.decodeText("");
        String key2 = StringLookup.decodeText("");
        String key3 = StringLookup.decodeText("");
        String key4 = StringLookup.decodeText("");
        String key5 = StringLookup.decodeText("");
        String key6 = StringLookup.decodeText("");
        String key7 = StringLookup.decodeText("");
        String key8 = StringLookup.decodeText("");
        String key9 = StringLookup.decodeText("");
    }

    public interface QuaternaryKeys {
        String key1 = StringLookup.decodeText("");
        String key2 = StringLookup.decodeText("");
        String key3 = StringLookup.decodeText("");
        String key4 = StringLookup.decodeText("");
    }
}
