/*
 * Writes Android log lines under the "Volley" tag, each prefixed with the thread id and the short
 * class and method name of the first stack frame outside this class. Debug and error lines are
 * always written; verbose lines only when the tag allowed verbose logging at class load.
 */
package ads.crypto;

import android.util.Log;

import java.util.Locale;
import text.FileNames;

public final class VolleyLog {
    /**
     * Level 2 is Log.VERBOSE; the check is made once in a static final field, so later changes to
     * the tag's level are not seen.
     */
    public static final boolean loggable = Log.isLoggable("Volley", 2);
    public static final String className = VolleyLog.class.getName();

    public static void debug(String format, Object... args) {
        Log.d("Volley", buildMessage(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e("Volley", buildMessage(format, args));
    }

    public static void verbose(String format, Object... args) {
        if (loggable) {
            Log.v("Volley", buildMessage(format, args));
        }
    }

    public static String buildMessage(String format, Object... args) {
        String message = String.format(Locale.US, format, args);
        StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
        int index = 2;
        // Skip the frames of this class to find the calling method.
        while (true) {
            if (index < stackTrace.length) {
                StackTraceElement element = stackTrace[index];
                if (!element.getClassName().equals(className)) {
                    String fullName = stackTrace[index].getClassName();
                    // Codes 46 and 36 are '.' and '$', so a nested class a.b.Outer$Inner is
                    // shortened to Inner.
                    String simpleName = fullName.substring(fullName.lastIndexOf(46) + 1);
                    String shortName = simpleName.substring(simpleName.lastIndexOf(36) + 1);
                    String methodName = stackTrace[index].getMethodName();
                    return String.format(Locale.US, "[%d] %s: %s", Long.valueOf(Thread.currentThread().getId()), FileNames.join(shortName, ".", methodName), message);
                }
                ++index;
            } else {
                // If every frame from index 2 on belongs to this class, the location is shown as
                // <unknown>.
                return String.format(Locale.US, "[%d] %s: %s", Long.valueOf(Thread.currentThread().getId()), "<unknown>", message);
            }
        }
    }
}
