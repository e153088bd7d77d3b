/*
 * Collects listener events and runs them on one looper's thread. queueEvent records each event
 * with a copy of the current listeners. flushEvents posts a front-of-queue handler message if none
 * is waiting, moves pending events to the active queue and runs them in order unless a drain is
 * already under way. release marks each holder released, delivers any owed iteration-finished
 * callback and empties the set. flushEvents, queueEvent and release check the caller's thread when
 * throwsOnWrongThread is set.
 */
package ads.crypto;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import checks.Conditions;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet {
    public final Clock clock;
    public final CopyOnWriteArraySet listeners;
    public final IterationFinishedEvent listenerInvoker;
    public final Object lock;
    public final ArrayDeque queue;
    public final ArrayDeque pendingQueue;
    public final MessageHandler handler;
    public boolean released;
    public boolean throwsOnWrongThread;

    public ListenerSet(Looper looper, Clock clock, IterationFinishedEvent iterationFinishedEvent) {
        this(new CopyOnWriteArraySet(), looper, clock, iterationFinishedEvent, true);
    }

    public ListenerSet(CopyOnWriteArraySet listeners, Looper looper, Clock clock, IterationFinishedEvent iterationFinishedEvent, boolean throwsOnWrongThread) {
        this.clock = clock;
        this.listeners = listeners;
        this.listenerInvoker = iterationFinishedEvent;
        this.lock = new Object();
        this.queue = new ArrayDeque();
        this.pendingQueue = new ArrayDeque();
        this.handler = clock.createHandler(looper, new ListenerSetCallback(this));
        this.throwsOnWrongThread = throwsOnWrongThread;
    }

    public final void flushEvents() {
        this.verifyThread();
        if(!this.pendingQueue.isEmpty()) {
            // At most one message 0 is kept waiting; after sending, the pooled wrapper goes back
            // to a shared pool that holds no more than 50.
            if(!((LooperMessageHandler)this.handler).handler.hasMessages(0)) {
                LooperMessageHandler wrapper = (LooperMessageHandler)this.handler;
                PooledMessage pooled = LooperMessageHandler.acquireMessage();
                Message message = wrapper.handler.obtainMessage(0);
                pooled.message = message;
                Handler target = wrapper.handler;
                target.sendMessageAtFrontOfQueue(message);
                pooled.message = null;
                ArrayList pool = LooperMessageHandler.messagePool;
                synchronized(pool) {
                    if(pool.size() < 50) {
                        pool.add(pooled);
                    }
                }
            }
            // A non-empty queue means an outer flushEvents further up the stack is draining it, so
            // this call only appends and that outer loop runs the new events in order.
            boolean alreadyDraining = !this.queue.isEmpty();
            this.queue.addAll(this.pendingQueue);
            this.pendingQueue.clear();
            if(!alreadyDraining) {
                while(!this.queue.isEmpty()) {
                    ((Runnable)this.queue.peekFirst()).run();
                    // Removing the entry only after it runs keeps the queue non-empty during the
                    // call, which is what a nested flushEvents detects.
                    this.queue.removeFirst();
                }
            }
        }
    }

    public final void queueEvent(int eventFlag, ListenerEvent event) {
        this.verifyThread();
        // Copying the set now fixes the listeners handed to this event, so later add or remove
        // calls don't affect it.
        CopyOnWriteArraySet listenersSnapshot = new CopyOnWriteArraySet(this.listeners);
        this.pendingQueue.add(new QueuedEvent(listenersSnapshot, eventFlag, event));
    }

    public final void release() {
        this.verifyThread();
        synchronized(this.lock) {
            this.released = true;
        }
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            ListenerHolder holder = (ListenerHolder)iterator.next();
            IterationFinishedEvent listenerInvoker = this.listenerInvoker;
            holder.released = true;
            // The owed callback is sent once, with the holder's gathered flags, before the set is
            // cleared.
            if(holder.needsIterationFinished) {
                holder.needsIterationFinished = false;
                listenerInvoker.invoke(holder.listener, holder.flagsBuilder.build());
            }
        }
        this.listeners.clear();
    }

    public final void verifyThread() {
        if(this.throwsOnWrongThread) {
            Conditions.checkState(Thread.currentThread() == ((LooperMessageHandler)this.handler).handler.getLooper().getThread());
        }
    }
}
