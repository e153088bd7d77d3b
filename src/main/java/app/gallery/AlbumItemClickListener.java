/*
 * Opens the full-screen viewer for a tapped album image. The adapter builds one listener per bound
 * row and fixes the row's position in it. On a tap, the listener reaches the owning AlbumActivity
 * through the adapter's listener and starts ImageViewerSecond with the image path. It runs a
 * shared-element scene transition keyed on the tapped view's transition name.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import com.fenvetia.android.calendarframes.AlbumActivity;
import com.fenvetia.android.calendarframes.ImageViewerSecond;

import callback.ActivityBoundListener;

import java.util.ArrayList;
import java.util.Objects;

public final class AlbumItemClickListener implements View.OnClickListener {
    public final PremiumGalleryAdapter adapter;
    public final int position;

    public AlbumItemClickListener(PremiumGalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SuppressLint("NewApi")
    public final void onClick(View view) {
        // The adapter's listener must be an ActivityBoundListener whose owner is an AlbumActivity,
        // or these casts throw ClassCastException.
        ActivityBoundListener listener = (ActivityBoundListener) this.adapter.listener;
        int i = this.position;
        AlbumActivity activity = (AlbumActivity) listener.owner;
        Intent intent = new Intent(activity, ImageViewerSecond.class);
        ArrayList<String> arrayList = activity.imagePaths;
        Objects.requireNonNull(arrayList);
        // The position was captured at bind time, so it indexes imagePaths as they were then.
        intent.putExtra("galaryImage", arrayList.get(i));
        // This extra may be null, but the check two lines down throws NullPointerException before
        // the activity starts if the view has no transition name.
        intent.putExtra("EXTRA_IMAGE_TRANSITION_NAME", ViewCompat.getTransitionName(view));
        String transitionName = ViewCompat.getTransitionName(view);
        Objects.requireNonNull(transitionName);
        // Passing the tapped view with its transition name lets the viewer match its own view of
        // that name and animate from the thumbnail.
        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, transitionName).toBundle();
        activity.startActivity(intent, bundle);
    }
}
