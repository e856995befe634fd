/*
 * Loads the Stripe customer record for a store, including its saved payment sources, and converts
 * those sources into PaymentCard objects. run sends the current session token and store id to the
 * endpoint. handleResponse reports the reply, stops on a forced upgrade and saves the session
 * token, then passes the response on only if result.status is true. The nested J classes follow
 * the shape of the customer object in the reply, down to each source's card, owner and address;
 * toSources walks customer.sources.data to build the cards.
 */
package com.garrevio.whitelabel.logic.usecases.stripe;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.payment.PaymentCard;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import javax.inject.Inject;

import rx.Single;

public class UCGetStripeCustomer extends UseCase<Integer, UCGetStripeCustomer.Response> {

    /**
     * Expects a non-null result. A missing customer, sources or data, or an empty data array,
     * gives null rather than an empty array. Otherwise each source becomes one PaymentCard in the
     * same order, so two sources give a two-element array.
     */
    public static PaymentCard[] toSources(Result result) {

        if (result.customer == null)
            return null;

        if (result.customer.sources == null)
            return null;

        final JSourcesData data[] = result.customer.sources.data;

        if (data != null && data.length > 0) {

            final int len = data.length;

            PaymentCard[] cards = new PaymentCard[len];

            for (int i = 0; i < len; i++) {

                cards[i] = new PaymentCard(data[i]);
            }

            return cards;
        }

        return null;
    }

    @Inject
    StoreDeliveryCache storeDeliveryCache;

    public UCGetStripeCustomer(UseCaseDependencies useCaseData) {
        super(useCaseData, "getStripeCustomer.json");

        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Response> run(Integer storeId) {

        Request request = new Request();

        // The token is read when run is called, so the request carries the token saved from the
        // last reply.
        request.sessionToken = sessionStore.get().getSessionToken();
        request.storeId = storeId;

        onRequestPrepared(request);

        return api.getStripeCustomer(getEndpointUrl(), request).map(response -> handleResponse(response));
    }

    private Response handleResponse(Response response) {

        onResponseReceived(response);

        if (checkForceUpgrade(response))
            return null;

        storeSessionToken(response);

        // Unlike the Realex use cases, a false status also makes the emitted value null.
        // Subscribers therefore see null both for a forced upgrade and for a failed lookup,
        // although in the failed case the token has already been stored.
        if (response.result.status) {
            return response;
        }

        return null;
    }

    @Keep
    public static final class Request {
        public String sessionToken;
        public int storeId;
    }

    @Keep
    public static final class JSubscriptionData {

    }

    @Keep
    public static final class JSubscriptions {
        public String object;
        public String url;
        public boolean has_more;
        public int total_count;
        public JSubscriptionData[] data;
    }

    @Keep
    public static final class JSources {
        public String object;
        public String url;
        public boolean has_more;
        public int total_count;
        public JSourcesData[] data;
    }

    @Keep
    public static final class JCustomerMetaData {

        public String hungrrr_id;
        public String first_name;
        public String last_name;
        public String contact_no;
    }

    @Keep
    public static final class JCustomer {
        public String id;
        public String object;
        public double account_balance;
        public int created;
        public String currency;
        public String default_source;

        public boolean delinquent;
        public String description;
        public String discount;
        public String email;
        public String invoice_prefix;

        public boolean livemode;

        public JCustomerMetaData metadata;
        public String shipping;

        /**
         * toSources reads only this field of the customer.
         */
        public JSources sources;
        public JSubscriptions subscriptions;
    }

    @Keep
    public static final class JSourcesData {
        public String id;
        public String object;
        public int created;
        public String usage;
        public String status;
        public String type;
        public boolean livemode;
        public String amount;
        public String currency;
        public String statement_descriptor;
        public String client_secret;
        public String flow;
        /**
         * metadata is an array of classes with no fields, so no metadata values are held.
         */
        public JSourcesDataMetadata[] metadata;
        public JSourcesDataCard card;
        public String customer;
        public JSourcesDataOwner owner;
    }

    @Keep
    public static final class JSourcesDataMetadata {

    }

    @Keep
    public static final class JSourcesDataCard {
        public String name;
        public String address_line1_check;
        public String address_zip_check;
        public String brand;
        public String country;
        public String cvc_check;
        public String dynamic_last4;
        /**
         * Expiry month and year arrive here as ints, unlike the string fields of the Realex card
         * form.
         */
        public int exp_month;
        public int exp_year;
        public String fingerprint;
        public String funding;
        public String last4;
        public boolean card_automatically_updated;
        public String three_d_secure;
        public String tokenization_method;
    }

    @Keep
    public static final class JSourcesDataOwner {
        public String verified_address;
        public String verified_email;
        public String verified_phone;
        public String verified_name;
        public JSourcesDataOwnerAddress address;
        public String email;
        public String name;
        public String phone;

    }

    @Keep
    public static final class JSourcesDataOwnerAddress {
        public String city;
        public String country;
        public String line1;
        public String line2;
        public String postal_code;
        public String state;
    }

    @Keep
    public static final class Result extends BaseResult {

        public String currency;
        public JCustomer customer;
    }

    @Keep
    public static final class Response extends BaseResponse {
        public Result result;
    }
}
