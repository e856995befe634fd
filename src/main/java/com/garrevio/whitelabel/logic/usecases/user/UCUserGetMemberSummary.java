package com.garrevio.whitelabel.logic.usecases.user;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.MemberSummarySubject;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import javax.inject.Inject;

import rx.Single;

/**
 * Loads the latest info about the user (eg loyalty balance)
 */
public class UCUserGetMemberSummary extends UseCase<Void, Boolean>
{
    @Keep
    public static final class Request
    {
        public String sessionToken;
    }


    @Keep
    public static final class JMemberSummaryData extends BaseResult
    {
        /**
         * The current balance of points on the users loyalty account
         */
        public int loyaltyPoints;

        /**
         * The current value of the loyalty points
         */
        public double pointsValue;

        /**
         * The current balance of points on the users order points account
         */
        public int orderPoints;

        /**
         * The number of available marketing offers for the user
         */
        public int offers;

        /**
         * The number of available special offers for the user
         */
        public int specialOffers;

        /**
         * The total number of payment (Stripe) sources the user has stored
         */
        public int stripeSources;
    }


    @Keep
    public static final class Response extends BaseResponse
    {
        public JMemberSummaryData result;
    }


    @Inject BusinessProfile businessConfig;
    @Inject MemberSummarySubject memberAccount;
    @Inject StoreDeliveryCache storeManager;


    public UCUserGetMemberSummary(UseCaseDependencies deps)
    {
        super(deps, "getMemberAccountSummary.json");
        AppComponentHolder.getComponent().inject(this);
    }


    @Override public Single<Boolean> run(Void input)
    {
        final Request request = new Request();
        request.sessionToken = sessionStore.get().getSessionToken();

        onRequestPrepared(request);

        return api
            .userGetMemberSummary(getEndpointUrl(), request)
            .map(this::handleMemberSummaryResponse);
    }


    private Boolean handleMemberSummaryResponse(Response response)
    {
        onResponseReceived(response); // global error handling

        if (checkForceUpgrade(response))
        {
            // stop - trigger upgrade instead
            return false;
        }

        storeSessionToken(response); // to allow future authenticated requests to be sent

        if (null != response.result)
        {
            // received the info
            memberAccount.setSummary(response.result);
            return true;
        }
        else
        {
            // could show an error here

            return false;
        }
    }
}
