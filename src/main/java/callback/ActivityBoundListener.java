package callback;

import android.app.Activity;

import app.gallery.PremiumGalleryAdapter;

/**
 * The album grid's photo listener: holds the activity that owns the grid, which an item tap opens
 * the viewer from.
 */
public final class ActivityBoundListener implements PremiumGalleryAdapter.OnPhotoClickListener {
    public final Activity owner;

    /**
     * The owner is held strongly for as long as this listener is referenced.
     */
    public ActivityBoundListener(Activity owner) {
        this.owner = owner;
    }
}
