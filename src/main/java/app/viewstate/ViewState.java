/*
 * Mutable record that pairs a PressableFab with a selected flag and a position, starting
 * unselected at zero.
 */
package app.viewstate;

import android.view.View;

import widget.navigation.PressableFab;

public final class ViewState {
    public boolean selected = false;
    public int position = 0;
    public final View view;

    public ViewState(PressableFab pressableFab) {
        this.view = pressableFab;
    }
}
