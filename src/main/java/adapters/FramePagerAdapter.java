/*
 * Serves tab fragments and their titles to a ViewPager from two parallel lists. The caller fills
 * the lists; the adapter only reads them.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over the frame picker's tabs; titles[i] labels fragments[i].
 */
public final class FramePagerAdapter extends FragmentPagerAdapter {
    /**
     * getCount counts fragments only, so titles needs an entry at every fragment index, or
     * getPageTitle throws.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public FramePagerAdapter(FragmentManager fragmentManager) {
        // Only the page on screen reaches RESUMED; the other pages go no further than STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
