/*
 * Robolectric tests of the calendar screen. Each test seeds the static cropBitmap with a 300x400
 * red bitmap before building the activity, and tearDown clears it so no test sees another test's
 * photo. The tests drive the real views and dialogs through clicks, touch events and activity
 * results. They drain the main looper after anything that posts work, then check the shown photo,
 * the labels, the calendar state, the saved file and the broadcasts.
 */
package com.fenvetia.android.calendarframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import colorpicker.ColorPickerDialog;
import databinding.CalendarLayoutBinding;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    private static CalendarActivity open() {
        // The bitmap is set before the build because the activity shows this bitmap when created.
        // Red lets a filter or a new crop be detected by pixel colour.
        CalendarActivity.cropBitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        CalendarActivity.cropBitmap.eraseColor(Color.RED);
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        // Posted setup work must have run before any assertion reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Bitmap shown(CalendarLayoutBinding b) {
        // This assumes the photo view holds a BitmapDrawable, and the cast throws if it does not.
        return ((BitmapDrawable) b.usrimageview.getDrawable()).getBitmap();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // cropBitmap is static and would otherwise carry over into the next test, including one
        // that replaces it through the crop screen.
        CalendarActivity.cropBitmap = null;
    }

    @Test
    public void opensWithCroppedPhotoAndCurrentMonth() {
        CalendarActivity activity = open();
        Calendar now = Calendar.getInstance();
        assertSame(CalendarActivity.cropBitmap, shown(activity.binding));
        CalendarDay shownMonth = activity.binding.calendarView.getCurrentDate();
        // Calendar.MONTH is compared directly with CalendarDay's month, so both count January as
        // 0.
        assertEquals(now.get(Calendar.MONTH), shownMonth.getMonth());
        assertEquals(now.get(Calendar.YEAR), shownMonth.getYear());
        // The opening label is the month name, two spaces, then the year.
        assertEquals(activity.monthNames[now.get(Calendar.MONTH)] + "  " + now.get(Calendar.YEAR),
                activity.binding.datetext.getText().toString());
    }

    @Test
    public void datePickerOkSetsLabelAndCalendar() {
        CalendarActivity activity = open();
        activity.binding.datepickLl.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Picker value 2 must give March, and this label is expected with a single space.
        activity.monthYearPicker.monthPicker.setValue(2);
        activity.monthYearPicker.yearPicker.setValue(2030);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("March 2030", activity.binding.datetext.getText().toString());
        CalendarDay shownMonth = activity.binding.calendarView.getCurrentDate();
        assertEquals(2, shownMonth.getMonth());
        assertEquals(2030, shownMonth.getYear());
    }

    @Test
    public void colourWheelOkPaintsCalendar() {
        CalendarActivity activity = open();
        activity.binding.chnColorLl.performClick();
        idle();
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The expected colour is read back from the picker rather than assumed to be BLUE.
        dialog.picker.setColor(Color.BLUE);
        int picked = dialog.picker.getColor();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(picked, ((ColorDrawable) activity.binding.calendarView.getBackground()).getColor());
    }

    @Test
    public void filterPanelTapFiltersPhoto() throws Exception {
        CalendarActivity activity = open();
        CalendarLayoutBinding b = activity.binding;
        b.chnFilterLl.performClick();
        assertEquals(View.VISIBLE, b.filterRl.getVisibility());
        assertEquals(View.GONE, b.mainLl.getVisibility());
        RecyclerView list = b.recycleView;
        // Filter rows load asynchronously, so the test polls up to 200 times at 20 ms until the
        // adapter exists and two rows are laid out. Row 1 is tapped, so its filter must change a
        // red pixel.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getChildCount() < 2); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(list.getAdapter().getItemCount() > 1);
        list.getChildAt(1).performClick();
        idle();
        Bitmap filtered = shown(b);
        // Filtering must produce a new bitmap, not the seeded one, and pixel (10,10) must no
        // longer be pure red.
        assertNotSame(CalendarActivity.cropBitmap, filtered);
        assertNotEquals(Color.RED, filtered.getPixel(10, 10));
        activity.findViewById(R.id.filter_pip).performClick();
        assertEquals(View.GONE, b.filterRl.getVisibility());
        assertEquals(View.VISIBLE, b.mainLl.getVisibility());
    }

    @Test
    public void transparencySliderFadesCalendarAndTickReturns() {
        CalendarActivity activity = open();
        CalendarLayoutBinding b = activity.binding;
        b.transparentLl.performClick();
        assertEquals(View.VISIBLE, b.seekBarLl.getVisibility());
        assertEquals(View.GONE, b.mainLl.getVisibility());
        // Progress 51 must give alpha 0.2, which matches progress divided by 255 (51 / 255 = 0.2).
        b.seekBar.setProgress(51);
        assertEquals(0.2f, b.calendarView.getAlpha(), 0.001f);
        b.tick.performClick();
        assertEquals(View.GONE, b.seekBarLl.getVisibility());
        assertEquals(View.VISIBLE, b.mainLl.getVisibility());
    }

    @Test
    @Config(shadows = TestSupport.DecodingMedia.class)
    public void addImagePicksCropsAndComesBack() throws Exception {
        CalendarActivity activity = open();
        activity.binding.addimgLl.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A green 80x40 PNG in a temp file is the picked photo, and green tells it apart from the
        // seeded red.
        File png = File.createTempFile("pick", ".png");
        Bitmap photo = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(png)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(png);
        // The result goes to the chooser intent, and the screen must store the URI on CropActivity
        // and finish itself while starting the crop.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(uri, CropActivity.imageUri);
        assertTrue(activity.isFinishing());
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());

        // The crop screen is built from the exact intent the calendar started, and done is clicked
        // once the looper has drained.
        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        idle();
        shadowOf(cropActivity).clickMenuItem(R.id.actiondone);
        Intent back = shadowOf(cropActivity).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), back.getComponent().getClassName());
        CalendarActivity again = Robolectric.buildActivity(CalendarActivity.class, back).setup().get();
        Bitmap shown = shown(again.binding);
        // The new calendar screen shows the crop through the static cropBitmap, and its centre
        // pixel is green.
        assertSame(CalendarActivity.cropBitmap, shown);
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void photoAndDateDrag() {
        CalendarActivity activity = open();
        for (View v : new View[]{activity.binding.usrimageview, activity.binding.dateeLl}) {
            long t = SystemClock.uptimeMillis();
            // Down at (10,10) then a move to (40,50) must translate by (30,40), the same for the
            // photo and for the date block.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 50, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, 50, 0));
            assertEquals(30f, v.getTranslationX(), 0.01f);
            assertEquals(40f, v.getTranslationY(), 0.01f);
        }
    }

    @Test
    public void backAsksThenExits() {
        CalendarActivity activity = open();
        activity.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back only opens a confirm dialog, and the screen finishes after the positive button is
        // clicked.
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneSavesJpegScansAndOpensViewer() throws Exception {
        CalendarActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.done);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerFirst.class.getName(), viewer.getComponent().getClassName());
        String path = viewer.getStringExtra("galaryImage");
        File file = new File(path);
        assertTrue(path.endsWith(".jpg"));
        // The file lies in a subfolder of public Pictures, hence the two getParentFile calls.
        assertEquals(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
                file.getParentFile().getParentFile());
        byte[] jpeg = Files.readAllBytes(file.toPath());
        // FF D8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The saved width equals the main layout's width. A near-red pixel 5 px below the top
        // centre shows the seeded photo at the top.
        assertEquals(activity.binding.mainRl.getWidth(), saved.getWidth());
        int top = saved.getPixel(saved.getWidth() / 2, 5);
        assertTrue(Color.red(top) > 200 && Color.green(top) < 60);
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The last broadcast must be a media scan of the same file URI.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
    }

    @Test
    public void cancelledPickKeepsScreen() {
        CalendarActivity activity = open();
        activity.binding.addimgLl.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled pick with null data must neither finish the screen nor start another
        // activity for a result.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
