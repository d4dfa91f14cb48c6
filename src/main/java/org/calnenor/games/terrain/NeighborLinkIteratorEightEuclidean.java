package org.calnenor.games.terrain;

import org.calnenor.ai.graph.NoSuchLinkException;

/** A neighbor link iterator for simple iteration for one tile at a time
 * using a direct linear 8 neighborhood of the central tile:
 *
 * XXX
 * XOX
 * XXX
 * 
 * X - neighbor tile.
 * O - current central location.
 */
public class NeighborLinkIteratorEightEuclidean extends NeighborLinkIteratorBase {
    /** The delta columns of this neighborhood. */
    final static private short[] deltaColumns = {0,-1,-1,-1,0,1,1,1,0};
    
    /** The delta rows of this neighborhood. */
    final static private short[] deltaRows = {-1,-1,0,1,1,1,0,-1,-1};

    /** Straight-diagonal moves multiplier to obtain euclidean distance.
     * Non-diagonal moves costs are halved in the maze model.
     */
    final public static float diagonalDistance = (float) (0.5*Math.sqrt(2));

    /** Create a new neighbor link iterator object over a terrain.
     *
     * @param terrain the terrain to iterate over.
     */
    public NeighborLinkIteratorEightEuclidean(CostNodeTileTerrain terrain) {
        // Even table indices are straight moves and odd ones are diagonal; movementCost and cost
        // rely on this order.
        super(terrain,deltaColumns,deltaRows);
    }
    
    /* Return the movement cost associated to the current position.
     * The cost associated with the neighborhood is calculated
     * taking into account whether the move being considered
     * is diagonal or not.
     */
    public float movementCost() {
        // For tiles costing 1 and 3, a straight move costs 0.5*4 = 2 and a diagonal one 0.7071*4 ≈
        // 2.83, which is sqrt(2) times as much.
        if (direction%2 == 0) {
            return 0.5f*(terrain.getTile(column,row).cost + terrain.getTile(cColumn,cRow).cost);
        }
        else {
            return diagonalDistance*(terrain.getTile(column,row).cost + terrain.getTile(cColumn,cRow).cost);            
        }
    }

    /** Return the cost associated with two tiles.
     * Check for node connection and return the cost associated with the neighborhood
     * of the first parameter.
     * The cost associated with the neighborhood is calculated
     * taking into account whether the move being considered
     * is diagonal or not.
     */
    public float cost(NodeTile from,NodeTile to) {
        // Throws NoSuchLinkException when to is not a valid neighbour of from, whether or not
        // either tile is blocked.
        byte dir = direction(from,to);
        if (dir == -1)
            throw new NoSuchLinkException(""+from+" "+to);
        // c and r equal the coordinates of to; the cost uses the offset found for that direction.
        short c = (short) (from.column+dColumns[dir]);
        short r = (short) (from.row+dRows[dir]);
        if (dir%2 == 0)
            return 0.5f*(terrain.getTile(from.column,from.row).cost + terrain.getTile(c,r).cost);
        else
            return diagonalDistance*(terrain.getTile(from.column,from.row).cost + terrain.getTile(c,r).cost);    
    }
    
    /** Return a factory class that generate new neighbor link iterator
     * instances with this type of connectivity.
     */
    public static NeighborLinkIteratorFactory getFactory() {
        return new NeighborLinkIteratorFactory() {
                public NeighborLinkIterator create(CostNodeTileTerrain terrain) {
                    return new NeighborLinkIteratorEightEuclidean(terrain);
                }

                public CostNodeTileTerrainHeuristicFactory getPreferredHeuristic() {
                    // LocalEuclideanHeuristic weighs diagonal steps by sqrt(2), the same ratio
                    // this iterator uses between diagonal and straight costs.
                    return LocalEuclideanHeuristic.getFactory();
                }
            };
    }
}
