package org.calnenor.games.display;

import java.awt.Color;
import java.awt.Graphics;

import org.calnenor.ai.graph.Closed;
import org.calnenor.ai.graph.NodeIterator;
import org.calnenor.ai.graph.Open;
import org.calnenor.games.terrain.CostNodeTileTerrain;
import org.calnenor.games.terrain.NodeTile;

/**
 * A renderer which renders the open and closed node iterators.
 * Note that this renderer does not draw the whole terrain, it just draws
 * the open and closed node.
 *
 * @see Open
 * @see NodeIterator
 * @see Closed
 * @see SquareTileRenderer
 */
public class OpenClosedDecorationRenderer extends SquareTileRenderer
{
  /* PUBLIC CONSTANTS */

  /**
   * Renders the nodes as bare ovals.
   *
   */
  public static final int OUTLINE 	= 0;

  /**
   * Renders the nodes as solid ovals.
   *
   */
  public static final int SOLID   	= 1;

  /**
   * Render the nodes as filled ovals, with a black outline.
   *
   */
  public static final int FILLED 	= 2;

  private Open			open;
  private Closed		closed;
  private boolean		doOpen, doClosed;
  private boolean		doNothing;
  private int			renderingMode;

  /**
   * Both node sets start displayed in OUTLINE mode, and doNothing starts false.
   */
  public OpenClosedDecorationRenderer(CostNodeTileTerrain terrain, byte scale,
				      Open open, Closed closed)
  {
    super(terrain, scale);
    this.open = open;
    this.closed = closed;
    this.doOpen = true;
    this.doClosed = true;
    renderingMode = OUTLINE;
  }

  /**
   * Closed nodes are drawn after open ones, so a node in both sets ends up green.
   */
  public void render(Graphics gc) {
    if (!doNothing) {
      if (doOpen) {
	// Set the color for the open nodes
	gc.setColor(Color.BLUE);
	renderNodeIterator(gc, open.nodeIterator());
      }
      if (doClosed) {
	// Set the color for the closed nodes
	gc.setColor(Color.GREEN);
	renderNodeIterator(gc, closed.nodeIterator());
      }
    }
  }

  /**
   * next() runs on every pass, including for skipped nodes; otherwise the loop would never end.
   */
  private void renderNodeIterator(Graphics gc, NodeIterator nodes) {
    while (nodes.hasCurrent()) {
      NodeTile node = (NodeTile)nodes.current();

      // Nodes before the region's first column or row are skipped, and positions are taken from
      // the region origin.
      if ((node.column >= region.column) && (node.row >= region.row)) {
	// => on the current view port
	int column = (node.column - region.column) * scale;
	int row = (node.row - region.row) * scale;
	// Any other mode draws nothing.
	switch (renderingMode) {
	case OUTLINE:
	  gc.drawOval(column, row, scale, scale);
	  break;
	case SOLID:
	  gc.fillOval(column, row, scale, scale);
	  break;
	case FILLED:
	  // The color is saved so the black outline does not turn the remaining nodes of this iterator
	  // black.
	  Color save = gc.getColor();
	  gc.fillOval(column, row, scale, scale);
	  gc.setColor(Color.BLACK);
	  gc.drawOval(column, row, scale, scale);
	  gc.setColor(save);
	  break;
	}
      }
      nodes.next();
    }
  }

  //
  // UTILITY
  //

  /**
   * Tells the renderer to do nothing.
   *
   */
  public void disable() {
    doNothing = true;
    setChanged();
    notifyObservers();
  }

  /**
   * Tells the renderer to render the nodes again.
   *
   */
  public void enable() {
    doNothing = false;
    setChanged();
    notifyObservers();
  }

  /**
   * Switch the display for the open nodes.
   *
   */
  public void switchDisplayOpen() {
    doOpen = !doOpen;
    setChanged();
    notifyObservers();
  }

  /**
   * Switch the display for the closed nodes.
   *
   */
  public void switchDisplayClosed() {
    doClosed = !doClosed;
    setChanged();
    notifyObservers();
  }

  /**
   * Set the rendering mode.
   *
   * @param mode the rendering mode: {@link #OUTLINE}, {@link #SOLID} or {@link #FILLED}
   */
  public void setRenderingMode(int mode) {
    // Observers are notified only when the mode actually changes.
    if (renderingMode != mode) {
      renderingMode = mode;
      setChanged();
      notifyObservers();
    }
  }
}
