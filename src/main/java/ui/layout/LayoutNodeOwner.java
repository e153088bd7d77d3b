/*
 * Ties a layout node to an alignment-lines owner built at construction. Coordinator lookups go
 * through the node's chain, so the inner class reads its value from whichever outer coordinator
 * the node currently holds.
 */
package ui.layout;

public final class LayoutNodeOwner {
    public final AlignmentLinesOwnerImpl alignmentLinesOwner;
    public final LayoutNode layoutNode;

    public LayoutNodeOwner(LayoutNode layoutNode) {
        this.layoutNode = layoutNode;

        alignmentLinesOwner = new AlignmentLinesOwnerImpl();
    }

    public final NodeCoordinator getCoordinator() {
        return layoutNode.nodes.outerCoordinator;
    }

    public final class AlignmentLinesOwnerImpl extends k0.c_2 implements k0.a_2, AlignmentLinesOwner {

        public AlignmentLinesOwnerImpl() {
            long identity = t0.f_2.a;
            new AlignmentLinesHolder(this);
            new s.d_2<>(new k0.a_2[16]);
        }

        @Override
        public final int i() {
            // Reads the outer coordinator at call time, so a change to the chain is seen without
            // rebuilding this owner.
            return getCoordinator().i();
        }

        public final void onSyncNode() {
        }

    }

}
