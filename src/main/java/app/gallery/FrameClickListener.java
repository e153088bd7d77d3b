/*
 * Forwards a tap on a frame tile to the adapter's item listener, passing the holder's current
 * position and the adapter's frameType. It does nothing if the listener is null at click time.
 */
package app.gallery;

import android.view.View;

public final class FrameClickListener implements View.OnClickListener {
    public final FrameGalleryAdapter adapter;
    public final FrameGalleryAdapter.ViewHolder holder;

    public FrameClickListener(FrameGalleryAdapter frameGalleryAdapter, FrameGalleryAdapter.ViewHolder viewHolder) {
        this.adapter = frameGalleryAdapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        FrameGalleryAdapter.OnItemClickListener listener = this.adapter.listener;
        if (listener != null) {
            // The position is read at click time, so it can be RecyclerView.NO_POSITION (-1) if
            // the holder is no longer bound.
            listener.onItemClick(this.holder.getAdapterPosition(), this.adapter.frameType);
        }
    }
}
