package org.calnenor.games.terrain;

import org.calnenor.ai.graph.Node;

/** A terrain node identified by its column and row. */
public class NodeTile implements Node {
    /** Stores value of a straight-diagonal move in order to calculate the distances. */
    public final static float diagonalDistance = (float) Math.sqrt(2);
    
    /**
     * Coordinates are public and mutable, and equals depends on them.
     */
    public short column;
    public short row;

    public NodeTile(short column,short row) {
        this.column = column; this.row = row;
    }

    /** Test for coordinates equality. */
    public boolean equals(Object obj) {
        if (obj instanceof NodeTile) {
            NodeTile t = (NodeTile) obj;
            return t.column == column && t.row == row;
        } else return false;
    }

    /** Equal tiles give equal hash codes, and distinct ones on terrains of up to 1031 rows. */
    public int hashCode() {
        return 1031*column + row;
    }

    /* Display tile coordinates. */
    public String toString() {
        // Row is printed first, then column.
        return "Tile at ("+row+","+column+")";
    }

    /** Return exact euclidean distance between nodes. */
    public float euclideanDistance(NodeTile node) {
        return (float) Math.sqrt((column-node.column)*(column-node.column) +
                                 (row-node.row)*(row-node.row));
    }

    /** Return the length of a path made of diagonal moves
     * followed by straight moves.
     */
    public float localEuclideanDistance(NodeTile node) {
        // With dx=3 and dy=4, this is 1 straight step plus 3 diagonal ones: 1 + 3*1.414 ≈ 5.24.
        float dx = Math.abs(column - node.column);
        float dy = Math.abs(row - node.row);
        return Math.abs(dx - dy) + Math.min(dx,dy)*diagonalDistance;
    }
    
    /** Return the maximum distance between nodes. */
    public float maxDistance(NodeTile node) {
        // The integer result is widened to float.
        return Math.max(Math.abs(column - node.column),Math.abs(row - node.row));
    }
    
    /** Return the manhattan distance to a node. */
    public float manhattanDistance(NodeTile node) {
        return Math.abs(column - node.column) + Math.abs(row - node.row);
    }
}
