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
 * Monthly tab: the twelve month frames in a two-column grid. The type handed on by a tap is 2,
 * so EditActivity takes the frame from framesPrimaryList.
 */
public final class MonthlyFramesFragment extends Fragment {
    /**
     * Copied into the adapter in onCreateView, so it must be set before the view is created; a
     * later change is not seen.
     */
    public FrameGalleryAdapter.OnItemClickListener onItemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        // Two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        // The frame list and the name list are read by the same position, so they must be the same
        // length.
        FrameGalleryAdapter adapter = new FrameGalleryAdapter(requireContext(), CalendarFrames.framesPrimaryList, CalendarFrames.monthNames, 2);
        adapter.listener = onItemClickListener;
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
