/*
 * Keeps one pixel per terrain tile: white when clear, blue for open and green for closed. render
 * draws it scaled three times. Every change notifies the observers, so a watching component
 * repaints after each single tile update.
 */
package org.calnenor.ai.pathfinding;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.image.BufferedImage;
import java.util.Observable;

import org.calnenor.games.terrain.TileTerrain;

public class OpenClosedImage extends  Observable{

	private BufferedImage image;
	/**
	 * empty starts false, so the constructor's clear() always paints white. Only setOpen and
	 * setClosed set it false, which lets clear() skip the fill and the notification when nothing
	 * has been marked since the last clear.
	 */
	private boolean empty;
	private int openColor, closedColor;

	public OpenClosedImage (TileTerrain terrain, GraphicsConfiguration gc)
	{
		image = gc.createCompatibleImage(terrain.getColumns(), terrain.getRows());
		openColor = Color.BLUE.getRGB();
		closedColor = Color.GREEN.getRGB();
		clear();
	}

	/**
	 * clearOpen and clearClosed both paint the tile white and leave empty unchanged. Coordinates
	 * outside the terrain may make setRGB throw.
	 */
	public void clearOpen(short column, short row)
	{
		image.setRGB(column, row, Color.WHITE.getRGB());
		myNotify();
	}

	public void setOpen(short column, short row)
	{
		image.setRGB(column, row, openColor);
		empty = false;
		myNotify();
	}

	public void setClosed(short column, short row)
	{
		image.setRGB(column, row, closedColor);
		empty = false;
		myNotify();
	}

	public void clearClosed(short column, short row)
	{
		image.setRGB(column, row, Color.WHITE.getRGB());
		myNotify();
	}

	public void clear()
	{
		if (!empty)
		{
			Graphics g = image.getGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			empty = true;
			g.dispose();
			myNotify();
		}
	}

	private void myNotify()
	{
		setChanged();
		notifyObservers();
	}

	public void render(Graphics g) {
		// Each tile becomes a 3x3 block, so a 100 by 80 terrain draws as 300 by 240 pixels, the
		// size that getPreferredSize reports.
		g.drawImage(image, 0, 0, 3*image.getWidth(), 3*image.getHeight(), null);
	}

	public Dimension getPreferredSize() {
		return new Dimension (3*image.getWidth(), 3*image.getHeight());
	}

}
