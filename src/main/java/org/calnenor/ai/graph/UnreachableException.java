package org.calnenor.ai.graph;

/** One should catch this to quit a pathfinding algorithm. */
public class UnreachableException extends RuntimeException {
  /**
   * Unchecked, so it can propagate out of a search to abort it.
   */
  public UnreachableException() {
    super();
  }

  public UnreachableException(String msg) {
    super(msg);
  }
}
