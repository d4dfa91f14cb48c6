/*
 * Holds a path as a linked list in which insert prepends, so iteration returns nodes in reverse
 * insertion order; getFactory supplies a PathFactory that creates paths of this kind.
 */
package org.calnenor.ai.graph;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

public class LinkedListPath implements Path {
  private LinkedList list = new LinkedList();

  public int length() {
    return list.size();
  }

  public void insert(Node node) {
    // Prepending keeps insertion constant time: inserting A then B gives the order B, A.
    list.add(0, node);
  }

  public NodeIterator nodeIterator() {
    return new NodeIterator() {
        private Iterator iterator = list.iterator();
        // A null current marks the end, so for an empty path hasCurrent is false at once.
        private Node current =
          iterator.hasNext() ? (Node) iterator.next() : null;

        public boolean hasCurrent() {
          return current != null;
        }

        public void next() {
          try {
            current = (Node) iterator.next();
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
          iterator = list.iterator();
          current =
            iterator.hasNext() ? (Node) iterator.next() : null;
        }        
      };
  }

  public static PathFactory getFactory() {
    return new PathFactory() {
        public Path create() {
          return new LinkedListPath();
        }
      };
  }
}
