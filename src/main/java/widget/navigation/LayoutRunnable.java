/*
 * A Runnable that asks a SpaceNavigationView for a new layout pass when it runs.
 */
package widget.navigation;

import com.luseen.spacenavigation.SpaceNavigationView;

public final class LayoutRunnable implements Runnable {

    public final SpaceNavigationView navigationView;

    public LayoutRunnable(SpaceNavigationView spaceNavigationView) {
        super();
        navigationView = spaceNavigationView;
    }

    @Override
    public void run() {
        // Only requests layout; the pass itself happens later, on the view's own schedule.
        navigationView.requestLayout();
    }
}
