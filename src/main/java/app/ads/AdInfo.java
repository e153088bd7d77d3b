/*
 * Deprecated interface exposing an ad's enabled flag, expiry date, rank, keywords, test mode and
 * version.
 */
package app.ads;

import java.util.Date;
import java.util.Set;

@Deprecated
public interface AdInfo {
    @Deprecated
    boolean isEnabled();

    @Deprecated
    Date getExpiryDate();

    boolean isTestMode();

    @Deprecated
    int getRank();

    Set<String> getKeywords();

    int getVersion();
}
