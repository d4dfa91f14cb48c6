/*
 * Keeps the open set as the same array-based binary min-heap on cost, but writes each entry's slot
 * into its node through NodeIndexDecoration and marks membership and cost through
 * NodeOpenDecoration. update can then check the node's open flag and jump straight to its slot
 * instead of scanning. Every move of an entry, on insertion, swap or removal, rewrites the stored
 * index, so node indices and array slots must stay in step for update to touch the right entry.
 */
package org.calnenor.ai.graph;

/**
 A heap based open set whose nodes store both their open state and their
 position in the heap. Nodes must be NodeOpenDecoration and
 NodeIndexDecoration instances.
*/
public class IndexedDecorationHeapOpen implements Open
{
 protected HeapOpen.AugmentedNode[] content = new HeapOpen.AugmentedNode[128];
 protected int used = 0;

 /**
  Removes anything in the open set and reinitialize the internal state.
 */
 public void clear ()
 {
  // Nodes must be unmarked before used is reset, or update would still see them as open and follow
  // a stale index.
  for (int i = 0; i < used; i++) {
    ((NodeOpenDecoration)content[i].node).removeFromOpen ();
  }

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
    HeapOpen.AugmentedNode tmp[] = new HeapOpen.AugmentedNode[2 * content.length];
    System.arraycopy (content, 0, tmp, 0, content.length);
    content = tmp;
  }

  NodeOpenDecoration decoNode = (NodeOpenDecoration)node;
  // The node's open cost is what update compares new costs against.
  decoNode.addToOpen (cost);

  content[used++] = new HeapOpen.AugmentedNode (node, cost, parent, realCost);
  NodeIndexDecoration index = (NodeIndexDecoration)node;
  // Needed even when no swap happens, as reOrderUp only rewrites indices on swaps.
  index.setIndex (used-1);

  reOrderUp (used - 1);
	}

 // moves the element at the given position up while its father is costlier
 private void reOrderUp (int from)
	{
  int pos = from;
  int father;
  
  while (pos > 0) {
    father = (pos - 1) / 2;
    if (!(content[father].cost > content[pos].cost))
      break;
    HeapOpen.AugmentedNode tmp = content[father];
    content[father] = content[pos];
    content[pos] = tmp;

    ((NodeIndexDecoration)content[pos].node).setIndex (pos);
    ((NodeIndexDecoration)content[father].node).setIndex (father);

    pos = father;
  }
	}

 public void removeSmallest ()
	{
  // Requires a non-empty set; the root is unmarked before the last entry overwrites it.
  used--;
  ((NodeOpenDecoration)content[0].node).removeFromOpen ();
  content[0] = content[used];
  ((NodeIndexDecoration)content[0].node).setIndex (0);
  int pos = 0;
  int son;
  // With five entries left, (5-2)/2 = 1 is the last slot that has a son.
  int end = (used - 2) / 2;

  // sift the moved element down towards the cheaper son
  while (pos <= end) {
    son = 2*pos + 1;
    // Picks the right son only when it exists and is cheaper.
    if (son < used - 1 && content[son + 1].cost < content[son].cost)
      son++;
    if (!(content[pos].cost > content[son].cost))
      break;
    HeapOpen.AugmentedNode tmp = content[son];
    content[son] = content[pos];
    content[pos] = tmp;

    ((NodeIndexDecoration)content[pos].node).setIndex (pos);
    ((NodeIndexDecoration)content[son].node).setIndex (son);
    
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
   NodeOpenDecoration decoNode = (NodeOpenDecoration)node;
  
   if (decoNode.isInOpen()) {
     // Only a lower cost is taken; the node's recorded open cost is updated too, so later
     // comparisons use it.
     if (decoNode.getCostInOpen() > newCost) {
       decoNode.setCostInOpen (newCost); 
 
       int pos = ((NodeIndexDecoration)node).getIndex ();
       content[pos].cost = newCost;
       content[pos].parent = newParent;
       content[pos].realCost = realCost;
 
       // A lower key can only rise, so sifting up restores the heap.
       reOrderUp (pos);
     }
 
     return (true);
   } else
     return (false);
	}

 public NodeIterator nodeIterator ()
	{
		return (new NodeIterator ()
			{
    private int current = 0;

				public boolean hasCurrent ()
					{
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
  return ("IndexedDecorationHeapOpen");
 }

 public int size()
 {
  return (used);
 }
}
