/*
 * A process-wide, synchronized list of items kept unique by label. track scans every kept item and
 * adds the new one only when no label matches. It compares with Objects.equals, so two null labels
 * also count as the same.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Keeps the items (the SDK parts) that have asked {@link DeviceIdProvider4} for the device id, each label once, in
 * the order they first asked.
 */
public final class ItemTracker {

    private static final List<LabelledItem> items = new ArrayList<>();

    private ItemTracker() {
    }

    /** Adds the item unless an item with the same label is kept already. */
    public static synchronized void track(LabelledItem item) {
        for (LabelledItem kept : items) {
            if (Objects.equals(kept.getLabel(), item.getLabel())) {
                return;
            }
        }
        items.add(item);
    }
}
