/*
 * Fills the six dependency fields of the loyalty circles fragment from providers. The constructor
 * and create keep one provider per field. injectMembers then calls get on each provider once per
 * injection and assigns the results, and it rejects a null fragment with a NullPointerException.
 */
package com.garrevio.whitelabel.fragments.loyalty;

import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRedeemLoyaltyPoints;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoyaltyCirclesFragmentInjector implements MembersInjector<LoyaltyCirclesFragment>
{

    /**
     * Each provider is final and matches one package-visible field of the fragment; get is called
     * anew on every injection.
     */
    private final Provider<BasketStore> basketProvider;
    private final Provider<BusinessProfile> loyaltyConfigProvider;
    private final Provider<NavigationStack> progressProvider;
    private final Provider<UCBasketRedeemLoyaltyPoints> redeemPointsUseCaseProvider;
    private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;
    private final Provider<UserPrefs> userPrefsProvider;

    public LoyaltyCirclesFragmentInjector(
            final Provider<BasketStore> basketProvider,
            final Provider<BusinessProfile> loyaltyConfigProvider,
            final Provider<NavigationStack> progressProvider,
            final Provider<UCBasketRedeemLoyaltyPoints> redeemPointsUseCaseProvider,
            final Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
            final Provider<UserPrefs> userPrefsProvider)
    {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // stored and fails later, at its get call in injectMembers.
        assert basketProvider != null;
        this.basketProvider = basketProvider;
        assert loyaltyConfigProvider != null;
        this.loyaltyConfigProvider = loyaltyConfigProvider;
        assert progressProvider != null;
        this.progressProvider = progressProvider;
        assert redeemPointsUseCaseProvider != null;
        this.redeemPointsUseCaseProvider = redeemPointsUseCaseProvider;
        assert storeDeliveryCacheProvider != null;
        this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
        assert userPrefsProvider != null;
        this.userPrefsProvider = userPrefsProvider;
    }

    /**
     * This static factory takes the same arguments as the constructor and returns the instance
     * typed as the MembersInjector interface.
     */
    public static MembersInjector<LoyaltyCirclesFragment> create(
            final Provider<BasketStore> basketProvider,
            final Provider<BusinessProfile> loyaltyConfigProvider,
            final Provider<NavigationStack> progressProvider,
            final Provider<UCBasketRedeemLoyaltyPoints> redeemPointsUseCaseProvider,
            final Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
            final Provider<UserPrefs> userPrefsProvider)
    {
        return new LoyaltyCirclesFragmentInjector(
                basketProvider,
                loyaltyConfigProvider,
                progressProvider,
                redeemPointsUseCaseProvider,
                storeDeliveryCacheProvider,
                userPrefsProvider);
    }

    @Override
    public void injectMembers(final LoyaltyCirclesFragment instance)
    {
        // Checking here means a null target fails with a clear message before any provider is
        // called.
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // onViewCreated reads basket, loyaltyConfig and storeDeliveryCache right after
        // injection, so every field must be set here.
        instance.basket = basketProvider.get();
        instance.loyaltyConfig = loyaltyConfigProvider.get();
        // The remaining three fields are not read by onViewCreated: progressIndicator and
        // redeemPointsUseCase are used when a redeem button is clicked, and userPrefs is used in
        // onResume.
        instance.progressIndicator = progressProvider.get();
        instance.redeemPointsUseCase = redeemPointsUseCaseProvider.get();
        instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
        instance.userPrefs = userPrefsProvider.get();
    }
}
