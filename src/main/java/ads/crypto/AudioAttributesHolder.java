/*
 * Builds one AudioAttributes when constructed: it starts from a fixed content type, flags and
 * usage, then applies extra builder settings only on SDK levels that support them.
 */
package ads.crypto;

import android.media.AudioAttributes;

public final class AudioAttributesHolder {
    public final AudioAttributes audioAttributes;

    public AudioAttributesHolder() {
        AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1);
        int sdkInt = DeviceInfo.sdkInt;
        // The level 29 and level 32 checks are independent, so on level 32 or higher both run,
        // level 29 first.
        if (sdkInt >= 29) {
            AudioAttributesApi29.apply(builder, 1);
        }
        if (sdkInt >= 32) {
            AudioAttributesApi32.apply(builder, 0);
        }
        this.audioAttributes = builder.build();
    }
}
