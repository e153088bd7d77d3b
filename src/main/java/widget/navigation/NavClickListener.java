/*
 * Click listener for a SpaceNavigationView that forwards clicks as index -1.
 */
package widget.navigation;

import android.view.View;

import com.luseen.spacenavigation.SpaceNavigationView;

public final class NavClickListener implements View.OnClickListener {

    public final SpaceNavigationView navigationView;

    public NavClickListener(SpaceNavigationView spaceNavigationView) {
        navigationView = spaceNavigationView;
    }

    @Override
    public void onClick(View v) {
        // The call is made only while the view's V flag is true; otherwise the click does nothing.
        if (navigationView.V)
            SpaceNavigationView.a(navigationView, -1);
    }
}
