/*
 * Decorates a Closed so that each node added to or removed from the closed set is also marked or
 * unmarked on an OpenClosedImage at its tile's column and row. Clearing the set clears the image
 * as well.
 */
package org.calnenor.ai.pathfinding;

import org.calnenor.ai.graph.Closed;
import org.calnenor.ai.graph.ClosedDecorator;
import org.calnenor.ai.graph.Node;
import org.calnenor.games.terrain.NodeTile;

public class DisplayClosed extends ClosedDecorator {
  private OpenClosedImage image;
  
  public DisplayClosed(Closed decorated, OpenClosedImage image) {
    super(decorated);
    this.image = image;
  }

  public void clear() {
    super.clear();
    image.clear();
  }

  public void add(Node node, float cost, Node parent) {
    super.add(node, cost, parent);
    // Nodes must be NodeTile instances, or this cast throws ClassCastException.
    NodeTile tile = (NodeTile) node;
    image.setClosed(tile.column, tile.row);
  }

  public void remove(Node node) {
    super.remove(node);
    NodeTile tile = (NodeTile) node;
    image.clearClosed(tile.column, tile.row);
  }
}
