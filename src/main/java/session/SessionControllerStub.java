/*
 * Implements SessionInterface by forwarding each call to one SessionImpl. stop, connect, setValue,
 * setBundle and sendCommand wrap their arguments in a runnable and hand it to the session's post
 * without waiting for it. The four string getters post a runnable carrying a fresh ResultHolder
 * and then block in awaitString, with a bound of 500 (50 for getSecondary). getLongValue,
 * getIntValue, getList and getMap call the session directly on the calling thread.
 */
package session;

import android.os.Bundle;

import i6.ConnectRunnable;
import i6.GetPrimaryRunnable;
import i6.GetSecondaryRunnable;
import i6.GetStringRunnable;
import i6.GetTitleRunnable;
import i6.ResultHolder;
import i6.SendCommandRunnable;
import i6.SessionImpl;
import i6.SetBundleRunnable;
import i6.SetValueRunnable;
import i6.StopRunnable;

import java.util.List;
import java.util.Map;

import l6.SessionInterface;

public final class SessionControllerStub implements SessionInterface {
    public final SessionImpl session;

    public SessionControllerStub(SessionImpl session) {
        this.session = session;
    }

    @Override
    public final void stop(String v) {
        SessionImpl s = this.session;
        // getClass is called only for its effect: a null session throws NullPointerException here,
        // before any runnable is built.
        s.getClass();
        s.post(new StopRunnable(s, v));
    }

    @Override
    public final long getLongValue() {
        // Read straight from the session rather than through post.
        return this.session.getLongValue();
    }

    @Override
    public final void connect(String cc, String v, Bundle ex) {
        SessionImpl s = this.session;
        s.getClass();
        s.post(new ConnectRunnable(s, cc, v, ex));
    }

    @Override
    public final int getIntValue(String cc) {
        return this.session.getIntValue(cc);
    }

    @Override
    public final String getTitle() {
        SessionImpl s = this.session;
        s.getClass();
        // A new holder per call, so concurrent callers never share a result; the runnable gets the
        // holder and awaitString waits on it.
        ResultHolder r = new ResultHolder();
        s.post(new GetTitleRunnable(s, r));
        return r.awaitString(500L);
    }

    @Override
    public final String getSecondary() {
        SessionImpl s = this.session;
        s.getClass();
        ResultHolder r = new ResultHolder();
        s.post(new GetSecondaryRunnable(s, r));
        // Waits with a bound of 50, a tenth of what the other string getters allow.
        return r.awaitString(50L);
    }

    @Override
    public final List getList(String cc, String v) {
        return this.session.getList(cc, v);
    }

    @Override
    public final Map getMap(String cc, String v, boolean z) {
        return this.session.getMap(cc, v, z);
    }

    @Override
    public final void setValue(String v) {
        SessionImpl s = this.session;
        s.getClass();
        s.post(new SetValueRunnable(s, v));
    }

    @Override
    public final String getPrimary() {
        SessionImpl s = this.session;
        s.getClass();
        ResultHolder r = new ResultHolder();
        s.post(new GetPrimaryRunnable(s, r));
        return r.awaitString(500L);
    }

    @Override
    public final String getString() {
        SessionImpl s = this.session;
        s.getClass();
        ResultHolder r = new ResultHolder();
        s.post(new GetStringRunnable(s, r));
        return r.awaitString(500L);
    }

    @Override
    public final void setBundle(Bundle ex) {
        SessionImpl s = this.session;
        s.getClass();
        s.post(new SetBundleRunnable(s, ex));
    }

    @Override
    public final void sendCommand(String cc, String v, Bundle ex) {
        SessionImpl s = this.session;
        s.getClass();
        s.post(new SendCommandRunnable(s, cc, v, ex));
    }
}
