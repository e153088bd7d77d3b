package filters;

import thumbnails.ThumbnailItem;

/**
 * The filter thumbnail strip's callback.
 */
public final class FilterThumbnails {

    private FilterThumbnails() {
    }

    /** Told the filter of the thumbnail tapped. */
    public interface OnThumbnailSelectedListener {
        /**
         * Gets a new filter on every tap, so the receiver may keep or change it without touching
         * the list.
         */
        void onThumbnailSelected(ThumbnailItem filter);
    }
}
