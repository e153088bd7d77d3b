/*
 * RecyclerView adapter that shows image files from a folder, loading each by file path and
 * captioning it with a name derived from the path. When a listener is set, each row's image gets
 * an AlbumItemClickListener that keeps the position from bind time. That listener later casts this
 * adapter's listener to reach the owning activity. The item count is fixed from the path list at
 * construction.
 */
package app.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.fenvetia.android.calendarframes.R;

import java.util.ArrayList;
import java.util.List;

public final class PremiumGalleryAdapter extends RecyclerView.Adapter {
    /**
     * Must be non-null for rows to be clickable; AlbumItemClickListener further requires it to be
     * an ActivityBoundListener.
     */
    public OnPhotoClickListener listener;
    public List<String> paths;
    public Context context;
    public String folderPath;
    public int itemCount = 0;

    /**
     * Declares no methods; it only types the listener field.
     */
    public interface OnPhotoClickListener {

    }

    public PremiumGalleryAdapter(Context context, ArrayList paths, String folderPath) {
        this.paths = paths;
        this.context = context;
        this.folderPath = folderPath;
        this.itemCount = paths.size();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_multi_photo_item_premium_gallery, parent, false);
        return new ViewHolder(view);
    }

    public final int getItemCount() {
        return this.itemCount;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        int i = viewHolder.getAdapterPosition();
        // Removes every occurrence of folderPath and then every slash. With folderPath "/a/Frames"
        // and path "/a/Frames/pic.jpg", the first step gives "/pic.jpg" and the second gives
        // "pic.jpg".
        String path = paths.get(i).replace(folderPath, "");
        String displayName = path.replace("/", "");
        Log.d("GalleryPremiumAdapter", "Length is" + paths.size());
        RequestManager requestManager = Glide.with(context);
        String imagePath = paths.get(i);
        RequestBuilder<Drawable> request = requestManager.load(imagePath);
        request.fitCenter().into(viewHolder.image);
        viewHolder.name.setText(displayName);
        if (listener != null) {
            // The position i is fixed in the listener now and is not re-read at click time.
            viewHolder.image.setOnClickListener(new AlbumItemClickListener(this, i));
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image = null;
        public TextView name = null;

        /**
         * Neither lookup is null-checked, so a layout missing either id fails with
         * NullPointerException at bind time.
         */
        public ViewHolder (View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            TextView textView = view.findViewById(R.id.item_image_name);
            name = textView;
        }
    }
}
