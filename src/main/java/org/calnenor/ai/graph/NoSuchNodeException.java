/*
 * Unchecked exception that node iterators throw when there is no current node.
 */
package org.calnenor.ai.graph;

public class NoSuchNodeException extends RuntimeException {
  public NoSuchNodeException() {
    super();
  }

  public NoSuchNodeException(String msg) {
    super(msg);
  }
}
