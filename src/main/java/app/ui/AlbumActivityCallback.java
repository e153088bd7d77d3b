/*
 * Permission callback for the album screen: a grant calls the activity's onPermissionGranted,
 * while a denial is ignored and leaves the screen as it is.
 */
package app.ui;

import com.fenvetia.android.calendarframes.AlbumActivity;

import permissions.PermissionCallback;

public final class AlbumActivityCallback
        implements PermissionCallback {
    public final AlbumActivity activity;

    public AlbumActivityCallback(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onDenied() {
    }

    @Override
    public void onGranted() {
        this.activity.onPermissionGranted();
    }
}
