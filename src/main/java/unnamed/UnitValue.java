package unnamed;

/**
 * Single shared instance whose string form is "kotlin.Unit".
 */
public final class UnitValue {
    private UnitValue() {
    }
    
    public static final UnitValue INSTANCE = new UnitValue();
    
    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
