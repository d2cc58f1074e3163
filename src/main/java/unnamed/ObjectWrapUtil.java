package unnamed;

public final class ObjectWrapUtil {
    public static final KotlinType2 wrap(KotlinType2 $this$wrap) {
        return applyDefaults($this$wrap);
    }

    private static final KotlinType2 applyDefaults(KotlinType2 $this$applyDefaults) {
        return StateUtils.transform($this$applyDefaults, false, 1, null);
    }
}
