package org.calnenor.games.terrain;

import org.calnenor.ai.graph.Node;

/** Calculate heuristic by getting the maximum of the column and row distances. */ 
public class MaxHeuristic extends CostNodeTileTerrainHeuristic {
    /** Create a new heuristic.
     *
     * @param minimal the minimal cost associated with a location.
     */
    public MaxHeuristic(float minimal) {
        super(minimal);
    }

    /** This heuristic is the maximum distance between the nodes (optimistic). */
    public float estimate(Node start,Node end) {
        NodeTile ts = (NodeTile) start;
        NodeTile te = (NodeTile) end;
        // An eight-neighbour move changes the column and the row by at most one each. From (0,0)
        // to (3,4) with minimal 2, the estimate is 2*4 = 8.
        return minimal*ts.maxDistance(te);
    }

    /** Return a factory class that generate new max heuristic instances */
    public static CostNodeTileTerrainHeuristicFactory getFactory() {
        return new CostNodeTileTerrainHeuristicFactory() {
                public CostNodeTileTerrainHeuristic create(float minimal) {
                    return new MaxHeuristic(minimal);
                }
            };
    }
}
