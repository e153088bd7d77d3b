/*
 * Extends StateStub with release and awaitValue, and both methods end by throwing a
 * NullPointerException through throw null.
 */
package runtime.state;

import base.StateStub;
import coroutines.AnimationCallbacks;
import lang.Unit;

public final class StateStubImpl extends StateStub {

    public void release() {
        throw null;
    }

    public Object awaitValue(AnimationCallbacks<? super Unit> callback) {
        throw null;
    }
}
