package org.calnenor.ai.pathfinding;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.Observable;

import org.calnenor.games.display.TileTerrainRenderer;
import org.calnenor.games.terrain.CostNodeTileTerrain;

/**
 * This class handles the GUI input events and sends the new start and end 
 * of path queries.
 */
public class PathInput extends Observable {

	// static fields for status
	public static final int NO_POINT = 0;
	/**
	 * Status goes NO_POINT, then STARTED, then ENDED; restart returns it to NO_POINT.
	 */
	public static final int STARTED = 1;
	public static final int ENDED = 2;
	
	// fields for interaction
	private Point2D.Float start;
	private Point2D.Float end;
	private int status = NO_POINT;
	private TileTerrainRenderer renderer;
	private CostNodeTileTerrain terrain;
	
	/**
	 * Renderer and terrain are needed to convert input points into terrain
	 * coordinates.
	 */
	public PathInput(TileTerrainRenderer renderer, CostNodeTileTerrain terrain) {
		this.renderer = renderer;
		this.terrain = terrain;
	}
	
	public PathInput() {}
	
	public void setTerrain(CostNodeTileTerrain terrain, TileTerrainRenderer renderer) {
		this.terrain = terrain;
		this.renderer = renderer;
		// Points are kept, but the next click starts a new start point.
		status = NO_POINT;
	}
	
	private Point2D.Float convert(Point p) {
		// Screen pixels are mapped through the renderer's scale to terrain coordinates.
		float x = renderer.toTerrainX(p.x);
		float y = renderer.toTerrainY(p.y);
		// Negative coordinates and blocked tiles give null, so the click is ignored and status is
		// unchanged.
		if (x >= 0 && y >= 0 && !terrain.isBlocked(terrain.toColumn(x), terrain.toRow(y)))
			return new Point2D.Float(x, y);
		else
			return null;
	}
	
	/**
	 * The point must belong to a non blocked tile.
	 */
	public void addPoint(Point p) {
		// Clicks before a terrain is set are ignored.
		if (terrain != null) {
			if (status == NO_POINT) {
				start = convert(p);
				if (start != null) {
					status = STARTED;
					setChanged();
				}
			}
			else if (status == STARTED) {
				end = convert(p);
				if (end != null) {
					status = ENDED;
					setChanged();
				}
			}
			else
				System.err.println("Only two points supported");
			// Observers hear only of accepted points; a third click only prints a message.
			if (hasChanged())
				notifyObservers();
		}
	}
	
	public void restart() {
		// Restart from NO_POINT sends no notification.
		if (status != NO_POINT) {
			end = null;
			start = null;
			status = NO_POINT;
			setChanged();
			notifyObservers();
		}
	}
	
	/**
	 * If the status is <code>ENDED</code> then neither the start point nor
	 * the end point is null.
	 */
	public int getStatus() {
		return status;
	}
	
	public Point2D.Float getStart() {
		return start;
	}
	
	public Point2D.Float getEnd() {
		return end;
	}
	
}
