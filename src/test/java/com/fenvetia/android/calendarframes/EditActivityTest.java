/*
 * Tests the edit screen, where a photo sits under a calendar frame. open writes a solid blue
 * 200x100 PNG, passes its Uri through EditActivity's static sourceUri, passes the frame's position
 * and list type as intent extras, builds the activity and idles the main looper. Assertions go
 * through the activity's binding and compare pixel colours. The corner helpers sample pixel (1,1)
 * of a frame resource or of a drawable, so the frame on screen is identified by matching corner
 * colours. The tests cover fitting, an unreadable photo, touch gestures, the filter and frame
 * panels, Back handling and saving.
 */
package com.fenvetia.android.calendarframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import databinding.EditLayout;
import frames.FrameData;
import thumbnails.ThumbnailItem;

/** The Edit screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.DecodingMedia.class)
public class EditActivityTest {
    /**
     * A single photo colour lets the tests tell photo pixels from frame pixels and filtered
     * pixels.
     */
    private static final int PHOTO = Color.BLUE;

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs the tasks queued on the main looper, such as posted view updates and dialog dismissals.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens Edit on a 200x100 photo with the frame at position in list type (0 monthly, 1 yearly). */
    private EditActivity open(int position, int type) throws IOException {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // As on the crop screen, the photo is passed through a static field, so it is set before
        // the activity is built.
        EditActivity.sourceUri = Uri.fromFile(file);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra(EditActivity.itemPositionKey, position).putExtra(EditActivity.itemTypeKey, type);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The cast throws ClassCastException if the view's drawable or background is not a
     * BitmapDrawable.
     */
    private static int corner(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1);
    }

    private static int corner(int frame) {
        // Decodes the frame resource directly so its corner pixel can be compared with what the
        // screen shows.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), frame).getPixel(1, 1);
    }

    private static int width() {
        return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    @Test
    public void opensPhotoFittedToSquareUnderChosenFrame() throws Exception {
        // Position 2 of the yearly list (type 1) is expected to show the velanframe15 resource.
        EditLayout views = open(2, 1).binding;
        Bitmap shown = ((BitmapDrawable) views.useImage.getDrawable()).getBitmap();
        assertEquals(width(), shown.getWidth());
        // The 200x100 photo keeps its 2:1 aspect at screen width, so a 1080-pixel screen gives
        // 1080 / 2 = 540 rows.
        assertEquals(width() / 2, shown.getHeight());
        assertEquals(PHOTO, shown.getPixel(5, 5));
        // The frame view is a square as tall as the screen is wide.
        assertEquals(width(), views.pipImage.getHeight());
        assertEquals(corner(R.drawable.velanframe15), corner(views.pipImage.getBackground()));
    }

    @Test
    public void unreadablePhotoShowsAlertAndOkClosesEdit() throws Exception {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // These bytes are not a decodable image, so loading the photo fails and the alert
            // appears.
            out.write("not an image".getBytes());
        }
        EditActivity.sourceUri = Uri.fromFile(file);
        // No intent extras are passed; the failure path needs only the unreadable Uri.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The message is compared verbatim, punctuation included, so editing its text breaks this
        // test.
        assertEquals("Unable to retrieve image.Please try another image....", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dragMovesAndPinchScalesPhoto() throws Exception {
        ImageView photo = open(0, 0).binding.useImage;
        photo.dispatchTouchEvent(TestSupport.touch(MotionEvent.ACTION_DOWN, 10, 10));
        // Dragging from (10,10) to (40,30) is a move of (30,20), which becomes the view's
        // translation.
        photo.dispatchTouchEvent(TestSupport.touch(MotionEvent.ACTION_MOVE, 40, 30));
        photo.dispatchTouchEvent(TestSupport.touch(MotionEvent.ACTION_UP, 40, 30));
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(20f, photo.getTranslationY(), 0.01f);

        photo.dispatchTouchEvent(TestSupport.touch(MotionEvent.ACTION_DOWN, 0, 0));
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the index bits adds a second
        // finger 100 pixels from the first.
        photo.dispatchTouchEvent(TestSupport.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0));
        // The second finger moves from x=100 to x=200, doubling the finger spacing, so the
        // expected scale is 200 / 100 = 2.
        photo.dispatchTouchEvent(TestSupport.touch(MotionEvent.ACTION_MOVE, 0, 0, 200, 0));
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(2f, photo.getScaleY(), 0.01f);
        // The pinch must scale the photo without changing the earlier drag translation.
        assertEquals(30f, photo.getTranslationX(), 0.01f);
    }

    @Test
    public void filterButtonListsThumbnailsAndTapFiltersPhoto() throws Exception {
        EditActivity activity = open(0, 0);
        EditLayout views = activity.binding;
        views.pipButton.performClick();
        // The frame panel is opened first so the test can check that opening the filter panel
        // hides it.
        views.filterButton.performClick();
        assertEquals(View.VISIBLE, views.filterPanel.getVisibility());
        assertEquals(View.GONE, views.pipRl.getVisibility());
        RecyclerView list = views.recycleView;
        // The thumbnail adapter is set asynchronously, so the loop polls up to 200 times at 20 ms,
        // about 4 seconds, before giving up.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(FrameData.current.items.size(), list.getAdapter().getItemCount());
        // Scrolling and idling ensure position 1 has a laid-out view holder; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(1);
        idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        pixel.eraseColor(PHOTO);
        // The expected colour comes from applying the same filter to a 1x1 bitmap of the photo
        // colour.
        int expected = new ThumbnailItem(FrameData.current.items.get(1).matrix).apply(pixel).getPixel(0, 0);
        // This guards against a filter that leaves the colour unchanged, which would make the
        // final check pass without the tap doing anything.
        assertNotEquals(PHOTO, expected);
        assertEquals(expected, ((BitmapDrawable) views.useImage.getDrawable()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void pipButtonShowsFifteenFramesAndTapReplacesFrame() throws Exception {
        EditLayout views = open(0, 0).binding;
        views.pipButton.performClick();
        assertEquals(View.VISIBLE, views.pipRl.getVisibility());
        // The frame strip holds 15 choices, and the last one, at index 14, is expected to use
        // velanframe15.
        assertEquals(15, views.pipLayout.getChildCount());
        views.pipLayout.getChildAt(14).performClick();
        assertEquals(corner(R.drawable.velanframe15), corner(views.pipImage.getBackground()));
    }

    @Test
    public void backClosesOpenPanelElseAsksAndOkClosesEdit() throws Exception {
        EditActivity activity = open(0, 0);
        EditLayout views = activity.binding;
        views.pipButton.performClick();
        activity.findViewById(R.id.pip_back).performClick();
        assertEquals(View.GONE, views.pipRl.getVisibility());
        assertEquals(View.VISIBLE, views.menuLayout.getVisibility());
        views.filterButton.performClick();
        // While a panel is open, Back only closes it and brings back the menu; no exit dialog may
        // appear yet.
        activity.onBackPressed();
        assertEquals(View.GONE, views.filterPanel.getVisibility());
        assertEquals(View.VISIBLE, views.menuLayout.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With no panel open, Back asks before leaving.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesFramedPngScansAndOpensViewer() throws Exception {
        EditActivity activity = open(0, 0);
        shadowOf(activity).clickMenuItem(R.id.save);
        // Saving should open the first viewer, with the saved file's path in the galaryImage
        // extra.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerFirst.class.getName(), viewer.getComponent().getClassName());
        File png = new File(viewer.getStringExtra("galaryImage"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "velancalendarphoto"),
                png.getParentFile());
        assertTrue(png.getName().endsWith(".png"));
        Bitmap saved;
        try (InputStream in = new FileInputStream(png)) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(width(), saved.getWidth());
        // The centre of the screen-wide square shows the photo, while the corner at (1,1) shows
        // the monthly list's frame at position 0.
        assertEquals(PHOTO, saved.getPixel(width() / 2, width() / 2));
        assertEquals(corner(R.drawable.velanframe1), saved.getPixel(1, 1));
        // The first broadcast asks the media scanner to index the new file by its file Uri.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(png), scan.getData());
    }
}
