/*
 * Turns an lz request into a future of parsed signals. It starts a fetch through the yv0 service,
 * passes that future with the J4 value in seconds to cu1.D, and hands the result to cu1.y with
 * Throwable.class and an xv0 fallback. It then maps the outcome through SignalsParser on
 * this.executor.
 */
package app.signals;

import android.os.Binder;

import ads.crypto.cu1;
import ads.crypto.du1;
import ads.crypto.lz;
import ads.crypto.mk;
import ads.crypto.nk;
import ads.crypto.pt1;
import ads.crypto.t30;
import ads.crypto.vw0;
import ads.crypto.xk;
import ads.crypto.xt1;
import ads.crypto.xv0;
import ads.crypto.yv0;

import e5.q1_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SignalsFetcher implements pt1 {
    public final Executor executor;
    public final yv0 signalService;

    public SignalsFetcher(t30 context, yv0 signalService) {
        // The t30 context is stored as an Executor; it runs the SignalsParser step at the end of
        // f().
        this.executor = context;
        this.signalService = signalService;
    }

    @Override
    public final z7.a_2 f(Object request) {
        yv0 factory = this.signalService;
        lz securityRequest = (lz) request;

        q1_2 urlUtils = b5.q_2.A.c;
        String url = securityRequest.w;

        z7.a_2 futureResult;

        // When q1_2.b accepts the url, no fetch is started: the result is an immediate du1
        // wrapping vw0(1), which still passes through the timeout and fallback chain below.
        if (q1_2.b(url)) {
            vw0 failure = new vw0(1);
            futureResult = new du1(failure);
        } else {
            mk customFlag = xk.I6;
            boolean isCustomEndpoint = ((Boolean) c5.q_2.d.c.a(customFlag)).booleanValue();

            // Flag I6 picks the route: when it is on, a SignalsTask in mode 1 is submitted to
            // factory.c; when it is off, factory.d takes the request directly.
            if (isCustomEndpoint) {
                SignalsTask customEndpointCall = new SignalsTask(factory, 1, securityRequest);
                futureResult = factory.c.j(customEndpointCall);
            } else {
                futureResult = factory.d.b(securityRequest);
            }
        }

        // Captured here on the calling thread, because Binder.getCallingUid reflects the IPC call
        // being handled on the current thread, and then handed to the fallback.
        int uid = Binder.getCallingUid();

        xt1 futureWrapper = xt1.q(futureResult);
        nk timeoutFlag = xk.J4;
        long timeout = ((Integer) c5.q_2.d.c.a(timeoutFlag)).intValue();
        TimeUnit seconds = TimeUnit.SECONDS;

        ScheduledExecutorService scheduler = factory.a;
        xt1 timeoutSupplier = (xt1) cu1.D(futureWrapper, timeout, seconds, scheduler);

        xv0 fallback = new xv0(factory, securityRequest, uid);

        return cu1.C(
                cu1.y(timeoutSupplier, Throwable.class, fallback, factory.b),
                new SignalsParser(securityRequest),
                this.executor);
    }
}
