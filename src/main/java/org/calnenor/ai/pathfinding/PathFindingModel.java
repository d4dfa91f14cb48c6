package org.calnenor.ai.pathfinding;

import java.awt.geom.Point2D;
import java.util.Observable;

import org.calnenor.ai.graph.AStar;
import org.calnenor.ai.graph.Closed;
import org.calnenor.ai.graph.Open;
import org.calnenor.ai.graph.PathFactory;
import org.calnenor.ai.graph.PathFindingAlgorithm;
import org.calnenor.ai.graph.UnreachableException;
import org.calnenor.games.terrain.CostNodeTile;
import org.calnenor.games.terrain.CostNodeTileFactory;
import org.calnenor.games.terrain.CostNodeTileTerrain;
import org.calnenor.games.terrain.CostNodeTileTerrainHeuristic;
import org.calnenor.games.terrain.CostNodeTileTerrainHeuristicFactory;
import org.calnenor.games.terrain.NeighborLinkIteratorFactory;
import org.calnenor.games.terrain.Path;
import org.calnenor.games.terrain.TileTypeLibrary;

/**
 * This is the model or data part of the path finding example. It implements the 
 * Observer design pattern so some components can see its internal data state.
 * <br>
 * The model  makes use of the org.calnenor.ai.graph package. It manages a path 
 * finding algorithm and wraps all informations about the terrain: the 
 * PathFindingAlgorithm interface makes no restriction about the graph 
 * representation and needs a CostGraph instance. In order to be able to use
 * graph structures implemented in the org.calnenor.games package, we provide
 * the CostNodeTileTerrain interface which is fully compatible with 
 * CostGraph.<br>
 * 
 */
public class PathFindingModel extends Observable {
	// static fields for differentiating update messages
	public static final Object TERRAIN = new Object();
	/**
	 * Each marker is a distinct instance, so observers compare the notification argument with ==
	 * rather than equals.
	 */
	public static final Object ALGORITHM = new Object();
	public static final Object NEIGHBOR = new Object();
	public static final Object HEURISTIC = new Object();
	public static final Object PATH_FACTORY = new Object();
	public static final Object BEFORE_PATH = new Object();
	public static final Object AFTER_PATH = new Object();	
	public static final Object OPEN = new Object();		// open/closed
														// observer
	public static final Object CLOSED = new Object();
	public static final Object START = new Object();
	public static final Object END = new Object();
	
	// static fields for minumum cost calculation
	public static final int MINIMUM = 0;
	/**
	 * Any other mode makes getMinimumCost return positive infinity.
	 */
	public static final int MEAN = 1;
	
	
	private CostNodeTileTerrain terrain;
	private PathFindingAlgorithm algorithm;
	private NeighborLinkIteratorFactory neighborFactory;
	private CostNodeTileFactory nodeFactory;
	private Point2D.Float start;		// float coordinates of start point
	private Point2D.Float end;			// float coordinates of end point
	private Path path;
	private Closed closed;
	private Open open;
	private PathFactory pathFactory;
	private TileTypeLibrary library;	// maximum and minimum costs will be read there
	private CostNodeTileTerrainHeuristicFactory heuristicFactory;
	private CostNodeTileTerrainHeuristic heuristic;		// pointless if algorithm is not A*
	private boolean automaticHeuristic;		// true if heuristicFactory is automatically chosen
	private long lastCalculationDuration;
	private float lastPathCost;
	private int minimumCostCalculation;
	
	
	/**
	 * Creates a model with a specified terrain, algorithm and closed list.
	 * The {@link #setTerrain(CostNodeTileTerrain, TileTypeLibrary)} method
	 * also sets the tile type library of the terrain.
	 */
	public PathFindingModel(CostNodeTileTerrain terrain, PathFindingAlgorithm algorithm, Closed closed) {
		// None of these is passed to the algorithm here; open, library and heuristic stay null
		// until their setters run.
		this.algorithm = algorithm;
		this.terrain = terrain;
		this.closed = closed;
	}
	
	/**
	 * findPath needs terrain, algorithm and closed list to be set before both points are given.
	 */
	public PathFindingModel() {
		
	}
	
	public void setStart(Point2D.Float start) {
		this.start = start;
		setChanged();
		notifyObservers(START);
	}
	
	public Point2D.Float getStart() {
		return start;
	}
	
	public void setEnd(Point2D.Float end) {
		this.end = end;
		setChanged();
		notifyObservers(END);
	}
	
	public Point2D.Float getEnd() {
		return end;
	}
	
	public void findPath() {
		// With either point missing nothing is searched and no notification is sent.
		if (start != null && end != null) {
			CostNodeTile startTile = terrain.getTile(
					terrain.toColumn(start.x), terrain.toRow(start.y));
			CostNodeTile endTile = terrain.getTile(
					terrain.toColumn(end.x), terrain.toRow(end.y));
			// Path is cleared before BEFORE_PATH so observers cannot draw the previous result
			// during the search.
			path = null;	// so nothing can be drawn
			setChanged();
			notifyObservers(BEFORE_PATH);
			// do the processing
			long start = System.currentTimeMillis();
			try {
				path = terrain.convertPath(algorithm.findPath(startTile, endTile)); 
				// The cost is read from the closed list entry of the end tile, so the algorithm
				// must fill this model's closed list.
				lastPathCost = closed.getCost(endTile);
			}
			catch (UnreachableException e) {
				System.err.println("Unreachable: " + e);
				// Path stays null here, and AFTER_PATH is still sent below.
				lastPathCost = Float.POSITIVE_INFINITY;
			}
			long end = System.currentTimeMillis();
			lastCalculationDuration = end - start;
			setChanged();
			notifyObservers(AFTER_PATH);
		}
	}
	
	/**
	 * Returns the default minimum cost used for heuristic calculation.
	 */
	public float getMinimumCost() {
		switch (minimumCostCalculation) {
		case MINIMUM: 	return library.getMinimumCost();
		case MEAN: 		return terrain.getMeanCost();
		// An unknown mode hands infinity to the heuristic factory.
		default: 		return Float.POSITIVE_INFINITY;
		}
	}
	
	/**
	 * Defines how to calculate the minimum cost from the terrain and the
	 * tile type library. Values are constants defined in the class. Default
	 * value is <code>MINIMUM</code>.
	 */
	public void setMinimumCostCalculation(int mode) {
		// Unchanged mode is a no-op. The field starts at 0, which is MINIMUM. The heuristic is
		// rebuilt only once a library, which setTerrain provides, and a heuristic factory exist.
		if (minimumCostCalculation != mode) {
			minimumCostCalculation = mode;
			if (library != null && heuristicFactory != null) {
				heuristic = heuristicFactory.create(getMinimumCost());
				// HEURISTIC is sent only when an AStar actually received the new heuristic.
				if (algorithm != null && algorithm instanceof AStar) {
					AStar algo = (AStar) algorithm;
					algo.setHeuristic(heuristic);
					setChanged();
					notifyObservers(HEURISTIC);
				}				
			}
		}
	}
	
	/**
	 * Returns null if no path has been found, but the path since a result can
	 * be valid and an empty one which means that start and end tiles are the
	 * same.
	 */
	public Path getPath() {
		return path;
	}
	
	/**
	 * Milliseconds spent in processing for last path calculation.
	 */
	public long getPathCalculationTime() {
		return lastCalculationDuration;
	}
	
	/**
	 * Returns the cost for the last calculated path or infinity if no
	 * possible path was found.
	 */
	public float getPathCost() {
		return lastPathCost;
	}
	
	/**
	 * If the algorithm has not been yet set, the factory is still
	 * memorized and set when possible.
	 */
	public void setPathFactory(PathFactory pf) {
		// Kept even without an algorithm so setAlgorithm can pass it on later.
		pathFactory = pf;
		if (algorithm != null) {
			algorithm.setPathFactory(pf);
			setChanged();
			notifyObservers(PATH_FACTORY);
		}
	}
	
	/**
	 * This factory is used to create heuristic when a new terrain is set.
	 * Set it to null to automatically find a preferred heuristic when a new
	 * terrain is defined.
	 */
	public void setHeuristicFactory(CostNodeTileTerrainHeuristicFactory newHeuristicFactory) {
		heuristicFactory = newHeuristicFactory;
		// Null selects automatic mode; without a terrain the factory stays null until setTerrain
		// picks the preferred one.
		if (heuristicFactory == null) {
			automaticHeuristic = true;
			if (terrain != null)
				heuristicFactory = terrain.getNeighborModel().getPreferredHeuristic();
		}
		else
			automaticHeuristic = false;
		if (library != null) {
			heuristic = heuristicFactory.create(getMinimumCost());
			if (algorithm != null && algorithm instanceof AStar) {
				AStar algo = (AStar) algorithm;
				algo.setHeuristic(heuristic);
				setChanged();
				notifyObservers(HEURISTIC);
			}
		}		
	}
	
	public void setAlgorithm(PathFindingAlgorithm algorithm) {
		this.algorithm = algorithm;
		// Lists are cleared so nodes from the previous algorithm's search do not carry over; every
		// current part is then handed over, including nulls.
		clearLists();
		algorithm.setCostGraph(terrain);
		algorithm.setOpen(open);
		algorithm.setClosed(closed);
		algorithm.setPathFactory(pathFactory);
		// Only AStar takes a heuristic; no HEURISTIC message is sent, only ALGORITHM.
		if (heuristic != null && algorithm instanceof AStar) {
			AStar algo = (AStar) algorithm;
			algo.setHeuristic(heuristic);
		}
		setChanged();
		notifyObservers(ALGORITHM);
	}
	
	public void setOpen(Open open) {
		// The old list is emptied and the new one cleared too, so a reused list starts empty. OPEN
		// is sent only when an algorithm exists.
		if (this.open != null)
			this.open.clear();
		this.open = open;
		open.clear();
		if (algorithm != null) {
			algorithm.setOpen(open);
			setChanged();
			notifyObservers(OPEN);
		}
	}
	
	public Open getOpen() {
		return open;
	}
	
	public void setClosed(Closed closed) {
		if (this.closed != null)
			this.closed.clear();
		this.closed = closed;
		closed.clear();
		// The closed list needs the cost graph; setTerrain gives it the terrain again when it
		// changes.
		if (terrain != null)
			closed.setCostGraph(terrain);
		if (algorithm != null) {
			algorithm.setClosed(closed);
			setChanged();
			notifyObservers(CLOSED);
		}
	}
	
	public Closed getClosed() {
		return closed;
	}
	
	/**
	 * Terrain must not be null. Its neighbor model replaces any previously set neighborFactory.
	 */
	public void setTerrain(CostNodeTileTerrain terrain, TileTypeLibrary library) {
		this.terrain = terrain;
		this.library = library;
		this.neighborFactory = terrain.getNeighborModel();
		clearLists();
		if (algorithm != null)
			algorithm.setCostGraph(terrain);
		if (closed != null)
			closed.setCostGraph(terrain);
		if (automaticHeuristic)
			heuristicFactory = terrain.getNeighborModel().getPreferredHeuristic();
		if (heuristicFactory != null) {
			heuristic = heuristicFactory.create(getMinimumCost());
			if (algorithm != null && algorithm instanceof AStar) {
				AStar algo = (AStar) algorithm;
				algo.setHeuristic(heuristic);
			}
		}
		setChanged();
		notifyObservers(TERRAIN);
	}
	
	private void clearLists() {
		if (open != null)
			open.clear();
		if (closed != null)
			closed.clear();
	}
	
	public CostNodeTileTerrain getTerrain() {
		return terrain;
	}
	
	public TileTypeLibrary getTileTypeLibrary() {
		return library;
	}
	public void setNeighborhoodModel(NeighborLinkIteratorFactory factory) {
		neighborFactory = factory;
		// In automatic mode the heuristic factory follows the neighbor model. Without a terrain
		// the heuristic is rebuilt later by setTerrain, and no NEIGHBOR message is sent.
		if (automaticHeuristic) {
			heuristicFactory = factory.getPreferredHeuristic();
		}
		if (terrain != null) {
			terrain.changeNeighborModel(factory);
			if (automaticHeuristic) {
				heuristic = heuristicFactory.create(getMinimumCost());
				if (algorithm != null && algorithm instanceof AStar) {
					AStar algo = (AStar) algorithm;
					algo.setHeuristic(heuristic);				
				}
			}
			setChanged();
			notifyObservers(NEIGHBOR);
		}
	}	
	
	public NeighborLinkIteratorFactory getNeighborhoodModel() {
		return neighborFactory;
	}	

	public void setNodeFactory(CostNodeTileFactory nodeFactory) {
		this.nodeFactory = nodeFactory;
	}
	
	public CostNodeTileFactory getNodeFactory() {
		return nodeFactory;
	}
	
}
