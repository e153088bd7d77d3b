package permissions;

/**
 * Told the outcome of a {@link PermissionActivity} permission request.
 */
public interface PermissionCallback {
    /**
     * Both may run on the main thread as the result of a user reply.
     */
    void onGranted();

    void onDenied();
}
