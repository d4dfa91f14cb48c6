package org.calnenor.games.terrain;

import org.calnenor.ai.graph.Node;

/** Calculate heuristic by getting a rough estimate of the euclidean distance
 * in order to take into account the top-down alternating movement straight-diagonal.
 */ 
public class LocalEuclideanHeuristic extends CostNodeTileTerrainHeuristic {
    /** Create a new heuristic.
     *
     * @param minimal the minimal cost associated with a location.
     */
    public LocalEuclideanHeuristic(float minimal) {
        super(minimal);
    }

    /** This heuristic is the local euclidean distance between the nodes (optimistic). */
    public float estimate(Node start,Node end) {
        NodeTile ts = (NodeTile) start;
        NodeTile te = (NodeTile) end;
        // From (0,0) to (3,4) with minimal 2, this is 1 straight and 3 diagonal steps:
        // 2*(1+3*1.414) ≈ 10.49. Diagonals weigh sqrt(2), as in
        // NeighborLinkIteratorEightEuclidean.
        return minimal*ts.localEuclideanDistance(te);        
    }

    /** Return a factory class that generate new local euclidean heuristic instances.
     */
    public static CostNodeTileTerrainHeuristicFactory getFactory() {
        return new CostNodeTileTerrainHeuristicFactory() {
                public CostNodeTileTerrainHeuristic create(float minimal) {
                    return new LocalEuclideanHeuristic(minimal);
                }
            };
    }
}
