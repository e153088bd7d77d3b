/*
 * Exercises the crop screen under Robolectric, using a media shadow so a real PNG file can be
 * decoded. Each test writes a 400x200 photo, red on the left half and blue on the right, into a
 * temporary folder. It passes the photo's Uri through CropActivity's static imageUri field, builds
 * the activity and idles the main looper. The shown helper reads the crop view's private bitmap by
 * reflection, so the tests can check scaling and rotation by pixel colour. The crop result reaches
 * the calendar screen through the static CalendarActivity.cropBitmap field, which one test clears
 * first and reads afterwards.
 */
package com.fenvetia.android.calendarframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.ActionBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.DecodingMedia.class)
public class CropActivityTest {

    /**
     * TemporaryFolder gives each test its own directory and deletes it afterwards, so the fixed
     * name photo.png never clashes between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens Crop on a 400x200 photo: left half red, right half blue. */
    private CropActivity open() throws Exception {
        // The two halves have different colours, so sampling one pixel shows which half of the
        // source ended up where after scaling or rotation.
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 200; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact RED and BLUE values survive the file round trip; the
            // quality argument has no effect on PNG.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo goes in through this static field rather than the Intent, so it must be set
        // before the activity is built.
        CropActivity.imageUri = Uri.fromFile(file);
        CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        // Runs whatever setup posted to the main looper, so the tests see the screen after any
        // deferred loading has finished.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Bitmap shown(CropActivity activity) {
        // The field name is read by reflection, so renaming the crop view's private mBitmap field
        // breaks this helper at run time rather than at compile time.
        return ReflectionHelpers.getField(activity.cropImageView, "mBitmap");
    }

    @Test
    public void opensPhotoFittedToScreenWidthWithThreeByFourCrop() throws Exception {
        CropActivity activity = open();
        Bitmap bitmap = shown(activity);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, bitmap.getWidth());
        // The 2:1 photo keeps its aspect when fitted to the screen width, so a 1080-pixel-wide
        // screen gives a height of round(1080 / 2) = 540.
        assertEquals(Math.round(width / 2f), bitmap.getHeight());
        // Sampling 5 pixels in from each edge keeps clear of any blending along the border.
        assertEquals(Color.RED, bitmap.getPixel(5, 5));
        assertEquals(Color.BLUE, bitmap.getPixel(width - 5, 5));
        RectF crop = activity.cropImageView.getActualCropRect();
        // 0.75 is width over height for a 3:4 crop; the 0.02 tolerance absorbs rounding in the
        // crop rectangle.
        assertEquals(0.75f, crop.width() / crop.height(), 0.02f);
    }

    @Test
    public void rotateLeftAndRightTurnByNinetyDegrees() throws Exception {
        CropActivity activity = open();
        activity.findViewById(R.id.rot_right).performClick();
        Bitmap right = shown(activity);
        // A quarter turn makes the 2:1 landscape bitmap portrait.
        assertTrue(right.getHeight() > right.getWidth());
        // Clockwise: the red left half is now on top.
        assertEquals(Color.RED, right.getPixel(right.getWidth() / 2, 5));

        // One right turn and then two left turns leave the photo turned a quarter anticlockwise
        // from the start, which puts the blue right half on top.
        activity.findViewById(R.id.rot_left).performClick();
        activity.findViewById(R.id.rot_left).performClick();
        Bitmap left = shown(activity);
        assertTrue(left.getHeight() > left.getWidth());
        assertEquals(Color.BLUE, left.getPixel(left.getWidth() / 2, 5));
    }

    @Test
    public void doneHandsCropToCalendarScreen() throws Exception {
        // Clearing the static first means a non-null value afterwards can only come from this run.
        CalendarActivity.cropBitmap = null;
        CropActivity activity = open();
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.actiondone));
        Bitmap crop = CalendarActivity.cropBitmap;
        assertNotNull(crop);
        // The cast to float matters: integer division of width by height would give 0 for any
        // portrait crop.
        assertEquals(0.75f, crop.getWidth() / (float) crop.getHeight(), 0.02f);
        assertEquals(CalendarActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksToExitYesClosesNoStays() throws Exception {
        CropActivity activity = open();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button only dismisses the dialog; the activity must keep running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dismissal is delivered through the main looper, so it is idled before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upClosesTheScreen() throws Exception {
        CropActivity activity = open();
        // The up arrow must be enabled on the action bar before the home item can be clicked.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
