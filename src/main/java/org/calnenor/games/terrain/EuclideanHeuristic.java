package org.calnenor.games.terrain;

import org.calnenor.ai.graph.Node;

/** Calculate heuristic by getting the exact euclidean distance. */ 
public class EuclideanHeuristic extends CostNodeTileTerrainHeuristic {
    /** Create a new heuristic.
     *
     * @param minimal the minimal cost associated with a location.
     */
    public EuclideanHeuristic(float minimal) {
        super(minimal);
    }

    /** This heuristic is the euclidean distance between the nodes (optimistic). */
    public float estimate(Node start,Node end) {
        NodeTile ts = (NodeTile) start;
        NodeTile te = (NodeTile) end;
        // The distance is scaled by the minimal cost: from (0,0) to (3,4) with minimal 2, the
        // estimate is 2*5 = 10.
        return minimal*ts.euclideanDistance(te);        
    }

    /** Return a factory class that generate new euclidean heuristic instances.
     */
    public static CostNodeTileTerrainHeuristicFactory getFactory() {
        return new CostNodeTileTerrainHeuristicFactory() {
                public CostNodeTileTerrainHeuristic create(float minimal) {
                    return new EuclideanHeuristic(minimal);
                }
            };
    }
}
