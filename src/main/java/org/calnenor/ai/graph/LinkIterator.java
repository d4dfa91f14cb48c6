package org.calnenor.ai.graph;

/**
 This interface defines a iterator over the nodes linked
 to a central node.
 
 @see NodeIterator
 @see CostGraph
*/

public interface LinkIterator extends NodeIterator {
  /**
   This method centers the iterator at the node specified in parameter.
  */
  void center (Node node);

  /**
   Gets the real cost of the move from the central node to the current node.
  
   @return the real cost of the move from center to the current
  */
  float currentCost ();
}
