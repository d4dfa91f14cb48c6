/*
 * Lets the user pick a map file, parses it with a loader built from the model's node factory and
 * neighborhood model, and installs the resulting terrain and tile type library in the model.
 */
package org.calnenor.ai.pathfinding;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFileChooser;

import org.calnenor.games.terrain.CostNodeTileTerrainLoader;

/**
 * Manages loading of map files from the GUI.
 */
public class TerrainLoader {

	private PathFindingModel model;
	private JFileChooser fileChooser;
	
	public TerrainLoader(PathFindingModel model) {
		this.model = model;
		fileChooser = new JFileChooser();
	}
	
	public void loadTerrain(Component parent) {
		int result = fileChooser.showOpenDialog(parent);
		// Cancelling the dialog leaves the model's current terrain untouched.
		if (result == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file))) {
				CostNodeTileTerrainLoader loader = new  CostNodeTileTerrainLoader(model.getNodeFactory(), 
						model.getNeighborhoodModel());
				loader.parseStream(in);
				// setTerrain clears the open and closed lists and rebuilds the heuristic before
				// notifying observers with TERRAIN.
				model.setTerrain(loader.getTerrain(), loader.getTileTypeLibrary());
			}
			catch (FileNotFoundException e) 	{
				System.err.println("File not found: " + e);
			}
			catch (IOException e) 	{
				System.err.println("Can't close file: " + e);
			}
		}
	}
	
}
