/*
 * A callback with hide, show and reset events.
 */
package widget.navigation;

public interface TripleCallback {

    void onHide();

    void onShow();

    void onReset();
}
