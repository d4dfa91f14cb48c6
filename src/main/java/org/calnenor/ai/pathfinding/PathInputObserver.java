package org.calnenor.ai.pathfinding;

import java.util.Observable;
import java.util.Observer;

/**
 * Manages the interaction between model and input. Model knows nothing about
 * input.
 */
public class PathInputObserver implements Observer {
	
	PathFindingModel model;

	public PathInputObserver(PathFindingModel model) {
		this.model = model;
	}

	/**
	 * When only a start point has been defined, the model becomes aware of it.
	 * When an end is defined too, we search for a path which is done
	 * asynchronously in another thread because path search is a time consuming
	 * task which must not lock the event thread.
	 */
	public void update(Observable o, Object arg) {
		PathInput pi = (PathInput) o;

		// The argument is ignored; the state comes from the input's status, and o must be a
		// PathInput.
		if (pi.getStatus() == PathInput.STARTED)
			model.setStart(pi.getStart());
		else if (pi.getStatus() == PathInput.ENDED) {
			model.setEnd(pi.getEnd());
			// The search runs outside the calling thread; restart afterwards lets the next click
			// begin a new query.
			Thread t = new Thread() {
				public void run() {
					model.findPath();
					pi.restart();  
				}
			};
			t.start();
		}
	}
	
	// searches a path with the current start and end points in another thread
	public void findPath() {
		// Uses whatever points the model holds; the model does nothing if either is null.
		Thread t = new Thread() {
			public void run() {
				model.findPath();
			}
		};
		t.start();
	}

}
