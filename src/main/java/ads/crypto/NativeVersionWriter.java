/*
 * Stateless writer that sets native_version to 0 in the target, which must be a Bundle or the cast
 * throws.
 */
package ads.crypto;

import android.os.Bundle;

public final class NativeVersionWriter implements ParamWriter {
    public static final NativeVersionWriter INSTANCE = new NativeVersionWriter();

    @Override
    public final void writeTo(Object obj) {
        ((Bundle) obj).putInt("native_version", 0);
    }
}
