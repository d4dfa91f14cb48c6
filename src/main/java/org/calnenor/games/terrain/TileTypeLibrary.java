package org.calnenor.games.terrain;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Keeps each type number equal to its index in the list, so getTileType(short) finds a type by
 * position.
 */
public class TileTypeLibrary {
	/** Data structures to store tile type list ordered by type. */
	private List tileTypesList;
	/** Data structures to store tile type by name. */
	private Map tileTypesMap = new HashMap();

	/** Maximum and minimum costs of tile types. */
	private float max, min;

	/**
	 * Constructs a new empty library of tile type.
	 */
	public TileTypeLibrary() {
		this.tileTypesList = new LinkedList();
		this.max = 0;
		// Infinity lets the first added cost become the minimum; with no types, getMinimumCost
		// returns infinity.
		this.min = Float.POSITIVE_INFINITY;
	}

	/**
	 * Renumbers the type identifiers of the tile types of this library and
	 * recomputes the maximum and minimum costs.
	 */
	private void validate() {
		// Max restarts at 0, not negative infinity, so getMaximumCost never reports below 0.
		max = 0;
		min = Float.POSITIVE_INFINITY;
		short i = 0;
		for (Iterator iterator = this.tileTypesList.iterator(); iterator.hasNext(); i++) {
			TileType tt = (TileType) iterator.next();
			// Renumbering closes the gap left by a removed type; every later type shifts down by
			// one.
			tt.type = i;
			if (tt.cost > max)
				max = tt.cost;
			if (tt.cost < min)
				min = tt.cost;
		}
	}

	/**
	 * Adds a tile type in this tile type library. The tile type is added in the list. If a
	 * tile type having the same name was present in this list, then it is replaced.
	 * 
	 * @param type tile type to add.
	 */
	public void addTileType(TileType type) {
		if (this.tileTypesMap.containsKey(type.name)) {
			// The old type is removed and the new one is appended, so replacing a in [a, b, c]
			// gives [b, c, a] numbered 0, 1, 2. Validating also drops the old cost from max and
			// min.
			this.tileTypesList.remove(this.tileTypesMap.get(type.name));
			this.validate();
		}
		this.tileTypesMap.put(type.name, type);
		this.tileTypesList.add(type);
		type.type = (short) (this.tileTypesList.size() - 1);
		// This only widens the range; removed costs are handled by validate.
		if (type.cost > max)
			max = type.cost;
		if (type.cost < min)
			min = type.cost;
	}

	/**
	 * Returns the tile type which has the given type.
	 * 
	 * @param type type of the desired tile.
	 * @return the tile type which has the type <code>type</code>.
	 */
	public TileType getTileType(short type) {
		// Walks the linked list and throws if type is outside 0 to size - 1.
		return (TileType) this.tileTypesList.get(type);
	}

	/**
	 * Returns the tile type which has the given name.
	 * 
	 * @param name name of the desired tile.
	 * @return the tile type which has the name <code>name</code>.
	 */
	public TileType getTileType(String name) {
		return (TileType) this.tileTypesMap.get(name);
	}

	/**
	 * Tests if the given tile type exists in this tile type library.
	 * 
	 * @param name name of the desired tile.
	 * @return true if a tile type having name <code>name</code> exists in this tile type
	 *    library, false otherwise.
	 */
	public boolean containsTileType(String name) {
		return this.tileTypesMap.containsKey(name);
	}

	/**
	 * Returns the size of this tile type library.
	 * 
	 * @return the size of this tile type library.
	 */
	public short size() {
		return (short) this.tileTypesList.size();
	}

	/**
	 * Returns the maximum cost of the tile type.
	 * 
	 * @return the maximum cost of the tile type.
	 */
	public float getMaximumCost() {
		return max;
	}

	/**
	 * Returns the minimum cost of the tile type.
	 * 
	 * @return the minimum cost of the tile type.
	 */
	public float getMinimumCost() {
		return min;
	}
}
