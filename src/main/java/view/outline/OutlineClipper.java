/*
 * Gives a view an outline taken from outlinePath and switches clipping to that outline on or off
 * to match the inherited clipped flag.
 */
package view.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class OutlineClipper extends OutlineBase {

    public OutlineClipper(View skeletonView) {
        setupOutline(skeletonView);
    }

    private void setupOutline(View skeletonView) {
        skeletonView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // With an empty path the outline is left unchanged.
                if (!outlinePath.isEmpty())
                    outline.setPath(outlinePath);
            }
        });
    }

    @Override
    public void applyClip(View skeletonView) {
        skeletonView.setClipToOutline(clipped);

        // When clipping is on the view is redrawn; when it is off only its outline is recomputed.
        if (clipped) {
            skeletonView.invalidate();
        } else {
            skeletonView.invalidateOutline();
        }
    }

    @Override
    public boolean isClipped() {
        return clipped;
    }
}
