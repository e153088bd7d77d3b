/*
 * Builds one of several signal-related objects on each b() call, with the construction chosen by
 * the caseId fixed when the factory is made. The stored providers are only read inside b(), so
 * every call pulls fresh values from them. The case decides which of firstProvider, secondProvider
 * and source are used and what each is cast to. Most cases also take the shared thread context
 * v30.a and check it with a8.a_2.U before use. The second constructor fixes caseId to 6, which
 * runs the default branch and returns the set from ca.s_2.H.
 */
package app.signals;

import android.content.Context;

import androidx.lifecycle.e0_2;

import ads.crypto.bh0;
import ads.crypto.bt0;
import ads.crypto.ch0;
import ads.crypto.dd0;
import ads.crypto.eh1;
import ads.crypto.gd2;
import ads.crypto.gh1;
import ads.crypto.hh1;
import ads.crypto.i90;
import ads.crypto.id2;
import ads.crypto.ih1;
import ads.crypto.kh1;
import ads.crypto.kl0;
import ads.crypto.ll0;
import ads.crypto.mk;
import ads.crypto.nk;
import ads.crypto.oq0;
import ads.crypto.rt0;
import ads.crypto.t30;
import ads.crypto.v30;
import ads.crypto.wc0;
import ads.crypto.xk;
import ads.crypto.xr0;
import ads.crypto.xy0;
import ads.crypto.y31;
import ads.crypto.yv0;
import ads.crypto.zc2;
import ads.crypto.zv0;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class SignalProviderFactory implements zc2 {
    public final int caseId;
    /**
     * Held as Object because its expected type depends on caseId: a ch0 in case 0, an id2 in cases
     * 1 to 4 and a kh1 in case 5; the default branch does not read it.
     */
    public final Object source;
    public final id2 firstProvider;
    public final id2 secondProvider;

    public SignalProviderFactory(id2 firstProvider, id2 secondProvider, id2 source, int caseId) {
        this.caseId = caseId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.source = source;
    }

    /**
     * Sets caseId to 6, which no case label matches, so b() takes the default branch;
     * secondProvider gets e0_2.A, which that branch never reads.
     */
    public SignalProviderFactory(ca.s_2 source, id2 firstProvider) {
        i90 defaultConstantProvider = e0_2.A;
        this.caseId = 6;
        this.source = source;
        this.firstProvider = firstProvider;
        this.secondProvider = defaultConstantProvider;
    }

    @Override
    public final Object b() {
        // Each branch casts provider results to fixed types, so a factory built with providers of
        // other types only fails, with ClassCastException, when b() is called.
        switch (this.caseId) {
            case 0:
                nk timeoutFlag = xk.J4;

                eh1 signalExecutor = (ih1) this.firstProvider.b();
                // The secondProvider is cast directly to SignalServiceProvider rather than
                // called through b(), so it must be that exact type.
                SignalServiceProvider serviceProvider = (SignalServiceProvider) this.secondProvider;

                t30 context = v30.a;
                a8.a_2.U(context);

                yv0 signalFactory = ((zv0) serviceProvider.factoryProvider).b();
                SignalsFetcher fetcher = new SignalsFetcher(context, signalFactory);
                bh0 request = ((ch0) this.source).b();

                // The integer from flag J4 is read on every call and passed to e() with
                // TimeUnit.SECONDS, so a change to that flag takes effect on the next b().
                return signalExecutor.b(request.b(), gh1.GENERATE_SIGNALS)
                        .d(fetcher)
                        .e(((Integer) c5.q_2.d.c.a(timeoutFlag)).intValue(), TimeUnit.SECONDS)
                        .a();

            case 1:
                wc0 adResponse = (wc0) this.firstProvider.b();

                t30 threadContext = v30.a;
                a8.a_2.U(threadContext);

                JSONObject json = (JSONObject) ((id2) this.source).b();

                Set singleton;

                // A null JSON gives an empty set, so no kl0 is added; otherwise the set
                // holds exactly one.
                if (json == null) {
                    singleton = Collections.emptySet();
                } else {
                    singleton = Collections.singleton(new kl0(adResponse, threadContext));
                }

                a8.a_2.U(singleton);
                return singleton;

            case 2:
                bt0 bundleResponse = (bt0) this.firstProvider.b();

                t30 threadContext2 = v30.a;
                a8.a_2.U(threadContext2);

                xy0 responseFlag = (xy0) ((id2) this.source).b();

                mk flagA = xk.B7;

                // Both providers are always invoked, and flag B7 only chooses which result
                // is wrapped.
                Object payload = ((Boolean) c5.q_2.d.c.a(flagA)).booleanValue() ? responseFlag : bundleResponse;
                return new kl0(payload, threadContext2);

            case 3:
                // Cases 3 and 4 are plain constructions: each of the three providers is called
                // once, in the order first, second, source, and the results are passed to the new
                // object in that order.
                Executor executor = (Executor) this.firstProvider.b();
                dd0 clientHolder = (dd0) this.secondProvider.b();

                ll0 signalsSource = (ll0) ((id2) this.source).b();

                return new oq0(executor, clientHolder, signalsSource);

            case 4:
                Context appContext = (Context) this.firstProvider.b();
                Executor networkExecutor = (Executor) this.secondProvider.b();

                xr0 config = (xr0) ((id2) this.source).b();

                return new y31(appContext, networkExecutor, config);

            case 5:
                t30 threadContext3 = v30.a;
                a8.a_2.U(threadContext3);

                // firstProvider is not read in this case.
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.secondProvider.b();

                kh1 signalSetProvider = (kh1) this.source;
                // The source must be a kh1 whose field a is a gd2; that set becomes the
                // listeners of the new ih1.
                Set set = ((gd2) signalSetProvider.a).b();
                hh1 listeners = new hh1(set);

                return new ih1(threadContext3, scheduledExecutorService, listeners);

            default:
                rt0 rt0Source = (rt0) this.firstProvider.b();

                t30 threadContext4 = v30.a;
                a8.a_2.U(threadContext4);

                // The set from ca.s_2.H is checked with a8.a_2.U before it is returned, the same
                // way case 1 checks its set.
                Set setResult = ca.s_2.H(rt0Source, threadContext4);

                a8.a_2.U(setResult);
                return setResult;
        }
    }
}
