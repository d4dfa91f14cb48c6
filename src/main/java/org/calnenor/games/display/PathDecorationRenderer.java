package org.calnenor.games.display;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.calnenor.games.terrain.CostNodeTileTerrain;
import org.calnenor.games.terrain.Path;
import org.calnenor.games.terrain.PathIterator;

/**
 * A Renderer which renders a Path on the terrain.
 *
 */
public class PathDecorationRenderer extends SquareTileRenderer
{
  private Path				path;
  // The path in view port coordinates, where consecutive identical points are merged
  private List				convertedPath = new ArrayList();
  // To help flush the converted path if necessary
  private boolean			preprocessed;
  // Whether the path should be drawn connected
  private boolean			connected;
  // Color of the rectangles around the tiles under the path
  private Color				gridColor = new Color(255, 64, 86);

  public PathDecorationRenderer(CostNodeTileTerrain terrain, byte scale) {
    super(terrain, scale);
  }

  public void setPath(Path path) {
    this.path = path;
    setChanged();
    // This is reset before notifying, so an observer that repaints at once rebuilds the converted
    // path from the new one.
    preprocessed = false;
    notifyObservers();
  }

  /**
   * Sets whether the path should be drawn connected, that is
   * as a continuous line.
   *
   */
  public void setConnected(boolean connected) {
    if (this.connected != connected) {
      this.connected = connected;
      setChanged();
      notifyObservers();
    }
  }

  //
  // OVERRIDES
  //

  protected void doSetScale(byte scale) {
    super.doSetScale(scale);
    // The converted points are scaled pixels, so a changed scale forces a rebuild.
    if (hasChanged()) {
      // The scaling has changed
      preprocessed = false;
    }
  }

  //
  // RENDERING
  //

  public void render(Graphics gc) {
    if (!preprocessed) {
      preRender();
    }

    if (convertedPath.size() > 0) {
      gc.setColor(Color.RED);
      if (connected) {
	// Render the path as a continuous line
	Point pt = (Point)convertedPath.get(0);
	// convertedPath is in whole-terrain pixels, so the region origin in pixels is subtracted;
	// region column 10 at scale 4 shifts by 40.
	int column = pt.x - region.column * scale;
	int row = pt.y - region.row * scale;
	for (int i = 1; i < convertedPath.size(); i++) {
	  Point nextPt = (Point)convertedPath.get(i);
	  int nextColumn = nextPt.x - region.column * scale;
	  int nextRow = nextPt.y - region.row * scale;
	  gc.drawLine(column, row, nextColumn, nextRow);
	  column = nextColumn;
	  row = nextRow;
	}
      } else {
	// Render the path as single rectangles
	for (int i = 0; i < convertedPath.size(); i++) {
	  Point pt = (Point)convertedPath.get(i);
	  int column = pt.x - region.column * scale;
	  int row = pt.y - region.row * scale;
	  // A 1x1 drawRect covers 2x2 pixels.
	  gc.drawRect(column, row, 1, 1);
	}
      }
      // Tile outlines are drawn when the grid is on or the path is shown as points, and only at
      // scale 3 or more.
      if ((withGrid || !connected) && (scale >= 3)) {
	// Draw the rectangles around the tiles under the path points
	gc.setColor(gridColor);
	Point pt = (Point)convertedPath.get(0);
	// Subtracting x % scale snaps to the tile's left pixel edge; x 13 at scale 4 gives 12.
	int srcColumn = pt.x - pt.x % scale - region.column * scale;
	int srcRow = pt.y - pt.y % scale - region.row * scale;
	int column = srcColumn;
	int row = srcRow;
	gc.drawRect(column, row, scale, scale);
	for (int i = 0; i < convertedPath.size(); i++) {
	  pt = (Point)convertedPath.get(i);
	  int nextColumn = pt.x - pt.x % scale - region.column * scale;
	  int nextRow = pt.y - pt.y % scale - region.row * scale;
	  // An outline is drawn only when the tile differs from the previous one. Index 0 repeats the
	  // first tile and is skipped.
	  if ((nextColumn != column) || (nextRow != row)) {
	    column = nextColumn;
	    row = nextRow;
	    gc.drawRect(column, row, scale, scale);
	  }
	}
      }
    }
  }

  // Converts the path which uses terrain coordinates to the view port coordinates
  // Please note that since we use exclusively integer coordinates, only integer
  // mappings can be done, therefore it is possible for the generated path to have
  // a two consecutive points which after conversion are merged
  private void preRender() {
    // With no path nothing is drawn and preprocessed stays false, so every render tries again.
    convertedPath.clear();
    if (path != null) {
      PathIterator iterator = path.iterator();
      if (iterator.hasNext()) {
	Point2D.Float pt = iterator.next();
	int lastX = toX(pt.x);
	int lastY = toY(pt.y);
	convertedPath.add(new Point(lastX, lastY));
	while (iterator.hasNext()) {
	  pt = iterator.next();
	  int newX = toX(pt.x);
	  int newY = toY(pt.y);
	  // Points that map to the same pixel as the previous kept point are merged.
	  if ((newX == lastX) && (newY == lastY)) {
	    continue;
	  }
	  lastX = newX;
	  lastY = newY;
	  convertedPath.add(new Point(lastX, lastY));
	}
      }
      // A single point is doubled so the connected loop, which starts at index 1, draws at least
      // one line.
      if (convertedPath.size() == 1) {
	convertedPath.add(convertedPath.get(0));
      }
      preprocessed = true;
    }
  }

  private int toX(float x) {
    // For example, x 2.5, width 10, 20 columns and scale 4 give 2.5 / 10 * 20 * 4 = 20; the cast
    // truncates.
    return (int)((x / terrain.getWidth()) * terrain.getColumns() * scale);
  }

  private int toY(float y) {
    return (int)((y / terrain.getHeight()) * terrain.getRows() * scale);
  }
}
