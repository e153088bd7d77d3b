/*
 * RecyclerView adapter that shows calendar frames as drawable resource images, each with a caption
 * from the matching frameNames entry. Rows inflate item_frames_gallery into an
 * ItemFramesGalleryBinding held by the inner ViewHolder. When a listener is set before binding,
 * each row's image gets a FrameClickListener that reports the tapped position and frameType. The
 * item count comes from imagePaths at construction, so frameNames needs at least that many
 * entries.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenvetia.android.calendarframes.R;

import androidx.viewbinding.ViewBindings;

import databinding.ItemFramesGalleryBinding;

import java.util.List;
import java.util.Objects;

public final class FrameGalleryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<Integer> imagePaths;
    public final List<String> frameNames;
    /** Handed on with each tap: 1 for the yearly frames, 2 for the monthly ones. */
    public final int frameType;
    /**
     * Fixed at construction; later changes to imagePaths are not reflected in the count.
     */
    public int itemCount;

    public interface OnItemClickListener {
        void onItemClick(int position, int frameType);
    }

    /**
     * Checked only while binding, so rows bound before it was set get no click handler until they
     * are rebound.
     */
    public OnItemClickListener listener;

    public FrameGalleryAdapter(Context context, List<Integer> imagePaths, List<String> frameNames, int frameType) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.frameNames = frameNames;
        this.frameType = frameType;
        this.itemCount = imagePaths.size();
    }

    /**
     * Each required child is looked up in turn, and i always holds the id last searched for. If
     * item_image is found but item_image_name is not, i is item_image_name's id, and the exception
     * names that resource.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frames_gallery, parent, false);
        int i = R.id.item_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.item_image_name;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                ItemFramesGalleryBinding binding = new ItemFramesGalleryBinding((ConstraintLayout) view, imageView, textView);
                return new ViewHolder(binding);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final int getItemCount() {
        return this.itemCount;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Uses the holder's adapter position rather than the position argument, and unboxing
        // throws NullPointerException if the list holds a null.
        int imagePath = imagePaths.get(viewHolder.getAdapterPosition()).intValue();
        ImageView imageView = viewHolder.image;
        if (imageView != null) {
            RequestManager requestManager = Glide.with(context);
            Integer resourceId = imagePath;
            // load(Integer) applies the context's theme and a signature of the app version and the
            // night-mode bits, so a day/night switch gives a different signature and a new load.
            requestManager.load(resourceId).fitCenter().into(imageView);
        }
        TextView textView = viewHolder.name;
        Objects.requireNonNull(textView);
        textView.setText(frameNames.get(viewHolder.getAdapterPosition()));
        if (listener != null) {
            View view = viewHolder.image;
            // Unlike the image load above, wiring the click listener demands a non-null image
            // view.
            Objects.requireNonNull(view);
            view.setOnClickListener(new FrameClickListener(this, viewHolder));
        }
    }

    /**
     * Inner class holding the image and caption views copied out of the binding.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image = null;
        public TextView name = null;

        public ViewHolder(ItemFramesGalleryBinding binding) {
            super(binding.root);
            this.image = binding.image;
            this.name = binding.name;
        }
    }
}
