/*
 * Creates a tile at a column and row, letting callers choose the tile subclass.
 */
package org.calnenor.games.terrain;

public interface CostNodeTileFactory {
  CostNodeTile create(short column, short row, float cost, short type);
}
