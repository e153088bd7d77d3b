package frames;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.FrameGalleryAdapter;
import app.ui.CalendarFrames;

/**
 * Yearly tab: the three year frames in a one-column grid. The type handed on by a tap is 1, which
 * EditActivity reads as a frame from framesTail.
 */
public final class YearlyFramesFragment extends Fragment {
    /**
     * Copied into the adapter in onCreateView, so it must be set before the view is created.
     */
    public FrameGalleryAdapter.OnItemClickListener onItemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        // One column, one frame per row.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        // framesTail and yearTitles are read by the same position.
        FrameGalleryAdapter adapter = new FrameGalleryAdapter(requireContext(), CalendarFrames.framesTail, CalendarFrames.yearTitles, 1);
        adapter.listener = onItemClickListener;
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
