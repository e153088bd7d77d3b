/*
 * Given the list of signal results, requests the JS method named in GET_SIGNALS_JS_METHOD from the
 * client. It chains that future through cu1.B to a MonthYearPickerDialog holding the list, run on
 * the client's executor.
 */
package app.signals;

import ads.crypto.cu1;
import ads.crypto.pt1;

import java.util.ArrayList;

public final class SignalsHandler implements pt1 {
    private static final String GET_SIGNALS_JS_METHOD = "google.afma.nativeAds.getPublisherCustomRenderedImpressionSignals";
    public final AdClient client;

    public SignalsHandler(AdClient client) {
        this.client = client;
    }

    @Override
    public final z7.a_2 f(Object result) {
        AdClient privateClient = this.client;
        ArrayList signalResults = (ArrayList) result;

        MonthYearPickerDialog monthDialogListener = new MonthYearPickerDialog(privateClient, signalResults);

        return cu1.B(privateClient.requestFuture(GET_SIGNALS_JS_METHOD), monthDialogListener, privateClient.executor);
    }
}
