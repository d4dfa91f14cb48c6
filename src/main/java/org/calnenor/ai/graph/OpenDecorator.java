package org.calnenor.ai.graph;

/**
 * Forwards every call to the decorated Open. Subclasses override a method and call super to add
 * side effects around it.
 */
public class OpenDecorator implements Open {
  /** The decorated object. */
  protected Open decorated;

  /** Constructor. Call decorated's constructor before this. */
  public OpenDecorator(Open decorated) {
    this.decorated = decorated;
  }

  /** Clear the list, i.e. remove all nodes. */
  public void clear() {
    decorated.clear();
  }

  /** Is the list empty? */
  public boolean isEmpty() {
    return decorated.isEmpty();
  }

  /** Add a node in the list. */
  public void add(Node node, float cost, Node parent) {
    decorated.add(node, cost, parent);
  }

  /** Add a node in the list. */
  public void add(Node node, float cost, Node parent, float realCost) {
    decorated.add(node, cost, parent, realCost);
  }

  /**
   * Remove the node with the smallest cost.
   * This method has no effect if the list is empty.
   */
  public void removeSmallest() {
    decorated.removeSmallest();
  }

  /**
   * Get the cost of the node with the smallest cost.
   * This method has undefined results if the list is empty.
   */
  public float smallestCost() {
    return decorated.smallestCost();
  }

  /**
   * Get the real cost of the node with the smallest cost.
   * This method has undefined results if the list is empty.
   */
  public float smallestCostReal() {
    return decorated.smallestCostReal();
  }

  /**
   * Get the node with the smallest cost.
   * This method has undefined results if the list is empty.
   */
  public Node smallestCostNode() {
    return decorated.smallestCostNode();
  }

  /**
   * Get the parent of the node with the smallest cost.
   * This method has undefined results if the list is empty.
   */
  public Node smallestCostNodeParent() {
    return decorated.smallestCostNodeParent();
  }

  /**
   * Update the cost of a node already in the list.
   * This method has no effect if the new cost is higher, or if the node
   * is not in the list.
   * @return true iff the node is present in the list
   */
  public boolean update(Node node, float newCost, Node newParent) {
    return decorated.update(node, newCost, newParent);
  }

  /**
   * Update the cost of a node already in the list.
   * This method has no effect if the new cost is higher
   * or higher or equal to current real cost, or if the node
   * is not in the list.
   * @return true iff the node is present in the list
   */
  public boolean update(Node node, float newCost, Node newParent, float realCost) {
    return decorated.update(node, newCost, newParent, realCost);
  }

  /** Getter for nodes. */
  public NodeIterator nodeIterator() {
    return decorated.nodeIterator();
  }

  /** Decorator-friendly toString implementation. */
  public String toString() {
    return "Decorator[" + decorated + "]";
  }

  /**
   * Removes one decorator layer matching type from a chain and returns the new head. Removing B
   * from A[B[C[list]]] gives A[C[list]], and A is returned.
   */
  public static Open removeDecoration(Open o, Class type) {
    if (o instanceof OpenDecorator) {
      OpenDecorator od = (OpenDecorator) o;
      // isInstance also matches subclasses. Only this outermost match is removed; deeper layers of
      // the same type stay.
      if (type.isInstance(od)) {
        return od.decorated;
      }
      Open result = removeDecoration(od.decorated, type);
      // The outer decorator is relinked in place, so callers holding od see the shortened chain.
      od.decorated = result;
      return od;
    }
    return o;
  }

  public int size() {
    return decorated.size();
  }
}
