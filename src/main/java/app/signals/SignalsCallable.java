/*
 * Runs one of six small jobs on call(), chosen by caseId, and each job casts source to the type
 * that case expects. Case 3 does most of the work. From the on-device status and a series of
 * boolean flags, it decides whether to fetch a unique app id and a per-user id. It may also call
 * g() on the per-user store, then packs both ids and two option values into an o91. The other
 * cases read one value from the source or wrap a single field in a new object.
 */
package app.signals;

import android.content.Context;

import ads.crypto.aa1;
import ads.crypto.ef1;
import ads.crypto.km1;
import ads.crypto.l80;
import ads.crypto.lm1;
import ads.crypto.mk;
import ads.crypto.n81;
import ads.crypto.n91;
import ads.crypto.nk;
import ads.crypto.nm1;
import ads.crypto.o91;
import ads.crypto.ok;
import ads.crypto.p81;
import ads.crypto.pm1;
import ads.crypto.sb1;
import ads.crypto.v10;
import ads.crypto.xk;

import i6.o0_2;
import i6.zb;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class SignalsCallable implements Callable {
    public final int caseId;
    public final Object source;

    /**
     * initialValue selects the case in call(); any value other than 0 to 4 runs the default
     * branch, which needs an o0_2 as value.
     */
    public SignalsCallable(int initialValue, Object value) {
        this.caseId = initialValue;
        this.source = value;
    }

    @Override
    public final Object call() {
        switch (this.caseId) {
            case 0:
                ViewSignalsProvider sapiSignals = (ViewSignalsProvider) this.source;
                return sapiSignals.getViewSignals();

            case 1:
                v10 baseGmsg = (v10) this.source;

                // Field j is read under its own lock. An exception from g() is reported via
                // c("getAppInstanceId", false), and null is returned, the same as when j is empty.
                synchronized (baseGmsg.j) {
                    if ((l80) baseGmsg.j.get() != null) {
                        try {
                            return ((l80) baseGmsg.j.get()).g();
                        } catch (Exception e) {
                            baseGmsg.c("getAppInstanceId", false);
                        }
                    }

                    return null;
                }
            case 2:
                n81 diagnostic = (n81) this.source;

                // The literal is compared with equals, so a null requester type yields
                // false rather than an exception.
                return new p81("requester_type_2".equals(RequesterTypes.typeOf(diagnostic.b.d)));
            case 3:
                n91 signalGmsg = (n91) this.source;

                o91 output;

                try {
                    Context context = signalGmsg.a;
                    ef1 awareness = signalGmsg.c;

                    // Computed once and reused: it picks between the on-device and regular flags
                    // below and is stored in the o91.
                    boolean onDeviceOnly = awareness.b();

                    // Both ids start as empty km1 objects, so an id whose fetch is skipped still
                    // reaches the output as an empty km1 rather than null.
                    km1 uniqueAppId = new km1();
                    km1 perUserId = new km1();

                    mk onDeviceFlag = xk.y2;

                    // When on-device only and flag y2 is off, a bare o91(true) is returned
                    // and no ids are fetched.
                    if (onDeviceOnly) {
                        Boolean onDeviceFlagValue = (Boolean) c5.q_2.d.c.a(onDeviceFlag);

                        if (!onDeviceFlagValue) {
                            return new o91(true);
                        }
                    }

                    // Flag w2 applies when on-device only and u2 otherwise; the same pattern picks
                    // x2 or v2 for the per-user id below.
                    boolean uniqueAppIdEnabled;
                    if (!onDeviceOnly) {
                        mk uniqueAppIdFlag = xk.u2;
                        uniqueAppIdEnabled = (Boolean) c5.q_2.d.c.a(uniqueAppIdFlag);
                    } else {
                        mk uniqueAppIdFlag = xk.w2;
                        uniqueAppIdEnabled = (Boolean) c5.q_2.d.c.a(uniqueAppIdFlag);
                    }

                    if (uniqueAppIdEnabled) {
                        lm1 manager = nm1.f(context);
                        ok onDeviceUniqueAppIdRequestUrl = xk.H2;

                        long onDeviceUniqueAppIdRequestUrlValue = (Long) c5.q_2.d.c.a(onDeviceUniqueAppIdRequestUrl);

                        boolean creativeDebugEnabled = b5.q_2.A.g.b().X();

                        // manager.a runs while holding the nm1 class lock, so it is serialized
                        // against any other code locking nm1.class.
                        synchronized (nm1.class) {
                            uniqueAppId = manager.a(null, null, onDeviceUniqueAppIdRequestUrlValue, creativeDebugEnabled);
                        }
                    }

                    // When flag E2 is on and the json version d.v is below flag D2,
                    // pm1.f(context).g() runs before the per-user id is read; for example, version
                    // 3 with D2 at 5 triggers it, and version 5 does not.
                    mk resetFlag = xk.E2;
                    if ((Boolean) c5.q_2.d.c.a(resetFlag)) {
                        int currentJsonVersion = signalGmsg.d.v;
                        nk minResetVersion = xk.D2;
                        if (currentJsonVersion < ((Integer) c5.q_2.d.c.a(minResetVersion)).intValue()) {
                            pm1.f(context).g();
                        }
                    }

                    boolean perUserIdEnabled;
                    if (!onDeviceOnly) {
                        mk perUserIdFlag = xk.v2;
                        perUserIdEnabled = (Boolean) c5.q_2.d.c.a(perUserIdFlag);
                    } else {
                        mk perUserIdFlag = xk.x2;
                        perUserIdEnabled = (Boolean) c5.q_2.d.c.a(perUserIdFlag);
                    }

                    boolean usePerUserId;
                    boolean userOptionEnabled;

                    if (perUserIdEnabled) {
                        lm1 perUserManager = pm1.f(context);

                        int perUserAppId2JsonVersion = signalGmsg.d.v;

                        nk onDeviceAppIdJsonVersion = xk.D2;

                        int minJsonVersion = ((Integer) c5.q_2.d.c.a(onDeviceAppIdJsonVersion)).intValue();

                        // The same D2 threshold gates the fetch: a version below it skips the
                        // fetch, leaving perUserId empty and usePerUserId true.
                        if (perUserAppId2JsonVersion >= minJsonVersion) {
                            ok onDeviceAppId01RequestUrl = xk.I2;

                            long appId2UrlValue = (Long) c5.q_2.d.c.a(onDeviceAppId01RequestUrl);

                            boolean appId2Enabled = b5.q_2.A.g.b().X();

                            synchronized (pm1.class) {
                                // The publisher option is read under the pm1 class lock; when it
                                // is false, perUserId becomes an empty km1 instead of being
                                // fetched.
                                boolean usePaidPublisherOnDevice = perUserManager.f.b.getBoolean("paidv2_publisher_option", true);
                                if (!usePaidPublisherOnDevice) {
                                    perUserId = new km1();
                                } else {
                                    perUserId = perUserManager.a(null, null, appId2UrlValue, appId2Enabled);
                                }
                            }

                            // The option is read a second time here, outside the lock, and this
                            // read is the one stored in the output.
                            usePerUserId = perUserManager.f.b.getBoolean("paidv2_publisher_option", true);
                        } else {
                            usePerUserId = true;
                        }

                        // Both preference options default to true when their keys are absent.
                        userOptionEnabled = perUserManager.f.b.getBoolean("paidv2_user_option", true);
                    } else {
                        // With the per-user id disabled, both options are reported as true and
                        // perUserId stays empty.
                        usePerUserId = true;
                        userOptionEnabled = true;
                    }

                    output = new o91(uniqueAppId, perUserId, usePerUserId, userOptionEnabled, onDeviceOnly);
                } catch (IOException e) {
                    b5.q_2.A.g.f("PerAppIdSignal", e);

                    ef1 awareness = signalGmsg.c;
                    boolean creativeOnDevice = awareness.b();

                    output = new o91(creativeOnDevice);
                }

                return output;
            case 4:
                sb1 infoManager = (sb1) this.source;

                // Builds aa1 with the fixed first argument 1 and the manager's b field.
                return new aa1(1, infoManager.b);

            default:
                o0_2 signalsFactory = (o0_2) this.source;

                return new zb(signalsFactory.d);
        }
    }
}
