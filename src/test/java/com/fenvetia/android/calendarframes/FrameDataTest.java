/*
 * Checks the colour filters behind both thumbnail lists, using a 4x4 bitmap of one colour. render
 * sets the helper's current item, queues a LoadThumbnailTask for it and renders the source,
 * returning the pixel at (1,1). The first test requires every FrameData item's filter to give a
 * distinct pixel, the first item to leave the colour as it is, and the source bitmap to stay
 * unchanged. The second test lays out a real RecyclerView over ThumbnailAdapter and checks that
 * tapping row 3 passes on a filter that renders like item 3's own.
 */
package com.fenvetia.android.calendarframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import frames.FrameData;
import frames.ThumbnailAdapter;
import thumbnails.LoadThumbnailTask;
import thumbnails.ThumbnailHelper;
import thumbnails.ThumbnailItem;

/** The filter rules both filter panels rest on. */
@RunWith(RobolectricTestRunner.class)
public class FrameDataTest {

    /**
     * Any single colour works, as long as every filter except the first one changes it.
     */
    private static final int COLOR = 0xFF3A8FD8;

    private static Bitmap solid() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLOR);
        return bitmap;
    }

    private static int render(ThumbnailHelper helper, ThumbnailItem filter, Bitmap source) {
        // The item must be set and its load task queued before renderThumbnail; without them the
        // render throws, as the first test shows.
        helper.item = filter;
        helper.taskQueue.enqueue(new LoadThumbnailTask(helper.taskQueue, filter));
        return helper.renderThumbnail(source).getPixel(1, 1);
    }

    @Test
    public void eachFilterGivesItsOwnPixelsAndLeavesTheSourceAlone() {
        Context context = RuntimeEnvironment.getApplication();
        ThumbnailHelper helper = new ThumbnailHelper(context);
        Bitmap source = solid();
        // nothing loaded yet: the calendar callback's catch shows the unfiltered photo
        assertThrows(NullPointerException.class, () -> helper.renderThumbnail(source));
        // init fills FrameData.current, which every later step reads.
        FrameData.init();
        Set<Integer> pixels = new HashSet<>();
        for (FrameData.FrameItem item : FrameData.current.items) {
            pixels.add(render(helper, FrameData.createThumbnailItem(context, item), source));
        }
        // The set reaches the item count only if no two filters produce the same pixel.
        assertEquals(FrameData.current.items.size(), pixels.size());
        assertEquals(COLOR, render(helper, FrameData.createThumbnailItem(context, FrameData.current.items.get(0)), source));
        // After all the renders, the source must still hold COLOR, so renderThumbnail must not
        // draw into the bitmap it is given.
        assertEquals(COLOR, source.getPixel(1, 1));
    }

    @Test
    public void tappingARowHandsOnThatRowsFilter() {
        Context context = RuntimeEnvironment.getApplication();
        FrameData.init();
        ArrayList<Bitmap> thumbnails = new ArrayList<>();
        for (int i = 0; i < FrameData.current.items.size(); i++) {
            thumbnails.add(solid());
        }
        ThumbnailAdapter adapter = new ThumbnailAdapter(context, FrameData.current, thumbnails);
        // A one-element array lets the lambda store the filter it receives, since a local variable
        // captured by a lambda cannot be reassigned.
        ThumbnailItem[] chosen = new ThumbnailItem[1];
        adapter.setClickHandler(filter -> chosen[0] = filter);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // An explicit measure and layout makes the RecyclerView create its rows; 2000 pixels of
        // height leaves room for row 3 to be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);
        // The list starts at the top, so child 3 is the row for adapter position 3.
        list.getChildAt(3).performClick();

        ThumbnailHelper helper = new ThumbnailHelper(context);
        int expected = render(helper, FrameData.createThumbnailItem(context, FrameData.current.items.get(3)), solid());
        assertEquals(expected, render(helper, chosen[0], solid()));
        // Guards against a filter that leaves the colour unchanged, which would make the equality
        // check prove nothing.
        assertNotEquals(COLOR, expected);
    }
}
