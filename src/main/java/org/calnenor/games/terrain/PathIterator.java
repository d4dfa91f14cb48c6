package org.calnenor.games.terrain;

import java.awt.geom.Point2D;

/** Objects implementing this interface should be generated
 * by a path structure to iterate over its list of points. */
public interface PathIterator {
    /** Return whether the iterator has a next element. */
    public boolean hasNext();

    /** Return whether the iterator has a previous element. */
    public boolean hasPrevious();

    /** Return the next element. */
    public Point2D.Float next();

    /** Return the previous element. */
    public Point2D.Float previous();
}
