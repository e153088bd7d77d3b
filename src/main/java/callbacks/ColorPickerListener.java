package callbacks;

import android.widget.TextView;

import com.fenvetia.android.calendarframes.TextActivity;

import colorpicker.ColorPickerDialog;

/**
 * Hands the colour chosen in the colour wheel to the text preview and to TextActivity.textColor.
 */
public final class ColorPickerListener implements ColorPickerDialog.OnColorSelectedListener {

    @Override
    public void onColorSelected(int color) {
        TextView textView = TextActivity.textPreview;
        if (textView != null) {
            textView.setTextColor(color);
        }
        // Stored even when no preview exists, so textColor always holds the last colour chosen.
        TextActivity.textColor = color;
    }
}
