/*
 * Turns each mouse click into a path point by passing its component coordinates to
 * PathInput.addPoint.
 */
package org.calnenor.ai.pathfinding;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class PathInputController extends MouseAdapter {

	private PathInput pathInput;
	
	public PathInputController(PathInput pathInput) {
		this.pathInput = pathInput;
	}
	
	
	public void mouseClicked(MouseEvent e) {
		pathInput.addPoint(e.getPoint());
	}
	
}
