/*
 * Holds the five home-screen entry layouts under one ConstraintLayout root. Each is set once by
 * the constructor and read directly by callers.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout activity_home; HomeActivity looks the views up and builds it.
 */
public final class ActivityHomeBinding implements ViewBinding {

    /**
     * Private, so callers reach the root only through getRoot, which returns it typed as
     * ConstraintLayout rather than as a plain View.
     */
    private final ConstraintLayout rootView;
    public final LinearLayout clAnyYearCalendarView;
    public final LinearLayout clYearCalendarView;
    public final LinearLayout layoutAlbum;
    public final LinearLayout layoutMoreApps;
    public final LinearLayout layoutRateUs;

    /**
     * Takes the views by position and checks none of them. A null argument stays null, and the
     * five LinearLayout parameters in a row can be swapped without a compile error.
     */
    public ActivityHomeBinding(ConstraintLayout rootView, LinearLayout clAnyYearCalendarView,
                               LinearLayout clYearCalendarView, LinearLayout layoutAlbum,
                               LinearLayout layoutMoreApps, LinearLayout layoutRateUs) {
        this.rootView = rootView;
        this.clAnyYearCalendarView = clAnyYearCalendarView;
        this.clYearCalendarView = clYearCalendarView;
        this.layoutAlbum = layoutAlbum;
        this.layoutMoreApps = layoutMoreApps;
        this.layoutRateUs = layoutRateUs;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
