/*
 * Tests the two image viewers, ImageViewerFirst and ImageViewerSecond, both opened with a file
 * path in the galaryImage extra. open builds either class with that extra. tap clicks a button and
 * advances the looper clock so that delayed actions run, and centrePixel samples the middle of an
 * ImageView's bitmap. Images come from AlbumActivityTest.savedImage, and most tests loop over both
 * viewer classes. The tests cover showing the image, deleting it after a confirmation, sharing
 * through a content Uri, sending to a named app with a store-page fallback, and the exits back to
 * Home.
 */
package com.fenvetia.android.calendarframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.fenvetia.android.calendarframes.ui.HomeActivity;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    /**
     * On a device Pictures lies under external storage, which provider_paths shares; Robolectric
     * keeps them apart and FileProvider caches its root for the whole run, so the root is "/".
     */
    @Before
    public void externalStorageHoldsPictures() {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/"));
    }

    static <T extends Activity> T open(Class<T> viewer, File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), viewer);
        // The key spelling must match what both viewers read.
        intent.putExtra("galaryImage", file.getAbsolutePath());
        return Robolectric.buildActivity(viewer, intent).setup().get();
    }

    /** Taps a viewer button; its action runs when the fade-in ends. */
    static void tap(Activity viewer, int id) {
        viewer.findViewById(id).performClick();
        // idleFor advances the main looper's clock by one second, running every delayed task due
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static int centrePixel(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Sampling the centre avoids any border around the image.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void eachViewerShowsTheImage() throws Exception {
        File file = AlbumActivityTest.savedImage("velancalendarphoto1.png", Color.RED);
        assertEquals(Color.RED, centrePixel(open(ImageViewerFirst.class, file).findViewById(R.id.user_img)));
        assertEquals(Color.RED, centrePixel(open(ImageViewerSecond.class, file).findViewById(R.id.viewer)));
    }

    @Test
    public void deleteAsksAndOnlyYesDeletesTheFile() throws Exception {
        for (Class<? extends Activity> viewerClass : new Class[]{ImageViewerFirst.class, ImageViewerSecond.class}) {
            File file = AlbumActivityTest.savedImage("velancalendarphoto1.png", Color.RED);
            Activity viewer = open(viewerClass, file);
            tap(viewer, R.id.btn_delete);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            // No only closes the dialog: the file and the viewer must both remain.
            assertTrue(file.exists());
            assertFalse(viewer.isFinishing());

            tap(viewer, R.id.btn_delete);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The class name in the message shows which viewer failed to delete the file.
            assertFalse(viewerClass.getSimpleName(), file.exists());
            assertTrue(viewer.isFinishing());
        }
    }

    @Test
    public void shareOpensChooserWithContentUri() throws Exception {
        File file = AlbumActivityTest.savedImage("velancalendarphoto1.png", Color.RED);
        Activity first = open(ImageViewerFirst.class, file);
        // The share action sits on btn_share in the first viewer and on btn_more in the second.
        tap(first, R.id.btn_share);
        Activity second = open(ImageViewerSecond.class, file);
        tap(second, R.id.btn_more);
        for (Activity viewer : new Activity[]{first, second}) {
            Intent chooser = shadowOf(viewer).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The shared Uri sits inside the chooser's wrapped intent, not on the chooser itself.
            Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            // The authority must match the app's FileProvider declaration, or the Uri cannot be
            // resolved.
            assertEquals("com.fenvetia.android.calendarframes.provider", uri.getAuthority());
            assertTrue(uri.getPath().endsWith("/Pictures/velancalendarphoto/velancalendarphoto1.png"));
        }
    }

    @Test
    public void whatsAppAndInstagramSendToTheAppOrOpenItsStorePage() throws Exception {
        File file = AlbumActivityTest.savedImage("velancalendarphoto1.png", Color.RED);
        // Button ids are stored as strings so each row can hold a package name and an id; they are
        // parsed back when tapped.
        String[][] apps = {{"com.whatsapp", "" + R.id.btn_whatsapp}, {"com.instagram.android", "" + R.id.btn_instagram}};
        for (Class<? extends Activity> viewerClass : new Class[]{ImageViewerFirst.class, ImageViewerSecond.class}) {
            for (String[] app : apps) {
                // With activity checking off, starting the send intent succeeds even though
                // nothing installed can handle it.
                shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
                Activity viewer = open(viewerClass, file);
                tap(viewer, Integer.parseInt(app[1]));
                Intent sent = shadowOf(viewer).getNextStartedActivity();
                assertEquals(Intent.ACTION_SEND, sent.getAction());
                assertEquals(app[0], sent.getPackage());
                // The image is shared through a content Uri rather than a file Uri.
                assertEquals("content", sent.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme());

                // The app is missing: only its store page resolves.
                Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app[0]));
                shadowOf(viewer.getPackageManager()).addResolveInfoForIntent(store, new android.content.pm.ResolveInfo());
                // With checking on, the send intent no longer resolves, so the viewer falls back
                // to the registered store page.
                shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
                tap(viewer, Integer.parseInt(app[1]));
                Intent opened = shadowOf(viewer).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals(store.getData(), opened.getData());
                // A toast should also appear when the app is missing.
                assertNotNull(ShadowToast.getLatestToast());
            }
        }
    }

    @Test
    public void plusButtonReturnsToHomeForANewPicture() throws Exception {
        ImageViewerFirst viewer = open(ImageViewerFirst.class, AlbumActivityTest.savedImage("a.png", Color.RED));
        viewer.findViewById(R.id.plus_img).performClick();
        Intent started = shadowOf(viewer).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        // CLEAR_TOP returns to the existing Home instead of stacking a new one.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void homeItemReturnsToHome() throws Exception {
        ImageViewerFirst viewer = open(ImageViewerFirst.class, AlbumActivityTest.savedImage("a.png", Color.RED));
        shadowOf(viewer).clickMenuItem(R.id.menu_home);
        Intent started = shadowOf(viewer).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void upAndBackCloseTheViewers() throws Exception {
        File file = AlbumActivityTest.savedImage("a.png", Color.RED);
        ImageViewerFirst up = open(ImageViewerFirst.class, file);
        shadowOf(up).clickMenuItem(android.R.id.home);
        ImageViewerFirst back = open(ImageViewerFirst.class, file);
        back.onBackPressed();
        for (Activity viewer : new Activity[]{up, back}) {
            assertTrue(viewer.isFinishing());
            // Both exits must also set the fade_out exit transition.
            assertEquals(android.R.anim.fade_out, shadowOf(viewer).getPendingTransitionExitAnimationResourceId());
        }
        ImageViewerSecond second = open(ImageViewerSecond.class, file);
        // For the second viewer, only closing is checked, not the exit animation.
        shadowOf(second).clickMenuItem(android.R.id.home);
        assertTrue(second.isFinishing());
    }
}
