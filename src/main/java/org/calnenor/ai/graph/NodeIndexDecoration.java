/*
 * Node that carries an integer index, settable and readable.
 */
package org.calnenor.ai.graph;

public interface NodeIndexDecoration extends Node {
  void setIndex(int index);
  int getIndex();
}
