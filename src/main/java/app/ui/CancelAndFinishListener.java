/*
 * Dialog button handler for the calendar screen: it cancels the dialog and then finishes the
 * activity, so the screen closes on that choice.
 */
package app.ui;

import android.content.DialogInterface;

import com.fenvetia.android.calendarframes.CalendarActivity;

public final class CancelAndFinishListener
        implements DialogInterface.OnClickListener {

    public final CalendarActivity activity;

    public CancelAndFinishListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CalendarActivity calendarActivity = activity;
        dialog.cancel();
        calendarActivity.finish();
    }
}
