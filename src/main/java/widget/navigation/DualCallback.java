/*
 * A callback with a start event and a stop event.
 */
package widget.navigation;

public interface DualCallback {

    void onStart();

    void onStop();
}
