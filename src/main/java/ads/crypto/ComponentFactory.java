/*
 * Builds a new component on each get() call. The kind code fixed at construction decides how the
 * delegate provider is read: kinds 0 to 3 cast it to a specific holder or module type, and any
 * other kind calls its get() for a probe source.
 */
package ads.crypto;

public final class ComponentFactory implements ValueProvider {
    public final int kind;
    public final LazyProvider delegate;

    public ComponentFactory(LazyProvider delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        // The delegate's concrete type must match kind: a mismatch fails here with
        // ClassCastException, not in the constructor.
        switch (kind) {
            case 0:
                return new DeviceComponent(((DeviceInfoProvider) delegate).get());
            case 1:
                return new AppInfoComponent(PackageHelper.forContext(((ContextHolder) ((ContextModule) delegate).contextProvider).getContext()).getInfo());
            case 2:
                SessionModule module = (SessionModule) delegate;
                return new SessionComponent(new SessionStore(((ContextHolder) module.contextProvider).getContext(), ((SettingsProvider) module.settingsProvider).getSettings().appId));
            case 3:
                return new ContextComponent(((ContextHolder) delegate).getContext());
            default:
                return new FlagProbeTask((ProbeSource) delegate.get());
        }
    }
}
