/*
 * Memberless marker type for graph nodes, used by open lists and paths.
 */
package org.calnenor.ai.graph;

public interface Node {
}
