/*
 * A grid tile carrying a movement cost and a type code, where a cost of positive infinity marks it
 * blocked. getFactory supplies plain tiles wherever a CostNodeTileFactory is expected, such as the
 * terrain constructor.
 */
package org.calnenor.games.terrain;

public class CostNodeTile extends NodeTile {

  public float cost;
  public short type;
  
  public CostNodeTile(short column,short row,float cost, short type) {
    super(column,row);
    this.cost=cost;
    this.type=type;
  }
  
  public String toString() {
    return super.toString()+": cost="+cost+" type="+type;
  }
  
  public boolean isBlocked() {
    return cost==Float.POSITIVE_INFINITY;
  }
  
  public static CostNodeTileFactory getFactory() {
    return new CostNodeTileFactory() {
      public CostNodeTile create(short column,short row,float cost, short type) {
        return new CostNodeTile(column,row,cost,type);
      }
    };
  }
  
}
