/*
 * Tests the home screen's entries, its permission requests and its Back behaviour under
 * Robolectric. open builds HomeActivity and idles the main looper. clickAtSdk overwrites
 * Build.VERSION.SDK_INT by reflection for one click, so a test can take the branch meant for an
 * older platform, and restores the real value afterwards. answerPermission plays the system
 * permission dialog by answering the permission activity that Robolectric records as started for a
 * result. The screenshot test draws the window into a bitmap, checks the two calendar images'
 * colours and writes the image into the build output.
 */
package com.fenvetia.android.calendarframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.fenvetia.android.calendarframes.ui.HomeActivity;
import com.fenvetia.android.calendarframes.ui.SelectFrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * A fixed content Uri that nothing resolves; the tests only check that it is handed through
     * unchanged.
     */
    private static final Uri PHOTO = Uri.parse("content://media/external/images/media/3");

    private static HomeActivity open() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void clickAtSdk(View view, int sdk) {
        // The real value is saved so that the finally block can restore it even if the click
        // throws; otherwise later tests would run with the fake version.
        int real = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            view.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", real);
        }
    }

    private static String startedClass(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // activity started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startShowsHomeAndAsksForStorage() {
        HomeActivity activity = open();
        assertTrue(activity.findViewById(R.id.clYearCalendarView).isShown());
        assertTrue(activity.findViewById(R.id.clAnyYearCalendarView).isShown());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Exactly one permission, write storage, is requested on start.
        assertArrayEquals(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, request.requestedPermissions);
    }

    @Test
    public void yearCalendarOpensFramePicker() {
        HomeActivity activity = open();
        activity.findViewById(R.id.clYearCalendarView).performClick();
        assertEquals(SelectFrameActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void anyYearCalendarPhotoOpensCrop() {
        HomeActivity activity = open();
        activity.findViewById(R.id.clAnyYearCalendarView).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // At the default SDK, the photo is picked with the system photo picker action.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, request.intent.getAction());
        // The picker's result is delivered as RESULT_OK with the chosen Uri as data, which should
        // open Crop with that Uri.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(PHOTO));
        assertEquals(CropActivity.class.getName(), startedClass(activity));
        assertEquals(PHOTO, CropActivity.imageUri);

        // Without the photo picker: the GET_CONTENT chooser, whose result opens Crop the same way.
        CropActivity.imageUri = null;
        // At SDK 29 the same click takes the GET_CONTENT chooser branch instead.
        clickAtSdk(activity.findViewById(R.id.clAnyYearCalendarView), 29);
        request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        // The chooser wraps the real request in its EXTRA_INTENT extra.
        Intent content = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(PHOTO));
        assertEquals(CropActivity.class.getName(), startedClass(activity));
        assertEquals(PHOTO, CropActivity.imageUri);
    }

    /** Answers the last permission request as the system's dialog would. */
    private static void answerPermission(Activity activity, int result) {
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        // The names and results arrays must line up; one result answers the single permission that
        // was requested.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void albumOpensAlbumAfterPermissionBelowApi33() {
        HomeActivity activity = open();
        // At the default SDK the album opens even though the start-up request was denied.
        answerPermission(activity, PackageManager.PERMISSION_DENIED);
        activity.findViewById(R.id.layoutAlbum).performClick();
        assertEquals(AlbumActivity.class.getName(), startedClass(activity));

        clickAtSdk(activity.findViewById(R.id.layoutAlbum), 32);
        // Below API 33 the permission is asked for first; the album opens on the grant.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).peekNextStartedActivity().getAction());
        answerPermission(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(AlbumActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void rateUsOpensThisAppsStorePage() {
        HomeActivity activity = open();
        activity.findViewById(R.id.layoutRateUs).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store page is built from the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
    }

    @Test
    public void moreAppsOpensPublisherSearch() {
        HomeActivity activity = open();
        activity.findViewById(R.id.layoutMoreApps).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() {
        HomeActivity activity = open();
        activity.onBackPressed();
        assertEquals("Tap Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // After 3 s one Back only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Clearing the toasts makes sure the next check sees the toast from this press, not the
        // earlier one.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("Tap Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A second press inside the time window finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The README's start: Home under Robolectric, its screen written to target/home.png. */
    @Test
    public void screenshot() throws Exception {
        HomeActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, so the whole screen is drawn into it.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));

        // The year calendar's art is drawn (blue), the any-year calendar's too (orange).
        int[] at = new int[2];
        View year = activity.findViewById(R.id.ivYearlyCalendarView);
        year.getLocationInWindow(at);
        // Each image is sampled at its centre in window coordinates, which match the screen bitmap
        // drawn from the decor view.
        assertEquals(Color.rgb(0x1E, 0x88, 0xE5), screen.getPixel(at[0] + year.getWidth() / 2, at[1] + year.getHeight() / 2));
        View anyYear = activity.findViewById(R.id.ivAnyYearlyCalendarView);
        anyYear.getLocationInWindow(at);
        assertEquals(Color.rgb(0xF4, 0x51, 0x1E), screen.getPixel(at[0] + anyYear.getWidth() / 2, at[1] + anyYear.getHeight() / 2));

        // target/ of this build (the folder that holds test-classes).
        File target = new File(HomeActivityTest.class.getResource("/robolectric.properties").toURI()).getParentFile().getParentFile();
        try (FileOutputStream out = new FileOutputStream(new File(target, "home.png"))) {
            // compress returns false if encoding fails, which the assertion turns into a test
            // failure.
            assertTrue(screen.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
