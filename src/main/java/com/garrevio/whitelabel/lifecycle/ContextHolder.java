/*
 * Keeps the latest context for code that may run while none is attached; setting one runs the
 * queued actions with it.
 */
package com.garrevio.whitelabel.lifecycle;

import android.content.Context;

public final class ContextHolder<T extends Context> {

    private final PendingActions<T> actions = new PendingActions<>(this);
    private volatile T context;

    public PendingActions<T> getActions() {
        return actions;
    }

    public void setContext(T context) {
        this.context = context;
        actions.deliverPending(context);
    }

    public void detach(T context) {
        // A detach from an older context leaves a newer one in place.
        if (this.context == context) {
            this.context = null;
        }
    }

    public T getContext() {
        return context;
    }

}
