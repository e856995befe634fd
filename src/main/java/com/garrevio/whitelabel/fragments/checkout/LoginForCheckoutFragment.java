/*
 * Runs the login screen shown before checkout. It offers e-mail and password login, a guest or
 * new-customer path, and Facebook login when the business profile enables it. Each login goes
 * through the injected login use case, with a tagged progress entry pushed on the navigation stack
 * and removed on result or failure. Screen changes after a login come from the login-state
 * subscription set up in onResume: it moves to user details only when an e-mail login is pending,
 * and otherwise returns to the basket. An emptied basket also returns to the basket.
 */
package com.garrevio.whitelabel.fragments.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.PasswordResetHandler;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import java.util.Arrays;
import java.util.Set;

import javax.inject.Inject;

/**
 * Login screen shown before checkout, offering e-mail login, guest checkout and (optionally) Facebook login.
 */
public final class LoginForCheckoutFragment extends BaseTabFragment {

    /**
     * Guest section views; onCreateView swaps their texts for the new-customer wording when the
     * business profile forces member registration.
     */
    @BindView(R.id.tvGuestCheckoutTitle) TextView tvGuestCheckoutTitle;
    @BindView(R.id.tvGuestCheckoutDescription) TextView tvGuestCheckoutDescription;
    @BindView(R.id.btnContinueAsGuest) Button btnContinueAsGuest;

    @BindView(R.id.etEmailLoginForCheckout) EditText etEmail;
    @BindView(R.id.etPasswordLoginForCheckout) EditText etPassword;

    @BindView(R.id.tvForgotPassword) TextView tvForgotPassword;

    @BindView(R.id.fbLoginButton) LoginButton fbLoginButton;
    @BindView(R.id.llFacebookLoginArea) LinearLayout llFacebookLoginArea;

    /**
     * Created in onCreateView with this fragment's tab index and UserDetailsFragment as the
     * destination; onForgotPassword uses it, so it is null until the view exists.
     */
    private PasswordResetHandler navigator;

    /**
     * Shared by the Facebook button registration and onActivityResult; it is injected only in
     * onCreateView, so onActivityResult checks it for null.
     */
    @Inject CallbackManager callbackManager;

    @Inject BusinessProfile businessProfile;

    @Inject ThemeConfig theme;

    @Inject UCUserLogin loginUseCase;

    @Inject AnalyticsTracker analyticsTracker;

    @Inject BasketStore basketStore;
    @Inject UserPrefs userPrefs;

    @Inject NavigationStack navigationStack;

    /**
     * True only between sending an e-mail login in onLogin and either its failure or the
     * login-state change that moves on to user details; onLoggedInChanged reads it to tell a real
     * login from any other state change.
     */
    private boolean loginPending = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.login_for_checkout_fragment, container, false);
        // Binding comes first because every view field used below is null until ButterKnife fills
        // it.
        ButterKnife.bind(this, view);

        // Injection must happen before analyticsTracker, businessProfile and callbackManager are
        // read further down in this method.
        AppComponentHolder.getComponent().inject(this);

        applyTypeface(3, etEmail, etPassword);
        applyInputStyle(getResources().getInteger(R.integer.color_base_lighter), etEmail, etPassword);
        // Register any views that should cause the keyboard to hide
        new KeyboardHider(getContext()).register(etEmail, etPassword);

        showMessage(getTabIndex(), getString(R.string.login_fragment_title));

        analyticsTracker.logScreen("Login Fragment");

        // Change the guest checkout texts when member registration is forced
        if (businessProfile.forceMemberRegistration) {
            tvGuestCheckoutTitle.setText(R.string.login_fragment_new_customer_checkout);
            tvGuestCheckoutDescription.setText(R.string.login_fragment_new_customer_checkout_description);
            btnContinueAsGuest.setText(R.string.login_fragment_new_customer_checkout_continue);
        }
        navigator = new PasswordResetHandler(this, getTabIndex(), UserDetailsFragment.class);

        if (businessProfile.facebookLogin) {
            llFacebookLoginArea.setVisibility(View.VISIBLE);

            // NB: We need to set read permissions to make sure we get the email address of the user
            fbLoginButton.setReadPermissions(Arrays.asList("email", "public_profile"));
            // Setting the fragment sends the Facebook login activity result to this fragment's
            // onActivityResult, which passes it to callbackManager so the callback below fires.
            fbLoginButton.setFragment(this);
            fbLoginButton.registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(final LoginResult loginResult) {
                    // The user can decline individual permissions, so both are checked. For
                    // example, granted {public_profile} alone shows the privileges dialog and
                    // sends no login request.
                    final Set<String> grantedPerms = loginResult.getAccessToken().getPermissions();

                    if (grantedPerms.contains("email") &&
                            grantedPerms.contains("public_profile")) {
                        loginWithFacebook(loginResult.getAccessToken().getToken());
                    } else {
                        showDialog(R.string.login_facebook_failed_privileges_title, R.string.login_facebook_failed_privileges_body);
                    }
                }

                @Override
                public void onCancel() {
                    // Ignore
                }

                @Override
                public void onError(final FacebookException error) {
                    showDialog(R.string.login_facebook_failed_title, R.string.login_facebook_failed_body);
                }
            });
        }

        return view;
    }

    /**
     * Sends the Facebook token as the only request credential and shows a progress entry tagged
     * "fblogin"; the result handlers below only remove that entry.
     */
    public void loginWithFacebook(final String accessToken) {
        final UCUserLogin.Request request = new UCUserLogin.Request();
        request.fbAccessToken = accessToken;

        this.navigationStack.pushResource(R.string.progress_login, "fblogin");
        this.loginUseCase.execute(request).subscribe(
                this::onFacebookLoginResult,
                true,
                this::onFacebookLoginFailed
        );
    }

    private void onFacebookLoginResult(final Boolean result) {
        this.navigationStack.remove("fblogin");
    }

    private void onFacebookLoginFailed() {
        this.navigationStack.remove("fblogin");
    }

    @OnClick void onContinueAsGuest() {
        analyticsTracker.logButtonTap("checkout_continue_as_guest");
        navigateTo(UserDetailsFragment.class);
    }

    @OnClick void onLogin() {
        final String email = etEmail.getText().toString();
        final String password = etPassword.getText().toString();

        if (email.length() > 0 && password.length() > 0) {
            final UCUserLogin.Request request = new UCUserLogin.Request();
            request.username = email;
            request.password = password;

            // The flag is set before execute so that a login-state change caused by this request
            // already sees it set.
            loginPending = true;
            this.loginUseCase.execute(request).subscribe(this::onLoginResult, true, this::onLoginFailed);
            this.navigationStack.pushResource(R.string.progress_login, "login");
        } else {
            showDialog(R.string.login_fragment_info_empty_fields_title, R.string.login_fragment_info_empty_fields_message);
        }

        analyticsTracker.logButtonTap("checkout_login");
    }

    /**
     * The result value is not used; the progress entry tagged "login" is removed whether or not
     * loggedIn is true.
     */
    private void onLoginResult(final Boolean loggedIn) {
        // Navigation happens in onLoggedInChanged once the login state changes
        this.navigationStack.remove("login");
    }

    /**
     * Clearing the flag means a later login-state change sends the user back to the basket instead
     * of on to user details.
     */
    private void onLoginFailed() {
        loginPending = false;
        this.navigationStack.remove("login");
    }

    @Override
    public void onResume() {
        // Both subscriptions are added to the inherited subscriptions collection on every resume.
        super.onResume();

        // Monitor basket changes so we can navigate back if empty
        subscriptions.add(this.basketStore.observeMain().subscribe(this::onBasketChanged));

        // Monitor when login state has changed so we can continue to UserDetailsFragment if required
        subscriptions.add(this.userPrefs.observeLoginState().subscribe(this::onLoggedInChanged));
    }

    private void onBasketChanged(final BasketStore theBasketStore) {
        if (!theBasketStore.hasLines()) {
            // If the basket is emptied, return to the basket page
            replaceWith(BasketFragment.class);
        }
    }

    /**
     * Outcomes: loggedIn false goes to the basket; loggedIn true without a pending e-mail login
     * also goes to the basket; loggedIn true with a pending login clears the flag first, so a
     * repeated emission cannot navigate twice, then opens user details.
     */
    private void onLoggedInChanged(final Boolean loggedIn) {
        if (!loggedIn || !loginPending) {
            // We should only click through as a result of an actual login attempt
            replaceWith(BasketFragment.class);
        } else {
            loginPending = false;
            navigateTo(UserDetailsFragment.class);
        }
    }

    @OnClick void onForgotPassword() {
        // The e-mail field itself is passed to the reset handler, not its current text.
        navigator.requestPasswordReset(this.etEmail);
        analyticsTracker.logButtonTap("checkout_forgotten_password");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Facebook SDK
        if (callbackManager != null) {
            // Needed for Facebook login: without this the login result never reaches the callback
            // registered in onCreateView.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
