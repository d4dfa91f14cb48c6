package org.calnenor.ai.graph;

/**
 This interface defines what a Close set implementation must provide.

 @see PathFindingAlgorithm
 @see Open
*/

public interface Closed {
 /**
  Removes anything in the closed set and reinitialize the internal state.
 */
 void clear ();

 /**
  Inserts a node with its cost and its parent.
	Replaces the associated cost and parent if the node already exists.
 */
 void add (Node node, float cost, Node parent);

 /**
  Checks if this node is in this closed set.
 */
 boolean contains (Node node);

 /**
  Removes the indicated node from the closed set,
  or does nothing if the node is not in the closed set.
 */
 void remove (Node node);

 /**
  Gets the parent of the given node stored when <code>add</code>
  has been called.

  @return null or the stored parent node.
 */
 Node getParent (Node node);

 /**
  Gets the cost of the given node stored when <code>add</code>
  has been called.

  @throws NoSuchNodeException if this node isn't in the set.
 */
 float getCost (Node node) throws NoSuchNodeException, UnsupportedOperationException;

 /**
  Iterates over all nodes present in the closed set. This interator is
  not necessarily ordered.
 */
 NodeIterator nodeIterator ();

 /**
  Defines the graph the closed set works on, for implementations that
  need it.
 */
 void setCostGraph (CostGraph graph);

 /**
  Gets the numbers of nodes contained in the closed set.
 */
 int size ();
}
