package actions;

import android.app.Activity;
import android.content.DialogInterface;

import com.fenvetia.android.calendarframes.ImageViewerFirst;
import com.fenvetia.android.calendarframes.ImageViewerSecond;

import java.io.File;

/**
 * Yes of the delete dialog in either viewer: deletes the shown image's file, then closes the viewer.
 */
public final class DeleteImageListener implements DialogInterface.OnClickListener {
    public final Activity viewer;
    /**
     * Copied from the viewer when the listener is built, so a later change to the viewer's
     * imagePath does not reach this listener.
     */
    public final String imagePath;

    public DeleteImageListener(ImageViewerFirst viewer) {
        this.viewer = viewer;
        this.imagePath = viewer.imagePath;
    }

    public DeleteImageListener(ImageViewerSecond viewer) {
        this.viewer = viewer;
        this.imagePath = viewer.imagePath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The file is deleted before finish is called, while the viewer is still open.
        new File(imagePath).delete();
        viewer.finish();
    }
}
