/*
 * Dialog button handler that dismisses its dialog and leaves the activity alone.
 */
package app.ui;

import android.content.DialogInterface;

public final class EditDismissListener
        implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
