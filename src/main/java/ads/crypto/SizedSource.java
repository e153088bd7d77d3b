/*
 * Pairs a size with a future result source, both exposed through getters.
 */
package ads.crypto;

import future.SignalFutureResult;

public interface SizedSource {
    int getSize();

    SignalFutureResult getSource();
}
