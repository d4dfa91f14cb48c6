/*
 * Ordered sequence of nodes with a length, insertion and iteration.
 */
package org.calnenor.ai.graph;

public interface Path {
  int length();
  void insert(Node node);
  NodeIterator nodeIterator();
}
