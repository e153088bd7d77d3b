/*
 * Deferred draw action that holds a coordinator and a canvas. When run, it draws the coordinator
 * onto that canvas and returns a shared result.
 */
package ui.layout;

public final class NodeInvalidateAction extends u9.i_2 implements t9.a_2 {

    public final NodeCoordinator coordinator;

    public final d0.d_2 canvas;

    public NodeInvalidateAction(NodeCoordinator coordinator, d0.d_2 canvas) {
        super(0);
        this.coordinator = coordinator;
        this.canvas = canvas;
    }

    @Override
    public final Object b() {
        this.coordinator.draw(this.canvas);
        return j9.i_2.a;
    }
}
