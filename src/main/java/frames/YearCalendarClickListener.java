/*
 * Starts SelectFrameActivity with an explicit intent, using the held HomeActivity as the context.
 * Nothing is put in the intent, and no result is awaited.
 */
package frames;

import android.content.Intent;
import android.view.View;

import com.fenvetia.android.calendarframes.ui.HomeActivity;
import com.fenvetia.android.calendarframes.ui.SelectFrameActivity;

/**
 * Home's year calendar: opens the frame picker.
 */
public final class YearCalendarClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public YearCalendarClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, SelectFrameActivity.class));
    }
}
