/*
 * Forwards host lifecycle events to a mediation adapter's delegate. Resume, pause and destroy each
 * call the matching delegate method, and resume also attaches a non-null Context wrapped in an
 * ObjectHolder. Any Throwable from the delegate is wrapped in an AdapterException, which the same
 * method then catches and logs, so delegate failures never reach the caller.
 */
package ads.crypto;

import android.content.Context;

import wrapper.ObjectHolder;

public final class MediationLifecycleListener implements LifecycleListener {
    public final MediationAdapterHolder adapter;

    public MediationLifecycleListener(MediationAdapterHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onResume(Context context) {
        try {
            MediationAdapterHolder adapterHolder = this.adapter;
            // getClass throws a NullPointerException here if the adapter holder is null, before
            // any delegate call, and the AdapterException handler does not catch it.
            adapterHolder.getClass();
            try {
                adapterHolder.delegate.resume();
            } catch (Throwable t) {
                throw new AdapterException(t);
            }
            // If resume throws, the context is never attached, because the wrapped exception skips
            // straight to the handler.
            if (context != null) {
                try {
                    adapterHolder.delegate.attachContext(new ObjectHolder<>(context));
                } catch (Throwable t) {
                    throw new AdapterException(t);
                }
            }
        } catch (AdapterException e) {
            ErrorLogger.log("Cannot invoke onResume for the mediation adapter.", e);
        }
    }

    @Override
    public final void onPause(Context context) {
        try {
            MediationAdapterHolder adapterHolder = this.adapter;
            adapterHolder.getClass();
            try {
                adapterHolder.delegate.pause();
            } catch (Throwable t) {
                throw new AdapterException(t);
            }
        } catch (AdapterException e) {
            ErrorLogger.log("Cannot invoke onPause for the mediation adapter.", e);
        }
    }

    @Override
    public final void onDestroy(Context context) {
        try {
            MediationAdapterHolder adapterHolder = this.adapter;
            adapterHolder.getClass();
            try {
                adapterHolder.delegate.destroy();
            } catch (Throwable t) {
                throw new AdapterException(t);
            }
        } catch (AdapterException e) {
            ErrorLogger.log("Cannot invoke onDestroy for the mediation adapter.", e);
        }
    }
}
