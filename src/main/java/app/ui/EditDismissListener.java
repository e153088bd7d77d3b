package app.ui;

import android.content.DialogInterface;
import android.net.Uri;

import com.fenvetia.android.calendarframes.EditActivity;

public final class EditDismissListener
        implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Uri uri = EditActivity.sourceUri;
        dialogInterface.dismiss();
    }
}
