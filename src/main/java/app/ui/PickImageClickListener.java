/*
 * Click handler on the calendar screen that opens a system chooser for any image type and, in the
 * same step, resets the panels. The list menu and main layout are shown, while the filter and seek
 * bar panels are hidden. The picked image comes back through the activity's result callback, not
 * through this listener.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.fenvetia.android.calendarframes.CalendarActivity;
import databinding.CalendarLayoutBinding;

public final class PickImageClickListener
        implements View.OnClickListener {

    public final CalendarActivity activity;

    public PickImageClickListener(CalendarActivity calendarActivity) {
        this.activity = calendarActivity;
    }

    @Override
    public final void onClick(View view) {
        CalendarActivity calendarActivity = this.activity;
        Log.d(calendarActivity.tag, "addimgLl setClickListeners");
        Log.d(calendarActivity.tag, "pickImage");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The result comes back to the activity under pickImageRequest, so that code has to
        // match the one checked there.
        calendarActivity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), calendarActivity.pickImageRequest);
        CalendarLayoutBinding calendarLayoutBinding = calendarActivity.binding;
        View view2 = null;
        // The panel changes run right after the chooser is launched, so they are already in place
        // when the result arrives; each view is skipped while the binding is absent.
        View view3 = calendarLayoutBinding != null ? calendarLayoutBinding.listMenu : null;
        if (view3 != null) {
            view3.setVisibility(View.VISIBLE);
        }
        CalendarLayoutBinding calendarLayoutBinding2 = calendarActivity.binding;
        View view4 = calendarLayoutBinding2 != null ? calendarLayoutBinding2.mainLl : null;
        if (view4 != null) {
            view4.setVisibility(View.VISIBLE);
        }
        CalendarLayoutBinding calendarLayoutBinding3 = calendarActivity.binding;
        View view5 = calendarLayoutBinding3 != null ? calendarLayoutBinding3.filterRl : null;
        if (view5 != null) {
            view5.setVisibility(View.GONE);
        }
        CalendarLayoutBinding calendarLayoutBinding4 = calendarActivity.binding;
        if (calendarLayoutBinding4 != null) {
            view2 = calendarLayoutBinding4.seekBarLl;
        }
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
    }
}
