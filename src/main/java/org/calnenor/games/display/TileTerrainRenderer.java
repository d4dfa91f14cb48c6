package org.calnenor.games.display;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Observable;

import org.calnenor.games.terrain.TileTerrain;
import org.calnenor.games.terrain.TileTerrainRegion;

/**
 * This class renders a {@link TileTerrain}.
 * Basically, you just have to call the {@link #render} method to ask
 * the renderer to perform the rendering.
 * This class makes no assumption as to the way tiles are shaped.
 * Please note that each renderer handles one specific (!) terrain,
 * if you want to change to another terrain, you must get a new renderer.
 *
 * @see TileTerrain
 */
public abstract class TileTerrainRenderer extends Observable {
  /**
   * Moving along the Y axis towards the top of the map.
   *
   */
  public static final int NORTH		= 0;
  /**
   * Moving along the X axis towards the left of the map.
   *
   */
  public static final int WEST		= 2;
  /**
   * Moving along the Y axis towards the bottom of the map.
   *
   */
  public static final int SOUTH		= 4;
  /**
   * Moving along the X axis towards the right of the map.
   *
   */
  public static final int EAST		= 6;

  /**
   * Returns a copy of the region of terrain this renderer
   * is currently rendering.
   *
   */
  public abstract TileTerrainRegion getRegion();

  /**
   * Returns the terrain this renderer renders
   *
   */
  public abstract TileTerrain getTerrain();

  /**
   * Asks the renderer to render the terrain on the given
   * graphics context.
   *
   */
  public abstract void render(Graphics gc);

  /**
   * Sets the scaling factor for the rendering.
   *
   * @param scale the scaling factor
   */
  public abstract void setScale(byte scale);

  /**
   * Returns the current scaling factor being used.
   *
   */
  public abstract byte getScale();

  /**
   * Asks the renderer to modify the view port (the section of the
   * terrain being renderered) to fit the given Dimension.
   * Useful when the part of the terrain being rendered is about
   * to display into a graphic context of known dimensions.
   *
   * @param view the dimension of the graphic context
   */
  public abstract void setViewPort(Dimension view);

  /**
   * Moves the view port of one tile in the given direction.
   *
   * @param direction constants to use: {@link #NORTH}, {@link #SOUTH}, {@link #EAST} or {@link #WEST}
   */
  public abstract void moveViewPort(int direction);

  /**
   * Maps the given screen coordinate expressed in pixels to
   * a terrain coordinate expressed as a float. This is more precise
   * than {@link #toColumn(int)}, which just fetches the
   * tile directly under the X pixel coordinate.
   *
   * @param x the screen coordinate to map, in pixels
   * @return the terrain coordinate, or <code>-1</code> if the given coordinate can not be mapped to the terrain under the current settings
   * @see #toColumn(int)
   */
  public abstract float toTerrainX(int x);

  /**
   * Maps the given screen coordinate expressed in pixels to
   * a terrain coordinate expressed as a float. This is more precise
   * than {@link #toRow(int)}, which just fetches the
   * tile directly under the Y pixel coordinate.
   *
   * @param y the screen coordinate to map, in pixels
   * @return the terrain coordinate, or <code>-1</code> if the given coordinate can not be mapped to the terrain under the current settings
   * @see #toRow(int)
   */
  public abstract float toTerrainY(int y);

  /**
   * Obtains the tile column under the given x coordinate.
   *
   * @param x the screen coordinate to map in pixels
   * @return the column index, or <code>-1</code> if the given coordinate can not be mapped to the terrain under the current settings
   */
  public abstract short toColumn(int x);

  /**
   * Obtains the tile row under the given y coordinate.
   *
   * @param y the screen coordinate to map in pixels
   * @return the row index, or <code>-1</code> if the given coordinate can not be mapped to the terrain under the current settings
   */
  public abstract short toRow(int y);

  /**
   * Makes the grid visible or not.
   *
   */
  public abstract void setGridVisibility(boolean visible);

  /**
   * Returns true if a grid is shown around the tiles.
   * By default, the grid is not visible.
   *
   */
  public abstract boolean getGridVisibility();

  /**
   * Returns the preferred size of the renderer,
   * in pixels.
   *
   */
  public abstract Dimension getPreferredSize();
}
