/*
 * Deferred action bound to one layout node. When run, it null-checks the node's owner and that
 * owner's alignment-lines object, then returns a shared result.
 */
package ui.layout;

public final class LayoutNodeAction extends u9.i_2 implements t9.a_2 {

    public final LayoutNode layoutNode;

    public LayoutNodeAction(LayoutNode layoutNode) {
        super(0);
        this.layoutNode = layoutNode;
    }

    @Override
    public final Object b() {
        LayoutNodeOwner owner = this.layoutNode.layoutNodeOwner;
        owner.alignmentLinesOwner.getClass();
        owner.getClass();
        return j9.i_2.a;
    }
}
