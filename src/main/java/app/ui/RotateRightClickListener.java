/*
 * Click handler on the crop screen that rotates the crop image by 90 degrees, the opposite of
 * RotateLeftClickListener's -90; while the crop view is null the click does nothing.
 */
package app.ui;

import android.view.View;

import com.edmodo.cropper.CropImageView;
import com.fenvetia.android.calendarframes.CropActivity;

public final class RotateRightClickListener implements View.OnClickListener {
    public final CropActivity activity;

    public RotateRightClickListener(CropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public final void onClick(View view) {
        CropActivity cropActivity = this.activity;
        CropImageView cropImageView = cropActivity.cropImageView;
        if (cropImageView != null) {
            cropImageView.rotateImage(90);
        }
    }
}
