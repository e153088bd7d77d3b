package base;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the edit screen and both image viewers: holds the confirm dialog they share.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Shows a two-button dialog; each button hands its click to the given listener.
     */
    public void showAlertDialog(Context context, String title, String message, String positiveText,
                                String negativeText, DialogInterface.OnClickListener positiveListener,
                                DialogInterface.OnClickListener negativeListener) {
        // The builder uses the context passed in, not this activity. Pressing either button also
        // closes the dialog, even with a null listener.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }
}
