package org.calnenor.games.terrain;

import org.calnenor.ai.graph.NoSuchLinkException;

/** A neighbor link iterator for simple iteration for one tile at a time
 * using a direct linear 4 neighborhood of the central tile:
 *
 * .X.
 * XOX
 * .X.
 * 
 * X - neighbor tile.
 * O - current central location.
 */
public class NeighborLinkIteratorFour extends NeighborLinkIteratorBase {
    /** The delta columns of this neighborhood. */
    final static private short[] deltaColumns = {0,-1,0,1};
    
    /** The delta rows of this neighborhood. */
    final static private short[] deltaRows = {-1,0,1,0};

    /** Create a new neighbor link iterator object over a terrain.
     *
     * @param terrain the terrain to iterate over.
     */
    public NeighborLinkIteratorFour(CostNodeTileTerrain terrain) {
        // The four entries are up, left, down and right, in that order.
        super(terrain,deltaColumns,deltaRows);
    }

    /** Create a new neighbor link iterator object over a terrain
     * with a given neighborhood.
     *
     * @param terrain the terrain to iterate over.
     * @param aDeltaColumns the delta columns for the neighborhood.
     * @param aDeltaRows the delta rows for the neighborhood.
     */
    protected NeighborLinkIteratorFour(CostNodeTileTerrain terrain, short[] aDeltaColumns, short[] aDeltaRows) {
        // This constructor lets NeighborLinkIteratorEight reuse the half-sum cost with its own
        // table.
        super(terrain,aDeltaColumns,aDeltaRows);
    }
    
    /* Return the movement cost associated to the current position.
     * The cost is half the sum of the costs of the central
     * and the current tiles.
     */
    public float movementCost() {
        // Tiles costing 2 and 4 give 0.5*(2+4) = 3, so a move costs the same in either direction.
        // An infinite tile cost makes the move infinite.
        return 0.5f*(terrain.getTile(column,row).cost + terrain.getTile(cColumn,cRow).cost);
    }

    /** Return the cost associated with two tiles.
     * Check for node connection and return the cost associated with the neighborhood
     * of the first parameter.
     * The cost associated with the neighborhood is equal to half the sum
     * of the costs of the origin and destination tiles.
     */
    public float cost(NodeTile from,NodeTile to) {
        byte dir = direction(from,to);
        // Throws NoSuchLinkException when to is not a valid neighbour of from.
        if (dir == -1)
            throw new NoSuchLinkException(""+from+" "+to);
        short c = (short) (from.column+dColumns[dir]);
        short r = (short) (from.row+dRows[dir]);
        return 0.5f*(terrain.getTile(from.column,from.row).cost + terrain.getTile(c,r).cost);    
    }

    /** Return a factory class that generate manhattan neighbor link iterators */
    public static NeighborLinkIteratorFactory getFactory() {
        return new NeighborLinkIteratorFactory() {
                public NeighborLinkIterator create(CostNodeTileTerrain terrain) {
                    return new NeighborLinkIteratorFour(terrain);
                }

                public CostNodeTileTerrainHeuristicFactory getPreferredHeuristic() {
                    // Manhattan distance counts the straight moves this iterator needs between two
                    // tiles.
                    return ManhattanHeuristic.getFactory();
                }
            };
    }            
}
