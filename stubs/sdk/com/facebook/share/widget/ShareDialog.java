// Stand-in for the Facebook SDK's ShareDialog: nothing is posted anywhere; showing content that has a
// link completes the share on the main thread with a successful result (no post id, as Facebook
// gives without publish permission), and content without a link is an error.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        final FacebookCallback<Sharer.Result> target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (content == null || content.getContentUrl() == null) {
                target.onError(new FacebookException("Must provide a link to share"));
            } else {
                target.onSuccess(new Sharer.Result());
            }
        });
    }
}
