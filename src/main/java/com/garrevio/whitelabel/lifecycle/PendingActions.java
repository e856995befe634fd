/*
 * Queues actions that need a context until ContextHolder supplies one, and runs them at once when
 * it already holds one. Immediate actions are posted to the main thread, while queued ones run
 * synchronously on whichever thread calls setContext.
 */
package com.garrevio.whitelabel.lifecycle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.Pair;

import java.util.ArrayList;

public final class PendingActions<T extends Context> {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    private final ArrayList<Pair<Object, Object>> pending = new ArrayList<>(4);
    private final ArrayList<Object> delivered = new ArrayList<>(4);
    private final ContextHolder<T> holder;

    PendingActions(ContextHolder<T> holder) {
        this.holder = holder;
    }

    void deliverPending(T context) {
        synchronized (pending) {
            synchronized (delivered) {
                // Lock order is pending, then delivered. An Action2 entry also receives its stored
                // key, which is recorded in delivered, while an Action1 entry receives only the
                // context.
                for (Pair<Object, Object> pair : pending) {
                    if (pair.first != null) {
                        //noinspection unchecked
                        ((rx.functions.Action2) pair.second).call(context, pair.first);
                        delivered.add(pair.first);
                    }
                    else {
                        //noinspection unchecked
                        ((rx.functions.Action1<T>) pair.second).call(context);
                    }
                }
                pending.clear();
            }
        }
    }

    /**
     * Provide a side effect that takes action on a valid context.
     */
    public void whenAvailable(final rx.functions.Action1<T> action) {
        final T current = holder.getContext();
        if (current != null) {
            // The context read above is the one passed, even if another is set before the post
            // runs.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    action.call(current);
                }
            });
        }
        else {
            // A null first marks a plain Action1 entry.
            final Pair<Object, Object> entry = new Pair<Object, Object>(null, action);
            synchronized (pending) {
                pending.add(entry);
            }
            // The context may have been set after the read above, with the queue already drained.
            final T late = holder.getContext();
            if (late != null) {
                final boolean removed;
                synchronized (pending) {
                    removed = pending.remove(entry);
                }
                // If the removal fails, deliverPending has already taken and run the entry, so
                // posting here too would run the action twice; success means only this thread now
                // holds it.
                if (removed) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            action.call(late);
                        }
                    });
                }
            }
        }
    }

}
