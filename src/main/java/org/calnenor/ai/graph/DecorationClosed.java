package org.calnenor.ai.graph;

/**
 A closed set that keeps its state in the nodes themselves. Each node of
 the graph to operate on must be of type NodeClosedDecoration.
 This avoids hashing operations.

 @see NodeClosedDecoration
 @see Closed
 @see Node
 @see CostGraph
*/

public class DecorationClosed implements Closed
{
 /**
  Iterates over the nodes of the graph that are marked as closed.
 */
 private static class DCNodeIterator implements NodeIterator
	{
		/**
		 * The whole graph is walked; only nodes marked closed are reported.
		 */
		private NodeIterator iterator;
  private NodeClosedDecoration node;

		public DCNodeIterator (CostGraph graph)
		{
   iterator = graph.nodeIterator (); 
			// The iterator is moved onto the first closed node, or node becomes null if none
			// exists.
			takeOneStep ();
		}

		public boolean hasCurrent ()
		{
			return (node != null);
		}

		public void next ()
		{
			// The underlying iterator is advanced first, otherwise takeOneStep would stop again on
			// the same node.
			iterator.next ();
			takeOneStep ();
		}
		
		public Node current () throws NoSuchNodeException
  {
   if (node != null)
				return (node);
			else
				throw new NoSuchNodeException ();
		}
		
		public void restart ()
		{
   iterator.restart ();
			takeOneStep ();
		}

		private void takeOneStep ()
  {
			while (iterator.hasCurrent ())
			{
    // Every graph node must be a NodeClosedDecoration, or this cast throws ClassCastException.
    node = (NodeClosedDecoration)iterator.current ();

				if (node.isInClosed ())
					return;
				else
					iterator.next ();
			}

			node = null;
		}
 }

 private CostGraph graph;
 private int size;
 private NodeIterator iterator;

 /**
  Initializes this closed set for a given graph (it gets the node
  iterator from the graph).
 */
 public DecorationClosed (CostGraph graph)
	{
		this.graph = graph;
  iterator = graph.nodeIterator();
		// Clearing visits every graph node, so it costs time linear in the graph size and not in
		// the closed size.
		clear ();
	}

 /**
  * With no graph, clear does nothing until setCostGraph is called.
  */
 public DecorationClosed () {}

 public void setCostGraph (CostGraph graph)
	{
  // A null graph is ignored and the previous graph is kept.
  if (graph != null) {
  this.graph = graph;
  iterator = graph.nodeIterator();
  clear ();
  }
 }

 /**
  Removes anything in the closed set and reinitialize the internal state.
 */
 public void clear ()
 {
  if (graph != null) {
    // The shared iterator is restarted because an earlier clear left it exhausted.
    iterator.restart ();

    while(iterator.hasCurrent()) {
      NodeClosedDecoration nd = (NodeClosedDecoration)iterator.current();
      nd.removeFromClosed();
      iterator.next();
    }

    size = 0;
 }
 }

 /**
  Inserts a node with its cost and its parent.
	Replaces the associated cost and parent if the node already exists.
 */
 public void add (Node node, float cost, Node parent)
 {
  NodeClosedDecoration nd = (NodeClosedDecoration)node;
  
  // Size grows only on the first insertion; a second add just overwrites cost and parent.
  if (!nd.isInClosed()) {
    size++;
    nd.addToClosed(cost, parent);
  } else
    nd.setCostInClosed(cost, parent);
 }

 /**
  Checks that this node is in this closed set.
 */
 public boolean contains (Node node)
 {
  NodeClosedDecoration nd = (NodeClosedDecoration)node;
  return (nd.isInClosed());
 }

 /**
  Removes the indicated node from the closed set,
  or does nothing if the node is not in the closed set.
 */
 public void remove (Node node)
	{
   NodeClosedDecoration nd = (NodeClosedDecoration)node;
   if (nd.isInClosed()) {
     size--;
     nd.removeFromClosed();
   }
 }

 /**
  Gets the parent of the given node stored when <code>add</code>
  has been called.

  @return null or the stored parent node.
 */
 public Node getParent (Node node)
 {
  NodeClosedDecoration nd = (NodeClosedDecoration)node;
  return (nd.getParent());
 }

 /**
  Gets the cost of the given node stored when <code>add</code>
  has been called.
 */
 public float getCost (Node node) throws NoSuchNodeException, UnsupportedOperationException
 {
  NodeClosedDecoration nd = (NodeClosedDecoration)node;
  return (nd.getCostInClosed());
 }

 /**
  Iterates over all nodes present in the closed set. This interator is
  not necessarily ordered.
 */
 public NodeIterator nodeIterator ()
	{
		return (new DCNodeIterator (graph));
	}

 public int size()
 {
  return (size);
 }
}
