/*
 * Looks up each tile's type in a tile type library and returns that type's color, either as a
 * Color or as a packed int.
 */
package org.calnenor.games.display;

import java.awt.Color;

import org.calnenor.games.terrain.CostNodeTile;
import org.calnenor.games.terrain.TileTypeLibrary;

/**
 * A {@link CostNodeTileColorMap} which uses a {@link TileTypeLibrary}.
 *
 */
public class LibraryColorMap implements CostNodeTileColorMap
{
  private TileTypeLibrary	library;

  public LibraryColorMap(TileTypeLibrary library) {
    this.library = library;
  }

  public Color map2Color(CostNodeTile tile) {
    return library.getTileType(tile.type).color;
  }

  public int map2Int(CostNodeTile tile) {
    // getRGB packs alpha, red, green and blue into one int.
    return library.getTileType(tile.type).color.getRGB();
  }
}
