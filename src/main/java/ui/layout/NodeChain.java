/*
 * Holds a layout node's coordinator chain. It has a root inner coordinator created for the node,
 * that root's tail, an outer coordinator that starts as the root, and a current node that starts
 * at the tail. toString renders the chain as bracketed text.
 */
package ui.layout;

public final class NodeChain {

    public final InnerNodeCoordinator root;
    public final InnerNodeCoordinator.Tail innerTail;
    public NodeCoordinator outerCoordinator;
    public z.a_2.b_2 current;

    public NodeChain(LayoutNode layoutNode) {
        root = new InnerNodeCoordinator(layoutNode);

        // Until something replaces it, the outer coordinator is the root itself, so lookups
        // through the chain reach the inner coordinator.
        outerCoordinator = root;

        this.innerTail = root.tail;

        this.current = innerTail;
    }

    @Override
    public final String toString() {
        StringBuilder text = new StringBuilder();

        text.append("[");

        // When current is still the tail, nothing sits ahead of it, so only the brackets are
        // written, giving "[]".
        boolean empty = current == innerTail;

        if (!empty) {
            z.a_2.b_2 node = current;
            while (true) {
                if (node == null || node == innerTail) {
                    return text.toString();
                }
                text.append(String.valueOf(node));

                if (innerTail == null) {
                    break;
                }
                text.append(",");
                // the chain has no further node after the current one
                node = null;
            }
        }

        text.append("]");

        return text.toString();
    }
}
