/*
 * Drives the frame selection screen through its tabs, grids and photo request, checking each step
 * with Robolectric shadows. Each test opens the screen with open(), taps a frame in the Monthly or
 * Yearly grid, and then reads the intent the activity started for a result. It feeds back a picked
 * or cancelled result and checks whether Edit was started with that frame's position and type.
 * EditActivity.sourceUri is static state shared with Edit, so open() clears it and assertOpensEdit
 * checks that the pick set it.
 */
package com.fenvetia.android.calendarframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import com.fenvetia.android.calendarframes.ui.SelectFrameActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectFrameActivityTest {

    /**
     * The photo Uri handed back as the picker's result, so the tests can check that it reaches
     * EditActivity.sourceUri unchanged.
     */
    private static final Uri PHOTO = Uri.parse("content://media/external/images/media/7");

    private static SelectFrameActivity open() {
        // Clearing the static Uri first means the PHOTO check in assertOpensEdit passes only if
        // this test's pick set it, not an earlier test.
        EditActivity.sourceUri = null;
        SelectFrameActivity activity = Robolectric.buildActivity(SelectFrameActivity.class).setup().get();
        // Runs the work posted during setup, so the tab fragments' grids exist before a test looks
        // up their view holders.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView grid(androidx.fragment.app.Fragment fragment) {
        // Each tab fragment's root view is the grid itself; the cast fails if the fragment was
        // given any other root.
        return (RecyclerView) fragment.getView();
    }

    private static void tap(RecyclerView grid, int position) {
        // The click goes to the item's image view, not the whole row.
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so tapping an off-screen item fails here.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_image).performClick();
    }

    private static void tapWithoutPhotoPicker(RecyclerView grid, int position) {
        int sdk = Build.VERSION.SDK_INT;
        // Forces the platform level to 29 for the tap only; at that level the activity asks
        // through a chooser instead of ACTION_PICK_IMAGES, as the chooser test below expects.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            tap(grid, position);
        } finally {
            // SDK_INT is a static field that outlives this test, so the real value is restored
            // even if the tap throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private static void assertOpensEdit(SelectFrameActivity activity, int position, boolean yearly) {
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(position, edit.getIntExtra("ITEM_POSITION", -1));
        // Type 1 means Yearly; any other value, including the -1 used for a missing extra, reads
        // as Monthly.
        assertEquals(yearly, edit.getIntExtra("ITEM_TYPE", -1) == 1);
        assertEquals(PHOTO, EditActivity.sourceUri);
        // After handing off to Edit, the selection screen closes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bothTabsShowTheirFramesWithNames() throws Exception {
        SelectFrameActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Monthly", tabs.getTabAt(0).getText().toString());
        assertEquals("Yearly", tabs.getTabAt(1).getText().toString());

        RecyclerView monthly = grid(activity.monthlyFragment);
        RecyclerView yearly = grid(activity.yearlyFragment);
        assertEquals(12, monthly.getAdapter().getItemCount());
        assertEquals(3, yearly.getAdapter().getItemCount());
        TextView march = monthly.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_image_name);
        assertEquals("March", march.getText().toString());
        TextView year = yearly.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_image_name);
        assertEquals("2024 Yearly", year.getText().toString());

        // Glide loads the frame art off the main thread: the Monthly tab's third frame appears.
        ImageView image = monthly.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_image);
        // Polls for up to 100 rounds of 50 ms (about 5 seconds) and runs the main looper each
        // round, so Glide's callback can set the drawable.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Drawable shown = image.getDrawable();
        assertNotNull(shown);
        Bitmap bitmap = ((BitmapDrawable) shown.getCurrent()).getBitmap();
        Bitmap art = ((BitmapDrawable) activity.getDrawable(R.drawable.velanframe3)).getBitmap();
        // Near the corner the shown bitmap must match the frame art, and at its centre it must be
        // transparent, which shows the real frame was drawn and not a solid placeholder.
        assertEquals(art.getPixel(5, 5), bitmap.getPixel(2, 2));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    @Test
    public void tapAsksForPhotoAndPickedPhotoOpensEditWithThatFrame() {
        SelectFrameActivity activity = open();
        tap(grid(activity.yearlyFragment), 1);
        // Tapping a frame starts the photo request for a result instead of opening Edit at once.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, request.intent.getAction());

        // Delivers the picker's answer as if the user chose PHOTO, which is what makes the
        // activity start Edit.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(PHOTO));
        assertOpensEdit(activity, 1, true);
    }

    @Test
    public void withoutPhotoPickerTheChooserResultOpensEdit() {
        SelectFrameActivity activity = open();
        tapWithoutPhotoPicker(grid(activity.monthlyFragment), 4);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        // The chooser carries the real request in EXTRA_INTENT: a GET_CONTENT intent limited to
        // images.
        Intent content = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(PHOTO));
        assertOpensEdit(activity, 4, false);
    }

    @Test
    public void upArrowClosesTheScreen() {
        SelectFrameActivity activity = open();
        // clickMenuItem returns true only if the activity handled the home item.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledPickOrChooserOpensNothing() {
        SelectFrameActivity activity = open();
        tap(grid(activity.monthlyFragment), 0);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        tapWithoutPhotoPicker(grid(activity.monthlyFragment), 0);
        request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        // The chooser is still the last screen started: no Edit screen follows a cancel.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // A cancelled result must leave the screen open, so the user can pick another frame.
        assertFalse(activity.isFinishing());
    }
}
