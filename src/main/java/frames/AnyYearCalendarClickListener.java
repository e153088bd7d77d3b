package frames;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.fenvetia.android.calendarframes.ui.HomeActivity;

/**
 * Home's any-year calendar: asks for a photo, which HomeActivity's launchers hand to CropActivity.
 */
public final class AnyYearCalendarClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public AnyYearCalendarClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        // The picker's result reaches cropLauncher and the chooser's reaches chooserLauncher; both
        // are HomeActivity's and must be registered before any click.
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable()) {
            activity.cropLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } else {
            // Without the photo picker, a content chooser; its result comes back to chooserLauncher.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Any image type; the chooser itself is what the user sees.
            intent.setType("image/*");
            activity.chooserLauncher.launch(Intent.createChooser(intent, "Choose a Picture "));
        }
    }
}
