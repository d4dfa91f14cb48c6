package org.calnenor.games.display;

import java.awt.Color;
import java.awt.Graphics;

import org.calnenor.games.terrain.CostNodeTileTerrain;

/**
 * A terrain renderer which produces an abstract view of the terrain
 * where each tile is rendered as a colored square.
 * For this renderer to work, the terrain must be in a
 * {@link CostNodeTileTerrain} and a {@link CostNodeTileColorMap} must be provided.
 * Note that this renderer uses a square grid, it does not know anything
 * about the underlying terrain topology.
 *
 * @see CostNodeTileTerrain
 * @see CostNodeTileColorMap
 */
public class ColorCodeRenderer extends SquareTileRenderer
{
  private CostNodeTileColorMap	colorMap;

  public ColorCodeRenderer(CostNodeTileTerrain terrain, CostNodeTileColorMap colorMap, byte scale) {
    super(terrain, scale);
    this.colorMap = colorMap;
  }

  public void render(Graphics gc) {
    // The grid is drawn only at scale 3 or more, because each tile gives up one pixel column and
    // row to the gray lines; at scale 3 the fill is 2x2.
    if (withGrid && (scale >= 3)) {
      for (short c = 0; c < region.width; c++) {
	// Draw the vertical lines (the bottom part is in the next loop)
	gc.setColor(Color.GRAY);
	gc.drawLine(c * scale, 0, c * scale, region.height * scale);

	for (short r = 0; r < region.height; r++) {
	  // Draw the horizontal line
	  gc.setColor(Color.GRAY);
	  gc.drawLine(0, r * scale, region.width * scale, r * scale);

	  // Loop indices are relative to the region, so the region origin is added to get the terrain
	  // tile.
	  Color nodeColor = colorMap.map2Color(terrain.getTile((short)(c + region.column), (short)(r + region.row)));
	  gc.setColor(nodeColor);
	  // The fill is inset by one pixel so that it does not cover the lines drawn at c * scale and
	  // r * scale.
	  gc.fillRect(c * scale + 1, r * scale + 1, scale - 1, scale - 1);
	}
      }
    } else {
      for (short c = 0; c < region.width; c++) {
	for (short r = 0; r < region.height; r++) {
	  Color nodeColor = colorMap.map2Color(terrain.getTile((short)(c + region.column), (short)(r + region.row)));
	  gc.setColor(nodeColor);
	  gc.fillRect(c * scale, r * scale, scale, scale);
	}
      }
    }
  }
}
