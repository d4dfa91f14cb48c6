package org.calnenor.games.terrain;

import java.awt.Color;

/**
 * This class represent a tile type for a tile terrain.
 *
 */
public class TileType {
	/** Name of this TileType **/
	public String name;
	/** Movement cost for passing on this tile. */
	public float cost;
	/**
	 * Unique type of this tile in the landscape. Should only be used by the tile
	 * type library.
	 */
	public short type;
	/** Color of a tile for this type. */
	public Color color;

	/**
	 * Constructs a new tile type from a name, a cost, a type and a color.
	 * 
	 * @param name name of this tile.
	 * @param cost movement cost for passing on this tile.
	 * @param type type of a tile (unique).
	 * @param color color of this tile.
	 */
	public TileType(String name, float cost, short type, Color color) {
		super();
		this.name = name;
		this.cost = cost;
		// TileTypeLibrary.addTileType overwrites this with the type's position in its list.
		this.type = type;
		this.color = color;
	}

	/**
	 * Until set, name and color stay null and cost and type stay 0.
	 */
	public TileType() {
	}

	/**
	 * Returns a string representation with name, type, cost and color of this tile.
	 */
	public String toString() {
		return "TileType [" + name + " (" + type + ") cost=" + cost + " color=" + color + "]";
	}
}
