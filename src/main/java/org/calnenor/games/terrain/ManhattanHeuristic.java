package org.calnenor.games.terrain;

import org.calnenor.ai.graph.Node;

/** Calculate heuristic by getting the exact manhattan distance
 * between the two terrain nodes. */ 
public class ManhattanHeuristic extends CostNodeTileTerrainHeuristic {
    /** Create a new heuristic.
     *
     * @param minimal the minimal cost associated with a location.
     */
    public ManhattanHeuristic(float minimal) {
        super(minimal);
    }

    /** This heuristic is the manhattan distance between the nodes (optimistic). */
    public float estimate(Node start,Node end) {
        NodeTile ts = (NodeTile) start;
        NodeTile te = (NodeTile) end;
        // A four-neighbour move changes the column or the row by one and costs at least minimal.
        // From (0,0) to (3,4) with minimal 2, the estimate is 2*7 = 14.
        return minimal*ts.manhattanDistance(te);        
    }

    /** Return a factory class that generate new manhattan heuristic instances.
     */
    public static CostNodeTileTerrainHeuristicFactory getFactory() {
        return new CostNodeTileTerrainHeuristicFactory() {
                public CostNodeTileTerrainHeuristic create(float minimal) {
                    return new ManhattanHeuristic(minimal);
                }
            };
    }
}
