/*
 * Click handler shared by the calendar and home screens. Index 0 shows the month-and-year picker
 * dialog of a CalendarActivity. Any other value opens a market search from a HomeActivity through
 * an ACTION_VIEW intent.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetia.android.calendarframes.CalendarActivity;
import com.fenvetia.android.calendarframes.ui.HomeActivity;

public final class PickerOrMoreAppsClickListener
        implements View.OnClickListener {

    public final int index;
    public final AppCompatActivity owner;

    public PickerOrMoreAppsClickListener(AppCompatActivity owner, int index) {
        this.index = index;
        this.owner = owner;

    }

    @Override
    public void onClick(View view) {
        int index = this.index;
        if (index == 0) {
            CalendarActivity calendarActivity = (CalendarActivity) this.owner;
            MonthYearPickerDialog monthYearPickerDialog = calendarActivity.monthYearPicker;
            // A null picker makes the click do nothing, but a picker that exists and has not been
            // built throws IllegalStateException, so the picker must be built before this listener
            // can fire.
            if (monthYearPickerDialog != null) {
                if (monthYearPickerDialog.built) {
                    monthYearPickerDialog.dialog.show();
                    return;
                }
                throw new IllegalStateException("Build picker before use");
            }
        } else {
            HomeActivity homeActivity = (HomeActivity) this.owner;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=pub:SamplePublisher"));
            homeActivity.startActivity(intent);
        }
    }
}
