package org.calnenor.ai.graph;

/**
 This interface defines a heuristic estimator of the real cost between
 a node and the goal.
 
 @see AStar
*/

public interface AStarHeuristic {
  /**
   Estimates the current node real cost to the goal.

   @param n a non null node to evaluate.
   @param goal a non null reference to the goal.
  */
  float estimate (Node n, Node goal);
}
