/*
 * Keeps open entries as an unsorted linked list of HeapOpen.AugmentedNode records and finds the
 * cheapest entry by a linear scan. The scan result is cached in smallest and smallestPosition.
 * Each call that changes the list or a cost (clear, add, update, removeSmallest) drops the cache,
 * and the query methods rescan only after it was dropped.
 */
package org.calnenor.ai.graph;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

public class LinkedListOpen implements Open {
  /**
   * Entries stay in insertion order, and add does not check for a node already present, so
   * duplicates become separate entries.
   */
  private LinkedList content = new LinkedList();
  /**
   * Null means the cache is stale; smallestPosition is meaningful only while this is set.
   */
  private HeapOpen.AugmentedNode smallest;
  private int smallestPosition;
  
  public void clear() {
    content.clear();
    smallest = null;
    smallestPosition = -1;
  }
  
  public boolean isEmpty() {
    return content.size() == 0;
  }
  
  public void add(Node node, float cost, Node parent) {
    add(node, cost, parent, cost);
  }
  
  public void add(Node node, float cost, Node parent, float realCost)
    throws UnsupportedOperationException {
    content.add(new HeapOpen.AugmentedNode(node, cost, parent, realCost));
    smallest = null;
    smallestPosition = -1;
  }

  /**
   * The strict less-than keeps the earliest entry among equal costs: for costs 3, 1, 1 the result
   * is the entry at position 1. The first next() is unguarded, so the list must be non-empty.
   */
  private void findSmallest() {
    if (smallest == null) {
      smallestPosition = 0;
      int k = 0;
      Iterator i = content.iterator();
      smallest = (HeapOpen.AugmentedNode) i.next();
      while (i.hasNext()) {
        ++k;
        HeapOpen.AugmentedNode tmp = (HeapOpen.AugmentedNode) i.next();
        if (tmp.cost < smallest.cost) {
          smallest = tmp;
          smallestPosition = k;
        }
      }
    }
  }

  public void removeSmallest() {
    findSmallest();
    // Removal is by index, so the cache must be dropped afterwards because the position no longer
    // matches.
    content.remove(smallestPosition);
    smallest = null;
    smallestPosition = -1;
  }

  public float smallestCost() {
    findSmallest();
    return smallest.cost;
  }

  public float smallestCostReal() throws UnsupportedOperationException {
    findSmallest();
    return smallest.realCost;
  }

  public Node smallestCostNode() {
    findSmallest();
    return smallest.node;
  }

  public Node smallestCostNodeParent() {
    findSmallest();
    return smallest.parent;
  }

  public boolean update(Node node, float newCost, Node newParent) {
    return update(node, newCost, newParent, newCost);
  }
  
  /**
   * Only the first entry whose node equals the argument is considered. It is changed in place only
   * when newCost is strictly lower, yet true is returned either way.
   */
  public boolean update(Node node, float newCost, Node newParent, float realCost)
    throws UnsupportedOperationException {
    Iterator i = content.iterator();
    while (i.hasNext()) {
      HeapOpen.AugmentedNode tmp = (HeapOpen.AugmentedNode) i.next();
      if (tmp.node.equals(node)) {
        if (tmp.cost > newCost) {
          tmp.cost = newCost;
          tmp.parent = newParent;
          tmp.realCost = realCost;
          smallest = null;
          smallestPosition = -1;
        }
        return true;
      }
    }
    return false;
  }

  public NodeIterator nodeIterator() {
    return new NodeIterator() {
        private Iterator iterator = content.iterator();
        private Node current =
          iterator.hasNext() ? ((HeapOpen.AugmentedNode) iterator.next()).node : null;

        public boolean hasCurrent() {
          return current != null;
        }

        public void next() {
          try {
            current = ((HeapOpen.AugmentedNode) iterator.next()).node;
          } catch (NoSuchElementException e) {
            current = null;
          }
        }

        public Node current() {
          if (current != null) {
            return current;
          }
          throw new NoSuchNodeException();
        }

        public void restart() {
          iterator = content.iterator();
          current =
            iterator.hasNext() ? ((HeapOpen.AugmentedNode) iterator.next()).node : null;
        }
      };
  }

  public int size() {
    return content.size();
  }  
}
