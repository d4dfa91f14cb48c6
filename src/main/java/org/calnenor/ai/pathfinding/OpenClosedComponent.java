/*
 * A Swing component that paints an OpenClosedImage and repaints whenever that image notifies its
 * observers.
 */
package org.calnenor.ai.pathfinding;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;

public class OpenClosedComponent extends JComponent implements Observer{

	private OpenClosedImage image;
	
	public OpenClosedComponent(OpenClosedImage image)
	{
		setImage(image);
	}
	
	public OpenClosedComponent() {
	}

	public void paintComponent(Graphics g)
	{
		if (image != null)
		{
			image.render(g);
		}
	}

	public void update(Observable o, Object arg) {
		if (image != null)
			repaint();
	}

	/**
	 * Moves the observer registration from the old image to the new one, so only the image being
	 * shown triggers repaints. The component sizes itself to that image, or to 0x0 when it is
	 * null, and then revalidates so the layout picks up the new size.
	 */
	public void setImage(OpenClosedImage image) {
		if (this.image != null)
			this.image.deleteObserver(this);
		this.image = image;
		if (image != null)
		{
			image.addObserver(this);
			setPreferredSize(image.getPreferredSize());
			setMinimumSize(image.getPreferredSize());
		}
		else
		{
			Dimension d = new Dimension (0,0);
			setMinimumSize(d);
			setPreferredSize(d);
		}
		revalidate();
		repaint();
	}

}
