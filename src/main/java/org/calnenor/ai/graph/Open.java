package org.calnenor.ai.graph;

/**
 * A list of nodes, where one can find the smallest one.
 *
 * For consistency and efficiency, if a node is added twice,
 * then the position in the list and the cost can be updated.
 */
public interface Open {
  /** Clear the list, i.e. remove all nodes. */
  void clear();

  /** Is the list empty? */
  boolean isEmpty();

  /** Add a node in the list. */
  void add(Node node, float cost, Node parent);

  /**
   * Add a node in the list.
   * @param realCost the real cost of the node
   */
  void add(Node node, float cost, Node parent, float realCost)
    throws UnsupportedOperationException;

  /**
   * Remove the node with the smallest cost.
   * This method has no effect if the list is empty.
   */
  void removeSmallest();

  /**
   * Get the cost of the node with the smallest cost.
   * This method has undefined results if the list is empty.
   */
  float smallestCost();

  /**
   * Get the real cost of the node with the smallest cost.
   * This method has undefined results if the list is empty, or, of course,
   * if smallest cost is not augmented.
   */
  float smallestCostReal()
    throws UnsupportedOperationException;

  /**
   * Get the node with the smallest cost.
   * This method has undefined results if the list is empty.
   */
  Node smallestCostNode();

  /**
   * Get the parent of the node with the smallest cost.
   * This method has undefined results if the list is empty.
   */
  Node smallestCostNodeParent();

  /**
   * Update the cost of a node already in the list.
   * This method has no effect if the new cost is higher, or if the node
   * is not in the list.
   * @return true iff the node is present in the list
   */
  boolean update(Node node, float newCost, Node newParent);

  /**
   * Update the cost of a node already in the list.
   * This method has no effect if the new cost is higher
   * or higher or equal to current real cost, or if the node
   * is not in the list.
   * @return true iff the node is present in the list
   */
  boolean update(Node node, float newCost, Node newParent, float newRealCost)
    throws UnsupportedOperationException;

  /** Getter for nodes. */
  NodeIterator nodeIterator();

  /** Get the number of nodes in the list. */
  int size();
}
