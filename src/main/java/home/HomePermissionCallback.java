package home;

import android.content.Intent;

import com.fenvetia.android.calendarframes.AlbumActivity;
import com.fenvetia.android.calendarframes.ui.HomeActivity;

import permissions.PermissionCallback;

/**
 * Home's album button below API 33: the album opens once the storage permission is granted.
 */
public final class HomePermissionCallback implements PermissionCallback {
    public final HomeActivity activity;

    public HomePermissionCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    /**
     * Runs at once if the permission is already held, else after the user grants it.
     */
    @Override
    public void onGranted() {
        activity.startActivity(new Intent(activity, AlbumActivity.class));
    }

    /**
     * A denial leaves the user on Home with no message.
     */
    @Override
    public void onDenied() {
    }
}
