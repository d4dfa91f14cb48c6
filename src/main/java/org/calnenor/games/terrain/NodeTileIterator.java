package org.calnenor.games.terrain;

import org.calnenor.ai.graph.NodeIterator;

/** This interface is a simple aggregation of a node iterator and a tile position iterator. */
public interface NodeTileIterator extends TilePositionIterator, NodeIterator {}
