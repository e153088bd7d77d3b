/*
 * Seek bar listener that turns the bar's progress into the opacity of the calendar view on the
 * calendar screen; the start and end of touch tracking are ignored.
 */
package app.ui;

import android.view.View;
import android.widget.SeekBar;

import com.fenvetia.android.calendarframes.CalendarActivity;
import databinding.CalendarLayoutBinding;

public final class AlphaSeekBarListener
        implements SeekBar.OnSeekBarChangeListener {

    public final CalendarActivity activity;

    public AlphaSeekBarListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        CalendarActivity calendarActivity = activity;
        CalendarLayoutBinding calendarLayoutBinding = calendarActivity.binding;
        View view = calendarLayoutBinding != null ? calendarLayoutBinding.calendarView : null;
        if (view != null) {
            // Progress is divided by 255, so 0 gives a transparent view, 255 a fully opaque one
            // and 128 about 0.5; nothing happens while the binding or the view is absent.
            view.setAlpha(progress / 255f);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
