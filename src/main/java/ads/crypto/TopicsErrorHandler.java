/*
 * Stateless singleton that recovers from a failed Topics request. It reports the Throwable to the
 * SDK state under a fixed handler name and returns an already completed future holding an empty
 * TopicsResponse.
 */
package ads.crypto;

import futures.SignalFutureResult;
import globals.AdsGlobals;
import topics.TopicsResponse;

public final class TopicsErrorHandler implements FutureSupplier
{
    public static final TopicsErrorHandler INSTANCE;
    
    static {
        INSTANCE = new TopicsErrorHandler();
    }
    
    @Override
    public final SignalFutureResult handleError(final Object o) {
        // The error passed in must be a Throwable, or this cast throws ClassCastException.
        AdsGlobals.instance.sdkState.reportError("GetTopicsApiWithRecordObservationActionHandler", (Throwable)o);
        // static read that makes sure the list class is initialised
        final ImmutableSeq empty = EmptyLists.EMPTY;
        return FutureUtils.immediate(new TopicsResponse(EmptySeq.INSTANCE));
    }
}
