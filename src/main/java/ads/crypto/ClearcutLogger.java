/*
 * Sends error events to a remote logging service held in a static field. The constructor hands a
 * DispatchTask to the context's executor. Each event carries the package name and a timestamp, and
 * optionally a message and an exception's stack trace and class name. logEvent first waits on the
 * static latch, then reads the shared enabled flag and service. Every Exception is swallowed, so
 * logging never throws one to the caller.
 */
package ads.crypto;

import android.os.ConditionVariable;
import android.os.RemoteException;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Random;

public final class ClearcutLogger {
    /**
     * Static and shared by all instances. ConditionVariable.block() waits until the latch is
     * opened, so logEvent waits until then.
     */
    public static final ConditionVariable initLatch = new ConditionVariable();
    public static volatile ClearcutService logger = null;
    public static volatile Random random = null;
    public volatile Boolean enabled;
    public final ClientContext clientContext;

    public ClearcutLogger(ClientContext clientContext) {
        this.clientContext = clientContext;
        clientContext.executor.execute(new DispatchTask(0, this));
    }

    /**
     * If enabled is still null, unboxing it throws NullPointerException. The outer catch swallows
     * that, and nothing is logged.
     */
    public final void logEvent(int eventCode, int source, long timestampMs, String errorText, Exception exception) {
        try {
            initLatch.block();
            if (enabled && logger != null) {
                MessageBuilder logEvent = LogEvent.newBuilder();
                String packageName = this.clientContext.context.getPackageName();
                logEvent.copyOnWrite();
                LogEvent.setPackageName((LogEvent) logEvent.message, packageName);
                logEvent.copyOnWrite();
                LogEvent.setTimestamp((LogEvent) logEvent.message, timestampMs);
                if (errorText != null) {
                    logEvent.copyOnWrite();
                    LogEvent.setErrorText((LogEvent) logEvent.message, errorText);
                }
                if (exception != null) {
                    StringWriter stringWriter = new StringWriter();
                    exception.printStackTrace(new PrintWriter(stringWriter));
                    String stackTrace = stringWriter.toString();
                    logEvent.copyOnWrite();
                    LogEvent.setStackTrace((LogEvent) logEvent.message, stackTrace);
                    String name = exception.getClass().getName();
                    logEvent.copyOnWrite();
                    LogEvent.setExceptionName((LogEvent) logEvent.message, name);
                }
                // The service is copied into a local once, so all five calls below go to the same
                // instance.
                ClearcutService currentLogger = logger;
                byte[] eventBytes = ((LogEvent) logEvent.build()).toByteArray();
                // A source of -1 is sent as 0, for example logEvent(5, -1, …) sends source 0.
                if (source == -1) {
                    source = 0;
                }
                try {
                    // Nothing is sent unless connected is set. A RemoteException is logged at
                    // debug level under the tag "GASS".
                    if (currentLogger.connected) {
                        currentLogger.service.writeLogBytes(eventBytes);
                        currentLogger.service.setEventCode(eventCode);
                        currentLogger.service.setSource(source);
                        currentLogger.service.flush();
                        currentLogger.service.close();
                    }
                } catch (RemoteException e) {
                    Log.d("GASS", "Clearcut log failed", e);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
