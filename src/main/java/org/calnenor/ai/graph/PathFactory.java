/*
 * Creates Path instances, as LinkedListPath's factory does.
 */
package org.calnenor.ai.graph;

public interface PathFactory {
  Path create();
}
