/*
 * Describes a grid of tile columns and rows with float extents, conversions between tiles and
 * coordinates, and position and neighbor iterators.
 */
package org.calnenor.games.terrain;

public interface TileTerrain {
	public short getColumns();

	public short getRows();

	public float getWidth();

	public float getHeight();

	public short toColumn(float x);

	public short toRow(float y);

	public float toWidth(short x);

	public float toHeight(short y);

	public TilePositionIterator tilePositionIterator();

	public NeighborIterator neighborIterator();
}
