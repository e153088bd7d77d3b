/*
 * Context element registered under the shared key u, an x1_2.a_2 instance.
 */
package ca;

public final class x1_2 extends m9.a_2 {
    public static final x1_2.a_2 u = new x1_2.a_2();

    public x1_2() {
        super(u);
    }

    public static final class a_2 implements m9.f_2.c_2<x1_2> {
    }
}
