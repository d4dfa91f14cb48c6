package org.calnenor.ai.graph;

/**
 A class implementing the A* pathfinding algorithm. It works like the
 dynamic programming algorithm, but orders the nodes to explore using
 the A* heuristic estimation of their cost to the goal.

 @see PathFindingAlgorithm
 @see AStarHeuristic
 @see Open
 @see Closed
 @see CostGraph
*/

public class AStar extends PathFindingAlgorithm{
  /**
   The estimator used for heuristic accelerated search.
  */
 private AStarHeuristic heuristic;

 /**
  Initializes the heuristic estimator and the data structures for
  accelerating graph access, managing the open set, and managing the
  closed set.

  @param graph the graph in which pathfindings will occur.
  @param open the open set implementation to use during pathfinding.
  @param closed the closed set implementation
         to use during pathfinding.
  @param pathFactory the factory creating the resulting paths.
  @param heuristic the heuristic estimator used for accelerated search.
 */
 public AStar (CostGraph graph, Open open, Closed closed,
 		         PathFactory pathFactory, AStarHeuristic heuristic) {
  // The heuristic is never null-checked here, so findPath fails if it was left unset.
  super (graph, open, closed, pathFactory);
  this.heuristic = heuristic; 
 }

 /**
  Creates a new instance of AStar without any component. The components
  and the heuristic must be set before the first search.
 */
 public AStar () {}

 public void setHeuristic (AStarHeuristic heuristic) {
  this.heuristic = heuristic; 
 }
 
 /** 
  Implements the A* algorithm.

  @throws UnreachableException in the case there is no path between from<br>
         and to.
 */
 public Path findPath (Node from, Node to) {
   Node currentNode;
   float currentCost;
   Node currentParent;
   float bestNext;
   Node bestNextNode;
   float realCostNext;
   // One link iterator serves the whole search; it is re-centered on each expanded node.
   LinkIterator iterator = graph.linkIterator ();

   // Both sets are cleared so a second search on this instance starts from nothing.
   open.clear ();
   closed.clear ();

   boolean end = false;

   // The start enters with estimate 0 + h, real cost 0 and no parent.
   open.add (from, 0 + heuristic.estimate (from, to), null, 0);

   while (!open.isEmpty () && !end) {
      currentNode = open.smallestCostNode ();
      // The closed set and the neighbour costs use the real cost g, never the f = g + h estimate.
      currentCost = open.smallestCostReal ();
      currentParent = open.smallestCostNodeParent ();
      open.removeSmallest ();
      closed.add (currentNode, currentCost, currentParent);

      if (currentNode.equals(to))
	 end = true;
      else {
	 iterator.center (currentNode);

	 while (iterator.hasCurrent ()) {
	    bestNextNode = iterator.current ();
	    realCostNext = currentCost + iterator.currentCost ();

      if (!closed.contains (bestNextNode)) {
         // The open set is ordered by f; for example g = 3 and h = 4 give 7.
         bestNext = realCostNext + heuristic.estimate (bestNextNode, to);
         
	      if (!open.update (bestNextNode, bestNext, currentNode,
			         realCostNext)) {
	        open.add (bestNextNode, bestNext, currentNode, realCostNext);
	      }
      }
      else {
         // A closed node reached more cheaply is moved back to open, so its successors are relaxed
         // again.
         if (realCostNext < closed.getCost(bestNextNode)) {
            closed.remove(bestNextNode);
            bestNext = realCostNext + heuristic.estimate (bestNextNode, to); 
            open.add(bestNextNode, bestNext, currentNode, realCostNext);
         } 
      }
	   
	   iterator.next ();
	 }
      }
   }

   if (end) {
      Path result;
      result = pathFactory.create ();
      // walk back from the goal to the start through the stored parents
      currentNode = to;
      // The walk ends because the start was stored with a null parent and every other closed node
      // points to its predecessor.
      while (!currentNode.equals(from)) {
      result.insert (currentNode);
      currentNode = closed.getParent (currentNode);
      }
    
   result.insert (currentNode);
   return (result);
   }
   else {
      // Open ran out without reaching the goal.
      throw new UnreachableException ();
   }
 }
}
