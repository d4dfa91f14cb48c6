package org.calnenor.games.display;

import java.awt.Dimension;

import org.calnenor.games.terrain.CostNodeTileTerrain;
import org.calnenor.games.terrain.TileTerrain;
import org.calnenor.games.terrain.TileTerrainRegion;

/**
 * A TileTerrainRenderer that renders on a square grid.
 * This class does not know anything about the underlying
 * terrain's topology.
 * This class already handles scaling, view port scrolling
 * and screen-terrain coordinates mapping.
 * It expects the subclasses to implement the render()
 * method.
 *
 */
public abstract class SquareTileRenderer extends TileTerrainRenderer {
  protected CostNodeTileTerrain	terrain;
  protected byte		scale;
  // Region of the terrain (possibly) visible
  protected TileTerrainRegion	region;
  protected boolean		withGrid;
  // Bounding box of the view port
  protected int			viewWidth;
  protected int			viewHeight;

  public SquareTileRenderer(CostNodeTileTerrain terrain, byte scale) {
    this.terrain = terrain;
    this.scale = scale;
    // The region covers the whole terrain until setViewPort resizes it.
    this.region = new TileTerrainRegion(
      (short)0, (short)0, terrain.getColumns(), terrain.getRows());
  }

  public TileTerrain getTerrain() {
    return terrain;
  }

  public TileTerrainRegion getRegion() {
    // A copy is returned, so callers cannot move the view without observers being notified.
    return new TileTerrainRegion(region);
  }

  //
  // SCALING
  //

  protected void doSetScale(byte scale) {
    // Each doSet method only marks a change; the public setter notifies, letting subclasses add
    // work in between.
    if (this.scale != scale) {
      this.scale = scale;
      setChanged();
    }
  }

  public void setScale(byte scale) {
    doSetScale(scale);
    if (hasChanged()) {
      notifyObservers();
    }
  }

  public byte getScale() {
    return scale;
  }

  //
  // VIEW PORT
  //

  protected void doSetViewPort(Dimension view) {
    viewWidth = view.width;
    viewHeight = view.height;
    // Compute the region size based on the view port size.
    //
    // To avoid unnecessary view port changes notifications
    // (and therefore useless repaints), check that the
    // computed region is bigger enough
    short width = (short)Math.ceil((double)view.width / (double)scale);
    short height = (short)Math.ceil((double)view.height / (double)scale);
    boolean changed = false;
    if (width < region.width) {
      // Shrunk, no need to adjust the position
      region.width = width;
      changed = true;
    } else if ((width > region.width) && (region.width < terrain.getColumns())) {
      // Enlarged, check if the position needs to be adjusted
      region.width = (short)Math.min(width, terrain.getColumns());
      if (region.column + region.width > terrain.getColumns()) {
	// Adjust the position
	region.column = (short)(terrain.getColumns() - region.width);
      }
      changed = true;
    }
    if (height < region.height) {
      region.height = height;
      changed = true;
    } else if ((height > region.height) && (region.height < terrain.getRows())) {
      region.height = (short)Math.min(height, terrain.getRows());
      if (region.height + region.row > terrain.getRows()) {
	// Adjust the position
	region.row = (short)(terrain.getRows() - region.height);
      }
      changed = true;
    }
    if (changed) {
      setChanged();
    }
  }

  public void setViewPort(Dimension view) {
    doSetViewPort(view);
    if (hasChanged()) {
      notifyObservers();
    }
  }

  protected void doMoveViewPort(int command) {
    boolean changed = false;
    switch (command) {
    case NORTH:
      // Check if we can do something
      if (region.row > 0) {
	region.row--;
	// Check the viewport size constraint
	if ((region.row + region.height < terrain.getRows()) &&
	    (region.height * scale <= viewHeight))
	{
	  region.height++;
	}
	changed = true;
      }
      break;
    case SOUTH:
      if (region.row < terrain.getRows()) {
	if (region.row + region.height < terrain.getRows()) {
	  region.row++;
	  changed = true;
	} else {
	  if (region.height > 1) {
	    region.row++;
	    region.height--;
	    changed = true;
	  }
	}
      }
      break;
    case WEST:
      if (region.column > 0) {
	region.column--;
	if ((region.column + region.width < terrain.getColumns()) &&
	    (region.width * scale <= viewWidth))
	{
	  region.width++;
	}
	changed = true;
      }
      break;
    case EAST:
      if (region.column < terrain.getColumns()) {
	if (region.column + region.width < terrain.getColumns()) {
	  region.column++;
	  changed = true;
	} else {
	  // At the right edge the region shrinks instead of scrolling past, and it never drops below
	  // one column.
	  if (region.width > 1) {
	    region.column++;
	    region.width--;
	    changed = true;
	  }
	}
      }
      break;
    }
    if (changed) {
      setChanged();
    }
  }

  public void moveViewPort(int command) {
    doMoveViewPort(command);
    if (hasChanged()) {
      setChanged();
      notifyObservers();
    }
  }

  //
  // COORDINATES MAPPINGS
  //

  public float toTerrainX(int x) {
    // Pixels past the region's right edge map to -1.
    if (x >= region.width * scale) {
      // Not in the region
      return -1.0f;
    }
    return terrain.toWidth(region.column) + x * terrain.getWidth() / scale / terrain.getColumns();
  }

  public float toTerrainY(int y) {
    if (y >= region.height * scale) {
      // Not in the region
      return -1.0f;
    }
    return terrain.toHeight(region.row) + y * terrain.getHeight() / scale / terrain.getRows();
  }

  public short toColumn(int x) {
    if (x >= region.width * scale) {
      // Not in the region
      return -1;
    }
    // For example, x 10 at scale 4 with region column 5 gives column 7.
    return (short)(region.column + (x / scale));
  }

  public short toRow(int y) {
    if (y >= region.height * scale) {
      // Not in the region
      return -1;
    }
    return (short)(region.row + (y / scale));
  }

  //
  // GRID
  //

  protected void doSetGridVisibility(boolean withGrid) {
    if (this.withGrid != withGrid) {
      this.withGrid = withGrid;
      setChanged();
    }
  }

  public void setGridVisibility(boolean withGrid) {
    doSetGridVisibility(withGrid);
    if (hasChanged()) {
      notifyObservers();
    }
  }

  public boolean getGridVisibility() {
    return withGrid;
  }

  //
  // RENDERING
  //
  public Dimension getPreferredSize() {
    // The preferred size is the whole terrain at the current scale, not just the region.
    return new Dimension(terrain.getColumns() * scale,
			 terrain.getRows() * scale);
  }
}
