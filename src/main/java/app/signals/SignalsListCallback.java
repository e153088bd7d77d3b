/*
 * Handles the outcome of a signals request that yields a list of URIs. On success it updates a
 * match count, passes the list to the listener and pings URIs; on failure it reports the error
 * message to the listener. A RemoteException from either listener call is logged and not rethrown.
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

import java.util.Iterator;
import java.util.List;

public final class SignalsListCallback implements au1 {
    public final AdClient client;
    public final zx listener;
    public final boolean observeV6Endpoints;

    public SignalsListCallback(AdClient client, zx listener, boolean observeV6Endpoints) {
        this.client = client;
        this.listener = listener;
        this.observeV6Endpoints = observeV6Endpoints;
    }

    @Override
    public final void g(Object outputs) {
        List generatedUris = (List) outputs;
        try {
            AdClient client = this.client;

            // Count the result once if any of its URIs matches.
            Iterator uriIterator = generatedUris.iterator();
            while (uriIterator.hasNext()) {
                Uri outputUri = (Uri) uriIterator.next();

                if (AdClient.matchesUri(outputUri, client.countedHosts, client.countedPaths)) {
                    // The break stops the scan at the first match, so matchedUriCount rises by at
                    // most one per result; for example, three matching URIs still add one.
                    client.matchedUriCount.getAndIncrement();
                    break;
                }
            }

            // The listener is told before any ping, so a RemoteException here skips every ping.
            this.listener.P1(generatedUris);

            // Pings run when the client's pingListResultUris is set or this callback was built
            // with observeV6Endpoints; matching URIs are pinged with queryParameterName set to 1,
            // and other URIs are pinged unchanged only while flag F6 is on.
            if (this.client.pingListResultUris || this.observeV6Endpoints) {
                Iterator iterator = generatedUris.iterator();
                while (iterator.hasNext()) {
                    Uri impressionUri = (Uri) iterator.next();

                    if (AdClient.matchesUri(impressionUri, this.client.countedHosts, this.client.countedPaths)) {
                        AdClient privateClient = this.client;

                        impressionUri = AdClient.withQueryParameter(impressionUri, privateClient.queryParameterName, "1");
                        si1 openHandler = privateClient.urlPinger;
                        openHandler.a(impressionUri.toString(), null);
                    } else {
                        mk mV6Flag = xk.F6;

                        if (!((Boolean) c5.q_2.d.c.a(mV6Flag)).booleanValue()) {
                            continue;
                        }
                        AdClient fallbackClient = this.client;
                        si1 fallbackOpener = fallbackClient.urlPinger;

                        fallbackOpener.a(impressionUri.toString(), null);
                    }
                }
            }
        } catch (RemoteException e) {
            k30.e("", e);
        }
    }

    @Override
    public final void r(Throwable error) {
        try {
            // A Throwable with a null message yields the text Internal error: null.
            String errorMessage = "Internal error: " + error.getMessage();
            this.listener.H(errorMessage);
        } catch (RemoteException e) {
            k30.e("", e);
        }
    }
}
