package app.ui;

import android.content.DialogInterface;
import android.net.Uri;

import com.fenvetia.android.calendarframes.CropActivity;

public final class CropCancelListener
        implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Uri uri = CropActivity.imageUri;
        dialogInterface.cancel();
    }
}
