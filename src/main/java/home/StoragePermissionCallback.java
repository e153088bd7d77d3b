package home;

import permissions.PermissionCallback;

/**
 * Home's start-up storage permission request: nothing waits on its outcome.
 */
public final class StoragePermissionCallback implements PermissionCallback {

    /**
     * Both outcomes are ignored; the request only asks.
     */
    @Override
    public void onGranted() {
    }

    @Override
    public void onDenied() {
    }
}
