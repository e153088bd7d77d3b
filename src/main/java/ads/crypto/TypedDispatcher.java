/*
 * One class implements several callback interfaces, and the int kind plus two untyped slots, owner
 * and payload, decide what each method does. Each method casts owner and payload to the types
 * stored by the constructor that fits it. Kind 11 builds a script command table mapping command
 * ids to handlers, with a fallback. Kind 0 loads an extension constructor on demand, and other
 * methods store offline pings, start signal collection, and forward results, errors and page
 * events. A method whose casts do not match the constructor that was used throws
 * ClassCastException.
 */
package ads.crypto;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class TypedDispatcher
    implements ResultCallback, FutureSupplier, ItemAction, DatabaseTask, PageEventListener, DispatchTarget {
  /**
   * Selects which of the implemented behaviours this instance performs.
   */
  public final int kind;

  /**
   * Untyped slots whose meaning depends on which constructor set them.
   */
  public Object owner;
  public Object payload;

  public TypedDispatcher(int kind) {
    this.kind = kind;
    // The map and the fallback are created first because registerHandler writes into owner as a
    // Map. Later registrations replace earlier ones with the same id, so OperatorHandler(1) wins
    // for any id it shares with OperatorHandler(0).
    if (kind == 11) {
      this.owner = new HashMap<String, script.CommandHandler>();
      this.payload = new script.FallbackHandler();

      registerHandler(new script.OperatorHandler(0));
      registerHandler(new script.ControlFlowHandler());
      registerHandler(new script.ComparisonHandler());
      registerHandler(new script.LogicHandler());
      registerHandler(new script.MathHandler());
      registerHandler(new script.ObjectHandler());
      registerHandler(new script.OperatorHandler(1));
    }
  }

  public TypedDispatcher(ExtensionLoader owner) {
    this.kind = 0;
    this.owner = owner;
    // Starts false and is set to true once the extension class is found missing, so later calls
    // skip the lookup.
    this.payload = new AtomicBoolean(false);
  }

  public TypedDispatcher(ResultSink owner, FailureCallback payload) {
    this.kind = 1;
    this.owner = owner;
    this.payload = payload;
  }

  public TypedDispatcher(RequestRecord payload, RequestLogger owner) {
    this.kind = 5;
    this.payload = payload;
    this.owner = owner;
  }

  public TypedDispatcher(StateSource owner, String payload) {
    this.kind = 9;
    this.owner = owner;
    this.payload = payload;
  }

  public TypedDispatcher(Object owner, int kind, Object payload) {
    super();
    this.kind = kind;
    this.owner = owner;
    this.payload = payload;
  }

  @Override
  public final Object insertOfflinePing(Object payload) {
    // Writes one row to offline_buffered_pings from the stored OfflinePing, using the
    // SQLiteDatabase passed as the argument. It then asks for a ping sender to be scheduled and
    // returns null.
    OfflinePingStore owner = (OfflinePingStore)this.owner;
    OfflinePing data = (OfflinePing) this.payload;

    SQLiteDatabase db = (SQLiteDatabase) payload;
    // Throws NullPointerException if owner is null, before anything is written.
    owner.getClass();
    ContentValues values = new ContentValues();
    values.put("timestamp", Long.valueOf(data.timestamp));
    values.put("gws_query_id", data.gwsQueryId);
    values.put("url", data.url);
    // Stores eventState minus one, so a state of 1 is written as 0.
    values.put("event_state", Integer.valueOf(data.eventState - 1));
    db.insert("offline_buffered_pings", null, values);

    adutil.AdUtils adUtils = adruntime.AdServices.INSTANCE.utils;
    adutil.OfflinePingScheduler scheduler = adutil.AdUtils.getPingScheduler(owner.context);
    // If there is no scheduler, nothing is scheduled. A RemoteException is logged rather than
    // rethrown, so the inserted row stays either way.
    if (scheduler != null) {
      try {
        scheduler.schedule(new wrapper.ObjectHolder(owner.context));
      } catch (RemoteException e) {
        adutil.AdLog.warn("Failed to schedule offline ping sender.", e);
      }
    }

    return null;
  }

  @Override
  public final void accept(Object payload) {
    // Kind 6 reports the stored failure to the observer. Every kind other than 6, 8 and 9 passes
    // the stored StateError to the listener.
    switch (kind) {
      case 6:
      {
        FailedEvent owner = (FailedEvent) this.owner;
        EventObserver observer = (EventObserver) payload;
        observer.onEventFailed((EventSource) owner.source, owner.message, (Throwable) this.payload);
        break;
      }
      case 8:
      {
        StateListener listener = (StateListener) payload;
        break;
      }
      case 9:
      {
        StateListener listener = (StateListener) payload;
        break;
      }
      default:
      {
        StateListener listener = (StateListener) payload;
        listener.onStateError((StateError) this.payload);
        break;
      }
    }
  }

  /**
   * Returns null when the extension is missing, whether found missing now or on an earlier call.
   * Other load failures become RuntimeException, and failures while constructing become
   * IllegalStateException.
   */
  public final StreamExtractor newExtractor(Object... constructorArgs) {
    Constructor<?> constructor = null;
    // Looks the constructor up unless the extension is known to be missing.
    synchronized (payload) {
      // Locking on the shared flag lets concurrent callers see a missing-extension result. While
      // the flag is false, the lookup runs again on every call.
      if (!((AtomicBoolean) payload).get()) {
        try {
          constructor = ((ExtensionLoader) this.owner).loadConstructor();
        } catch (ClassNotFoundException e) {
          // Extension not found. We can only fall through.
          ((AtomicBoolean) payload).set(true);
        } catch (Exception e) {
          throw new RuntimeException("Error instantiating extension", e);
        }
      }
    }
    if (constructor == null) {
      return null;
    }

    try {
      // The varargs array is passed as the constructor arguments, so their count and types must
      // match the loaded constructor.
      return (StreamExtractor) constructor.newInstance(constructorArgs);
    } catch (Exception e) {
      throw new IllegalStateException("Unexpected error creating extractor", e);
    }
  }

  /**
   * Returns non-invocation values unchanged. An invocation is evaluated by the handler registered
   * under its name, or by the fallback when no handler is registered.
   */
  public final script.Value resolveCommand(script.Scope scope, script.Value value) {
    script.ScriptChecks.requireScope(scope);
    if (value instanceof script.Invocation) {
      script.Invocation invocation = (script.Invocation) value;
      ArrayList arguments = (ArrayList) invocation.arguments;
      String name = invocation.name;
      // Keys are command ids written as decimal strings by registerHandler, so id 7 is found only
      // under the name "7".
      return ((Map) this.owner).containsKey(name)
              ? ((script.CommandHandler) ((Map) this.owner).get(name)).evaluate(name, scope, arguments)
              : ((script.FallbackHandler) this.payload).evaluate(name, scope, arguments);
    }
    return value;
  }

  public final void registerHandler(script.CommandHandler handler) {
    // Registers the handler under the id of each of its commands.
    for (script.Command command : (ArrayList<script.Command>) handler.commands) {
      Map<String, script.CommandHandler> map = (Map<String, script.CommandHandler>) this.owner;
      String key = Integer.valueOf(command.id).toString();
      map.put(key, handler);
    }
  }

  @Override
  public final future.PendingFuture getPendingSignal() {
    SignalLoader loader = (SignalLoader) owner;
    SignalRequest request = (SignalRequest) this.payload;
    loader.getClass();
    Flag timeout = Flags.SIGNAL_TIMEOUT_MILLIS;
    // Unboxing throws NullPointerException if the flag has no value.
    long timeoutMillis = (Long) adclient.ClientConfig.INSTANCE.flagValues.get(timeout);
    SignalCollector collector = loader.collector;
    // Holding the collector lock makes the started check and the start-up steps atomic, so two
    // callers cannot both connect.
    synchronized (collector) {
      future.PendingFuture result;
      if (collector.started) {
        result = FutureUtil.withTimeout(collector.result, timeoutMillis, TimeUnit.MILLISECONDS, collector.scheduler);
      } else {
        collector.started = true;
        collector.request = request;
        synchronized (collector) {
          if (collector.client == null) {
            collector.client = new SignalServiceClient(collector.context, collector.looper, collector, collector);
          }
          collector.client.connect();
        }
        result = FutureUtil.withTimeout(collector.result, timeoutMillis, TimeUnit.MILLISECONDS, collector.scheduler);
        // Only the future from the first call gets a kind 5 TaskRunnable, run on the callback
        // executor.
        result.addListener(new TaskRunnable(5, collector), AdExecutors.callbackExecutor);
      }
      return result;
    }
  }

  /**
   * Kind 1 hands the result to the stored ResultSink.
   */
  @Override
  public final void onResult(Object result) {
    ((ResultSink) owner).deliver(result);
  }

  /**
   * Kind 1 drops the throwable and only signals failure to the stored callback.
   */
  @Override
  public final void onError(Throwable error) {
    ((FailureCallback) payload).onFailure();
  }

  /**
   * Checks that owner is a non-null PageEventHost, then marks the stored AdPage as changed and
   * updates its controller.
   */
  @Override
  public final void onEvent(String str, int i, String str2, boolean z) {
    ((PageEventHost) owner).getClass();
    AdPage page = (AdPage) payload;
    page.notifyChanged();
    page.getController().update();
  }
}
