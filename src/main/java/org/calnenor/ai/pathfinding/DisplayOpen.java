/*
 * Decorates an Open so that nodes entering the open list are marked on an OpenClosedImage at their
 * tile's column and row, and the removed minimum is unmarked. Update and the other calls pass
 * straight through without touching the image.
 */
package org.calnenor.ai.pathfinding;

import org.calnenor.ai.graph.Node;
import org.calnenor.ai.graph.Open;
import org.calnenor.ai.graph.OpenDecorator;
import org.calnenor.games.terrain.NodeTile;

public class DisplayOpen extends OpenDecorator {
  private OpenClosedImage image;
  public DisplayOpen(Open decorated, OpenClosedImage image) {
    super(decorated);
    this.image = image;
  }
  public void clear() {
    super.clear();
    image.clear();
  }

  public void add(Node node, float cost, Node parent) {
    super.add(node, cost, parent);
    NodeTile tile = (NodeTile) node;
    image.setOpen(tile.column, tile.row);
  }

  public void add(Node node, float cost, Node parent, float realCost) {
    super.add(node, cost, parent, realCost);
    NodeTile tile = (NodeTile) node;
    image.setOpen(tile.column, tile.row);
  }

  public void removeSmallest() {
    // The node must be read before the delegate removes it, because afterwards smallestCostNode
    // would report the next entry.
    Node node = smallestCostNode();
    super.removeSmallest();
    NodeTile tile = (NodeTile) node;
    image.clearOpen(tile.column, tile.row);
  }
}
