/*
 * Contract for producing a SignalFutureResult from a dispatcher and request parameters, plus a
 * default result.
 */
package ads.crypto;

import results.SignalFutureResult;

public interface ResponseFactory {

    SignalFutureResult create(TypedDispatcher dispatcher, RequestParams request);
    Object createDefault();
}
