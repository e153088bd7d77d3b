/*
 * Looks up the edit screen's thirteen views once, by id, under a RelativeLayout root, and keeps
 * them in final fields. Callers get an instance only through bind, so every field is filled from
 * the same root in a single pass.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvetia.android.calendarframes.R;

/**
 * View binding of layout activity_edit.
 */
public final class EditLayout implements ViewBinding {

    private final RelativeLayout rootView;
    public final Button filterButton;
    public final RelativeLayout filterPanel;
    public final RelativeLayout listMenu;
    public final FrameLayout mainLayout;
    public final LinearLayout menuLayout;
    public final RelativeLayout overlay;
    public final Button pipButton;
    /** The frame: its background is the chosen frame, drawn over useImage. */
    public final ImageView pipImage;
    public final LinearLayout pipLayout;
    public final RelativeLayout pipRl;
    public final RecyclerView recycleView;
    public final Button textButton;
    /** The photo. */
    public final ImageView useImage;

    private EditLayout(View root) {
        // The cast throws ClassCastException unless the view passed in is a RelativeLayout, so
        // bind must receive the layout's own root view.
        this.rootView = (RelativeLayout) root;
        // findViewById returns null for an id that is not under root, and nothing here checks for
        // that, so a field can be null if the layout lacks that view.
        this.filterButton = root.findViewById(R.id.filter_btn);
        this.filterPanel = root.findViewById(R.id.filter_panel);
        this.listMenu = root.findViewById(R.id.list_menu);
        this.mainLayout = root.findViewById(R.id.main_layout);
        this.menuLayout = root.findViewById(R.id.menu_layout);
        this.overlay = root.findViewById(R.id.overlay);
        this.pipButton = root.findViewById(R.id.pip_btn);
        this.pipImage = root.findViewById(R.id.pip_image);
        this.pipLayout = root.findViewById(R.id.pip_layout);
        this.pipRl = root.findViewById(R.id.pip_rl);
        this.recycleView = root.findViewById(R.id.recycle_view);
        this.textButton = root.findViewById(R.id.text_btn);
        this.useImage = root.findViewById(R.id.use_image);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a new binding on every call; nothing is cached.
     */
    public static EditLayout bind(View root) {
        return new EditLayout(root);
    }
}
