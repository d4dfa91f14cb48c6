/*
 * A Swing component that paints one main tile-terrain renderer plus optional extra renderers, and
 * repaints whenever any of them notifies it as an observer. Key, resize and mouse listeners drive
 * zooming, grid toggling, viewport scrolling and coordinate printing, applying each change to the
 * extra renderers and then to the main one. While a handler runs, immediateRepaint is false, so
 * notifications only set mustRepaint and conditionalRepaint issues a single repaint at the end.
 * With no main renderer, painting and all input are ignored.
 */
package org.calnenor.games.display;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;

public class WindowedRendering extends JComponent implements Observer {

  /**
   * Main renderer: painted first, and its scale and grid state are the values copied to every
   * extra renderer.
   */
  TileTerrainRenderer renderer;
  /**
   * Raw list of TileTerrainRenderer painted over the main one in list order; null when there are
   * none.
   */
  List otherRenderer;
  /**
   * Set by update while immediateRepaint is false, so several notifications during one input event
   * collapse into one repaint.
   */
  private boolean mustRepaint;

  /**
   * True outside input handlers; each handler clears it while changing renderers and restores it
   * afterwards.
   */
  boolean immediateRepaint=true;

  public WindowedRendering(TileTerrainRenderer aRenderer) {
    // Runs the default setup first (500x500 size, key, resize and mouse listeners), then
    // replaces the preferred size with the renderer's.
    this();
    renderer=aRenderer;
    renderer.addObserver(this);
    setPreferredSize(renderer.getPreferredSize());
  }
  
  public WindowedRendering() {
    setPreferredSize(new Dimension(500,500));
    addKeyListener(keyListener());
    addComponentListener(resizeListener());
    addMouseListener(mouseListener());
  }
  
  /**
   * Moves observer registration from the old renderer to the new one and drops every extra
   * renderer; revalidate lets the parent lay out again for the new preferred size.
   */
  public void setMainRenderer(TileTerrainRenderer aRenderer) {
    if (renderer!=null)
      renderer.deleteObserver(this);
    renderer=aRenderer;
    renderer.addObserver(this);
    setPreferredSize(renderer.getPreferredSize());
    
    // Clears the extra renderers and stops observing them.
    if (otherRenderer!=null)
      for (int i=0; i<otherRenderer.size(); i++)
        ((TileTerrainRenderer) otherRenderer.get(i)).deleteObserver(this);
    otherRenderer=null;
    
    revalidate();
    repaint();
  }
  
  /**
   * The added renderer keeps its own scale and viewport until the next zoom, arrow or resize event
   * resyncs it; adding it twice puts it in the list twice.
   */
  public void addRenderer(TileTerrainRenderer aRenderer) {
    if (otherRenderer==null)
      otherRenderer=new ArrayList();
    
    otherRenderer.add(aRenderer);
    aRenderer.addObserver(this);
  }
  
  /**
   * Only the first occurrence leaves the list, and no repaint is requested here.
   */
  public void removeRenderer(TileTerrainRenderer aRenderer) {
    if (otherRenderer!=null) {
      otherRenderer.remove(aRenderer);
      aRenderer.deleteObserver(this);
    }
  }

  /**
   * Repaints at once outside input handlers; inside them it only records that a repaint is owed.
   */
  public void update(Observable o, Object arg) {
    if (immediateRepaint)
      repaint();
    else
      mustRepaint=true;
  }

  private KeyListener keyListener() {
    return new KeyAdapter() {
        public void keyTyped(KeyEvent e) {
          if (renderer!=null) {
            immediateRepaint=false;
            switch (e.getKeyChar()) {
              case '+':
                  {
                    byte b=(byte)(renderer.getScale()+1);
                    // The current on-screen size becomes every renderer's viewport, keeping all
                    // layers aligned at the new scale.
                    Dimension dim=getSize();
                    if (otherRenderer!=null)
                      for (int i=0; i<otherRenderer.size(); i++) {
                        TileTerrainRenderer aRenderer=(TileTerrainRenderer) otherRenderer.get(i);
                        aRenderer.setScale(b);
                        aRenderer.setViewPort(dim);
                      }
                    renderer.setScale(b);
                    renderer.setViewPort(dim);
                    setPreferredSize(renderer.getPreferredSize());
                  }
                break;
              case '-':
                  {
                    byte b=(byte)(renderer.getScale()-1);
                    Dimension dim=getSize();
                    // Keeps the scale at least 1: from scale 1, b is 0 and nothing changes.
                    if (b>0) {
                      if (otherRenderer!=null)
                        for (int i=0; i<otherRenderer.size(); i++) {
                          TileTerrainRenderer aRenderer=(TileTerrainRenderer) otherRenderer.get(i);
                          aRenderer.setScale(b);
                          aRenderer.setViewPort(dim);
                        }
                      renderer.setScale(b);
                      renderer.setViewPort(dim);
                      setPreferredSize(renderer.getPreferredSize());
                    }
                  }
                break;
              case 'g':
                  {
                    // Visibility is toggled from the main renderer's state and copied to every
                    // extra renderer, so they match afterwards even if they differed before.
                    boolean vis=!renderer.getGridVisibility();
                    renderer.setGridVisibility(vis);
                    if (otherRenderer!=null)
                      for (int i=0; i<otherRenderer.size(); i++) {
                        TileTerrainRenderer aRenderer=(TileTerrainRenderer) otherRenderer.get(i);
                        aRenderer.setGridVisibility(vis);
                      }
                  }
                break;
            }
            // Runs for every typed key, so an unhandled key repaints only if a notification was
            // already owed.
            conditionalRepaint();
            immediateRepaint=true;
          }
        }
        public void keyPressed(KeyEvent e) {
          if (renderer!=null) {
            // -1 marks a non-arrow key, which leaves every viewport unchanged.
            int move=-1;
            immediateRepaint=false;
            // direction codes passed to moveViewPort
            switch (e.getKeyCode()) {
              case KeyEvent.VK_LEFT:
                move=TileTerrainRenderer.WEST;
                break;
              case KeyEvent.VK_UP:
                move=TileTerrainRenderer.NORTH;
                break;
              case KeyEvent.VK_RIGHT:
                move=TileTerrainRenderer.EAST;
                break;
              case KeyEvent.VK_DOWN:
                move=TileTerrainRenderer.SOUTH;
                break;
            }
            
            if (move!=-1) {
              if (otherRenderer!=null)
                for (int i=0; i<otherRenderer.size(); i++) {
                  TileTerrainRenderer aRenderer=(TileTerrainRenderer) otherRenderer.get(i);
                  aRenderer.moveViewPort(move);
                }
              renderer.moveViewPort(move);
              conditionalRepaint();
            }
            immediateRepaint=true;
          }
        }
      };
  }

  private ComponentListener resizeListener() {
    return new ComponentAdapter() {
        public void componentResized(ComponentEvent e) {
          if (renderer!=null) {
            immediateRepaint=false;
            // Only the viewport follows the new size; the scale is unchanged.
            Dimension dim=getSize();
            if (otherRenderer!=null)
              for (int i=0; i<otherRenderer.size(); i++) {
                TileTerrainRenderer aRenderer=(TileTerrainRenderer) otherRenderer.get(i);
                aRenderer.setViewPort(dim);
              }
            renderer.setViewPort(dim);
            conditionalRepaint();
            immediateRepaint=true;
          }
        }
      };
  }

  private MouseListener mouseListener() {
    return new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          if (renderer!=null) {
            // Pixel position goes to terrain coordinates through the main renderer, then to column
            // and row through the terrain, and is printed to standard output.
            float x=renderer.toTerrainX(e.getX());
            float y=renderer.toTerrainY(e.getY());
            System.out.println(""+x+" "+y+" -> "+renderer.getTerrain().toColumn(x)+" "+renderer.getTerrain().toRow(y));
          }
        }
      };
  }

  final void conditionalRepaint() {
    if (mustRepaint) {
      mustRepaint=false;
      repaint();
    }
  }

  /**
   * Extra renderers are drawn over the main one in list order; without a main renderer nothing is
   * drawn, extras included.
   */
  public void paintComponent(Graphics g) {
    if (renderer!=null) {
      renderer.render(g);
      if (otherRenderer!=null)
        for (int i=0; i<otherRenderer.size(); i++) {
          TileTerrainRenderer aRenderer=(TileTerrainRenderer) otherRenderer.get(i);
          aRenderer.render(g);
        }
    }
  }
}
