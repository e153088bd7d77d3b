package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Row binding of item_frames_gallery: the root layout, the frame image and the frame name.
 */
public final class ItemFramesGalleryBinding {
    /**
     * Set once in the constructor; the row's views live as long as this binding.
     */
    public final ConstraintLayout root;
    public final ImageView image;
    public final TextView name;

    public ItemFramesGalleryBinding(ConstraintLayout root, ImageView image, TextView name) {
        this.root = root;
        this.image = image;
        this.name = name;
    }
}
