/*
 * Confirm handler for the month-and-year picker dialog on the calendar screen. It reads the month
 * and year picker values, writes them as a label into the date text view, and moves the calendar
 * view to the first day of that month, logging each step under the activity's tag. The picker
 * dialog, the binding and each view are checked separately. A missing picker therefore leaves a
 * label built from nulls and skips the calendar update.
 */
package app.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.fenvetia.android.calendarframes.CalendarActivity;
import databinding.CalendarLayoutBinding;

public final class MonthYearPickerListener
        implements DialogInterface.OnClickListener {

    public final CalendarActivity activity;

    public MonthYearPickerListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        CalendarActivity calendarActivity = activity;
        Log.d(calendarActivity.tag, "initMonthYearPickerDialog monthYearPicker : ");
        StringBuilder sb = new StringBuilder();
        sb.append("");
        MonthYearPickerDialog monthYearPickerDialog = calendarActivity.monthYearPicker;
        // The month value is used as an index into MonthYearPickerDialog.monthNames, so it must
        // stay within that array; with month value 3 and year value Y the label reads
        // monthNames[3], then a space, then Y.
        sb.append(monthYearPickerDialog != null ? MonthYearPickerDialog.monthNames[monthYearPickerDialog.monthPicker.getValue()] : null);
        sb.append(' ');
        MonthYearPickerDialog monthYearPickerDialog2 = calendarActivity.monthYearPicker;
        // When the picker dialog is null, StringBuilder appends the word null in place of each
        // missing part.
        sb.append(monthYearPickerDialog2 != null ? Integer.valueOf(monthYearPickerDialog2.yearPicker.getValue()) : null);
        String dateText = sb.toString();
        CalendarLayoutBinding calendarLayoutBinding = calendarActivity.binding;
        TextView textView = calendarLayoutBinding != null ? calendarLayoutBinding.datetext : null;
        if (textView != null) {
            textView.setText(dateText);
        }
        Log.d(calendarActivity.tag, "initMonthYearPickerDialog dateText : " + dateText);
        String logTag = calendarActivity.tag;
        StringBuilder yearLog = new StringBuilder("initMonthYearPickerDialog Year : ");
        MonthYearPickerDialog monthYearPickerDialog3 = calendarActivity.monthYearPicker;
        yearLog.append(monthYearPickerDialog3 != null ? Integer.valueOf(monthYearPickerDialog3.yearPicker.getValue()) : null);
        Log.d(logTag, yearLog.toString());
        String logTag2 = calendarActivity.tag;
        StringBuilder monthLog = new StringBuilder("initMonthYearPickerDialog Month : ");
        MonthYearPickerDialog monthYearPickerDialog4 = calendarActivity.monthYearPicker;
        monthLog.append(monthYearPickerDialog4 != null ? Integer.valueOf(monthYearPickerDialog4.monthPicker.getValue()) : null);
        Log.d(logTag2, monthLog.toString());
        MonthYearPickerDialog monthYearPickerDialog5 = calendarActivity.monthYearPicker;
        // Year and month are read again as boxed numbers, so a missing picker can be told apart
        // from a real value.
        Number year = monthYearPickerDialog5 != null ? Integer.valueOf(monthYearPickerDialog5.yearPicker.getValue()) : null;
        MonthYearPickerDialog monthYearPickerDialog6 = calendarActivity.monthYearPicker;
        Number month = monthYearPickerDialog6 != null ? Integer.valueOf(monthYearPickerDialog6.monthPicker.getValue()) : null;
        CalendarDay calendarDay = null;
        if (year != null) {
            int intValue = year.intValue();
            if (month != null) {
                // The same month value that indexed monthNames goes to CalendarDay unchanged, with
                // day 1, so both uses must number months the same way.
                calendarDay = new CalendarDay(intValue, month.intValue(), 1);
            }
        }
        Log.d(calendarActivity.tag, "initMonthYearPickerDialog mCalDay : " + calendarDay);
        if (calendarDay != null) {
            CalendarLayoutBinding calendarLayoutBinding2 = calendarActivity.binding;
            View view = null;
            MaterialCalendarView materialCalendarView = calendarLayoutBinding2 != null ? calendarLayoutBinding2.calendarView : null;
            if (materialCalendarView != null) {
                // setCurrentDate moves the visible page to the chosen month; the invalidate call
                // afterward asks the view to redraw.
                materialCalendarView.setCurrentDate(calendarDay);
            }
            Log.d(calendarActivity.tag, "mCalDay : " + calendarDay);
            CalendarLayoutBinding calendarLayoutBinding3 = calendarActivity.binding;
            if (calendarLayoutBinding3 != null) {
                view = calendarLayoutBinding3.calendarView;
            }
            if (view != null) {
                view.invalidate();
            }
        }
    }
}
