/*
 * Click listener that passes its stored item index to SpaceNavigationView.a.
 */
package widget.navigation;

import android.view.View;

import com.luseen.spacenavigation.SpaceNavigationView;

public final class NavItemClickListener implements View.OnClickListener {

    public final SpaceNavigationView navigationView;
    public final int index;

    public NavItemClickListener(SpaceNavigationView spaceNavigationView, int index) {
        navigationView = spaceNavigationView;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The index is fixed when the listener is built, so each item needs its own listener.
        SpaceNavigationView.a(navigationView, index);
    }
}
