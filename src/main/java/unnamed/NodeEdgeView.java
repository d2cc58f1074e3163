/*
 * A live, read-only set view of the edges in one node's edge-to-opposite-node map whose opposite
 * node equals targetNode. Iteration filters the map's entries, contains looks the edge up
 * directly, and size is left to subclasses.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.AbstractIterator;
import com.google.common.collect.UnmodifiableIterator;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * The set of edges of a node that lead to one given node, read live from the node's map of edge to
 * opposite node. Subclasses say how many there are.
 *
 * @param <E> edge type
 */
abstract class NodeEdgeView<E> extends AbstractSet<E> {

    private final Map<E, ?> edgeToNode;
    private final Object targetNode;

    NodeEdgeView(Map<E, ?> edgeToNode, Object targetNode) {
        this.edgeToNode = Preconditions.checkNotNull(edgeToNode);
        this.targetNode = Preconditions.checkNotNull(targetNode);
    }

    @Override
    public UnmodifiableIterator<E> iterator() {
        final Iterator<? extends Map.Entry<E, ?>> entries = edgeToNode.entrySet().iterator();
        return new AbstractIterator<E>() {
            @Override
            protected E computeNext() {
                // Scans every entry, so a full pass takes one step per edge of the node; the map
                // {e1→A, e2→B, e3→A} with target A yields e1 and then e3.
                while (entries.hasNext()) {
                    Map.Entry<E, ?> entry = entries.next();
                    if (targetNode.equals(entry.getValue())) {
                        return entry.getKey();
                    }
                }
                return endOfData();
            }
        };
    }

    @Override
    public boolean contains(Object edge) {
        // A single lookup: an edge absent from the map gives null, which never equals the non-null
        // target, so the answer is false.
        return targetNode.equals(edgeToNode.get(edge));
    }
}
