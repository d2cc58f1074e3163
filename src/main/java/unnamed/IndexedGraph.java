/*
 * Stores edge-to-node links in the inherited `edgeNodeMap`. It keeps a softly referenced multiset
 * of the map's node values, so the node set and per-node edge counts come without rescanning the
 * map. The multiset is rebuilt from the map when absent or cleared, and `addOutgoingEdge` and
 * `removeOutgoingEdge` keep it in step when present. Incoming-edge calls forward to the outgoing
 * ones unless `silent` is set.
 */
package unnamed;

import com.google.common.base.Preconditions;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.concurrent.LazyInit;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class IndexedGraph<N, E> extends AbstractBiMapGraph<N, E> {

    /**
     * A soft reference lets the collector drop the cache under memory pressure; `multiset()` then
     * rebuilds it.
     */
    @LazyInit
    private transient Reference<Multiset<N>> cachedMultiset;

    private IndexedGraph(Map<E, N> byEdge) {
        super(byEdge);
    }

    /**
     * Rebuilds from the map values when the cache is gone; for example, {e1→a, e2→a, e3→b} gives
     * a×2, b×1.
     */
    private Multiset<N> multiset() {
        Multiset<N> local = dereference(cachedMultiset);
        if (local == null) {
            local = HashMultiset.create(this.edgeNodeMap.values());
            this.cachedMultiset = new SoftReference<>(local);
        }
        return local;
    }

    public static <N, E> Multiset<N> multisetOf(IndexedGraph<N, E> graph) {
        return graph.multiset();
    }

    private static <T> T dereference(Reference<T> reference) {
        return (reference == null) ? null : reference.get();
    }

    public static <N, E> IndexedGraph<N, E> create() {
        // Starts as a small `HashMap` with capacity 2 and load factor 1.0.
        return new IndexedGraph<>(new HashMap<>(2, 1.0f));
    }

    public static <N, E> IndexedGraph<N, E> copyOf(Map<E, N> edgeToNode) {
        return new IndexedGraph<>(ImmutableMap.copyOf(edgeToNode));
    }

    @Override
    public Set<N> connectedNodes() {
        return Collections.unmodifiableSet(multiset().elementSet());
    }

    @Override
    public N removeIncomingEdge(E edge, boolean silent) {
        // A silent call removes nothing and returns null.
        return silent ? null : removeOutgoingEdge(edge);
    }

    @Override
    public void addIncomingEdge(E edge, N node, boolean silent) {
        if (!silent) {
            addOutgoingEdge(edge, node);
        }
    }

    @Override
    public void addOutgoingEdge(E edge, N node) {
        // The map is updated first, so an exception there leaves the cache untouched.
        super.addOutgoingEdge(edge, node);
        Multiset<N> c = dereference(cachedMultiset);
        if (c != null) {
            Preconditions.checkState(c.add(node));
        }
    }

    @Override
    public N removeOutgoingEdge(E edge) {
        N node = super.removeOutgoingEdge(edge);
        Multiset<N> c = dereference(cachedMultiset);
        if (c != null) {
            Preconditions.checkState(c.remove(node));
        }
        return node;
    }

    @Override
    public Set<E> edgesTo(N node) {
        // The view's size comes from the multiset count instead of scanning the map; in the
        // example above, `a` gives 2.
        return new NodeEdgeView<E>(this.edgeNodeMap, node) {
            @Override
            public int size() {
                return multisetOf(IndexedGraph.this).count(node);
            }
        };
    }
}
