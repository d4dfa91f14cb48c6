package org.calnenor.games.terrain;

/**
 * This interface defines an iterator for exploring tile positions.
 */
public interface TilePositionIterator {
	/**
	 * Returns true if there is a current position in iterator, false otherwise.
	 */
	public boolean hasCurrent();

	/**
	 * Moves the position pointer to the next position in iterator.
	 */
	public void next();

	/**
	 * Returns the column of the current tile.
	 */
	public short currentColumn();

	/**
	 * Returns the row of the current tile.
	 */
	public short currentRow();

	/**
	 * Restarts this iterator.
	 */
	public void restart();
}
