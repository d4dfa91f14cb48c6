/*
 * Node that stores its own open-set membership and cost.
 */
package org.calnenor.ai.graph;

public interface NodeOpenDecoration extends Node {
  void addToOpen(float cost);
  void removeFromOpen();
  boolean isInOpen();

  void setCostInOpen(float cost);
  float getCostInOpen();
}
