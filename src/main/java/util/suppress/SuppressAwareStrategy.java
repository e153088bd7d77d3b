/*
 * Attaches one throwable to another as suppressed. It uses Throwable.addSuppressed when the
 * Android SDK level is unknown or at least 19, and otherwise falls back to the parent strategy.
 * The SDK level is read once, by reflection, when SdkIntHolder is first loaded.
 */
package util.suppress;

import intrinsics.Checks;
import platform.SuppressStrategy;

public class SuppressAwareStrategy extends SuppressStrategy {

    @Override
    public void addSuppressed(Throwable parent, Throwable caught) {
        Checks.notNull(parent, "cause");
        Checks.notNull(caught, "exception");
        Integer sdkInt = SdkIntHolder.sdkInt;
        // Suppressed exceptions work from API 19 on, or when not running on Android
        boolean supportsSuppressed = sdkInt == null || sdkInt >= 19;
        if (supportsSuppressed) {
            parent.addSuppressed(caught);
        } else {
            // For example, SDK 18 takes this path, while a plain JVM, where sdkInt is null, takes
            // the branch above.
            super.addSuppressed(parent, caught);
        }

    }

    public static final class SdkIntHolder {
        public static final Integer sdkInt;

        static {
            Integer result = null;
            try {
                // Reflection keeps this class loadable where the Android Build class does not
                // exist; any failure leaves the result null.
                Class<?> versionClass = Class.forName("android.os.Build$VERSION");
                Object sdkIntObject = versionClass.getField("SDK_INT").get(null);
                if (sdkIntObject instanceof Integer) {
                    result = (Integer) sdkIntObject;
                }
            } catch (Throwable ignore) {
            }

            // A missing value, a non-Integer value or a value of 0 or less is all stored as null,
            // which counts as "not Android".
            sdkInt = result != null && result > 0 ? result : null;
        }
    }
}
