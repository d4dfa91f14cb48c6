package org.calnenor.ai.graph;

/**
 A heap based open set that also marks its nodes through
 NodeOpenDecoration. Each node of the graph to operate on must be of
 type NodeOpenDecoration.

 @see NodeOpenDecoration
 @see HeapOpen
 @see Open
*/
public class DecorationHeapOpen extends HeapOpen
{
 /**
  Removes anything in the open set and reinitialize the internal state.
 */
 public void clear ()
 {
  NodeOpenDecoration decoNode;

  // The nodes are unmarked before super.clear resets used, which would otherwise hide them.
  for (int i = 0; i < used; i++) {
    decoNode = (NodeOpenDecoration)content[i].node;
    decoNode.removeFromOpen ();
  }
  
  super.clear ();
 }

 /**
  Inserts a node with its cost, its parent and its real cost,
  and marks it as open.
 */
 public void add (Node node, float cost, Node parent, float realCost)
 {
  NodeOpenDecoration decoNode = (NodeOpenDecoration)node;

  decoNode.addToOpen (cost);
  super.add (node, cost, parent, realCost);
 }

 /**
  Removes the node having the smallest cost from the open set.
 */
 public void removeSmallest ()
 {
  // The node is read and unmarked before the superclass moves another element into slot 0.
  NodeOpenDecoration decoNode = (NodeOpenDecoration)smallestCostNode ();
  decoNode.removeFromOpen ();
  super.removeSmallest ();
 }

 /**
  Updates a node with its new cost and its new parent if the new cost
  is smaller. Does nothing if the node is not in this set.

  @return <code>true</code> if the node is in the open set,
          or <code>false</code> if it is not in the set.
 */
 public boolean update (Node node, float newCost, Node newParent, float realCost)
 {
  NodeOpenDecoration decoNode = (NodeOpenDecoration)node;

  // The flag answers absent nodes at once; present nodes still cost a linear scan in the
  // superclass.
  if (decoNode.isInOpen ()) {
    // The cost stored on the node must match the heap cost, or later comparisons use a stale
    // value.
    if (decoNode.getCostInOpen () > newCost) {
      decoNode.setCostInOpen (newCost);
      return (super.update (node, newCost, newParent, realCost));
    } else
      return (true);
  } else
    return (false);
 }
}
