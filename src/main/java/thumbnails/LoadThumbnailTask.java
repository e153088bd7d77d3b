package thumbnails;

/**
 * Loads a filter into the queue's renderer state.
 */
public final class LoadThumbnailTask implements Runnable {

    private final TaskQueue queue;
    private final ThumbnailItem item;

    public LoadThumbnailTask(TaskQueue queue, ThumbnailItem item) {
        this.queue = queue;
        this.item = item;
    }

    @Override
    public void run() {
        // Tasks run in queue order, so the last load queued wins.
        queue.item = item;
    }
}
