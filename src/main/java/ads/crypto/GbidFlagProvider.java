/*
 * Reads the is_gbid boolean from the request extras of a RequestModule each time get is called.
 */
package ads.crypto;

public final class GbidFlagProvider implements ValueProvider {
    public final RequestModule settings;

    public GbidFlagProvider(RequestModule settings) {
        this.settings = settings;
    }

    @Override
    public final Object get() {
        // The stored request must be a SignalsRequest or the cast throws; per Bundle.getBoolean, a
        // missing key reads as false.
        return ((SignalsRequest) this.settings.request).extras.getBoolean("is_gbid");
    }
}
