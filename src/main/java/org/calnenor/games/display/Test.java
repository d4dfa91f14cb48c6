/*
 * Loads a terrain from the file named by the first argument and shows it in a window. After
 * parsing, the loader supplies both the terrain and its tile type library. The library backs a
 * color map, which a color-code renderer uses to draw each tile as a two-pixel square. The
 * renderer sits in a windowed component inside a frame whose File menu has a quit item that exits.
 */
package org.calnenor.games.display;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.FileInputStream;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.calnenor.games.terrain.CostNodeTile;
import org.calnenor.games.terrain.CostNodeTileTerrain;
import org.calnenor.games.terrain.CostNodeTileTerrainLoader;
import org.calnenor.games.terrain.NeighborLinkIteratorFour;
import org.calnenor.games.terrain.TileTypeLibrary;

public class Test
{
  public static void main(String[] args) throws Exception
  {
    // With no argument this throws ArrayIndexOutOfBoundsException before anything is shown.
    BufferedInputStream in = new BufferedInputStream(new FileInputStream(args[0]));
    CostNodeTileTerrainLoader loader =
      new CostNodeTileTerrainLoader(CostNodeTile.getFactory(),
				    NeighborLinkIteratorFour.getFactory());
    // The stream is closed even if parsing fails, and the parse error still leaves main.
    try {
      loader.parseStream(in);
    } finally {
      in.close();
    }

    CostNodeTileTerrain terrain = loader.getTerrain();

    TileTypeLibrary library = loader.getTileTypeLibrary();
    CostNodeTileColorMap colorMap = new LibraryColorMap(library);

    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsDevice gd = ge.getDefaultScreenDevice();
    GraphicsConfiguration gc = gd.getDefaultConfiguration();

    TileTerrainRenderer renderer = new ColorCodeRenderer(
      terrain, colorMap, (byte)2);

    WindowedRendering component = new WindowedRendering(renderer);

    JFrame mainWindow = new JFrame(gc);
    mainWindow.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // This is set before pack, so the frame is sized around a 100 by 100 pixel area rather than
    // the whole terrain.
    component.setPreferredSize(new Dimension(100, 100));
    mainWindow.getContentPane().add(component, BorderLayout.CENTER);

    // Small menu
    JMenuBar menuBar = new JMenuBar();
    JMenu menu = new JMenu("File");
    menuBar.add(menu);
    JMenuItem quit = new JMenuItem("quit");
    menu.add(quit);
    quit.addActionListener(new ActionListener()
      {
	public void actionPerformed(ActionEvent e) {
	  System.exit(0);
	}
      });

    mainWindow.setJMenuBar(menuBar);

    mainWindow.pack();

    component.requestFocusInWindow();

    mainWindow.setVisible(true);
  }
}
