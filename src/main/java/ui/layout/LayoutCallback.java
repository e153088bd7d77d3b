/*
 * Callback contract for invalidating, measuring against packed long constraints, validating and
 * drawing.
 */
package ui.layout;

public interface LayoutCallback {
    void invalidate();

    long measure(boolean forceRemeasure, long constraints);

    void draw(d0.d_2 canvas);

    boolean isValid(long constraints);

    void onInvalidate();

}
