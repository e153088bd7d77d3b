package ui.layout;

/**
 * Node lookup helpers over a NodeProvider.
 */
public final class ModifierUtils {

    // Only null-checks the provided node; no node is ever returned.
    public static final z.a_2.b_2 findNode(NodeProvider node, int mask) {
        node.getNode().getClass();
        return null;
    }
}
