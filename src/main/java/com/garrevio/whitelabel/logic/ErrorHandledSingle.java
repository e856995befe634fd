/*
 * Pairs a Single with an ErrorHandler: subscribe stores the dialog flag and callback on that
 * handler, overwriting any earlier values, then subscribes with the handler as the error action.
 */
package com.garrevio.whitelabel.logic;

import rx.Single;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public final class ErrorHandledSingle<T> {

    private final Single<T> single;
    private final ErrorHandler handler;

    private ErrorHandledSingle(final Single<T> single, final ErrorHandler errorHandler) {
        this.single = single;
        handler = errorHandler;
    }

    public static <T> ErrorHandledSingle<T> create(final Single<T> single, final ErrorHandler errorHandler) {
        return new ErrorHandledSingle<>(single, errorHandler);
    }

    /**
     * A null cb clears any callback left on the handler by an earlier subscribe.
     */
    public final Subscription subscribe(final Action1<? super T> success, final boolean showDialog, final Action0 cb) {
        handler.setCallback(cb);
        handler.setShowDialog(showDialog);
        return single.subscribe(success, handler);
    }
}
