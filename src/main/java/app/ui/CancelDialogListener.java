package app.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.fenvetia.android.calendarframes.CalendarActivity;

public final class CancelDialogListener
        implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Bitmap bitmap = CalendarActivity.cropBitmap;
        dialogInterface.cancel();
    }
}
