/*
 * Turns errors from Rx subscriptions into alerts for the user. call routes to handleError, which
 * logs the throwable and picks title and body string resources by its type. When showDialog is
 * set, it shows them on a BaseActivity supplied by the holder. The callback, if set, runs after
 * each handled error, whether or not an alert was shown.
 */
package com.garrevio.whitelabel.logic;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.lifecycle.ContextHolder;

import timber.log.Timber;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;
import rx.functions.Action0;
import rx.functions.Action1;

public final class ErrorHandler implements Action1<Throwable> {

    private final ContextHolder<BaseActivity> activityHolder;
    private boolean showDialog;
    private Action0 callback;

    public ErrorHandler(final ContextHolder<BaseActivity> context) {
        activityHolder = context;
    }

    public ErrorHandler(final ContextHolder<BaseActivity> context, final boolean sd, final Action0 cb) {
        activityHolder = context;
        showDialog = sd;
        callback = cb;
    }

    final void setShowDialog(final boolean b) {
        showDialog = b;
    }

    final void setCallback(final Action0 cb) {
        callback = cb;
    }

    public void handleError(final Throwable throwable) {
        // IOException covers network failures; the throwable goes in as a format argument, so it
        // is logged without a stack trace.
        if (throwable instanceof IOException) {
            Timber.e("swallowing ioexception=%s, message=%s", throwable, throwable.getMessage());
            showError(R.string.error_network_title, R.string.error_network_body);
        } else if (throwable instanceof HttpException) {
            Timber.e(throwable, "handling server error");
            showError(R.string.error_server, R.string.error_server_body);
        } else if (throwable instanceof LogicException) {
            Timber.e(throwable, "inner logic exception occurred");
            final LogicException ex = (LogicException) throwable;
            // A LogicException with either resource id null is logged but shows no alert; the
            // callback below still runs.
            if (ex.titleResId != null && ex.bodyResId != null) {
                showError(ex.titleResId, ex.bodyResId);
            }
        } else {
            Timber.e(throwable, "handling unknown error");
            showError(R.string.error_unknown, R.string.error_unknown_body);
        }
        if (callback != null) {
            callback.call();
        }
    }

    private void showError(final int titleId, final int bodyId) {
        if (showDialog) {
            // showDialog is read here, when the error arrives, so a setShowDialog made after
            // subscribing but before the error decides whether this alert appears.
            activityHolder.getActions().whenAvailable(baseActivity -> showErrorOn(titleId, bodyId, baseActivity));
        }
    }

    //region Static helpers

    private static void showErrorOn(final int titleId, final int bodyId, final BaseActivity activity) {
        activity.showAlertWithResources(titleId, bodyId, null);
    }

    //endregion
    //region Rx

    @Override
    public void call(final Throwable throwable) {
        handleError(throwable);
    }

    //endregion
}
