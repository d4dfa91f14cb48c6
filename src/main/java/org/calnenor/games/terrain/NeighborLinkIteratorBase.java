package org.calnenor.games.terrain;

import org.calnenor.ai.graph.Node;

/** A neighbor link iterator base class for simple iteration for one position 
 * with no traversal constraint. This iterator will iterate over
 * any valid and non-blocked tile in the neighborhood.
 * The next method visits the positions at each (dColumn,dRow) offset
 * from the central position.
 * The next method sets the current position to (-1,-1) when all tiles
 * in the neighborhood are visited.
 * 
 * @see NeighborLinkIteratorFour
 * @see NeighborLinkIteratorEight
*/
public abstract class NeighborLinkIteratorBase implements NeighborLinkIterator {
    /** The terrain over which this object iterates. */
    protected CostNodeTileTerrain terrain;
    
    /** The delta columns of this neighborhood. */
    protected short[] dColumns;
    
    /** The delta rows of this neighborhood. */
    protected short[] dRows;
    
    /** The current central position of this iterator. */
    protected short column;
    
    /* The current central position of this iterator. */
    protected short row;
    
    /** The current position of this iterator. */
    protected short cColumn;
    
    /** The current position of this iterator. */
    protected short cRow;
    
    /** The current direction of this iterator. */
    protected byte direction;

    /** Create a new neighbor link iterator object over a terrain.
     *
     * @param aTerrain the terrain to iterate over.
     * @param aDeltaColumn the delta columns for the neighborhood.
     * @param aDeltaRow the delta rows for the neighborhood.
     */
    public NeighborLinkIteratorBase(CostNodeTileTerrain aTerrain,short[] aDeltaColumn,short[] aDeltaRow)
    {
        // center must be called before iterating. Direction -1 makes the first next start at table
        // entry 0.
        terrain = aTerrain;
        dColumns = aDeltaColumn;
        dRows = aDeltaRow;
        row = -100;
        column = -100;
        cRow = -1;
        cColumn = -1;
        direction = -1;
    }
        
    /** Return whether a current location is valid on the terrain and not blocked. */
    public boolean hasCurrent() {
        // Blocked tiles are skipped, so iteration only yields passable neighbours.
        return terrain.isValid(cColumn,cRow) && !terrain.isBlocked(cColumn,cRow);
    }    

    /** Iterate over the neighborhood, moving to the next valid
     * and non blocked neighbor tile.
     */            
    public void next() {
        // Iteration resumes from the entry after the last one returned. direction is a byte, so
        // tables must stay well under 128 entries.
        direction++;
        while (direction < dColumns.length) {
            // The sum is computed as an int and cast back to short; positions off the terrain are
            // rejected by hasCurrent.
            cColumn = (short) (column+dColumns[direction]);
            cRow = (short) (row+dRows[direction]);    
            if (hasCurrent()) return;            
            direction++;
        }
        // (-1,-1) marks the end. direction stays past the table, so further calls keep returning
        // the end marker.
        cRow = -1;
        cColumn = -1;
    }

    /** Return the current column. */
    public short currentColumn() { return cColumn; }
    
    /** Return the current row. */
    public short currentRow() { return cRow; }
    
    /** Restart the iteration from the first direction. */
    public  void restart() {
        // With direction reset to -1, next lands on the first usable neighbour, or on the end
        // marker if none is usable.
        direction = -1;
        next();
    }
        
    /** Return the current node. */
    public Node current() {
        // Meaningful only while hasCurrent is true.
        return terrain.getTile(cColumn,cRow);
    }
    
    /** Make the iterator work in the neighborhood of a tile.
     *
     * @param column new location to be the center of this neighborhood.
     * @param row new location to be the center of this neighborhood.
     */
    public void center(short column,short row) {
        this.column = column;
        this.row = row;
        restart();
    }

    /* Return the movement cost associated to the current position. */
    abstract public float movementCost(); 

    /** Make the iterator work in the neighborhood of a tile.
     *
     * @param here new location to be the center of this neighborhood.
     * @throws ClassCastException thrown when here is not an instance
     *         of NodeTile.
     * @see NodeTile
     */
    public void center(Node here) {
        NodeTile nt = (NodeTile) here;
        center(nt.column,nt.row);
    }

    /** Return the movement cost associated to the last movement.
     * Defaults to the movement cost for the current position.
     */
    public float currentCost() {
        return movementCost();        
    }
    
    /** Return whether two tiles are linked or not.
     * Two tiles are linked when an edge between them exist.
     * Normally, the current center should be equal to the from
     * parameter.
     */
    public boolean isConnected(NodeTile from,NodeTile to) {
        // Connection depends only on the offsets from the from tile and on validity. It ignores
        // the iterator's center and blocking, so a blocked neighbour still counts as connected.
        return direction(from,to) != -1;
    }

    /** Return the cost associated with two tiles.
     * Check for node connection and return the cost associated with the neighborhood
     * of the first parameter.
     */
    abstract public float cost(NodeTile from,NodeTile to);

    /*
     * Return the corresponding internal neighborhood direction between two nodes,
     * or -1 when they are not neighbors.
     */
    protected byte direction(NodeTile from,NodeTile to) {
        byte dir = -1;
        // The first matching entry is returned, so an offset listed twice always maps to its lower
        // index.
        while (dir + 1 < dColumns.length) {
            dir++;
            short c = (short) (from.column + dColumns[dir]);
            short r = (short) (from.row + dRows[dir]);
            if (terrain.isValid(c,r) && to.column == c && to.row == r)
                return dir;        
        }
        return -1;
    }
}
