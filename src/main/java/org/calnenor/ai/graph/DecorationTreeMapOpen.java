package org.calnenor.ai.graph;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.TreeMap;

/**
 An open set sorted by a tree map that also marks its nodes through
 NodeOpenDecoration. Each node of the graph to operate on must be of
 type NodeOpenDecoration.

 @see NodeOpenDecoration
 @see Open
*/
public class DecorationTreeMapOpen
	implements Open
{
	/**
	 * Keys are ordered by cost, then by creation number, so distinct nodes with equal cost are all
	 * kept.
	 */
	public static class AugmentedNode implements Comparable
	{
		public float cost;
		public Node node;
		private int nb;
		/**
		 * The counter is shared by every instance and never reset, so nb keeps growing across
		 * searches.
		 */
		public static int count = 0;

		public AugmentedNode (Node node, float cost)
		{
			this.node = node;
			this.cost = cost;
			nb = ++count;
		}

		/**
		 * Zero is returned only for the same node object with the same cost.
		 */
		public int compareTo (Object o)
		{
			AugmentedNode n = (AugmentedNode)o;

			if (cost < n.cost)
				return (-1);
			else if (cost > n.cost)
				return (1);
			else if (node == n.node)
				return (0);
			else
				return (nb - n.nb);
		}

		public boolean equals (Object o)
		{
			if (o instanceof AugmentedNode) {
				AugmentedNode n = (AugmentedNode)o;
				return (n.cost == cost && n.node == node);
			} else
				return (false);
		}
	}

 // map associates tuples (node, cost) to NodeInfo (real cost, parent)
 private TreeMap content = new TreeMap ();
 /**
  * A cached first key; null means it must be looked up again.
  */
 private AugmentedNode smallest;
 private HashMapClosed.NodeInfo smallestInfo;

 /**
  Removes anything in the open set and reinitialize the internal state.
 */
 public void clear ()
	{
  NodeOpenDecoration decoNode;
  Iterator iterator = content.keySet ().iterator ();

  while (iterator.hasNext ()) {
    decoNode = (NodeOpenDecoration)((AugmentedNode)iterator.next ()).node;
    decoNode.removeFromOpen ();
  }

		content.clear ();
		smallest = null;
	}

 public boolean isEmpty ()
	{
		return (content.size () == 0);
	}
	
 public void add (Node node, float cost, Node parent)
	{
		// Without a separate real cost, the sort cost is used for it.
		add (node, cost, parent, cost);
	}

 public void add (Node node, float cost, Node parent, float realCost)
	throws UnsupportedOperationException
	{
		content.put (new AugmentedNode (node, cost), new HashMapClosed.NodeInfo (realCost, parent));
		
		NodeOpenDecoration decoNode = (NodeOpenDecoration)node;
		decoNode.addToOpen (cost);

		// Any insertion may create a new minimum, so the cache is dropped.
		smallest = null;
	}

 private void findSmallest ()
	{
		if (smallest == null) {
			// On an empty map firstKey throws NoSuchElementException, so callers must check
			// isEmpty first.
			smallest = (AugmentedNode)content.firstKey ();
			smallestInfo = (HashMapClosed.NodeInfo)content.get (smallest);
		}
	}

 public void removeSmallest ()
	{
		findSmallest ();
		NodeOpenDecoration decoNode = (NodeOpenDecoration)smallest.node;
		decoNode.removeFromOpen ();
		
		content.remove (smallest);
		smallest = null;
	}

 public float smallestCost ()
	{
		findSmallest ();
		return (smallest.cost);
	}

 public float smallestCostReal ()
	throws UnsupportedOperationException
	{
		findSmallest ();
		return (smallestInfo.cost);
	}

 public Node smallestCostNode ()
	{
		findSmallest ();
		return (smallest.node);
	}

 public Node smallestCostNodeParent ()
	{
		findSmallest ();
		return (smallestInfo.parent);
	}
	
 public boolean update (Node node, float newCost, Node newParent)
	{
		return (update (node, newCost, newParent, newCost));
	}

 public boolean update (Node node, float newCost, Node newParent, float realCost)
	throws UnsupportedOperationException
	{
		NodeOpenDecoration decoNode = (NodeOpenDecoration)node;
		AugmentedNode an;

		if (decoNode.isInOpen ()) {
				if (decoNode.getCostInOpen () > newCost) {
					// Keys of equal cost are ordered by creation number, so the old key is looked
					// for downwards from a newer key with the cost recorded on the node.
					an = new AugmentedNode (null, decoNode.getCostInOpen ());
					Iterator iterator = content.headMap (an, false).descendingKeySet ().iterator ();
					while (((AugmentedNode)iterator.next ()).node != node);
					iterator.remove ();
					// Re-adding stores the new key and overwrites the cost recorded on the node.
					add (node, newCost, newParent, realCost);
				}

   return (true);
  }	else
    return (false);
	}

 public NodeIterator nodeIterator ()
	{
		return (new NodeIterator ()
			{
				private Iterator iterator = content.keySet ().iterator ();
    // The iterator starts on the first key, or on null when the map is empty.
    private Node current = iterator.hasNext() ? ((AugmentedNode)iterator.next ()).node : null;

			public boolean hasCurrent ()
				{
					return (current != null);
				}

			public void next ()
				{
					try {
						current = ((AugmentedNode)iterator.next ()).node;
					} catch (NoSuchElementException e) {
						current = null;
					}
				}

			public Node current ()
				{
      if (current != null)
										return (current);
									else
										throw new NoSuchNodeException ();
								}

			public void restart ()
			{
				iterator = content.keySet ().iterator ();
				current = iterator.hasNext() ? ((AugmentedNode)iterator.next ()).node : null;
			}
			});
	}

 public int size()
 {
  return (content.size());
 }
}
