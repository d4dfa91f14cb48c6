/*
 * A cost tile that also keeps a search algorithm's per-node bookkeeping: open-set membership with
 * its cost, closed-set membership with an accumulated cost and parent node, and an index. The two
 * sets exclude each other: adding to one removes from the other, and leaving either resets its
 * cost to negative infinity. Cost setters act only while the tile is in the matching set.
 */
package org.calnenor.games.terrain;

import org.calnenor.ai.graph.Node;
import org.calnenor.ai.graph.NodeClosedDecoration;
import org.calnenor.ai.graph.NodeIndexDecoration;
import org.calnenor.ai.graph.NodeOpenDecoration;

public class CostNodeTileFullDecoration extends CostNodeTile implements NodeOpenDecoration,NodeClosedDecoration,NodeIndexDecoration {
  
  private boolean inOpen;
  private boolean inClosed;
  /**
   * Negative infinity is both the initial value and the value after leaving the open set.
   */
  private float algoCost=Float.NEGATIVE_INFINITY;
  private float cumulCost=Float.NEGATIVE_INFINITY;
  private int index;
  private Node parent;
  
  public CostNodeTileFullDecoration(short column,short row,float cost,short type) {
    super(column,row,cost,type);
  }
  
  public void addToOpen(float cost) {
    this.algoCost=cost;
    inOpen=true;
    // Clearing closed also drops the parent, so a reopened tile keeps no stale link.
    removeFromClosed();
  }

  public void removeFromOpen() {
    inOpen=false;
    algoCost=Float.NEGATIVE_INFINITY;
  }
  
  public boolean isInOpen() {
    return inOpen;
  }

  public void setCostInOpen(float cost) {
    if (inOpen)
      algoCost=cost;
  }
  
  public float getCostInOpen() {
    return algoCost;
  }
  
  public void addToClosed(float cost,Node parent) {
    inClosed=true;
    cumulCost=cost;
    this.parent=parent;
    // Called last, so the open cost is reset while the new closed cost and parent stay.
    removeFromOpen();
  }

  public void removeFromClosed() {
    inClosed=false;
    parent=null;
    cumulCost=Float.NEGATIVE_INFINITY;
  }
  
  public boolean isInClosed() {
    return inClosed;
  }

  public void setCostInClosed(float cost,Node parent) {
    if (inClosed) {
      cumulCost=cost;
      this.parent=parent;
    }
  }
  
  public float getCostInClosed() {
    return cumulCost;
  }
  
  public Node getParent() {
    return parent;
  }

  /**
   * Stored as given; 0 until set.
   */
  public void setIndex(int index) {
    this.index=index;
  }

  public int getIndex() {
    return index;
  }
  
  public static CostNodeTileFactory getFactory() {
    return new CostNodeTileFactory() {
      public CostNodeTile create(short column,short row,float cost, short type) {
        return new CostNodeTileFullDecoration(column,row,cost,type);
      }
    };
  }
  
}
