/*
 * Plain event object whose public final field holds the very list passed in, so later changes to
 * that list show through the event.
 */
package unnamed;

import java.util.ArrayList;

/**
 * EventBus event carrying a list of texts (the keys of the permission steps shown).
 */
public class StringListWrapper {
    public final ArrayList<String> list;

    public StringListWrapper(ArrayList<String> list) {
        this.list = list;
    }
}
