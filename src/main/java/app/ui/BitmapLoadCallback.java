/*
 * Handles a filter thumbnail being picked on the calendar screen. It records the filter, queues a
 * load for it on the activity's thumbnail helper, then renders the shared cropped bitmap through
 * that helper into the user image view. If rendering throws a NullPointerException or runs out of
 * memory, the plain cropped bitmap is shown instead and passed to the helper's queue as a
 * SetBitmapTask.
 */
package app.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenvetia.android.calendarframes.CalendarActivity;

import databinding.CalendarLayoutBinding;
import filters.FilterThumbnails;
import thumbnails.LoadThumbnailTask;
import thumbnails.SetBitmapTask;
import thumbnails.TaskQueue;
import thumbnails.ThumbnailHelper;
import thumbnails.ThumbnailItem;

public final class BitmapLoadCallback
        implements FilterThumbnails.OnThumbnailSelectedListener {

    public final CalendarActivity activity;

    public BitmapLoadCallback(CalendarActivity calendarActivity) {
        this.activity = calendarActivity;
    }

    @Override
    public void onThumbnailSelected(ThumbnailItem filter) {
        CalendarActivity calendarActivity = this.activity;
        // a null selection only applies while nothing is selected yet
        if (calendarActivity.selectedFilter == null || filter != null) {
            calendarActivity.selectedFilter = filter;
            ThumbnailHelper loader = calendarActivity.photoFilter;
            if (loader != null) {
                loader.item = filter;
                TaskQueue queue = loader.taskQueue;
                // The task gets the same queue it is enqueued on, together with the chosen filter,
                // which can be null on the first selection.
                queue.enqueue(new LoadThumbnailTask(queue, filter));
            }
        }
        Bitmap bm = CalendarActivity.cropBitmap;
        try {
            ThumbnailHelper loader2 = calendarActivity.photoFilter;
            // renderThumbnail works on the static cropBitmap, so the result follows whatever image
            // was cropped last; with no helper the result is null, and setImageBitmap(null) clears
            // the image view.
            Bitmap render = loader2 != null ? loader2.renderThumbnail(bm) : null;
            CalendarLayoutBinding calendarLayoutBinding5 = calendarActivity.binding;
            ImageView imageView = calendarLayoutBinding5 != null ? calendarLayoutBinding5.usrimageview : null;
            if (imageView != null) {
                imageView.setImageBitmap(render);
            }
        } catch (NullPointerException e) {
            // Fallback path: show the unfiltered bitmap, then give it to the helper so later work
            // starts from it; the task is queued only when a cropped bitmap exists.
            CalendarLayoutBinding calendarLayoutBinding6 = calendarActivity.binding;
            ImageView imageView2 = calendarLayoutBinding6 != null ? calendarLayoutBinding6.usrimageview : null;
            if (imageView2 != null) {
                imageView2.setImageBitmap(bm);
            }
            ThumbnailHelper loader3 = calendarActivity.photoFilter;
            if (loader3 == null) {
                return;
            }
            // cropBitmap is read again here instead of reusing bm, so the helper gets the current
            // value of the static field.
            Bitmap bm2 = CalendarActivity.cropBitmap;
            loader3.bitmap = bm2;
            TaskQueue queue2 = loader3.taskQueue;
            if (bm2 != null) {
                queue2.enqueue(new SetBitmapTask(queue2, bm2));
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory takes the same steps as the NullPointerException path, so a
            // change to one fallback should be made in the other as well.
            CalendarLayoutBinding calendarLayoutBinding7 = calendarActivity.binding;
            ImageView imageView3 = calendarLayoutBinding7 != null ? calendarLayoutBinding7.usrimageview : null;
            if (imageView3 != null) {
                imageView3.setImageBitmap(bm);
            }
            ThumbnailHelper loader4 = calendarActivity.photoFilter;
            if (loader4 == null) {
                return;
            }
            Bitmap bm3 = CalendarActivity.cropBitmap;
            loader4.bitmap = bm3;
            TaskQueue queue3 = loader4.taskQueue;
            if (bm3 != null) {
                queue3.enqueue(new SetBitmapTask(queue3, bm3));
            }
        } catch (Exception e) {
            // any other failure leaves the preview unchanged
        }
    }
}
