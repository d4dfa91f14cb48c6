package org.calnenor.games.terrain;

/** A neighbor iterator is an iterator that works over a two-dimensional
 * map of tiles to iterate over the neighborhood of the iterator center.
 */
public interface NeighborIterator extends TilePositionIterator {
    /** Return the movement cost associated to the current position.
     *
     * NeighborLinkIteratorFour and NeighborLinkIteratorEight use half
     * the sum of the departure and destination costs for every move.
     * NeighborLinkIteratorEightEuclidean does the same for non-diagonal
     * moves and uses sqrt(2)/2 times that sum for diagonal moves.
     */
    public float movementCost();
    
    /** Set the center of iteration to a new position on the map.
     *
     * @param column the new initial position column;
     * @param row the new initial position row.
     */
    public void center(short column,short row);
}
