package thumbnails;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Applies filters to bitmaps on the CPU: callers set the filter, queue its load task, then render.
 */
public final class ThumbnailHelper {

    public final Context context;
    public final TaskQueue taskQueue = new TaskQueue();
    /** The filter chosen last. */
    public ThumbnailItem item;
    /** The image handed over last. */
    public Bitmap bitmap;

    public ThumbnailHelper(Context context) {
        this.context = context;
    }

    /**
     * Runs the queued tasks, then returns the source filtered with the loaded filter; with no
     * filter loaded this throws NullPointerException.
     */
    public Bitmap renderThumbnail(Bitmap source) {
        // Runs the queue first, so a filter queued just before is the one used.
        taskQueue.runPending();
        return taskQueue.item.apply(source);
    }
}
