package org.calnenor.games.terrain;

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
public class NeighborLinkIteratorEight extends NeighborLinkIteratorFour {

    /** The delta columns of this neighborhood. */
    final static private short[] deltaColumns = {0,-1,-1,-1,0,1,1,1,0};
    
    /** The delta rows of this neighborhood. */
    final static private short[] deltaRows = {-1,-1,0,1,1,1,0,-1,-1};

    /** Create a new neighbor link iterator object over a terrain.
     *
     * @param aTerrain the terrain to iterate over.
     */
    public NeighborLinkIteratorEight(CostNodeTileTerrain aTerrain) {
        // Entries alternate straight and diagonal offsets and end again at (0,-1). Diagonal moves
        // keep the inherited half-sum cost, the same as straight ones.
        super(aTerrain,deltaColumns,deltaRows);
    }

    /** Return a factory class that generate new neighbor link iterator
     * instances with this type of connectivity.
     */
    public static NeighborLinkIteratorFactory getFactory() {
        return new NeighborLinkIteratorFactory() {
                public NeighborLinkIterator create(CostNodeTileTerrain terrain) {
                    return new NeighborLinkIteratorEight(terrain);
                }
                
                public CostNodeTileTerrainHeuristicFactory getPreferredHeuristic() {
                    // MaxHeuristic fits this neighbourhood because one move changes the column and
                    // the row by at most one each.
                    return MaxHeuristic.getFactory();
                }
            };
    }
}
