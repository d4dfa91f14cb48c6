/*
 * Base for A* heuristics on cost terrains, holding a minimal value that subclasses read and that
 * can be changed.
 */
package org.calnenor.games.terrain;

import org.calnenor.ai.graph.AStarHeuristic;

public abstract class CostNodeTileTerrainHeuristic implements AStarHeuristic {
  
  protected float minimal;
  
  public CostNodeTileTerrainHeuristic(float minimal) {
    this.minimal=minimal;
  }
  
  public void setMinimal(float minimal) {
    this.minimal=minimal;
  }
  
}
