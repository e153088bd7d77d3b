package permissions;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Base of the screens that need a runtime permission: a subclass sets {@link #permissions} and
 * {@link #permissionHandler}, then calls {@link #checkPermissions()} or {@link #requestPermissions()};
 * the outcome goes to the handler.
 */
public abstract class PermissionActivity extends AppCompatActivity {
    /**
     * Replies carrying any other code are ignored by this class.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    /**
     * Must be set before either call; null makes both throw.
     */
    public String[] permissions;
    public PermissionCallback permissionHandler;

    /** Tells the handler at once when every permission is held, else asks for the missing ones. */
    public void checkPermissions() {
        if (hasAllPermissions()) {
            if (permissionHandler != null) {
                permissionHandler.onGranted();
            }
        } else {
            requestPermissions();
        }
    }

    public void requestPermissions() {
        // Asks for all of them again, held or not; the reply is read below.
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    private boolean hasAllPermissions() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Kept so fragments and the base class still get their replies.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionHandler == null) {
            return;
        }
        // A cancelled request comes back with no results, which is no grant.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Any one refusal makes the whole request denied.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionHandler.onGranted();
        } else {
            permissionHandler.onDenied();
        }
    }
}
