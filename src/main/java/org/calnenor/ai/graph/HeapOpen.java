/*
 * Keeps the open set as a binary min-heap in an array, with the sons of slot i at 2i+1 and 2i+2,
 * so the cheapest entry is always in slot 0. add appends and sifts up, removeSmallest moves the
 * last entry to the root and sifts down, and update lowers a cost in place. Each entry keeps a
 * realCost beside its ordering cost.
 */
package org.calnenor.ai.graph;

/**
 An open set kept as a binary heap ordered by cost.
*/
public class HeapOpen implements Open
{
 public static class AugmentedNode extends HashMapClosed.NodeInfo
	{
		public Node node;
  public float realCost;

		public AugmentedNode (Node node, float cost, Node parent, float realCost)
		{
			super (cost, parent);
			this.node = node;
   this.realCost = realCost;
		}
	}
 /**
  * Live entries occupy the slots below used; the array doubles when it is full.
  */
 protected AugmentedNode[] content = new AugmentedNode[128];
 protected int used = 0;

 /**
  Removes anything in the open set and reinitialize the internal state.
 */
 public void clear ()
	{
  used = 0;
	}

 public boolean isEmpty ()
	{
   return (used == 0);
	}
	
 public void add (Node node, float cost, Node parent)
	{
		add (node, cost, parent, cost);
	}

 public void add (Node node, float cost, Node parent, float realCost)
	{
  if (used >= content.length) {
    AugmentedNode tmp[] = new AugmentedNode[2 * content.length];
    System.arraycopy (content, 0, tmp, 0, content.length);
    content = tmp;
  }

  content[used++] = new AugmentedNode (node, cost, parent, realCost);

  reOrderUp (used - 1);
	}

 // moves the element at the given position up while its father is costlier
 private void reOrderUp (int from)
	{
  int pos = from;
  int father;
  
  while (pos > 0) {
    // Example: slot 4 has father (4-1)/2 = 1, whose own father is 0.
    father = (pos - 1) / 2;
    if (!(content[father].cost > content[pos].cost))
      break;
    AugmentedNode tmp = content[father];
    content[father] = content[pos];
    content[pos] = tmp;
    pos = father;
  }
	}

 public void removeSmallest ()
	{
  // Requires a non-empty set; the last entry overwrites the root.
  used--;
  content[0] = content[used];
  int pos = 0;
  int son;
  // Last slot that has a son: with five entries left, (5-2)/2 = 1, since slot 2's son would be
  // slot 5.
  int end = (used - 2) / 2;

  // sift the moved element down towards the cheaper son
  while (pos <= end) {
    son = 2*pos + 1;
    // son < used - 1 means a right son exists.
    if (son < used - 1 && content[son + 1].cost < content[son].cost)
      son++;
    if (!(content[pos].cost > content[son].cost))
      break;
    AugmentedNode tmp = content[son];
    content[son] = content[pos];
    content[pos] = tmp;
    pos = son;
  }
	}

 public float smallestCost ()
	{
  return (content[0].cost);
	}

 public float smallestCostReal ()
	{
  return (content[0].realCost);
	}

 public Node smallestCostNode ()
	{
  return (content[0].node);
	}

 public Node smallestCostNodeParent ()
	{
  return (content[0].parent);
	}

 public boolean update (Node node, float newCost, Node newParent)
	{
		return (update (node, newCost, newParent, newCost));
	}

 public boolean update (Node node, float newCost, Node newParent, float realCost)
	{
  // Linear scan by equals. A lower key can only move up, so sifting up keeps the heap valid.
  // Returns true even when the cost is not lowered.
  for (int i = 0; i < used; i++) {
    if (content[i].node.equals (node)) {
      if (content[i].cost > newCost) {
        content[i].cost = newCost;
        content[i].parent = newParent;
        content[i].realCost = realCost;
        reOrderUp (i);
      }
		
      return (true);
    }
  }

  return (false);
	}

 public NodeIterator nodeIterator ()
	{
		return (new NodeIterator ()
			{
    private int current = 0;

				public boolean hasCurrent ()
					{
      // Walks the slots in array order, not in cost order.
      return (current < used);
					}

				public void next ()
					{
      current++;
					}

				public Node current ()
					{
      if (current < used)
        return (content[current].node);
										else
										throw new NoSuchNodeException ();
								}

			public void restart ()
			{
      current = 0;
			}
			});
	}

 public String toString()
 {
  return ("HeapOpen");
 }

 public int size()
 {
  return (used);
 }
}
