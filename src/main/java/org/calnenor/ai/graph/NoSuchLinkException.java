/*
 * Unchecked exception for a requested link that does not exist.
 */
package org.calnenor.ai.graph;

public class NoSuchLinkException extends RuntimeException {
  public NoSuchLinkException() {
    super();
  }

  public NoSuchLinkException(String msg) {
    super(msg);
  }
}
