/*
 * Dismisses the dialog and finishes whichever activity EditActivity.activityInstance holds; the
 * finish is skipped when that static field is null.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.fenvetia.android.calendarframes.EditActivity;

public final class DismissAndFinishListener
    implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Activity activity = EditActivity.activityInstance;
        if (activity != null) {
            activity.finish();
        }
    }
}
