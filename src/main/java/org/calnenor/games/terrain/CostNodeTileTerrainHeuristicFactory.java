/*
 * Builds a terrain heuristic from a given minimal value.
 */
package org.calnenor.games.terrain;

public interface CostNodeTileTerrainHeuristicFactory {
  CostNodeTileTerrainHeuristic create(float minimal);
}
