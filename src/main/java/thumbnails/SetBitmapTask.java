package thumbnails;

import android.graphics.Bitmap;

/**
 * Loads an image into the queue's renderer state.
 */
public final class SetBitmapTask implements Runnable {

    private final TaskQueue queue;
    private final Bitmap bitmap;

    public SetBitmapTask(TaskQueue queue, Bitmap bitmap) {
        this.queue = queue;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Only this state field changes; nothing is rendered here.
        queue.bitmap = bitmap;
    }
}
