package org.calnenor.ai.graph;

/**
 * This class can be derived to make decorators around closed set implementations.
 * The ClosedDecorator implements the Closed interface, all calls are just
 * forwarded to the decorated closed set.
 *
 * @see Closed
 * @see PathFindingAlgorithm
 */

public class ClosedDecorator implements Closed {
    /**
     * The closed set wrapped by this decorator.
     */
    protected Closed decorated;

    /**
     Initializes this decorator for an existing closed set.

     @param decorated the closed set to wrap in this decorator.
     */
    public ClosedDecorator(Closed decorated) {
        // The decorated set must be non-null; every call is forwarded to it unchecked.
        this.decorated = decorated;
    }

    /**
     Calls the clear implementation of the decorated closed set.
     */
    public void clear() {
        // Forwarding lets subclasses override only the calls they need to intercept.
        decorated.clear();
    }

    /**
     Calls <code>add</code> on the decorated closed set.
     */
    public void add(Node node, float cost, Node parent) {
        decorated.add(node, cost, parent);
    }

    /**
     Calls <code>contains</code> on the decorated closed set.
     */
    public boolean contains(Node node) {
        return decorated.contains(node);
    }

    /**
     Calls <code>remove</code> on the decorated closed set.
     */
    public void remove(Node node) {
        decorated.remove(node);
    }

    /**
     Calls <code>getParent</code> on the decorated closed set.
     */
    public Node getParent(Node node) {
        return (decorated.getParent(node));
    }

    /**
     Calls <code>getCost</code> on the decorated closed set.
     */
    public float getCost(Node node) throws NoSuchNodeException, UnsupportedOperationException {
        return (decorated.getCost(node));
    }

    /**
     Calls <code>nodeIterator</code> on the decorated closed set.
     */
    public NodeIterator nodeIterator() {
        return (decorated.nodeIterator());
    }

    /**
     * Removes the given type of decoration of the decorator list.
     * @return The closed set with removed decoration, or the given closed set if <code>os</code>
     * was not a decoration of the given <code>type</code>.
     * @param os The list of decorations on this closed set.
     * @param type the type of the decoration to remove
     */
    public static Closed removeDecoration(Closed os, Class type) {
        ClosedDecorator o;
        Closed result;

        // A plain closed set ends the recursion and is returned unchanged.
        if (os instanceof ClosedDecorator) {
            o = (ClosedDecorator) os;

            // Only the first matching decoration met from the outside is dropped; deeper ones of
            // the same type stay.
            if (type.isInstance(o))
                return (o.decorated);
            else {
                // The chain is relinked in place, so any holder of this decorator also loses the
                // inner decoration.
                result = removeDecoration(o.decorated, type);
                o.decorated = result;
                return (o);
            }
        } else
            return (os);
    }

    /**
     Calls <code>size</code> on the decorated closed set.
     */
    public int size() {
        return (decorated.size());
    }

    /**
     Calls <code>setCostGraph</code> on the decorated closed set.
     */
    public void setCostGraph(CostGraph graph) {
        decorated.setCostGraph(graph);
    }
}
