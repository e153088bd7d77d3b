/*
 * Long-click listener for a navigation item that consumes every long press.
 */
package widget.navigation;

import android.view.View;

import com.luseen.spacenavigation.SpaceNavigationView;

public final class NavItemLongClickListener implements View.OnLongClickListener {

    public final SpaceNavigationView navigationView;
    public final int index;

    public NavItemLongClickListener(SpaceNavigationView spaceNavigationView, int index) {
        navigationView = spaceNavigationView;
        this.index = index;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long press as handled, so no further long-click handling takes
        // place.
        return true;
    }
}
