/*
 * Dialog button handler whose index decides what target is. With 0 it is a CropActivity, whose
 * dialog is cancelled before the activity is finished. With any other value it is an EditText:
 * non-empty text is copied into TextActivity's static preview and initialText, and
 * EditActivity.stickerChangedFlag is reset to 0.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetia.android.calendarframes.CropActivity;
import com.fenvetia.android.calendarframes.EditActivity;
import com.fenvetia.android.calendarframes.TextActivity;

public final class TextDialogListener
        implements DialogInterface.OnClickListener {

    public final KeyEvent.Callback target;

    public final int index;

    public TextDialogListener(KeyEvent.Callback target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        int index = this.index;
        if (index == 0) {
            CropActivity cropActivity = (CropActivity) this.target;
            dialogInterface.cancel();
            cropActivity.finish();
        } else {
            EditText edittext = (EditText) this.target;
            String text = edittext.getText().toString();
            if (edittext.getText().length() > 0) {
                TextView preview = TextActivity.textPreview;
                if (preview != null) {
                    preview.setText(text);
                }
                // initialText is read back from the preview instead of being taken from text; when
                // there is no preview, String.valueOf turns the null into the string "null".
                TextActivity.initialText = String.valueOf(preview != null ? preview.getText() : null);
                EditActivity.stickerChangedFlag = 0;
            }
        }
    }
}
