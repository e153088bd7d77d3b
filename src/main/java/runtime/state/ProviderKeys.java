/*
 * Static setup sets NO_FLAGS to 0 and creates six ProviderKey objects by name, with "provider"
 * used twice.
 */
package runtime.state;

public final class ProviderKeys {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        new ProviderKey("provider");
        new ProviderKey("provider");
        new ProviderKey("compositionLocalMap");
        new ProviderKey("providerValues");
        new ProviderKey("providers");
        new ProviderKey("reference");
    }
}
