/*
 * Node that stores its own closed-set membership, cost and parent.
 */
package org.calnenor.ai.graph;

public interface NodeClosedDecoration extends Node {
  void addToClosed(float cost, Node parent);
  void removeFromClosed();
  boolean isInClosed();

  void setCostInClosed(float cost, Node parent);
  float getCostInClosed();
  Node getParent();
}
