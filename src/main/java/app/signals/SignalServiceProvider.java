/*
 * Supplies a new SignalsFetcher on each b() call, pairing the shared thread context v30.a with a
 * fresh yv0 from factoryProvider, which must be a zv0. constantProvider is set to e0_2.A and is
 * not read by b().
 */
package app.signals;

import androidx.lifecycle.e0_2;

import ads.crypto.i90;
import ads.crypto.id2;
import ads.crypto.t30;
import ads.crypto.v30;
import ads.crypto.yv0;
import ads.crypto.zc2;
import ads.crypto.zv0;

public final class SignalServiceProvider implements zc2 {
    public final id2 constantProvider;
    public final id2 factoryProvider;

    public SignalServiceProvider(zv0 factoryProvider) {
        i90 defaultConstantProvider = e0_2.A;
        this.constantProvider = defaultConstantProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public final Object b() {
        t30 threadContext = v30.a;

        a8.a_2.U(threadContext);

        yv0 signalFactory = ((zv0) this.factoryProvider).b();
        return new SignalsFetcher(threadContext, signalFactory);
    }
}
