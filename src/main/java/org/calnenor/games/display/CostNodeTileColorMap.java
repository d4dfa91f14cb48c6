package org.calnenor.games.display;

import java.awt.Color;

import org.calnenor.games.terrain.CostNodeTile;

/**
 * An object which maps {@link CostNodeTile}s to a {@link Color}.
 *
 */
public interface CostNodeTileColorMap
{
  /**
   * Maps the given tile to a {@link Color}.
   *
   */
  public Color map2Color(CostNodeTile tile);

  /**
   * Maps the given tile to a color represented as an int.
   * If you don't know what this is, use {@link #map2Color(CostNodeTile)}.
   *
   */
  public int map2Int(CostNodeTile tile);
}
