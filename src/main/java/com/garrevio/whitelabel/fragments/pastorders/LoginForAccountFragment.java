/*
 * Runs the past-orders login screen, with an email and password form and, when the business
 * profile enables it, a Facebook login button. onCreateView binds views first, then injects
 * dependencies, styles the inputs and sets up the password-reset helper and the Facebook callback.
 * Both login paths build a UCUserLogin.Request, push a tagged entry on loadingIndicator, and
 * remove that same tag on success or error. The Facebook SDK delivers its result through
 * onActivityResult, which forwards it to callbackManager so the callback registered in
 * onCreateView fires.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.connect5media.dimaggios.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.KeyboardHider;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.PasswordResetHandler;
import com.garrevio.whitelabel.fragments.account.AccountFragment;
import com.garrevio.whitelabel.fragments.memberprofile.EditMemberProfileFragment;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import java.util.Arrays;
import java.util.Set;

public final class LoginForAccountFragment extends BaseTabFragment {

    @BindView(R.id.etEmailLoginForAccount)
    EditText etEmail;
    @BindView(R.id.etPasswordLoginForAccount)
    EditText etPassword;
    @BindView(R.id.tvForgotPassword)
    TextView tvForgotPassword;
    @BindView(R.id.fbLoginButton)
    LoginButton fbLoginButton;
    @BindView(R.id.llFacebookLoginArea)
    LinearLayout llFacebookLoginArea;

    // Injects
    NavigationStack loadingIndicator;
    /**
     * These fields are filled by the inject call in onCreateView, so they are null until that
     * method has run.
     */
    UserPrefs userPrefs;
    ThemeConfig theme;
    BusinessProfile config;
    UCUserLogin loginUseCase;
    AnalyticsTracker analyticsTracker;
    CallbackManager callbackManager;

    // Other data
    private PasswordResetHandler fragmentNavigator;

    /**
     * Stores the tab index in the fragment arguments, where getTabIndex reads it back for
     * navigation, messages and the reset helper.
     */
    public static LoginForAccountFragment newInstance(int tabIndex) {
        LoginForAccountFragment fragment = new LoginForAccountFragment();
        Bundle arguments = BaseTabFragment.createTabArguments(tabIndex);
        fragment.setArguments(arguments);
        return fragment;
    }

    // Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.login_for_account_fragment, container, false);
        ButterKnife.bind(this, result);

        // Injection must come before the uses of analyticsTracker, config and callbackManager
        // further down this method, or they would be null.
        AppComponentHolder.getComponent().inject(this);
        applyTypeface(3, etEmail, etPassword);
        final int lightColor = getResources().getInteger(R.integer.color_base_lighter);
        applyInputStyle(lightColor, etEmail, etPassword);

        KeyboardHider keyboardLiberator = new KeyboardHider(getContext());
        keyboardLiberator.register(etEmail, etPassword);

        // AccountFragment.class is handed to the reset helper together with this fragment and its
        // tab.
        fragmentNavigator = new PasswordResetHandler(this, getTabIndex(), AccountFragment.class);
        analyticsTracker.logScreen("Login for Past Orders");

        showMessage(getTabIndex(), null);

        // Setup facebook login
        if (config.facebookLogin) {
            llFacebookLoginArea.setVisibility(View.VISIBLE);
            fbLoginButton.setReadPermissions(Arrays.asList("email", "public_profile"));
            // Binding the button to this fragment routes the login activity's result to this
            // fragment's onActivityResult.
            fbLoginButton.setFragment(this);

            fbLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

                @Override
                public void onSuccess(LoginResult loginResult) {
                    Set<String> perms = loginResult.getAccessToken().getPermissions();

                    // The user can decline some permissions, so both must be present in the
                    // granted set before the token is sent; otherwise a privileges dialog explains
                    // the failure.
                    if (perms.contains("email") && perms.contains("public_profile")) {
                        loginWithFacebook(loginResult.getAccessToken().getToken());

                    } else {
                        showDialog(R.string.login_facebook_failed_privileges_title, R.string.login_facebook_failed_privileges_body);
                    }
                }

                // Cancelling shows nothing and leaves the screen as it was.
                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException e) {
                    showDialog(R.string.login_facebook_failed_title, R.string.login_facebook_failed_body);
                }
            });
        }

        return result;
    }

    /**
     * Only fbAccessToken is set on the request; username and password stay unset, unlike the form
     * login.
     */
    public void loginWithFacebook(String token) {
        UCUserLogin.Request request = new UCUserLogin.Request();
        request.fbAccessToken = token;

        // The "fblogin" tag must match the remove calls in both handlers, or the progress entry
        // would stay on the stack.
        loadingIndicator.pushResource(R.string.progress_login, "fblogin");
        loginUseCase
                .execute(request)
                .subscribe(this::onFbLoginComplete, true, this::onFbLoginError);
    }

    /**
     * The Boolean result is ignored; the handler only clears the progress entry.
     */
    private void onFbLoginComplete(Boolean result) {
        loadingIndicator.remove("fblogin");
    }

    private void onFbLoginError() {
        loadingIndicator.remove("fblogin");
    }

    // Actions

    @OnClick(R.id.cbLogin)
    void onLogin() {
        // Both fields must be non-empty. Text is not trimmed, so a field holding only a space
        // passes this check.
        if (etEmail.getText().length() > 0 && etPassword.getText().length() > 0) {
            UCUserLogin.Request request = new UCUserLogin.Request();
            request.username = etEmail.getText().toString();
            request.password = etPassword.getText().toString();

            // The "login" tag is kept apart from "fblogin" so the two flows clear only their own
            // progress entries.
            loadingIndicator.pushResource(R.string.progress_login, "login");
            loginUseCase
                    .execute(request)
                    .subscribe(this::onLoginComplete, true, this::onLoginError);

        } else {
            showDialog(R.string.login_fragment_info_empty_fields_title, R.string.login_fragment_info_empty_fields_message);
        }

        // The tap is logged whether the request was sent or the empty-fields dialog was shown.
        analyticsTracker.logButtonTap("past_orders_login");
    }

    private void onLoginComplete(Boolean result) {
        loadingIndicator.remove("login");
    }

    private void onLoginError() {
        loadingIndicator.remove("login");
    }

    @OnClick(R.id.tvForgotPassword)
    void onForgotPassword() {
        // The email field itself is passed, so the helper can read whatever address is currently
        // typed.
        fragmentNavigator.requestPasswordReset(etEmail);
        analyticsTracker.logButtonTap("past_orders_forgotten_password");
    }

    @OnClick(R.id.tvRegister)
    void onRegister() {
        navigateTo(EditMemberProfileFragment.class, EditMemberProfileFragment.newInstance(getTabIndex(), true));
    }

    @Override
    public boolean handleBack() {
        // Always returns false; this fragment takes no back action of its own.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook SDK needs this forward to complete the login started by the button. The
        // null check covers a result that arrives while the injected manager is not set.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
