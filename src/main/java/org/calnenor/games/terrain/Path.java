package org.calnenor.games.terrain;

import java.awt.geom.Point2D;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/** Class representing a path between two points as a set of oriented segment. */
public class Path {
    private List path;

    public Path() { path = new LinkedList(); }

    /** Add an element at the end of the list. */
    public void add(Point2D.Float point) {
        path.add(point);
    }

    /** Add an element at the beginning of the list. */
    public void insert(Point2D.Float point) {
        // Inserting at the front of a linked list does not shift the stored points.
        path.add(0,point);
    }
    
    /** Return the number of point in this path. */
    public int size() { return path.size(); }
    
    /** Returns a iterator able to navigate in both direction over this path. */
    public PathIterator iterator() {
        return new PathIterator() {
                // The iterator starts before the first point: hasPrevious is false and next
                // returns the first point. Calling next past the end throws
                // NoSuchElementException.
                private ListIterator iterator = path.listIterator();
                
                public boolean hasNext() {
                    return iterator.hasNext();
                }
                
                public boolean hasPrevious() {
                    return iterator.hasPrevious();
                }
                
                public Point2D.Float next() {
                    return (Point2D.Float) iterator.next();
                }
                
                public Point2D.Float previous() {
                    return (Point2D.Float) iterator.previous();
                }
            };
    }
}
