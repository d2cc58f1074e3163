/*
 * A persistent int-keyed tree with no rebalancing. Each put or remove copies only the nodes on the
 * path from the root to the key, so older versions stay valid. Every non-empty node has two
 * non-null children, and a branch ends at an empty node, which get walks down to. Keys put in
 * rising order build a list-shaped tree, so lookups then take time linear in the size.
 */
package unnamed;

/**
 * A persistent map from int keys to values: a binary search tree whose put and remove return a new tree that
 * shares the untouched branches with the old one (or the same tree when nothing changes).
 */
final class IntMap<V> {

    /**
     * It holds no key or value, so one instance can end the branches of trees of any value type.
     */
    static final IntMap<Object> EMPTY = new IntMap<>();

    private final int key;
    private final V value;
    private final IntMap<V> left;
    private final IntMap<V> right;
    private final boolean empty;

    private IntMap() {
        this.key = 0;
        this.value = null;
        this.left = null;
        this.right = null;
        this.empty = true;
    }

    private IntMap(int key, V value, IntMap<V> left, IntMap<V> right) {
        this.key = key;
        this.value = value;
        this.left = left;
        this.right = right;
        this.empty = false;
    }

    V get(int key) {
        IntMap<V> node = this;
        while (!node.empty) {
            if (key < node.key) {
                node = node.left;
            } else if (key > node.key) {
                node = node.right;
            } else {
                return node.value;
            }
        }
        return null;
    }

    IntMap<V> put(int key, V value) {
        if (empty) {
            // A new leaf uses the empty node for both children, so non-empty nodes never have null
            // branches.
            return new IntMap<>(key, value, this, this);
        }
        if (key < this.key) {
            return new IntMap<>(this.key, this.value, left.put(key, value), right);
        }
        if (key > this.key) {
            return new IntMap<>(this.key, this.value, left, right.put(key, value));
        }
        // The key is the same and the value is the identical object, so the tree comes back
        // unchanged and callers can test for a change with ==.
        if (value == this.value) {
            return this;
        }
        return new IntMap<>(key, value, left, right);
    }

    IntMap<V> remove(int key) {
        if (empty) {
            return this;
        }
        if (key < this.key) {
            IntMap<V> newLeft = left.remove(key);
            // An unchanged branch means the key was absent, so the old node is returned instead of
            // a copy.
            return newLeft == left ? this : new IntMap<>(this.key, this.value, newLeft, right);
        }
        if (key > this.key) {
            IntMap<V> newRight = right.remove(key);
            return newRight == right ? this : new IntMap<>(this.key, this.value, left, newRight);
        }
        if (left.empty) {
            return right;
        }
        if (right.empty) {
            return left;
        }
        // Replace this node by the smallest node of the right branch.
        IntMap<V> min = right;
        while (!min.left.empty) {
            min = min.left;
        }
        // Example: removing 5 from a node 5 whose right branch holds 7 and 6 copies 6 into this
        // place and removes 6 from the right branch. All left keys stay below the new key and all
        // right keys above it.
        return new IntMap<>(min.key, min.value, left, right.remove(min.key));
    }
}
