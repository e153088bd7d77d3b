/*
 * Holds one v0_2 node in the final field a, which is set at construction.
 */
package ca;

public final class w0_2 {
    public final v0_2 a;

    public w0_2(v0_2 node) {
        this.a = node;
    }
}
