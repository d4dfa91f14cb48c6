/*
 * A cost tile that records only open-set membership and its cost for a search algorithm. Leaving
 * the open set resets the cost to negative infinity, its value before the first addToOpen, and
 * setCostInOpen is ignored while the tile is not open.
 */
package org.calnenor.games.terrain;

import org.calnenor.ai.graph.NodeOpenDecoration;

public class CostNodeTileOpenDecoration extends CostNodeTile implements NodeOpenDecoration {
  
  private boolean inOpen;
  private float algoCost=Float.NEGATIVE_INFINITY;
  
  public CostNodeTileOpenDecoration(short column,short row,float cost,short type) {
    super(column,row,cost,type);
  }
  
  public void addToOpen(float cost) {
    this.algoCost=cost;
    inOpen=true;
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
  
  public static CostNodeTileFactory getFactory() {
    return new CostNodeTileFactory() {
      public CostNodeTile create(short column,short row,float cost, short type) {
        return new CostNodeTileOpenDecoration(column,row,cost,type);
      }
    };
  }
  
}
