/*
 * Dialog button handler for the edit screen: it dismisses the dialog first, then finishes the
 * activity it was built with, which closes the editor.
 */
package app.ui;

import android.content.DialogInterface;

import com.fenvetia.android.calendarframes.EditActivity;

public final class EditExitListener
        implements DialogInterface.OnClickListener {

    public final EditActivity activity;

    public EditExitListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        EditActivity editActivity = activity;
        dialogInterface.dismiss();
        editActivity.finish();
    }
}
