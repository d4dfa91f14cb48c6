/*
 * Holds a mutable rectangle of tiles, given by its starting column and row plus a width and height
 * in tiles, and tests whether a node tile lies inside it.
 */
package org.calnenor.games.terrain;

/**
 * This class represents a 2D region in a tile terrain.
 */
public class TileTerrainRegion {

	public short column;
	public short row;
	public short width;
	public short height;

	public TileTerrainRegion(short column, short row, short width, short height) {
		super();
		this.column = column;
		this.row = row;
		this.width = width;
		this.height = height;
	}

	public TileTerrainRegion(TileTerrainRegion region) {
		super();
		fill(region);
	}

	public void fill(TileTerrainRegion region) {
		this.column = region.column;
		this.row = region.row;
		this.width = region.width;
		this.height = region.height;
	}

	public boolean contains(NodeTile node) {
		// Bounds are half-open: a region at column 2 with width 3 holds columns 2, 3 and 4 but not
		// 5.
		return node.column >= column && node.row >= row && node.column < column + width && node.row < row + height;
	}

	public String toString() {
		return "Region: (" + column + "," + row + ") " + width + " " + height;
	}
}
