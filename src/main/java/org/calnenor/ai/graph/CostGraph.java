package org.calnenor.ai.graph;

/**
 * This interface defines a graph which keeps some information about
 * the cost of moving from each node to one of its neighbours.
 *
 * @see NodeIterator
 * @see LinkIterator 
 * @see PathFindingAlgorithm
*/

public interface CostGraph {
 /**
  Creates an iterator over all nodes for this graph.
 */
 NodeIterator nodeIterator ();

 /**
  Tests the adjacency of two given nodes.
 */
 boolean isConnected (Node n1, Node n2);

 /**
  Creates an iterator over all links of the graph.
 */
 LinkIterator linkIterator ();

 /**
  Creates an iterator over all links of this graph beginning
  at this node.
 */
 LinkIterator linkIterator (Node n);

 /**
  Gets the number of nodes of this graph.
 */
 int size ();

 /**
  Gets the real cost to move from n1 to n2.
 */
 float cost (Node n1, Node n2);
}
