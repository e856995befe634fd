/*
 * Ties an activity's resumed period to shared app state. onCreate fills the injected fields;
 * onResume registers with activityHolder, subscribes to navigationStack's changes and restores the
 * progress dialog from navigationStack.getCurrent(); onPause undoes all three. Subclasses must
 * therefore keep onResume and onPause paired by calling super. Alerts report their OK tap through
 * an optional callback, permission results fan out to a lazily created listener list, and every
 * activity result is forwarded to callbackManager.
 */
package com.garrevio.whitelabel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.facebook.CallbackManager;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.events.ActionResult;
import com.garrevio.whitelabel.events.FragmentTransactionBuilder;
import com.garrevio.whitelabel.lifecycle.ContextHolder;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.views.DialogHelper;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base activity. While resumed it registers with activityHolder and follows navigationStack's message
 * stream. It shows at most one progress dialog and passes permission results on to listeners.
 */
public class BaseActivity extends AppCompatActivity {

    @Inject public NavigationStack navigationStack;
    @Inject public ContextHolder<BaseActivity> activityHolder;
    /**
     * Package-private rather than private because the members injector writes it directly.
     */
    @Inject CallbackManager callbackManager;

    /**
     * Exists only while resumed: it is created on resume, then unsubscribed and set to null on
     * pause. A subclass that adds to it gets that subscription cut at the next onPause.
     */
    protected CompositeSubscription subscriptions;

    /**
     * Null when no progress dialog is open; showProgressDialog replaces this dialog rather than
     * stacking a second one.
     */
    private MaterialDialog progressDialog;
    /**
     * Created on the first addPermissionListener and reset to null once the last listener is
     * removed. A list allows duplicates: a listener added twice is called twice per result and
     * needs two removals.
     */
    private ArrayList<OnRequestPermissionsResultCallback> permissionListeners;

    private void showProgressDialog(String message) {
        // Dismissing first keeps at most one dialog on screen, so a new message builds a fresh
        // dialog instead of editing the old one's text.
        dismissProgressDialog();

        // Neither an outside touch nor back can close it, and progress(true, 0) makes it
        // indeterminate. Only dismissProgressDialog closes it.
        progressDialog = DialogHelper.styledDialogBuilder(this)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .progress(true, 0)
                .content(message)
                .show();
    }

    private void dismissProgressDialog() {
        if (progressDialog!=null) {
            progressDialog.dismiss();
            // Nulling the field makes a second dismiss a no-op and tells showProgressDialog that
            // nothing is open.
            progressDialog = null;
        }
    }

    private void updateProgressDialog(String message) {
        // A null message means no work is in progress, so the dialog goes away.
        if (message!=null) showProgressDialog(message);
        else dismissProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The injected fields stay null until this line, so a subclass must call super.onCreate
        // before using navigationStack, activityHolder or callbackManager.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause detaches the same instance, so activityHolder refers to this activity only while
        // it is resumed.
        activityHolder.setContext(this);

        // onPause leaves the field null, so each resume after a pause builds a new composite.
        if (subscriptions==null) {
            subscriptions = new CompositeSubscription();
        }
        // observeOn hands each message to the main thread, because the dialog may only be touched
        // on the UI thread, whatever thread getChanges emits on.
        subscriptions.add(
                navigationStack.getChanges()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(progressMessageAction));

        // Messages sent while paused were never received, so the current one is read directly. If
        // getChanges also replays it, the dismiss-first step in showProgressDialog still leaves a
        // single dialog.
        String message = navigationStack.getCurrent();
        if (message!=null) showProgressDialog(message);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (subscriptions!=null) {
            // Stops messages from reaching this activity while it is paused; onResume subscribes
            // again.
            subscriptions.unsubscribe();
            subscriptions = null;
        }

        // No dialog stays attached to a paused activity. onResume rebuilds it from
        // navigationStack.getCurrent().
        dismissProgressDialog();
        activityHolder.detach(this);
    }

    /**
     * Empty here; a subclass that handles these events overrides it.
     */
    public void onMessageEvent(FragmentTransactionBuilder event) {
    }

    /**
     * Empty here; a subclass that reacts to an added ActionResult overrides it.
     */
    public void onStateEvent(ActionResult event) {

    }

    /**
     * Empty here; a subclass that reacts to a removed ActionResult overrides it.
     */
    public void onStateEventRemoved(ActionResult event) {

    }

    /**
     * Receives a message from navigationStack on the main thread: null dismisses the dialog,
     * anything else shows it.
     */
    private final Action1<String> progressMessageAction = (message) -> {
        updateProgressDialog(message);
    };

    /**
     * Resolves both strings with getString, then defers to showAlert, so an invalid resource id
     * fails before any dialog appears.
     */
    public final void showAlertWithResources(@StringRes int titleRes, @StringRes int messageRes, Action1<BaseActivity> callback) {
        String title = getString(titleRes);
        String message = getString(messageRes);

        showAlert(title, message, callback);
    }

    /**
     * The dialog has only an OK button, and callback may be null. The tap goes through
     * onAlertButtonClicked, which closes the dialog before running the callback.
     */
    public final void showAlert(String title, String message, Action1<BaseActivity> callback) {

        DialogHelper
                .styledDialogBuilder(this)
                .title(title)
                .content(message)
                .positiveText(R.string.ok)
                .onPositive((dialog, which) -> {
                    onAlertButtonClicked(callback, dialog, which);
                }).show();

    }

    /**
     * Dismisses before calling back, so the callback runs with the dialog already closed and
     * receives this activity as its argument.
     */
    private void onAlertButtonClicked(@Nullable Action1 callback, MaterialDialog materialDialog, DialogAction dialogAction) {
        materialDialog.dismiss();

        if (callback!=null) callback.call(this);
    }

    public void addPermissionListener(OnRequestPermissionsResultCallback listener) {
        // The list is created lazily with room for 3 before growing.
        if (permissionListeners==null) permissionListeners = new ArrayList<>(3);
        permissionListeners.add(listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (permissionListeners!=null) {
            // Every listener gets every result. Nothing is filtered by requestCode, so each
            // listener must check for its own request.
            for (OnRequestPermissionsResultCallback listener : permissionListeners) {
                listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void removePermissionListener(OnRequestPermissionsResultCallback listener) {
        if (permissionListeners!=null) {
            permissionListeners.remove(listener);
            // Dropping the empty list returns to the same null state as before the first add.
            if(permissionListeners.isEmpty()) permissionListeners = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, whatever its requestCode, goes to callbackManager after super has handled
        // it.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
