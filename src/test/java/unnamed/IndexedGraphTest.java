/*
 * Checks the per-node index of edges to other nodes. Adding and removing outgoing edges updates
 * both the connected-node set and the per-node edge sets, and incoming edges count as outgoing
 * unless the flag is set. An edge name can point to only one node, and a copy made from an
 * edge-to-node map rejects changes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import org.junit.Test;

/** A node's undirected connections: edges to other nodes, counted per node, with the count kept up to date. */
public class IndexedGraphTest {

    @Test
    public void edgesAreCountedPerConnectedNodeAsTheyComeAndGo() {
        IndexedGraph<String, String> node = IndexedGraph.create();
        node.addOutgoingEdge("a", "X");
        node.addOutgoingEdge("b", "X");
        node.addOutgoingEdge("c", "Y");
        assertEquals(ImmutableSet.of("X", "Y"), node.connectedNodes());
        assertEquals(ImmutableSet.of("a", "b"), node.edgesTo("X"));
        assertEquals(2, node.edgesTo("X").size());

        // Removing an edge returns the node it led to; once b also goes, X has no edges left and
        // drops out of the connected nodes.
        assertEquals("X", node.removeOutgoingEdge("a"));
        assertEquals(1, node.edgesTo("X").size());
        node.addOutgoingEdge("d", "Y");
        assertEquals(2, node.edgesTo("Y").size());
        node.removeOutgoingEdge("b");
        assertEquals(ImmutableSet.of("Y"), node.connectedNodes());
    }

    @Test
    public void silentIncomingChangesAreIgnoredAndOthersAreTheOutgoingOnes() {
        IndexedGraph<String, String> node = IndexedGraph.create();
        // With the flag true the incoming edge is not recorded and its removal returns null; with
        // false it is stored exactly like an outgoing edge.
        node.addIncomingEdge("self", "X", true);
        assertEquals(0, node.edgesTo("X").size());
        node.addIncomingEdge("e", "X", false);
        assertEquals(1, node.edgesTo("X").size());
        assertNull(node.removeIncomingEdge("e", true));
        assertEquals("X", node.removeIncomingEdge("e", false));
    }

    @Test
    public void anEdgeIsAddedOnceAndACopyCannotChange() {
        IndexedGraph<String, String> node = IndexedGraph.create();
        node.addOutgoingEdge("a", "X");
        try {
            node.addOutgoingEdge("a", "Y");
            fail("an edge went to two nodes");
        } catch (IllegalStateException expected) {
        }
        IndexedGraph<String, String> copy = IndexedGraph.copyOf(ImmutableMap.of("a", "X"));
        assertEquals(ImmutableSet.of("a"), copy.edgesTo("X"));
        try {
            copy.addOutgoingEdge("b", "X");
            fail("the copy changed");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
