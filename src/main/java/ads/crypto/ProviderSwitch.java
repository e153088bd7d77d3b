/*
 * Returns a new object on each get call, its type chosen by the kind fixed at construction; any
 * kind other than 0 or 1 yields an EmptyCache.
 */
package ads.crypto;

public final class ProviderSwitch implements ObjectProvider {
    public final int kind;

    public ProviderSwitch(int switchingId) {
        this.kind = switchingId;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        switch(i) {
            case 0: {
                return new PlainState();
            }
            case 1: {
                return new SimpleRegistry();
            }
            default: {
                return new EmptyCache();
            }
        }
    }
}
