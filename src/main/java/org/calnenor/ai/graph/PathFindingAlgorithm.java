package org.calnenor.ai.graph;

/** Pathfinding algorithm. */
public abstract class PathFindingAlgorithm {
  /** Graph structure. */
  protected CostGraph graph;

  /** The Open structure. */
  protected Open open;

  /** The Closed structure. */
  protected Closed closed;

  /** Factory for Paths. */
  protected PathFactory pathFactory;

  /** Constructor. The Open is supposed to be empty. */
  public PathFindingAlgorithm(CostGraph graph, Open open, Closed closed, PathFactory pathFactory) {
    this.graph = graph;
    this.open = open;
    this.closed = closed;
    this.pathFactory = pathFactory;
    // Binds closed to the graph at construction, so closed must not be null here.
    closed.setCostGraph(graph);
  }

  /** Constructor. usefull for late construction */
  public PathFindingAlgorithm() {
  }

  /** Find a path between two nodes. */
  public abstract Path findPath(Node startNode, Node goalNode);

  /** A setter for graph. */
  public void setCostGraph(CostGraph graph) {
    this.graph = graph;
    // The null check allows setters to be called in any order during late construction.
    if (this.closed!=null)
      closed.setCostGraph(graph);
  }

  /** A setter for open. */
  public void setOpen(Open open) {
    this.open = open;
  }

  /** A setter for closed. */
  public void setClosed(Closed closed) {
    this.closed = closed;
    // The graph may still be null at this point. A later setCostGraph call rebinds it.
    if (this.closed!=null)
      closed.setCostGraph(graph);
  }

	public void setPathFactory(PathFactory pathFactory) {
		this.pathFactory = pathFactory;
	}
  

}
