package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvetia.android.calendarframes.EditActivity;
import com.fenvetia.android.calendarframes.TextActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The date entry of the text screen's add dialog: puts today's date into the preview, as the text
 * dialog does with typed text, and closes the dialog.
 */
public final class DateClickListener implements View.OnClickListener {

    public final TextActivity activity;

    public DateClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TextView textView = TextActivity.textPreview;
        if (textView != null) {
            // Two-digit day, short month name and four-digit year, in the default locale and time
            // zone.
            textView.setText(new SimpleDateFormat("dd MMM yyyy").format(new Date()));
            // initialText is kept in step with the text just shown in the preview.
            TextActivity.initialText = String.valueOf(textView.getText());
            EditActivity.stickerChangedFlag = 0;
        }
        // The dialog is dismissed even when there is no preview.
        AlertDialog alertDialog = activity.getAlertDialog();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
