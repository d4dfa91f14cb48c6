/*
 * A rectangular grid of cost tiles laid over a continuous width by height area, usable both as a
 * tile terrain and as a cost graph for search. Tiles live in terrain[column][row], are created
 * once at cost 1 and type 0 by the given factory, and update rewrites cost and type over a region
 * in place. Links, connectivity and edge costs come from the neighbor factory: one shared instance
 * answers isConnected and cost, while each iterator request gets a fresh one. Tile paths convert
 * to points at tile centres.
 */
package org.calnenor.games.terrain;

import java.awt.geom.Point2D;

import org.calnenor.ai.graph.CostGraph;
import org.calnenor.ai.graph.LinkIterator;
import org.calnenor.ai.graph.Node;
import org.calnenor.ai.graph.NodeIterator;

public class CostNodeTileTerrain implements TileTerrain,CostGraph {

  private CostNodeTile[][] terrain;
  
  private short columns,rows;
  private float width,height;
  
  private NeighborLinkIteratorFactory neighborFactory;
  /**
   * Shared instance behind isConnected and cost; rebuilt by changeNeighborModel.
   */
  private NeighborLinkIterator neighbor;
  
  public CostNodeTileTerrain(short columns, short rows,
                             float width, float height,
                             CostNodeTileFactory tileFactory, NeighborLinkIteratorFactory neighborFactory) {
    
    this.columns=columns;
    this.rows=rows;
    this.width=width;
    this.height=height;
    
    terrain=new CostNodeTile[columns][rows];
    
    for (short i=0; i<columns; i++)
      for (short j=0; j<rows; j++)
        terrain[i][j]=tileFactory.create(i,j,1,(short)0);
    this.neighborFactory=neighborFactory;
    // Created last, after the size fields and every tile are set, since the factory receives this
    // terrain.
    neighbor=neighborFactory.create(this);
  }
  
  public short getColumns() {
    return columns;
  }
  
  public short getRows() {
    return rows;
  }
  
  public float getWidth() {
    return width;
  }
  
  public float getHeight() {
    return height;
  }
  
  public short toColumn(float x) {
    // Truncates to a column; x equal to width gives columns, clamped to the last one. Width 100,
    // 10 columns: x 37.5 gives 3, x 100 gives 10, clamped to 9.
    short result=(short) (x/width*columns);
    if (result==columns)
      return (short) (result-1);
    else
      return result;
  }
  
  public short toRow(float y) {
    short result=(short) (y/height*rows);
    if (result==rows)
      return (short) (result-1);
    else
      return result;
  }
  
  /**
   * Left edge of a column: column 3 of 10 over width 100 gives 30.
   */
  public float toWidth(short x) {
    return x*width/columns;
  }
  
  public float toHeight(short y) {
    return y*height/rows;
  }
  
  /**
   * Walks row by row, column changing fastest: with 3 columns it visits (0,0), (1,0), (2,0), (0,1)
   * and ends once r reaches rows.
   */
  private class NodeTileIteratorImpl implements NodeTileIterator {
    private short c=0,r=0;
    
    public boolean hasCurrent() {
      return r<rows && c<columns;
    }
    
    public void next() {
      c++;
      if (c==columns) {
        c=0;
        r++;
      }
    }
    
    public short currentColumn() {
      return c;
    }
    
    public short currentRow() {
      return r;
    }
    
    public void restart() {
      c=0;
      r=0;
    }
    
    public Node current() {
      return getTile(c,r);
    }
  }

  public TilePositionIterator tilePositionIterator() {
    return nodeTileIterator();
  }
  
  public NeighborIterator neighborIterator() {
    return neighborLinkIterator();
  }
  
  public NodeIterator nodeIterator() {
    return nodeTileIterator();
  }

  public LinkIterator linkIterator() {
    return neighborLinkIterator();
  }  
  
  /**
   * A fresh iterator, centred on here.
   */
  public LinkIterator linkIterator(Node here) {
    LinkIterator result=neighborLinkIterator();
    result.center(here);
    return result;
  }  

  public boolean isConnected(Node from, Node to) {
    // Both nodes are cast to NodeTile; other node types throw ClassCastException.
    return neighbor.isConnected((NodeTile)from,(NodeTile)to);
  }
  
  public float cost(Node from, Node to) {
    return neighbor.cost((NodeTile)from,(NodeTile)to);
  }

  public int size() {
    return columns*rows;
  }
  
  public NeighborLinkIterator neighborLinkIterator() {
    return neighborFactory.create(this);
  }
  
  public NodeTileIterator nodeTileIterator() {
    return new NodeTileIteratorImpl();
  }

  /**
   * No bounds check here or in isBlocked: out-of-range indices throw
   * ArrayIndexOutOfBoundsException, and isValid tests the range.
   */
  public CostNodeTile getTile(short column,short row) {
    return terrain[column][row];
  }

  public boolean isValid(short column,short row) {
    return column>=0 && column<columns && row>=0 && row<rows;
  }

  public boolean isBlocked(short column,short row) {
    return terrain[column][row].isBlocked();
  }
  
  /**
   * The region is given in tiles from its column and row origin; a tile outside the grid throws
   * partway, leaving earlier tiles already changed.
   */
  public void update(TileTerrainRegion region, float cost, short type) {
    for (short i=0; i<region.width; i++)
      for (short j=0; j<region.height; j++) {
        terrain[i+region.column][j+region.row].cost=cost;
        terrain[i+region.column][j+region.row].type=type;
      }
  }

  public String toString() {
    StringBuffer result=new StringBuffer();
    
    result.append(columns);
    result.append(" columns ");
    result.append(rows);
    result.append(" rows\n");
    
    // The outer loop runs over columns, so each text line holds one column of tiles.
    for (short i=0; i<columns; i++) {
      for (short j=0; j<rows; j++) {
        result.append(terrain[i][j]);
        result.append(' ');
      }
      result.append('\n');
    }
    
    return result.toString();
  }
  
  public Path convertPath(org.calnenor.ai.graph.Path tilePath) {
    NodeIterator tiles=tilePath.nodeIterator();
    Path result=new Path();
    
    // Half a tile, so each point lands at its tile's centre: column 2 of 10 over width 100 gives
    // 20 + 5 = 25.
    float centerX=0.5f*width/columns;
    float centerY=0.5f*height/rows;
    
    while (tiles.hasCurrent()) {
      CostNodeTile tile=(CostNodeTile) tiles.current();
      result.add(new Point2D.Float(toWidth(tile.column)+centerX,toHeight(tile.row)+centerY));
      tiles.next();
    }
    
    return result;
  }
  
  /**
   * Iterators handed out earlier keep the old model; only new ones and isConnected and cost use
   * the new one.
   */
  public void changeNeighborModel(NeighborLinkIteratorFactory neighborFactory) {
    this.neighborFactory=neighborFactory;
    neighbor=neighborFactory.create(this);
  }
  
  public NeighborLinkIteratorFactory getNeighborModel() {
    return neighborFactory;
  }
  
  /**
   * Averages cost over unblocked tiles only; if every tile is blocked, size is 0 and the result is
   * 0/0, NaN.
   */
  public float getMeanCost() {
    float result=0;
    int size=0;
    
    for (short i=0; i<columns; i++)
      for (short j=0; j<rows; j++)
        if (!terrain[i][j].isBlocked()) {
          result+=terrain[i][j].cost;
          size++;
        }
    
    return result/size;
  }
}
