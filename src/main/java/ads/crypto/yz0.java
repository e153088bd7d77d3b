package ads.crypto;

/**
 * View binding of activity_select_frame: the root layout, the tabs ({@code u}) and the pager
 * ({@code v}).
 */
public final class yz0 {
    public final Object t;
    public final Object u;
    public final Object v;

    public yz0(Object root, Object tabLayout, Object viewPager) {
        this.t = root;
        this.u = tabLayout;
        this.v = viewPager;
    }
}
