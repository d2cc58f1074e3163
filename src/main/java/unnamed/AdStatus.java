/*
 * Int-valued status on IntValueBase, with constants 1 (primary) and 2 (secondary).
 */
package unnamed;

public class AdStatus extends IntValueBase {
    public static final int STATUS_PRIMARY = 1;
    public static final int STATUS_SECONDARY = 2;

    public AdStatus() {
    }

    public AdStatus(int value) {
        super(value);
    }
}
