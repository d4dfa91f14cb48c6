/*
 * Unchecked exception in this package; inside the package, this name shadows java.lang's class of
 * the same name.
 */
package org.calnenor.ai.graph;

public class UnsupportedOperationException extends RuntimeException {
  public UnsupportedOperationException() {
    super();
  }

  public UnsupportedOperationException(String msg) {
    super(msg);
  }
}
