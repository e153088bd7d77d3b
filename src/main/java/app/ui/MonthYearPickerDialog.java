package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import com.fenvetia.android.calendarframes.R;

/**
 * The month and year picker of the calendar screen. CalendarActivity builds its dialog from the
 * picker layout; MonthYearPickerListener reads both pickers when OK is pressed.
 */
public final class MonthYearPickerDialog {
    /**
     * Indexed 0 to 11, with January at 0.
     */
    public static final String[] monthNames = new String[]{
            "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"
    };
    public final Activity activity;
    public final View dialogView;
    public AlertDialog.Builder dialogBuilder;
    public NumberPicker monthPicker;
    public NumberPicker yearPicker;
    public int selectedMonth;
    /**
     * PickerOrMoreAppsClickListener throws if this is still false when the picker is shown.
     */
    public boolean built;
    public AlertDialog dialog;

    public MonthYearPickerDialog(Activity activity) {
        this.activity = activity;
        // Inflated with a null parent, so layout params on the layout's top view are not applied
        // here.
        this.dialogView = activity.getLayoutInflater().inflate(R.layout.month_year_picker, null);
    }
}
