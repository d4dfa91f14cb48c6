package org.calnenor.ai.graph;

/**
 * Cursor-style iterator. current() stays the same until next() or restart().
 */
public interface NodeIterator {
  /** is there a current node? */
  boolean hasCurrent();

  /** go to next node */
  void next();

  /** get current node */
  Node current()
    throws NoSuchNodeException;

  /** restart the iterator */
  void restart();
}
