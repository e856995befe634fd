/*
 * Sends the customer's contact, billing and delivery details for the basket to
 * setBasketAddresses.json, and can register a new account on the way. run fills every blank field
 * from the stored AddressDetails and fetches a nonce first. The address is then posted with that
 * nonce; the two calls run in sequence through flatMap, so the address is never sent without a
 * nonce having been fetched. On success the basket and stored address are updated, and for a
 * registration with a password the credentials are saved and the login state is announced. Known
 * server messages become a dialog, and any failure emits false.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import android.support.annotation.Keep;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.model.SessionStore;
import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.NonceResponse;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import rx.Single;

public final class UCBasketSetAddress extends UseCase<UCBasketSetAddress.Request, Boolean> {

    /**
     * The caller's Request is modified in place: run fills blanks and sets the token, and it may
     * also set businessId, username and nonce.
     */
    @Keep public static final class Request {
        public String sessionToken;
        public String firstName;
        public String lastName;
        public String email;
        public String telephone;
        public String addressLine1;
        public String addressLine2;
        public String town;
        public String postcode;
        public String deliveryAddressLine1;
        public String deliveryAddressLine2;
        public String deliveryTown;
        public String deliveryPostcode;

        public String country;

        public String username;
        public String password;

        /**
         * Nonce received from calling getNonce.
         */
        public String nonce;

        /**
         * After a successful registration this is stored through setGuestCheckout; otherwise it is
         * only sent to the server.
         */
        public boolean marketing_opt_in;

        /**
         * Set to 1 to create or update a user record for the given user details.
         * Validation errors come back in the result message.
         * Default is zero (user not created).
         */
        public int updateUser;

        /**
         * Left null unless run sets it for a registration by a user who is not logged in.
         */
        public Integer businessId = null;
    }

    SessionStore sessionStore;
    BasketStore basketStore;
    AddressDetails userDetailsStore;
    UserPrefs userPrefs;
    BusinessProfile businessConfig;
    WhitelabelApp app;

    public UCBasketSetAddress(UseCaseDependencies dependencies) {
        super(dependencies, "setBasketAddresses.json");
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(Request input) {
        input.sessionToken = sessionStore.getSessionToken();

        // isBlank treats null and the empty string alike, so a caller's empty field is replaced by
        // the stored value, while a field of only spaces is kept. Example: an empty lastName with
        // a stored lastName present means the stored one is sent.
        if (isBlank(input.email)) input.email = userDetailsStore.getEmail();
        if (isBlank(input.firstName)) input.firstName = userDetailsStore.getFirstName();
        if (isBlank(input.lastName)) input.lastName = userDetailsStore.getLastName();
        if (isBlank(input.telephone)) input.telephone = userDetailsStore.getTelephone();
        if (isBlank(input.addressLine1)) input.addressLine1 = userDetailsStore.getAddressLine1();
        // addressLine2 and the four delivery fields fall back to an empty string when nothing is
        // stored, so they are never sent as null; the other fields may still be null after this
        // step.
        if (isBlank(input.addressLine2)) {
            input.addressLine2 = userDetailsStore.getAddressLine2();
            if (input.addressLine2 == null) input.addressLine2 = "";
        }
        if (isBlank(input.town)) input.town = userDetailsStore.getTown();
        if (isBlank(input.postcode)) input.postcode = userDetailsStore.getPostcode();
        if (isBlank(input.deliveryAddressLine1)) {
            input.deliveryAddressLine1 = userDetailsStore.getDeliveryAddressLine1();
            if (input.deliveryAddressLine1 == null) input.deliveryAddressLine1 = "";
        }
        if (isBlank(input.deliveryAddressLine2)) {
            input.deliveryAddressLine2 = userDetailsStore.getDeliveryAddressLine2();
            if (input.deliveryAddressLine2 == null) input.deliveryAddressLine2 = "";
        }
        if (isBlank(input.deliveryTown)) {
            input.deliveryTown = userDetailsStore.getDeliveryTown();
            if (input.deliveryTown == null) input.deliveryTown = "";
        }
        if (isBlank(input.deliveryPostcode)) {
            input.deliveryPostcode = userDetailsStore.getDeliveryPostcode();
            if (input.deliveryPostcode == null) input.deliveryPostcode = "";
        }
        if (isBlank(input.country)) input.country = userDetailsStore.getCountry();

        // If the user wants to register make sure we set the business id
        if (input.updateUser == 1 && !userPrefs.isLoggedIn()) {
            input.businessId = businessConfig.businessId;
            input.username = input.email;
        }

        // The nonce fetch runs first; if it fails, the error propagates and the address request is
        // never sent.
        return api.getNonce(getNonceUrl())
                .flatMap(nonceResponse -> sendAddressWithNonce(input, nonceResponse))
                .map(baseResponse -> handleSetAddressResponse(input, baseResponse));
    }

    /**
     * Writes the nonce into the same Request before onRequestPrepared, so the hook sees the nonce
     * that will be sent.
     */
    private Single<SimpleBasketResponse> sendAddressWithNonce(Request request, NonceResponse nonceResponse) {
        request.nonce = nonceResponse.result.nonce;
        onRequestPrepared(request);
        return api.basketSetAddress(
                getEndpointUrl(),
                request
        );
    }

    /**
     * Receives the same Request that was sent, so success handling stores exactly the details that
     * were posted, defaults included.
     */
    private Boolean handleSetAddressResponse(Request request, SimpleBasketResponse response) {
        onResponseReceived(response);

        //Check for app upgrade
        if (checkForceUpgrade(response)) return false;

        //Store session token
        storeSessionToken(response);

        // The basket is stored before the address, and both happen before any login steps.
        if (response.result.status) {
            basketStore.update(response.result.basket);

            //Store address
            userDetailsStore.applyAddressRequest(request);

            //If this is where we created the user then we should also log them in.
            if (request.updateUser == 1 && request.password != null && !request.password.isEmpty()) {
                //This stores the user creds
                userPrefs.setCredentials(request.email, request.password, null);

                //Now that we've logged in store the marketing status and billing details
                userPrefs.setGuestCheckout(request.marketing_opt_in);
                // This reads billingDetails directly from the returned basket, so it relies on a
                // successful reply carrying a basket.
                userPrefs.setBillingDetails(response.result.basket.billingDetails);
                // Called last, after credentials, opt-in and billing details are all stored, so
                // listeners see the complete state.
                userPrefs.notifyLoginState();
            }

            return true;
        } else {
            // A null message means no dialog, and an unrecognised message is also silent because
            // title stays null.
            if (response.result.message != null) {
                String title = null;
                String body = null;

                // Example: USEREXISTS picks the user-exists title and body, while INVALIDEMAIL and
                // INVALIDPASSWORD each pick their own pair.
                if ("USEREXISTS".equals(response.result.message)) {
                    title = app.getString(R.string.user_details_dialog_user_exists_title);
                    body = app.getString(R.string.user_details_dialog_user_exists_body);
                } else if ("INVALIDEMAIL".equals(response.result.message)) {
                    title = app.getString(R.string.user_details_dialog_invalid_email_title);
                    body = app.getString(R.string.user_details_dialog_invalid_email_body);
                } else if ("INVALIDPASSWORD".equals(response.result.message)) {
                    title = app.getString(R.string.forgot_password_error_invalid_password_title);
                    body = app.getString(R.string.forgot_password_error_invalid_password_body);
                }

                if (title != null) {
                    // These are copied into effectively final locals because the lambda below
                    // cannot capture title and body, which are reassigned above.
                    String finalTitle = title;
                    String finalBody = body;
                    // The strings are resolved now from app resources; whenAvailable supplies only
                    // the activity.
                    activityHolder.getActions().whenAvailable(baseActivity -> showUserErrorDialog(finalTitle, finalBody, baseActivity));
                }
            }

            return false;
        }
    }

    /**
     * Shows an alert from already resolved strings rather than from resource ids.
     */
    private static void showUserErrorDialog(String title, String body, BaseActivity activity) {
        activity.showAlert(title, body, null);
    }

    /**
     * Only null or a zero-length string counts as blank; whitespace is not trimmed.
     */
    private boolean isBlank(String s) {
        return (s == null || s.length() == 0);
    }
}
