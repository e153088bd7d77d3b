/*
 * Shows each rendered thumbnail bitmap with the name of the filter at the same position in
 * frameData.items. On a tap, it hands the listener a new ThumbnailItem built from that entry. The
 * bitmap list drives the row count, so the two lists are paired by index.
 */
package frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetia.android.calendarframes.R;

import java.util.List;

import filters.FilterThumbnails;

/**
 * The filter strip: one row per rendered thumbnail, with its filter's name; a tap hands a new
 * filter of that entry to the callback.
 */
public final class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {

    private final Context context;
    private final FrameData frameData;
    /**
     * Row i pairs thumbnails[i] with frameData.items[i]. Because the count comes from this list,
     * items needs at least as many entries, or binding throws IndexOutOfBoundsException.
     */
    private final List<Bitmap> thumbnails;
    /** Read at each tap, so it may be attached after the adapter. */
    public FilterThumbnails.OnThumbnailSelectedListener clickHandler;

    public ThumbnailAdapter(Context context, FrameData frameData, List<Bitmap> thumbnails) {
        this.context = context;
        this.frameData = frameData;
        this.thumbnails = thumbnails;
    }

    public void setClickHandler(FilterThumbnails.OnThumbnailSelectedListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the row's layout parameters are read.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.image.setImageBitmap(thumbnails.get(position));
        holder.name.setText(frameData.items.get(position).name);
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.thumbnail_image);
            name = itemView.findViewById(R.id.thumbnail_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no handler attached, a tap does nothing.
            if (clickHandler != null) {
                // createThumbnailItem copies the entry's matrix, so the receiver can change its
                // ThumbnailItem without altering the shared list.
                clickHandler.onThumbnailSelected(
                        FrameData.createThumbnailItem(context, frameData.items.get(getAdapterPosition())));
            }
        }
    }
}
