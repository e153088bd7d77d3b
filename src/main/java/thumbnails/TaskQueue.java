package thumbnails;

import android.graphics.Bitmap;

import java.util.ArrayDeque;

/**
 * The renderer's state (the loaded filter and image) and the tasks that change it. Tasks run in
 * order on the thread that renders next.
 */
public final class TaskQueue {

    /**
     * Guarded by this object's lock; queued tasks run while it is held.
     */
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public ThumbnailItem item;
    public Bitmap bitmap;

    public synchronized void enqueue(Runnable task) {
        tasks.add(task);
    }

    /**
     * Tasks queued from other threads during the run wait until the loop ends.
     */
    public synchronized void runPending() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
    }
}
