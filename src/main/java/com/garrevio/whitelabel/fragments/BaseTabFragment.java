/*
 * Base class for fragments that belong to a numbered tab of a BaseActivity host. Each fragment
 * reads its tab index from its argument Bundle in onCreate and puts it on every transaction
 * request it sends. navigateTo, replaceWith and handleBack build a FragmentTransactionBuilder and
 * pass it to the host's onMessageEvent, while showMessage sends an ActionResult to onStateEvent.
 * Both routes go through getHostActivity() and are dropped when there is no BaseActivity host. The
 * subscriptions container exists only from onResume to onPause, and the remaining helpers wrap
 * DialogHelper, StyleLookup and the style cache.
 */
package com.garrevio.whitelabel.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.events.ActionResult;
import com.garrevio.whitelabel.events.FragmentTransactionBuilder;
import com.garrevio.whitelabel.model.style.Colour;
import com.garrevio.whitelabel.views.DialogHelper;
import com.garrevio.whitelabel.views.StyleLookup;

public abstract class BaseTabFragment extends Fragment {
    private BaseActivity activityHost;
    /**
     * Set only in onCreate from the TAB_INDEX argument; when it is -1, handleBack sends nothing.
     */
    private int tabIndex;
    /**
     * Non-null only between onResume and onPause, so a subclass that adds to it outside that
     * window dereferences null.
     */
    protected rx.subscriptions.CompositeSubscription subscriptions;
    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Example: createTabArguments(2) gives a Bundle holding TAB_INDEX = 2, which is the key
     * onCreate(Bundle) requires.
     */
    public static Bundle createTabArguments(int tabIndex) {
        Bundle args = new Bundle();
        args.putInt("TAB_INDEX", tabIndex);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A fragment whose arguments are missing or lack TAB_INDEX fails here, so once onCreate
        // returns normally the tab index has been read.
        if (args != null && args.containsKey("TAB_INDEX")) {
            tabIndex = args.getInt("TAB_INDEX");
        } else {
            throw new RuntimeException("Each fragment needs to have tabIdx set");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The container is created only if absent and is dropped in onPause(), so each onResume() that follows
        // an onPause() gets a fresh one.
        if (subscriptions == null) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Nulling the field after unsubscribing makes onResume build a new container. In RxJava 1
        // an unsubscribed CompositeSubscription at once unsubscribes anything added to it later.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    public void navigateTo(Class<? extends BaseTabFragment> cls) {
        navigateTo(cls, null);
    }

    public void navigateTo(Class<? extends BaseTabFragment> cls, Bundle arguments) {
        navigateTo(cls, arguments, null);
    }

    public void navigateTo(Class<? extends BaseTabFragment> cls, Bundle arguments, Bundle backArgs) {
        navigateTo(cls, arguments, backArgs, null);
    }

    /**
     * Every shorter overload ends here, with the values it lacks passed as null. Example:
     * navigateTo(Foo.class) in tab 2 requests Foo with arguments {TAB_INDEX=2}, back arguments
     * equal to this fragment's own arguments, and no tag.
     */
    public void navigateTo(Class<? extends BaseTabFragment> cls, Bundle arguments, Bundle backArgs, String tag) {
        FragmentTransactionBuilder fb = new FragmentTransactionBuilder()
                .setSource(this);

        // With no backArgs, the Bundle from getArguments() on this fragment is used as the back arguments.
        fb = fb.setTabIndex(tabIndex)
                .setBackArguments(backArgs == null ? getArguments() : backArgs);

        // Caller-supplied arguments are passed unchanged, and no TAB_INDEX is added to them.
        fb = fb.setArguments(arguments == null ? createTabArguments(tabIndex) : arguments)
                .setTargetClass(cls);

        if (tag != null) {
            fb.setTag(tag);
        }
        requestTransaction(fb);
    }

    /**
     * Unlike navigateTo, this request carries no source, arguments or back arguments, only the tab
     * index and the replacement class.
     */
    public void replaceWith(Class<? extends BaseTabFragment> cls) {
        requestTransaction(new FragmentTransactionBuilder()
                .setTabIndex(tabIndex)
                .setReplacementClass(cls));
    }

    /**
     * Navigates back within this fragment's tab.
     *
     * @return always true; the back event is treated as handled.
     */
    public boolean handleBack() {
        // With a tab index of -1, back does nothing but is still reported as handled.
        if (tabIndex == -1) {
            return true;
        }

        requestTransaction(new FragmentTransactionBuilder()
                .goBack()
                .setBackArguments(this.getArguments())
                .setTabIndex(tabIndex));

        return true;
    }

    protected final BaseActivity getHostActivity() {
        // The host is cached once getActivity() yields a BaseActivity and is not checked again after that.
        // It stays null while getActivity() yields anything else.
        if (activityHost == null && this.getActivity() instanceof BaseActivity) {
            activityHost = (BaseActivity) this.getActivity();
        }

        return activityHost;
    }

    /**
     * When there is no BaseActivity host, for example before the fragment is first attached, this
     * and dispatchEvent drop the request without any error.
     */
    private final void requestTransaction(FragmentTransactionBuilder builder) {
        BaseActivity host = getHostActivity();
        if (host != null) {
            host.onMessageEvent(builder);
        }
    }

    private final void dispatchEvent(ActionResult result) {
        BaseActivity host = getHostActivity();
        if (host != null) {
            host.onStateEvent(result);
        }
    }

    /**
     * A null msg sends a result flagged to use the default message in place of text; nothing is
     * sent when there is no host.
     */
    protected void showMessage(int type, String msg) {
        if (getHostActivity() != null) {
            if (msg != null) {
                dispatchEvent(new ActionResult().setType(type).setMessage(msg));
            } else {
                dispatchEvent(new ActionResult().setType(type).setUseDefaultMessage(true));
            }
        }
    }

    public final void showDialog(int title, int message) {
        showResourceDialog(title, message, null);
    }

    protected final void showResourceDialog(int title, int message, com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback listener) {
        // The casts select the CharSequence overload of showTextDialog; without them the String
        // overload, which makes the same call, would be chosen.
        showTextDialog((CharSequence) getString(title), (CharSequence) getString(message), listener);
    }

    protected final void showTextDialog(CharSequence title, CharSequence message, com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback listener) {
        DialogHelper.buildConfirmDialog(getContext(), title, message, null, listener);
    }

    protected final void showTextDialogWithButtons(CharSequence title, CharSequence message,
                                                   CharSequence positive, CharSequence negative,
                                                   boolean singleButton, com.afollestad.materialdialogs.MaterialDialog.ButtonCallback callback) {
        DialogHelper.buildCallbackDialog(getContext(), title, message, positive, negative, singleButton, callback);
    }

    protected final void showTextDialog(String title, String message, com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback listener) {
        DialogHelper.buildConfirmDialog(getContext(), title, message, null, listener);
    }

    /**
     * If the key has no typeface, the views keep their current one; an empty views array does
     * nothing.
     */
    protected final void applyTypeface(int key, TextView... views) {
        Typeface type = StyleLookup.getTypeface(key, getContext());
        if (type != null) {
            for (TextView view : views) {
                view.setTypeface(type);
            }
        }
    }

    protected final void applyInputStyle(int key, EditText... inputs) {
        // The colour comes from the app component's style cache, not StyleLookup. A missing key
        // leaves the inputs untouched; otherwise each input is tinted with the colour's value.
        Colour colour = AppComponentHolder.getComponent().getStyleCache().colours.get(key);
        if (colour != null) {
            int color = colour.value;

            for (EditText input : inputs) {
                com.afollestad.materialdialogs.internal.MDTintHelper.setTint(input, color);
            }
        }
    }
}
