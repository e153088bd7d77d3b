/*
 * Groups eighteen views of the calendar screen into final public fields, so the screen's listeners
 * can share one object instead of each looking the views up. Unlike ActivityHomeBinding and
 * EditLayout, it does not implement ViewBinding and has no getRoot; the root is reached through
 * the public rootView field. Nothing here looks views up or checks them, so the object is only as
 * correct as the arguments its caller passes.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * The views of activity_cal that CalendarActivity and its listeners use, found once in onCreate.
 */
public final class CalendarLayoutBinding {
    public final RelativeLayout rootView;
    public final LinearLayout addimgLl;
    public final MaterialCalendarView calendarView;
    public final LinearLayout chnColorLl;
    public final LinearLayout chnFilterLl;
    public final LinearLayout dateeLl;
    public final LinearLayout datepickLl;
    public final TextView datetext;
    public final RelativeLayout filterRl;
    public final RelativeLayout listMenu;
    public final LinearLayout mainLl;
    public final FrameLayout mainRl;
    public final RecyclerView recycleView;
    public final SeekBar seekBar;
    public final LinearLayout seekBarLl;
    public final ImageView tick;
    public final LinearLayout transparentLl;
    public final ImageView usrimageview;

    /**
     * Arguments are assigned purely by position, and none is checked. Eight are LinearLayouts and
     * three are RelativeLayouts, so two views of the same type passed in the wrong order still
     * compile and silently bind the wrong view. A null argument stays null in its field.
     */
    public CalendarLayoutBinding(RelativeLayout rootView, LinearLayout addimgLl, MaterialCalendarView calendarView,
                                 LinearLayout chnColorLl, LinearLayout chnFilterLl, LinearLayout dateeLl,
                                 LinearLayout datepickLl, TextView datetext, RelativeLayout filterRl,
                                 RelativeLayout listMenu, LinearLayout mainLl, FrameLayout mainRl,
                                 RecyclerView recycleView, SeekBar seekBar, LinearLayout seekBarLl, ImageView tick,
                                 LinearLayout transparentLl, ImageView usrimageview) {
        this.rootView = rootView;
        this.addimgLl = addimgLl;
        this.calendarView = calendarView;
        this.chnColorLl = chnColorLl;
        this.chnFilterLl = chnFilterLl;
        this.dateeLl = dateeLl;
        this.datepickLl = datepickLl;
        this.datetext = datetext;
        this.filterRl = filterRl;
        this.listMenu = listMenu;
        this.mainLl = mainLl;
        this.mainRl = mainRl;
        this.recycleView = recycleView;
        this.seekBar = seekBar;
        this.seekBarLl = seekBarLl;
        this.tick = tick;
        this.transparentLl = transparentLl;
        this.usrimageview = usrimageview;
    }
}
