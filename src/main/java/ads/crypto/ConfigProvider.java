/*
 * Supplies a new TokenConfig on each get, pairing the current config with the current token.
 */
package ads.crypto;

import util.Token;

public final class ConfigProvider implements ValueProvider {
    public final LazyProvider configProvider;
    public final LazyProvider tokenProvider;

    public ConfigProvider(LazyProvider configProvider, TokenSupplier tokenProvider) {
        this.configProvider = configProvider;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final Object get() {
        // The config provider must be a ConfigSource or this cast throws ClassCastException.
        Config settings = ((ConfigSource) this.configProvider).get();
        Token token = ((TokenSupplier) this.tokenProvider).get();

        return new TokenConfig(settings, token);
    }
}
