/*
 * Click handler reused on three screens, where index selects both the action and the type that
 * owner must have. 0 opens a color picker on a CalendarActivity, 1 applies a frame image in an
 * EditActivity, and any other value starts the album flow from a HomeActivity. An owner of the
 * wrong type fails with a ClassCastException at the cast.
 */
package app.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetia.android.calendarframes.AlbumActivity;
import com.fenvetia.android.calendarframes.CalendarActivity;
import com.fenvetia.android.calendarframes.EditActivity;
import com.fenvetia.android.calendarframes.ui.HomeActivity;

import databinding.EditLayout;
import colorpicker.ColorPickerDialog;
import home.HomePermissionCallback;
import listeners.ColorSelectedListener;

/**
 * Click handler shared by several screens; {@code index} selects the action.
 */
public final class MenuClickListener implements View.OnClickListener {

     public final int index;

     public final AppCompatActivity owner;

     public MenuClickListener(AppCompatActivity owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        int index = this.index;
        if (index == 0) {
            CalendarActivity calendarActivity = (CalendarActivity) this.owner;
            new ColorPickerDialog(calendarActivity, new ColorSelectedListener(calendarActivity)).show();
        } else if (index == 1){
            EditActivity editActivity = (EditActivity) this.owner;
            int length = CalendarFrames.frameDrawables.length;
            for (int i = 0; i < length; i++) {
                // Each click compares the view id with all fifteen entries; a click on
                // frameViewIds[4], for example, loads frameDrawables[4] and sets it as the
                // background of the pip image.
                if (view.getId() == CalendarFrames.frameViewIds[i]) {
                    int resId = CalendarFrames.frameDrawables[i];
                    Drawable drawable = editActivity.getResources().getDrawable(resId, editActivity.getTheme());
                    EditLayout editLayout = editActivity.binding;
                    View backgroundView = editLayout != null ? editLayout.pipImage : null;
                    if (backgroundView != null) {
                        backgroundView.setBackground(drawable);
                    }
                }
            }
        } else {
            HomeActivity homeActivity = (HomeActivity) this.owner;
            // From TIRAMISU on, the album opens at once; on older versions the write-storage
            // permission is requested first and HomePermissionCallback handles the result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                homeActivity.startActivity(new Intent(homeActivity, AlbumActivity.class));
                return;
            }
            // The permission list and the handler are stored on the activity before
            // requestPermissions runs, so both are set when the request starts.
            homeActivity.permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            homeActivity.permissionHandler = new HomePermissionCallback(homeActivity);
            homeActivity.requestPermissions();
        }
    }
}
