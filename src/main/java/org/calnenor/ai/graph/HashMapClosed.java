package org.calnenor.ai.graph;

import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 This class implements a closed set using a hash map taking Node instances
 as keys.  Nodes must implement the equals method of Object.  The iteration
 order is not guaranteed.

 @see Node
 @see Closed
 @see PathFindingAlgorithm
*/

public class HashMapClosed implements Closed
{
 /**
  * This holder is also reused by the open set implementations for cost and parent.
  */
 public static class NodeInfo { public float cost; public Node parent; public NodeInfo (float cost, Node parent) { this.cost = cost; this.parent = parent; } }
 private HashMap map = new HashMap ();
 
  /**
  Does nothing.
 */
 public void setCostGraph (CostGraph graph) {}
 
 /**
  Removes anything in the closed set and reinitialize the internal state.
 */
 public void clear ()
	{
		map.clear ();
	}

 /**
  Inserts a node with its cost and its parent.
	Replaces the associated cost and parent if the node already exists.
 */
 public void add (Node node, float cost, Node parent)
	{
		// The put replaces any earlier entry, which gives the overwrite rule of add.
		map.put (node, new NodeInfo (cost, parent));
	}

 /**
  Checks if this node is in this closed set.
 */
 public boolean contains (Node node)
	{
		return (map.containsKey (node));
	}

 /**
  Removes the indicated node from the closed set,
  or does nothing if the node is not in the closed set.
 */
 public void remove (Node node)
	{
		map.remove (node);
	}

 /**
  Gets the parent of the given node stored when <code>add</code>
  has been called.

  @return null or the stored parent node.
 */
 public Node getParent (Node node)
	{
		Object tmp = map.get (node);

		// An unknown node and the start node both give null, so the two cases cannot be told apart
		// here.
		if (tmp == null)
			return (null);
		else
			return (((NodeInfo)tmp).parent);
	}

 /**
  Gets the cost of the given node stored when <code>add</code>
  has been called.

  @throws NoSuchNodeException if this node isn't in the set.
 */
 public float getCost (Node node)
	{
		Object tmp = map.get (node);

		// A missing node is reported with its text, unlike getParent, which returns null.
		if (tmp == null)
			throw new NoSuchNodeException (node.toString ());
		else
			return (((NodeInfo)tmp).cost);
	}

 /**
  Iterates over all nodes present in the closed set. This interator is
  not necessarily ordered.
 */
 public NodeIterator nodeIterator()
	{
		return (new NodeIterator ()
			{
				private Iterator iterator = map.keySet ().iterator ();
				// The iterator is positioned on the first key at creation; null marks the end.
				private Node current = iterator.hasNext() ? (Node)iterator.next () : null;

				public boolean hasCurrent ()
					{
						return (current != null);
					}

				public void next ()
					{
						try {
							// Past the last key, HashMap's iterator throws, and this is mapped to
							// null.
							current = (Node)iterator.next ();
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
						iterator = map.keySet ().iterator ();
						current = iterator.hasNext() ? (Node)iterator.next () : null;
					}
			});
	}

 public int size()
 {
  return (map.size());
 }
}
