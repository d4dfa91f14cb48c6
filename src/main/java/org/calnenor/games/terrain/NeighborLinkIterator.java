package org.calnenor.games.terrain;

import org.calnenor.ai.graph.LinkIterator;

/** A neighbor link iterator is an iterator that works over a two-dimensional
 * map of tiles to iterate over the neighborhood of the iterator center.
 */
public interface NeighborLinkIterator extends NeighborIterator, LinkIterator {
    /** Return whether two tiles are linked or not.
     * Two tiles are linked when an edge between them exist.
     */
    public boolean isConnected(NodeTile from,NodeTile to);    

    /** Return the cost associated with two tiles.
     * Check for node connection.
     */
    public float cost(NodeTile from,NodeTile to);
}
