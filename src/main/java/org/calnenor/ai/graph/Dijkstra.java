package org.calnenor.ai.graph;

/**
 A class implementing the Dijkstra's dynamic programming algorithm. It
 finds the shortest path between a node and a goal in the graph.
 
 @see PathFindingAlgorithm
 @see Open
 @see Closed
 @see CostGraph
*/

public class Dijkstra extends PathFindingAlgorithm
{
 /**
  Initializes the data structures for accelerating graph access,
  managing the open set, and managing the closed set.

  @param graph the graph in which pathfindings will occur.
  @param open the open set implementation to use during pathfinding.
  @param closed the closed set implementation
         to use during pathfinding.
  @param pathFactory the factory creating the resulting paths.
 */
 public Dijkstra (CostGraph graph, Open open, Closed closed, PathFactory pathFactory)
	{
  super (graph, open, closed, pathFactory);
	}

 /**
  Creates a new instance of Dijkstra without any component. The components
  must be set before the first search.
 */
 public Dijkstra () {}

 /** 
  Implements Dijkstra's algorithm, creating a new path between the given source
  and the goal.

  @throws UnreachableException in the case there is no path between the source
	 and the goal.
 */
 public Path findPath (Node source, Node goal)
	{
		Node currentNode;
		float currentCost;
		Node currentParent;
		Node bestNextNode;
		float next;
		boolean end = false;
		LinkIterator iterator = graph.linkIterator ();

		open.clear ();
		closed.clear ();

		// The source has cost 0 and no parent.
		open.add (source, 0, null);

		while (!open.isEmpty () && !end)
		{
			currentNode = open.smallestCostNode ();
			// With no heuristic, the sort cost is the real distance from the source.
			currentCost = open.smallestCost ();
			currentParent = open.smallestCostNodeParent ();
			open.removeSmallest ();
			closed.add (currentNode, currentCost, currentParent);

			if (currentNode.equals (goal))
				end = true;
			else
			{
				iterator.center (currentNode);

				while (iterator.hasCurrent ())
				{
					bestNextNode = iterator.current ();
					
					// Closed nodes are skipped and, unlike AStar, never reopened.
					if (!closed.contains (bestNextNode)) {
						next = currentCost + iterator.currentCost ();

						// Update returns false only when the node is not in open; update and add
						// must not both run.
						if (!open.update (bestNextNode, next, currentNode))
							open.add (bestNextNode, next, currentNode);
					}

					iterator.next ();
				}
			}
		}
		
		if (end) {
			Path result;

			result = pathFactory.create ();
			// walk back from the goal to the source through the stored parents
			currentNode = goal;
	   // The walk ends because the source was stored with a null parent and every other closed
	   // node points to its predecessor.
	   while (!currentNode.equals(source)) {
				result.insert (currentNode);
	     currentNode = closed.getParent (currentNode);
	   }

	   result.insert (currentNode);
			return (result);
		}
		else
			throw new UnreachableException ();
	}
}
