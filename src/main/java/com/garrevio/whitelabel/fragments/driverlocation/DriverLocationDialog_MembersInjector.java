/*
 * Dagger members injector for DriverLocationDialog: it holds one provider per dependency and, when
 * injectMembers runs, writes each provider's value straight into the dialog's fields. create
 * builds it from the seven providers in the same order as the constructor. Because the fields are
 * assigned directly, the dialog's injected fields must stay non-private and visible from this
 * package.
 */
package com.garrevio.whitelabel.fragments.driverlocation;

import com.google.gson.Gson;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.squareup.picasso.Picasso;

public final class DriverLocationDialog_MembersInjector
implements dagger.MembersInjector<DriverLocationDialog> {
    /**
     * Providers are kept instead of values, so nothing is requested until injectMembers runs, not
     * when the injector is built.
     */
    private final javax.inject.Provider<BusinessProfile> businessProfileProvider;
    private final javax.inject.Provider<ThemeConfig> appProvider;
    private final javax.inject.Provider<DeliveryLocationCache> deliveryLocationCacheProvider;
    private final javax.inject.Provider<Picasso> picassoProvider;
    private final javax.inject.Provider<UCGetDriverLocationForOrder> useCaseProvider;
    private final javax.inject.Provider<StyleCache> styleCacheProvider;
    private final javax.inject.Provider<Gson> gsonProvider;

    public DriverLocationDialog_MembersInjector(javax.inject.Provider<BusinessProfile> businessProfileProvider,
            javax.inject.Provider<ThemeConfig> appProvider,
            javax.inject.Provider<DeliveryLocationCache> deliveryLocationCacheProvider,
            javax.inject.Provider<Picasso> picassoProvider,
            javax.inject.Provider<UCGetDriverLocationForOrder> useCaseProvider,
            javax.inject.Provider<StyleCache> styleCacheProvider, javax.inject.Provider<Gson> gsonProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider is
        // stored and fails later with a NullPointerException on its get() call.
        assert (businessProfileProvider != null);
        this.businessProfileProvider = businessProfileProvider;
        assert (appProvider != null);
        this.appProvider = appProvider;
        assert (deliveryLocationCacheProvider != null);
        this.deliveryLocationCacheProvider = deliveryLocationCacheProvider;
        assert (picassoProvider != null);
        this.picassoProvider = picassoProvider;
        assert (useCaseProvider != null);
        this.useCaseProvider = useCaseProvider;
        assert (styleCacheProvider != null);
        this.styleCacheProvider = styleCacheProvider;
        assert (gsonProvider != null);
        this.gsonProvider = gsonProvider;
    }

    public static dagger.MembersInjector<DriverLocationDialog> create(javax.inject.Provider<BusinessProfile> businessProfileProvider,
            javax.inject.Provider<ThemeConfig> appProvider,
            javax.inject.Provider<DeliveryLocationCache> deliveryLocationCacheProvider,
            javax.inject.Provider<Picasso> picassoProvider,
            javax.inject.Provider<UCGetDriverLocationForOrder> useCaseProvider,
            javax.inject.Provider<StyleCache> styleCacheProvider, javax.inject.Provider<Gson> gsonProvider) {
        // Passes the providers straight through; no value is fetched at this point.
        return new DriverLocationDialog_MembersInjector(businessProfileProvider, appProvider, deliveryLocationCacheProvider, picassoProvider, useCaseProvider, styleCacheProvider, gsonProvider);
    }

    @Override
    public void injectMembers(DriverLocationDialog driverLocationDialog) {
        // A null dialog is rejected before any provider is asked for a value.
        if (driverLocationDialog == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each field gets one get() call per injection. The provider names differ from the fields
        // they fill: appProvider fills theme and useCaseProvider fills driverLocationUseCase.
        driverLocationDialog.businessProfile = this.businessProfileProvider.get();
        driverLocationDialog.theme = this.appProvider.get();
        driverLocationDialog.deliveryLocationCache = this.deliveryLocationCacheProvider.get();
        driverLocationDialog.picasso = this.picassoProvider.get();
        driverLocationDialog.driverLocationUseCase = this.useCaseProvider.get();
        driverLocationDialog.styleCache = this.styleCacheProvider.get();
        // Fields are filled in the order shown; if one get() throws, the fields after it stay
        // unset.
        driverLocationDialog.gson = this.gsonProvider.get();
    }
}
