package app.ui;

import android.content.DialogInterface;

import com.fenvetia.android.calendarframes.TextActivity;

/**
 * Dialog button listener of the text screen: closes the dialog it belongs to.
 */
public final class ActivityClickListener
        implements DialogInterface.OnClickListener {

    public final TextActivity activity;

    public ActivityClickListener(TextActivity activity) {
        this.activity = activity;
    }

    /**
     * Ignores which button was pressed; every button only dismisses.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
