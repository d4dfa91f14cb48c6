/*
 * Starts the pathfinding demo. It builds a PathFindingModel from the first entry of each choice
 * array, wires the View, the path input and its mouse controller to that model, and lays out a
 * window with the terrain display, the open/closed display and a status bar. Each array of
 * components is paired by index with an array of menu labels, and setRadioMenu turns each pair
 * into a radio menu whose items call a model setter by reflection. Mouse events on the terrain
 * display go to PathInputController, which works on the shared PathInput, and PathInputObserver
 * watches that input while holding the model.
 */
package org.calnenor.ai.pathfinding;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;

import org.calnenor.ai.graph.AStar;
import org.calnenor.ai.graph.Closed;
import org.calnenor.ai.graph.DecorationClosed;
import org.calnenor.ai.graph.DecorationHeapOpen;
import org.calnenor.ai.graph.DecorationTreeMapOpen;
import org.calnenor.ai.graph.Dijkstra;
import org.calnenor.ai.graph.HashMapClosed;
import org.calnenor.ai.graph.HeapOpen;
import org.calnenor.ai.graph.IndexedDecorationHeapOpen;
import org.calnenor.ai.graph.LinkedListOpen;
import org.calnenor.ai.graph.LinkedListPath;
import org.calnenor.ai.graph.Open;
import org.calnenor.ai.graph.PathFindingAlgorithm;
import org.calnenor.games.terrain.CostNodeTileFullDecoration;
import org.calnenor.games.terrain.CostNodeTileTerrainHeuristicFactory;
import org.calnenor.games.terrain.EuclideanHeuristic;
import org.calnenor.games.terrain.LocalEuclideanHeuristic;
import org.calnenor.games.terrain.ManhattanHeuristic;
import org.calnenor.games.terrain.MaxHeuristic;
import org.calnenor.games.terrain.NeighborLinkIteratorEight;
import org.calnenor.games.terrain.NeighborLinkIteratorEightEuclidean;
import org.calnenor.games.terrain.NeighborLinkIteratorFactory;
import org.calnenor.games.terrain.NeighborLinkIteratorFour;

/**
 * Builds the window and menus, and wires the model, view and path input together.
 */
public class Main {

	/**
	 * Adds one radio item per choice to menu, all in the one ButtonGroup that is returned, and
	 * each item calls target.methodName(choice) when chosen. The method is looked up once with
	 * getDeclaredMethod, so it must be declared on target's own class with exactly the given
	 * parameter type; lookup failures are only printed. choices and names are read by the same
	 * index, so names needs at least choices.length entries. For example, choices {a,b} with
	 * "setOpen" gives two items whose clicks call target.setOpen(a) and target.setOpen(b).
	 */
	public static ButtonGroup setRadioMenu (JMenu menu, final Object[] choices, String[] names, final Object target, String methodName, Class parameter, boolean doSelection)
	{
		Method callback = null;
		
		try {
			callback = target.getClass().getDeclaredMethod(methodName, parameter);
		} catch (NoSuchMethodException ex) {
			System.err.println(ex);
		} catch (SecurityException ex) {
			System.err.println(ex);
		}
		
		// Copied into a final local so the anonymous listeners below can capture it.
		final Method theCallback = callback;
		
		JRadioButtonMenuItem radios[] = new JRadioButtonMenuItem[choices.length];
		ButtonGroup group = new ButtonGroup();
		
		for (int i = 0; i < choices.length; i++) {
			// j is a final copy of i for each pass so the listener can capture it. Each listener
			// builds its one-element argument array once, holding its own choice.
			final int j = i;
			radios[i] = new JRadioButtonMenuItem(names[i]);
			radios[i].addActionListener(new ActionListener (){
					private Object param[] = { choices[j]};
				
					public void actionPerformed(ActionEvent e) {
						try {
							theCallback.invoke(target, param);
						} catch (IllegalAccessException ex) {
							System.err.println(ex);
						} catch (IllegalArgumentException ex) {
							System.err.println(ex);
						} catch (InvocationTargetException ex) {
							System.err.println(ex);
						}
					}
			});
			group.add(radios[i]);
			menu.add(radios[i]);
		}
		
		// setSelected only marks the item and fires no action event, so the setter is not called
		// here. The caller must already have put choices[0] into the target.
		if (doSelection)
			radios[0].setSelected(true);
		
		return group;
	}
	
	public static void main(String[] args) throws Exception {
		
		/*
		 * Create the pathfinder with the default components.
		 */
		
		NeighborLinkIteratorFactory neighborhoodModels[] = {
			NeighborLinkIteratorFour.getFactory(),
			NeighborLinkIteratorEight.getFactory(),
			NeighborLinkIteratorEightEuclidean.getFactory()
		};
		String neighborhoodNames[] = {
			"4 tiles", "8 tiles", "8 tiles (euclidean)"
		};
		
		PathFindingAlgorithm algorithms[] = {
			new Dijkstra(), new AStar()
		};
		String algorithmName[] = {
			"Dijkstra", "A*"
		};
		
		Open openImplementations[] = {
			new IndexedDecorationHeapOpen(), new DecorationHeapOpen(), new DecorationTreeMapOpen(), new HeapOpen(), new LinkedListOpen() 
		};
		String openNames[] = {
			"Indexed Decorated Heap", "Decorated Heap", "Decorated Tree Map", "Heap", "Linked List"
		};
		
		Closed closedImplementations[] = {
			new DecorationClosed(),
			new HashMapClosed()
		};
		String closedNames[] = {
			"Decoration",
			"HashMap"
		};
		
		CostNodeTileTerrainHeuristicFactory[] heuristics = {
			MaxHeuristic.getFactory(),
			ManhattanHeuristic.getFactory(),
			LocalEuclideanHeuristic.getFactory(),
			EuclideanHeuristic.getFactory()
		};
		String[] heuristicNames = {
			"Diagonal",
			"Manhattan",
			"Local Euclidean",
			"Euclidean"
		};
		
		// The defaults here are index 0 of each array, which matches the items that setRadioMenu
		// marks selected below. The null heuristic factory matches the Automatic heuristic item.
		PathFindingModel model = new PathFindingModel();
		model.setAlgorithm(algorithms[0]);
		model.setOpen(openImplementations[0]);
		model.setClosed(closedImplementations[0]);
		model.setPathFactory(LinkedListPath.getFactory());
		model.setNeighborhoodModel(neighborhoodModels[0]);
		model.setNodeFactory(CostNodeTileFullDecoration.getFactory());
		model.setHeuristicFactory(null);
		
		TerrainLoader terrainLoader = new TerrainLoader(model);
		
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gd = ge.getDefaultScreenDevice();
		GraphicsConfiguration gc = gd.getDefaultConfiguration();
		
		PathInput pathInput = new PathInput();
		View view = new View(gc, model, pathInput);
		PathInputController pathInputController = new PathInputController(pathInput);
		// launcher observes pathInput. pathInputController was given the same pathInput and
		// receives the mouse events from the terrain display.
		PathInputObserver launcher = new PathInputObserver(model);		
		view.getTerrainDisplay().addMouseListener(pathInputController);
		pathInput.addObserver(launcher);
		/*
		 * Create the window
		 */
		JFrame mainWindow = new JFrame(gc);
		mainWindow.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Main part of the window (terrain display, open closed)
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		mainWindow.getContentPane().setLayout(gridbag);

		constraints.ipadx = 2;
		constraints.ipady = 2;
		constraints.weightx = 0.5;
		constraints.weighty = 0.5;

		JPanel terrainPanel = new JPanel();
		terrainPanel.setLayout (new BoxLayout(terrainPanel, BoxLayout.Y_AXIS));
		terrainPanel.add (view.getTerrainDisplay());
		
		// The terrain cell at (0,0) takes all extra width (weightx 1.0) and fills its cell both
		// ways, so it grows with the window.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(10,10,10,10);
		constraints.fill = GridBagConstraints.BOTH;
		gridbag.setConstraints(terrainPanel, constraints);
		mainWindow.getContentPane().add(terrainPanel);
		
		// The open/closed display sits to the right at its own size (weightx 0, no fill) and is
		// pinned to the top of its cell.
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.weightx = 0.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.insets = new Insets(10,10,10,10);
		gridbag.setConstraints(view.getOpenClosedDisplay(), constraints);
		mainWindow.getContentPane().add(view.getOpenClosedDisplay());

		// Bottom status bar
		JPanel statusBar = new JPanel();
		statusBar.setLayout (new BoxLayout(statusBar, BoxLayout.X_AXIS));

		// The status bar spans both columns of row 1. weighty 0 leaves all extra height to row 0,
		// and horizontal fill stretches the bar across the window.
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 2;
		constraints.weighty = 0.0;
		constraints.weightx = 1.0;
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.SOUTH;
		constraints.insets = new Insets(0,0,0,0);
		gridbag.setConstraints (statusBar, constraints);
		mainWindow.getContentPane().add(statusBar);

		JLabel cost = new JLabel ("cost");
		JTextField costValue = view.getCostField();
		JLabel time = new JLabel ("time");
		JTextField timeValue = view.getTimeField();
		JLabel openSize = new JLabel ("nodes in open");
		JTextField openSizeValue = view.getOpenSizeField();
		JLabel closedSize = new JLabel ("nodes in closed");
		JTextField closedSizeValue = view.getClosedSizeField();
		
		// A 2-pixel line on the top edge only separates the status bar from the displays above.
		statusBar.setBorder(BorderFactory.createMatteBorder(2, 0, 0, 0, Color.DARK_GRAY));
		
		time.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		cost.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		openSize.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		closedSize.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		statusBar.add(time);
		statusBar.add(timeValue);
		// 10-pixel rigid gaps keep the label/field pairs apart.
		statusBar.add(Box.createRigidArea(new Dimension(10,0)));
		statusBar.add(cost);
		statusBar.add(costValue);
		statusBar.add(Box.createRigidArea(new Dimension(10,0)));
		statusBar.add(openSize);
		statusBar.add(openSizeValue);
		statusBar.add(Box.createRigidArea(new Dimension(10,0)));
		statusBar.add(closedSize);
		statusBar.add(closedSizeValue);

		// Menu Bar
		JMenuBar menuBar = new JMenuBar();
		
		JMenu menuFile = new JMenu ("File");
		
		menuBar.add(menuFile);

		JMenuItem openTerrain = new JMenuItem ("open");
		menuFile.add(openTerrain);
		// The listener captures terrainLoader and mainWindow, and passes the window to
		// loadTerrain.
		openTerrain.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				terrainLoader.loadTerrain(mainWindow);	
			}
		});
		
		JMenuItem quit = new JMenuItem ("quit");
		menuFile.add(quit);
		quit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		
		JMenu menuTerrain = new JMenu ("Terrain");
		menuBar.add(menuTerrain);
		
		JMenu menuNeighbor = new JMenu ("Neighborhood");
		menuTerrain.add(menuNeighbor);
		setRadioMenu(menuNeighbor, neighborhoodModels, neighborhoodNames, model, "setNeighborhoodModel", NeighborLinkIteratorFactory.class,  true);

		JMenu menuPathfinder = new JMenu ("Path finder");
		menuBar.add(menuPathfinder);
		
		JMenuItem itemRecompute = new JMenuItem ("Recalculate path");
		// Runs the launcher's findPath on demand, without waiting for a new path input.
		itemRecompute.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				launcher.findPath();	
			}
		});
		menuPathfinder.add(itemRecompute);
		
		JMenu menuAlgorithm = new JMenu ("Algorithm");
		menuPathfinder.add(menuAlgorithm);
		setRadioMenu(menuAlgorithm, algorithms, algorithmName, model, "setAlgorithm", PathFindingAlgorithm.class,  true);
		
		JMenu menuOpen = new JMenu ("Open implementation");
		menuPathfinder.add(menuOpen);
		setRadioMenu(menuOpen, openImplementations, openNames, model, "setOpen", Open.class,  true);
		
		JMenu menuClosed = new JMenu ("Closed implementation");
		menuPathfinder.add(menuClosed);
		setRadioMenu(menuClosed, closedImplementations, closedNames, model, "setClosed", Closed.class,  true);
		
		JMenu menuHeuristic = new JMenu ("Heuristic");
		menuPathfinder.add(menuHeuristic);
		
			JMenu menuHeuristicChoice = new JMenu ("Choice");
			menuHeuristic.add(menuHeuristicChoice);
			
			// Automatic passes null to the model, clearing any fixed heuristic factory.
			JRadioButtonMenuItem autoHeuristic = new JRadioButtonMenuItem("Automatic");
			autoHeuristic.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					model.setHeuristicFactory(null);	
				}
			});
			menuHeuristicChoice.add(autoHeuristic);
			
			JMenu menuSetHeuristic = new JMenu ("Fixed");
			menuHeuristicChoice.add(menuSetHeuristic);
			// With doSelection false, no fixed heuristic is selected. Adding Automatic to the same
			// group makes it exclusive with the four fixed items even though it sits in a
			// different submenu, and Automatic is then the one marked selected.
			ButtonGroup fixedHeuristicGroup = setRadioMenu(menuSetHeuristic, heuristics, heuristicNames, model, "setHeuristicFactory", CostNodeTileTerrainHeuristicFactory.class,  false);
			fixedHeuristicGroup.add(autoHeuristic);
			autoHeuristic.setSelected(true);
			
			JMenu menuSetMinimum = new JMenu ("Base cost");
			menuHeuristic.add(menuSetMinimum);
			
			// Two exclusive items that pass PathFindingModel.MINIMUM or MEAN to
			// setMinimumCostCalculation.
			JRadioButtonMenuItem radiosMinimum[] = new JRadioButtonMenuItem[2];
			ButtonGroup groupMinimum = new ButtonGroup();
			
			radiosMinimum[0] = new JRadioButtonMenuItem("Minimum cost");
			radiosMinimum[0].addActionListener(new ActionListener () {
				public void actionPerformed(ActionEvent e) {
					model.setMinimumCostCalculation (PathFindingModel.MINIMUM);
				}
			});
			groupMinimum.add(radiosMinimum[0]);
			menuSetMinimum.add(radiosMinimum[0]);
			
			radiosMinimum[1] = new JRadioButtonMenuItem("Mean cost");
			radiosMinimum[1].addActionListener(new ActionListener () {
				public void actionPerformed(ActionEvent e) {
					model.setMinimumCostCalculation (PathFindingModel.MEAN);
				}
			});
			groupMinimum.add(radiosMinimum[1]);
			menuSetMinimum.add(radiosMinimum[1]);
			
			// This marks Minimum cost as selected but does not fire its listener, so the model's
			// mode is not set here.
			radiosMinimum[0].setSelected(true);
		
		JMenu display = new JMenu("Display");
		menuBar.add(display);
		
		// The box starts unchecked. Each toggle passes the current checked state to the view.
		final JCheckBox animation = new JCheckBox ("Animated");
		animation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				view.setAnimated(animation.isSelected());
			}
		});
		display.add(animation);	

		mainWindow.setJMenuBar(menuBar);
		
		// Show the window
		mainWindow.pack();
		view.getTerrainDisplay().requestFocusInWindow();
		mainWindow.setVisible(true);
		
	}

}
