/*
 * Mutable holder for one node element, open to direct assignment.
 */
package ui.layout;

public final class NodeHolder implements t0.c_2 {

    public NodeElement node;

}
