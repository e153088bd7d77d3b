/*
 * Forwards a colour-wheel pick to the calendar screen. It reads the activity's binding at the
 * moment of the pick and sets the calendar view's background colour, which replaces any earlier
 * background.
 */
package listeners;

import com.fenvetia.android.calendarframes.CalendarActivity;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import colorpicker.ColorPickerDialog;
import databinding.CalendarLayoutBinding;

/**
 * Receives the colour picked on the calendar screen's colour wheel and paints the calendar with it.
 */
public final class ColorSelectedListener implements ColorPickerDialog.OnColorSelectedListener {

    public final CalendarActivity activity;

    public ColorSelectedListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color) {
        CalendarLayoutBinding calendarLayoutBinding = activity.binding;
        // A null binding or a null calendar view makes the pick a no-op rather than a crash.
        MaterialCalendarView calendarView = calendarLayoutBinding != null ? calendarLayoutBinding.calendarView : null;
        if (calendarView != null) {
            calendarView.setBackgroundColor(color);
        }
    }
}
