/*
 * Shows a color wheel inside an alert dialog and reports the chosen color. The constructor centers
 * a ColorWheelView, preset to white, in a full-size relative layout and gives OK and Cancel one
 * shared click listener. OK reads the wheel's color and passes it to the listener given at
 * construction, and Cancel dismisses the dialog.
 */
package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvetia.android.calendarframes.R;

public final class ColorPickerDialog extends AlertDialog {
    public final OnColorSelectedListener colorListener;
    public DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // which tells the two buttons apart; any other button id does nothing.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // getColor converts the wheel's HSV state, so the reported color is fully
                    // opaque.
                    int color = ColorPickerDialog.this.picker.getColor();
                    ColorPickerDialog.this.colorListener.onColorSelected(color);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    };
    public ColorWheelView picker;

    public ColorPickerDialog(Context context, OnColorSelectedListener listener) {
        super(context, R.style.AlertDialogCustom);
        this.colorListener = listener;
        ViewGroup layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ColorWheelView colorWheelView = new ColorWheelView(context);
        this.picker = colorWheelView;
        // setColor only rewrites the wheel's HSV array without invalidating, which is enough here
        // because the view has not been drawn yet.
        colorWheelView.setColor(Color.WHITE);
        layout.addView(this.picker, layoutParams);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), buttonListener);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), buttonListener);
        setView(layout);
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
