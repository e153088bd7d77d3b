package handler;

import android.graphics.Bitmap;

import com.fenvetia.android.calendarframes.EditActivity;

import filters.FilterThumbnails;
import thumbnails.LoadThumbnailTask;
import thumbnails.ThumbnailHelper;
import thumbnails.ThumbnailItem;

/**
 * Edit's filter strip callback: renders Edit's photo with the tapped filter and shows it.
 */
public final class RecyclerClickHandler implements FilterThumbnails.OnThumbnailSelectedListener {

    public final EditActivity activity;

    public RecyclerClickHandler(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThumbnailSelected(ThumbnailItem filter) {
        // Kept on the activity so later steps reuse the filter last tapped.
        activity.selectedFilter = filter;
        ThumbnailHelper helper = activity.photoFilter;
        helper.item = filter;
        // Queued before rendering: renderThumbnail runs the queue first, so the new filter is the
        // one applied.
        helper.taskQueue.enqueue(new LoadThumbnailTask(helper.taskQueue, filter));
        Bitmap photo = activity.mScaledBitmap;
        // With no photo (it could not be read) there is nothing to filter.
        if (photo != null) {
            // A new bitmap each tap, always made from the unfiltered photo, so filters never
            // stack.
            activity.binding.useImage.setImageBitmap(helper.renderThumbnail(photo));
        }
    }
}
