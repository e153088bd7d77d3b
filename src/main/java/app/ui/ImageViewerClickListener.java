/*
 * Click handler for the image viewer that plays a fade-in animation on the clicked view; whatever
 * follows is left to ButtonActionListener, which is given both the view and the activity.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvetia.android.calendarframes.ButtonActionListener;
import com.fenvetia.android.calendarframes.ImageViewerFirst;
import com.fenvetia.android.calendarframes.R;

public final class ImageViewerClickListener
        implements View.OnClickListener {

    public final ImageViewerFirst activity;

    public ImageViewerClickListener(ImageViewerFirst imageViewerFirst) {
        this.activity = imageViewerFirst;
    }

    @Override
    public final void onClick(View view) {
        ImageViewerFirst imageViewer = activity;
        Animation loadAnimation = AnimationUtils.loadAnimation(imageViewer.getApplicationContext(), R.anim.fadein);
        // The listener is attached before startAnimation so that it is in place when the animation
        // begins.
        loadAnimation.setAnimationListener(new ButtonActionListener(view, imageViewer));
        view.startAnimation(loadAnimation);
    }
}
