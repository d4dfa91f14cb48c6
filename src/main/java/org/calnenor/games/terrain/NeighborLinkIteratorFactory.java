package org.calnenor.games.terrain;

/**
 * The interface implemented by NeighborLinkIterator's factories.
 *
 * Besides creating iterators, a factory provides a preferred
 * heuristic, so the model that requires the factory may obtain
 * the heuristic best suited to the iterator.
 */
public interface NeighborLinkIteratorFactory {
    /** Return a new iterator instance for a given terrain. */
    public NeighborLinkIterator create(CostNodeTileTerrain terrain);

    /** Return the preferred heuristic factory to use with the iterator.
     *
     * Creation method with parameters for heuristic could create
     * heuristic that is not compatible with the iterator.
     */
    public CostNodeTileTerrainHeuristicFactory getPreferredHeuristic();
}
