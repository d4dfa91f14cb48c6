/*
 * Checks how WindowedRendering turns mouse and key input into renderer changes. A click at pixel
 * (x, y) is divided by the renderer's scale to get terrain coordinates, and those are printed with
 * the tile they fall in. Zoom, scroll and grid keys apply to the main renderer and to every
 * renderer added later.
 */
package org.calnenor.games.display;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.calnenor.games.terrain.CostNodeTile;
import org.calnenor.games.terrain.CostNodeTileTerrainLoader;
import org.calnenor.games.terrain.NeighborLinkIteratorFour;
import org.junit.jupiter.api.Test;

class WindowedRenderingTest {

  /**
   * The loader is filled inside each test before renderer() reads its terrain and tile library.
   */
  private CostNodeTileTerrainLoader loader = new CostNodeTileTerrainLoader(
    CostNodeTile.getFactory(), NeighborLinkIteratorFour.getFactory());

  private ColorCodeRenderer renderer(byte scale) {
    return new ColorCodeRenderer(loader.getTerrain(), new LibraryColorMap(loader.getTileTypeLibrary()), scale);
  }

  @Test
  void clickPrintsTerrainCoordinatesAndTile() {
    loader.parseStream(getClass().getResourceAsStream("/small.xml"));
    WindowedRendering component = new WindowedRendering(renderer((byte)2));
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Standard output is captured because the click result is only printed. The finally block
    // restores it even if dispatching fails.
    System.setOut(new PrintStream(printed, true));
    try {
      component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 3, 1, false));
    } finally {
      System.setOut(out);
    }
    // At scale 2, pixel (5, 3) is (2.5, 1.5) in terrain units, and that point lies in tile column
    // 2, row 1.
    assertEquals("2.5 1.5 -> 2 1", printed.toString().trim());
  }

  @Test
  void keysZoomScrollAndToggleTheGridOnEveryRenderer() {
    loader.parseStream(getClass().getResourceAsStream("/small.xml"));
    ColorCodeRenderer main = renderer((byte)1);
    ColorCodeRenderer other = renderer((byte)1);
    WindowedRendering component = new WindowedRendering(main);
    component.addRenderer(other);
    // The 6 by 6 size is smaller than the 10 pixel wide map once the scale reaches 2.
    component.setSize(6, 6);

    // The scale is already 1, and the test expects '-' to leave it at 1.
    type(component, '-');
    assertEquals(1, main.getScale());
    type(component, '+');
    assertEquals(2, main.getScale());
    assertEquals(2, other.getScale());
    // 5 columns at 2 pixels a tile give a preferred width of 10.
    assertEquals(10, component.getPreferredSize().width);

    for (KeyListener l : component.getKeyListeners())
      l.keyPressed(new KeyEvent(component, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
    // One right-arrow press moves the visible region one column on both renderers.
    assertEquals(1, main.getRegion().column);
    assertEquals(1, other.getRegion().column);

    type(component, 'g');
    assertTrue(main.getGridVisibility() && other.getGridVisibility());
  }

  private static void type(WindowedRendering component, char c) {
    for (KeyListener l : component.getKeyListeners())
      l.keyTyped(new KeyEvent(component, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
  }
}
