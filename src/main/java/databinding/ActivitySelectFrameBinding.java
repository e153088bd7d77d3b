package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding of activity_select_frame: the root layout, the tabs and the pager.
 */
public final class ActivitySelectFrameBinding {
    /**
     * This class does not implement ViewBinding, so callers read the root from this field instead
     * of calling getRoot.
     */
    public final ConstraintLayout root;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public ActivitySelectFrameBinding(ConstraintLayout root, TabLayout tabLayout, ViewPager viewPager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
