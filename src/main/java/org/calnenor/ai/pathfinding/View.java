package org.calnenor.ai.pathfinding;

import java.awt.GraphicsConfiguration;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JTextField;

import org.calnenor.ai.graph.ClosedDecorator;
import org.calnenor.ai.graph.OpenDecorator;
import org.calnenor.games.display.ColorCodeRenderer;
import org.calnenor.games.display.CostNodeTileColorMap;
import org.calnenor.games.display.LibraryColorMap;
import org.calnenor.games.display.OpenClosedDecorationRenderer;
import org.calnenor.games.display.PathDecorationRenderer;
import org.calnenor.games.display.TileTerrainRenderer;
import org.calnenor.games.display.WindowedRendering;
import org.calnenor.games.terrain.Path;

/**
 * Handles the visual components of path search: a rendering of the map and 
 * the open and closed lists. In case the model is updated, the view tries to
 * recompute and render its components. The open and closed lists of the model
 * are replaced when the animated display is switched.
 * <br>
 * The model is CostNodeTileTerrain, and more generally a CostGraph. In order to display it
 * we need a renderer which is instanciated as a ColorCodeRenderer given a color map
 * built from the tile type library.
 */
public class View implements Observer {

	// to configure windowed rendering and open/closed animation
	private GraphicsConfiguration gc;
	
	// the model to be initialized and viewed
	private PathFindingModel model;
	
	// the terrain display
	private WindowedRendering terrainDisplay;

	// The moving rendering of open and closed list
	OpenClosedDecorationRenderer openClosedRenderer;
	
	// The moving rendering of current path
	private PathDecorationRenderer pathView;

	// The panel which displays the image of the exploration
	// progress as an incomplete and imprecise representation 
	// of current open/closed list
	private OpenClosedComponent openClosedAnimation;
	/**
	 * When true, the model's open and closed lists are wrapped in DisplayOpen and DisplayClosed.
	 */
	private boolean animatedOpenClosed;
	
	// The object which receives input from the user
	private PathInput input;
	
	private TileTerrainRenderer renderer;
	
	// some display components of the result
	private JTextField costValue;
	private JTextField timeValue;
	private JTextField openSize;
	private JTextField closedSize;
	
	// when true, open/closed list changes made by this view itself are not handled again
	private boolean ignoreOpenClosedChange;
	
	public View(GraphicsConfiguration gc, PathFindingModel model, PathInput input) {
		this.gc = gc;
		this.model = model;
		this.input = input;
		model.addObserver(this);
		openClosedAnimation = new OpenClosedComponent();
		terrainDisplay = new WindowedRendering();
		terrainDisplay.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				// Keys do nothing until a terrain has created the renderer; other keys are
				// ignored.
				if (openClosedRenderer != null)
					switch (e.getKeyChar()) {
					case 'o': openClosedRenderer.switchDisplayOpen(); break;
					case 'c': openClosedRenderer.switchDisplayClosed(); break;
					case 'f': openClosedRenderer.setRenderingMode(OpenClosedDecorationRenderer.FILLED); break; 
					case 'e': openClosedRenderer.setRenderingMode(OpenClosedDecorationRenderer.OUTLINE); break;
					}
			}
		});
		costValue = new JTextField(6);
		costValue.setEditable(false);
		timeValue = new JTextField(6);
		timeValue.setEditable(false);
		openSize = new JTextField(6);
		openSize.setEditable(false);
		closedSize = new JTextField(6);
		closedSize.setEditable(false);
	}
	
	public JTextField getCostField() {
		return costValue;
	}
	public JTextField getTimeField() {
		return timeValue;
	}
	public JTextField getOpenSizeField() {
		return openSize;
	}
	public JTextField getClosedSizeField() {
		return closedSize;
	}

	/**
	 * Old renderers are removed first so only one of each stays attached. The new renderer
	 * captures the model's current lists, so it is rebuilt whenever they are replaced.
	 */
	private void allocateOpenClosedRenderer() {
		if (model.getTerrain() != null) {
			if (openClosedRenderer != null)
				terrainDisplay.removeRenderer(openClosedRenderer);
			
			if (pathView != null)
				terrainDisplay.removeRenderer(pathView);
			openClosedRenderer = new OpenClosedDecorationRenderer(model.getTerrain(), 
						renderer.getScale(), model.getOpen(), model.getClosed());
			
			terrainDisplay.addRenderer(openClosedRenderer);
			pathView = new PathDecorationRenderer(model.getTerrain(), renderer.getScale());
			terrainDisplay.addRenderer(pathView);
			terrainDisplay.repaint();
		}			
	}
	
	/**
	 * When the terrain of the model has changed, the view recalculates the scale
	 * so the terrain can fit inside some default size, then it computes the colors
	 * of terrain tiles on basis of the tile type library.
	 */
	public void update(Observable o, Object arg) {
		if (arg == PathFindingModel.TERRAIN) {
			// compute the scale to fit
			short max = (short) Math.max(model.getTerrain().getColumns(), model.getTerrain().getRows());
			byte scale = (byte) Math.max(1, 500 / max);
			// compute color map then associate a new renderer depending on this map
			CostNodeTileColorMap colorMap = new LibraryColorMap(model.getTileTypeLibrary());		
			renderer = new ColorCodeRenderer(model.getTerrain(), colorMap, scale);
			terrainDisplay.setMainRenderer(renderer);
			
			// Input needs the new renderer to map clicks, and this also resets its status.
			input.setTerrain(model.getTerrain(), renderer);
			// Decorated lists are installed before the renderer is built so it draws those lists.
			if (animatedOpenClosed)
				allocateAnimation();			

			// enable open/closed rendering
			allocateOpenClosedRenderer();
		}
		else if (arg == PathFindingModel.START) {
			if (pathView != null) {
				// A lone start point is drawn unconnected.
				Path path = new Path();
				path.add(model.getStart());
				pathView.setConnected(false);
				pathView.setPath(path);
			}
		}
		// open list can have changed with no algorithm modification
		else if (arg == PathFindingModel.OPEN) {
			// Skipped when this view replaced the lists itself, since those callers rebuild the
			// renderer afterwards.
			if (!ignoreOpenClosedChange) {
				if (animatedOpenClosed)
					allocateAnimation();
				allocateOpenClosedRenderer();
			}
		}
		// same as for open list
		else if (arg == PathFindingModel.CLOSED) {
			if (!ignoreOpenClosedChange) {
				if (animatedOpenClosed)
					allocateAnimation();
				allocateOpenClosedRenderer();
			}
		}		
		else if (arg == PathFindingModel.END) {
			if (pathView != null) {
				Path path = new Path();
				path.add(model.getStart());
				path.add(model.getEnd());
				pathView.setConnected(false);
				pathView.setPath(path);
				// openClosedRenderer is non-null here because it is allocated together with
				// pathView.
				openClosedRenderer.disable();
			}
		}
		else if (arg == PathFindingModel.BEFORE_PATH) {
			// Rendering of the lists is off while the search modifies them.
			if (pathView != null)
				openClosedRenderer.disable();
		}
		else if (arg == PathFindingModel.AFTER_PATH) {
			// Result fields are filled only once the renderers exist.
			if (pathView != null) {
				openClosedRenderer.enable();
				pathView.setConnected(true);
				pathView.setPath(model.getPath());
				costValue.setText(String.valueOf(model.getPathCost()));
				timeValue.setText(String.valueOf(model.getPathCalculationTime()));
				openSize.setText(String.valueOf(model.getOpen().size()));
				closedSize.setText(String.valueOf(model.getClosed().size()));
			}
		}
		else if (arg == PathFindingModel.ALGORITHM) {
			if (openClosedRenderer != null)
				terrainDisplay.repaint();
		}
	}

	/**
	 * Component which displays the map.
	 */
	public WindowedRendering getTerrainDisplay() {
		return terrainDisplay;
	}

	/**
	 * Small displayed image of open and closed list progression.
	 */
	public OpenClosedComponent getOpenClosedDisplay() {
		return openClosedAnimation;
	}

	/**
	 * Switches the animated display of open and closed lists. When switched
	 * off, the display decorations are removed from the lists of the model.
	 * Nothing happens if the flag is unchanged.
	 */
	public void setAnimated(boolean animatedOpenClosed) {
		if (this.animatedOpenClosed != animatedOpenClosed) {
			this.animatedOpenClosed = animatedOpenClosed;
			if (animatedOpenClosed)
				allocateAnimation();
			else {
				openClosedAnimation.setImage(null);
				// The flag keeps the OPEN and CLOSED messages from these setters from
				// reallocating; it is reset after both replacements.
				ignoreOpenClosedChange = true;
				model.setOpen(OpenDecorator.removeDecoration(model.getOpen(), 
						DisplayOpen.class));
				model.setClosed(ClosedDecorator.removeDecoration(model.getClosed(), 
						DisplayClosed.class));
				openClosedAnimation.repaint();
				ignoreOpenClosedChange = false;
			}
			// Runs in both directions because the model's lists were replaced.
			allocateOpenClosedRenderer();
		}
	}
	
	private void allocateAnimation() {
		if (model.getTerrain() != null) {
			OpenClosedImage image = new OpenClosedImage(model.getTerrain(), gc);
			// Any existing display wrapper is stripped first so wrappers do not stack on repeated
			// calls.
			DisplayOpen open = new DisplayOpen(OpenDecorator.removeDecoration(model.getOpen(),
					DisplayOpen.class), image); 
			DisplayClosed closed = new DisplayClosed(ClosedDecorator.removeDecoration(model.getClosed(),
					DisplayClosed.class) , image);
			// Same guard as in setAnimated.
			ignoreOpenClosedChange = true;
			model.setOpen(open);
			model.setClosed(closed);
			openClosedAnimation.setImage(image);
			ignoreOpenClosedChange = false;
		}
	}

}
