package actions;

import android.content.DialogInterface;

/**
 * No of the delete dialog: only closes the dialog.
 */
public final class CancelDeleteListener implements DialogInterface.OnClickListener {
    /**
     * Ignores which, so any button routed here only dismisses the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
