/*
 * Long-click listener for a SpaceNavigationView that consumes every long press.
 */
package widget.navigation;

import android.view.View;

import com.luseen.spacenavigation.SpaceNavigationView;

public final class NavLongClickListener implements View.OnLongClickListener {

    public final SpaceNavigationView navigationView;

    public NavLongClickListener(SpaceNavigationView spaceNavigationView) {
        navigationView = spaceNavigationView;
    }

    @Override
    public boolean onLongClick(View v) {
        // Always true, so the long press counts as handled.
        return true;
    }
}
