/*
 * Robolectric tests of the album screen. They write PNGs into the public Pictures subfolder the
 * album lists, then build the activity and check the empty-state text, the grid of names and
 * thumbnails, the tap that opens the second viewer with the file's path, and the fade-out exit on
 * up and on back.
 */
package com.fenvetia.android.calendarframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    /** A PNG in the folder both saves (Edit and the calendar screen) write to. */
    static File savedImage(String name, int color) throws Exception {
        // Each test writes its files first and only then builds an activity, because the empty
        // activity built earlier in a test shows no grid.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "velancalendarphoto");
        dir.mkdirs();
        // This is a 40x30 solid-colour image, and its colour only makes the files differ.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void showsNoImageTextThenGridOfSavedImagesWithNames() throws Exception {
        // This activity is built before the test writes any file, so the no-image text must show
        // and the grid must be gone.
        AlbumActivity empty = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvNoImage).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.recyclerview).getVisibility());

        savedImage("velancalendarphoto1.png", Color.RED);
        // The two names differ in both prefix and extension, and both must be listed.
        savedImage("calendarphoto2.jpg", Color.BLUE);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        assertEquals(View.GONE, album.findViewById(R.id.tvNoImage).getVisibility());
        RecyclerView grid = album.findViewById(R.id.recyclerview);
        assertEquals(2, grid.getChildCount());
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            View item = grid.getChildAt(i);
            names.add(((TextView) item.findViewById(R.id.item_image_name)).getText().toString());
            ImageView image = item.findViewById(R.id.item_image);
            // Thumbnails arrive asynchronously, so the test polls up to 200 rounds of a 50 ms
            // sleep plus draining the main looper, about 10 seconds, until a drawable appears.
            for (int budget = 200; image.getDrawable() == null && budget > 0; budget--) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("Glide did not load the thumbnail", image.getDrawable());
        }
        // Names are compared as a set because the grid's order is not part of the check.
        assertEquals(Set.of("velancalendarphoto1.png", "calendarphoto2.jpg"), names);
    }

    @Test
    public void tapOpensSecondViewerOnThatImage() throws Exception {
        File file = savedImage("velancalendarphoto1.png", Color.RED);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView grid = album.findViewById(R.id.recyclerview);
        // The click goes to the row's image view, and that click is what starts the viewer.
        grid.getChildAt(0).findViewById(R.id.item_image).performClick();
        Intent started = shadowOf(album).getNextStartedActivity();
        assertEquals(ImageViewerSecond.class.getName(), started.getComponent().getClassName());
        // The viewer gets the file's absolute path in the galaryImage extra.
        assertEquals(file.getAbsolutePath(), started.getStringExtra("galaryImage"));
    }

    @Test
    public void upAndBackCloseWithFade() {
        AlbumActivity up = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
        // Both the home menu item and back must finish the screen with fade_out as the pending
        // exit animation.
        assertEquals(android.R.anim.fade_out, shadowOf(up).getPendingTransitionExitAnimationResourceId());

        AlbumActivity back = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(android.R.anim.fade_out, shadowOf(back).getPendingTransitionExitAnimationResourceId());
    }
}
