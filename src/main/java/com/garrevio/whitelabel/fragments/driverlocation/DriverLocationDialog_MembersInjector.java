package com.garrevio.whitelabel.fragments.driverlocation;

import com.google.gson.Gson;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.squareup.picasso.t;

/**
 * Fills the dialog's injected fields from seven providers. The constructor and create take the
 * providers in the same fixed order, and callers must keep that order.
 */
public final class DriverLocationDialog_MembersInjector
implements a.b_2<DriverLocationDialog> {
    private final javax.a.a_2<BusinessProfile> repositoryProvider;
    private final javax.a.a_2<ThemeConfig> appProvider;
    private final javax.a.a_2<DeliveryLocationCache> cacheProvider;
    private final javax.a.a_2<t> picassoProvider;
    private final javax.a.a_2<UCGetDriverLocationForOrder> useCaseProvider;
    private final javax.a.a_2<StyleCache> storeProvider;
    private final javax.a.a_2<Gson> gsonProvider;

    public DriverLocationDialog_MembersInjector(javax.a.a_2<BusinessProfile> repositoryProvider,
            javax.a.a_2<ThemeConfig> appProvider,
            javax.a.a_2<DeliveryLocationCache> cacheProvider,
            javax.a.a_2<t> picassoProvider,
            javax.a.a_2<UCGetDriverLocationForOrder> useCaseProvider,
            javax.a.a_2<StyleCache> storeProvider, javax.a.a_2<Gson> gsonProvider) {
        // These null checks run only when assertions are enabled. Otherwise a null provider fails
        // later, at injection time.
        assert (repositoryProvider != null);
        this.repositoryProvider = repositoryProvider;
        assert (appProvider != null);
        this.appProvider = appProvider;
        assert (cacheProvider != null);
        this.cacheProvider = cacheProvider;
        assert (picassoProvider != null);
        this.picassoProvider = picassoProvider;
        assert (useCaseProvider != null);
        this.useCaseProvider = useCaseProvider;
        assert (storeProvider != null);
        this.storeProvider = storeProvider;
        assert (gsonProvider != null);
        this.gsonProvider = gsonProvider;
    }

    public static a.b_2<DriverLocationDialog> create(javax.a.a_2<BusinessProfile> repositoryProvider,
            javax.a.a_2<ThemeConfig> appProvider,
            javax.a.a_2<DeliveryLocationCache> cacheProvider,
            javax.a.a_2<t> picassoProvider,
            javax.a.a_2<UCGetDriverLocationForOrder> useCaseProvider,
            javax.a.a_2<StyleCache> storeProvider, javax.a.a_2<Gson> gsonProvider) {
        return new DriverLocationDialog_MembersInjector(repositoryProvider, appProvider, cacheProvider, picassoProvider, useCaseProvider, storeProvider, gsonProvider);
    }

    @Override
    public void a(DriverLocationDialog driverLocationDialog) {
        // A null target is rejected before any provider is read.
        if (driverLocationDialog == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each field gets one b() call per injection. The provider names differ from the fields
        // they fill: repositoryProvider fills session, cacheProvider fills presenter and
        // storeProvider fills appConfig.
        driverLocationDialog.session = this.repositoryProvider.b();
        driverLocationDialog.theme = this.appProvider.b();
        driverLocationDialog.presenter = this.cacheProvider.b();
        driverLocationDialog.picasso = this.picassoProvider.b();
        driverLocationDialog.driverLocationUseCase = this.useCaseProvider.b();
        driverLocationDialog.appConfig = this.storeProvider.b();
        driverLocationDialog.gson = this.gsonProvider.b();
    }
}
