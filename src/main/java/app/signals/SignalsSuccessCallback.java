/*
 * Callback for a signals result given as an ArrayList of URIs. On success it passes the list to
 * the listener and then may ping the URIs; on failure it reports Internal error plus the message.
 * Unlike SignalsListCallback, it keeps no match count and uses pingResultUris, pingHosts and
 * pingPaths.
 */
package app.signals;

import android.net.Uri;
import android.os.RemoteException;

import ads.crypto.au1;
import ads.crypto.k30;
import ads.crypto.mk;
import ads.crypto.si1;
import ads.crypto.xk;
import ads.crypto.zx;

import java.util.ArrayList;
import java.util.Iterator;

public final class SignalsSuccessCallback implements au1 {
    public final AdClient client;
    public final zx listener;
    public final boolean mV6Endpoints;

    public SignalsSuccessCallback(AdClient client, zx listener, boolean mV6Endpoints) {
        this.client = client;
        this.listener = listener;
        this.mV6Endpoints = mV6Endpoints;
    }

    @Override
    public final void g(Object results) {
        ArrayList uris = (ArrayList) results;
        try {
            // The listener is called first, so a RemoteException from it skips every ping below.
            this.listener.P1(uris);
            if (this.client.pingResultUris || this.mV6Endpoints) {
                Iterator iterator = uris.iterator();
                while (iterator.hasNext()) {
                    Uri impressionUri = (Uri) iterator.next();
                    // A URI matching pingHosts and pingPaths is pinged with queryParameterName set
                    // to 1; any other URI is pinged as is only while flag F6 is on, and skipped
                    // otherwise.
                    if (AdClient.matchesUri(impressionUri, this.client.pingHosts, this.client.pingPaths)) {
                        AdClient privateClient = this.client;
                        Uri modifiedUri = AdClient.withQueryParameter(impressionUri, privateClient.queryParameterName, "1");
                        si1 openHandler = privateClient.urlPinger;
                        openHandler.a(modifiedUri.toString(), null);
                    } else {
                        mk mV6Flag = xk.F6;
                        // F6 is read again for each non-matching URI, so a flag change during the
                        // loop affects only the URIs that remain.
                        Boolean mV6Value = (Boolean) c5.q_2.d.c.a(mV6Flag);

                        if (mV6Value) {
                            AdClient fallbackClient = this.client;
                            si1 fallbackOpener = fallbackClient.urlPinger;

                            fallbackOpener.a(impressionUri.toString(), null);
                        }
                    }
                }
            }
        } catch (RemoteException e) {
            k30.e("", e);
        }
    }

    @Override
    public final void r(Throwable throwable) {
        try {
            // A Throwable with a null message yields the text Internal error: null.
            String errorMessage = "Internal error: " + throwable.getMessage();
            this.listener.H(errorMessage);
        } catch (RemoteException e) {
            k30.e("", e);
        }
    }
}
