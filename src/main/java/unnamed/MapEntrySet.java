/*
 * Size and clear go straight to the map. Every other set operation inherited from AbstractSet
 * works through the subclass's iterator.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Map;

/**
 * The entry set of the map given by {@link #map()}: its size and clearing are the map's; the subclass gives the
 * iterator.
 */
public abstract class MapEntrySet<K, V> extends AbstractSet<Map.Entry<K, V>> {

    public abstract Map<K, V> map();

    @Override
    public int size() {
        return map().size();
    }

    @Override
    public void clear() {
        map().clear();
    }
}
