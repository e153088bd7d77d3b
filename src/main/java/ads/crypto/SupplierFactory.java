/*
 * Creates a new object on each get call, chosen by kind: an EventCollector for kind 1, a
 * SignalCollector for kind 2 or any other value, and a different class for kind 0.
 */
package ads.crypto;

public final class SupplierFactory implements ValueProvider {
    public final int kind;

    public SupplierFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new androidx.compose.ui.platform.k_2();
            case 1:
                return new EventCollector();
            default:
                return new SignalCollector();
        }
    }
}
