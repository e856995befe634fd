/*
 * Hosts the signed-in main screen: a tab pager of menu, basket, account, an optional gallery and
 * about fragments, under a themed toolbar and tab bar. onCreate sends the user to the start screen
 * when no session token exists. Otherwise it injects dependencies, builds the pager, schedules a
 * half-hourly refresh, requests a push token and starts an analytics session. onResume subscribes
 * the basket badge, basket changes, login changes and driver-location status. Navigation events,
 * state results and payment callbacks are passed to the pager adapter or to the basket tab's
 * fragment. Leaving for the start screen may first clear the basket, but only after the user
 * confirms.
 */
package com.garrevio.whitelabel.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.facebook.CallbackManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.adapters.TabPagerAdapter;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.business.basket.BasketLine;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fcm.GooglePlayServicesChecker;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.about.AboutFragment;
import com.garrevio.whitelabel.fragments.account.AccountFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.checkout.OrderTimeFragment;
import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationDialog;
import com.garrevio.whitelabel.fragments.gallery.GalleryCategoryFragment;
import com.garrevio.whitelabel.fragments.menu.MenuFragment;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.fragments.pastorders.LoginForAccountFragment;
import com.garrevio.whitelabel.fragments.realex.RealexPaymentFragment;
import com.garrevio.whitelabel.logic.ErrorHandler;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.events.ActionResult;
import com.garrevio.whitelabel.events.FragmentTransactionBuilder;
import com.garrevio.whitelabel.views.CustomToggleButton;
import com.garrevio.whitelabel.views.DialogHelper;
import com.garrevio.whitelabel.views.PriceToggleBinder;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.squareup.picasso.Picasso;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Single;

import uk.co.hungrrr.realexhpp.HPPError;
import uk.co.hungrrr.realexhpp.HPPResultListener;

import timber.log.Timber;

/**
 * Payment outcomes arrive here as the hosted-payment listener and are forwarded to whatever
 * fragment occupies the basket tab.
 */
public final class MainActivity extends BaseActivity implements HPPResultListener {
    Picasso picasso;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivLogo)
    ImageView toolbarLogoView;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitleView;
    StyleCache styleCache;
    UserPrefs userPrefs;
    BusinessProfile businessProfile;
    /**
     * Resolved only when a push token arrives, through get() in onFcmTokenResult.
     */
    dagger.Lazy<UCUserRegisterFCM> registerFcmUseCase;
    StoreDeliveryCache storeDeliveryCache;
    UCBasketClear basketClearUseCase;
    UCBasketGet basketGetUseCase;
    UCGetBusinessProfile businessProfileUseCase;
    UCUserSetLocation setLocationUseCase;
    ThemeConfig theme;
    CatalogCache catalogCache;
    public TabPagerAdapter pagerAdapter;
    AnalyticsTracker analytics;
    BasketStore basketState;
    CallbackManager facebookCallbackManager;
    UCMyOrdersGet myOrdersUseCase;
    OrderHistory orderStore;
    DeliveryLocationCache driverLocationState;
    /**
     * Assigned by createTabView when the basket tab's view is inflated; onResume hands it to the
     * price binder.
     */
    private CustomToggleButton basketBadge;
    private final String TAG = getClass().getSimpleName();
    private ViewPager viewPager;
    /**
     * Last page reported by onPageSelected, starting at 0 (the menu tab); onTabSelected uses it to
     * tell a tap on the open tab from a tap on another one.
     */
    private int currentTab;
    /**
     * Runs work on the main thread, both for timer ticks coming from the timer thread and for the
     * delayed basket swap.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Replaced by scheduleRefreshTimer, then cancelled and cleared in onDestroy.
     */
    private Timer refreshTimer = new Timer();
    /**
     * Set from outside through setOrderTimeFragment, so that activity results can be forwarded to
     * it.
     */
    private OrderTimeFragment orderTimeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without a session token this screen cannot run. super.onCreate gets null so no saved
        // state is restored, the activity finishes, and the start screen opens with CLEAR_TOP.
        // Injection is skipped on this path, so injected fields stay null for the later lifecycle
        // calls.
        if (android.text.TextUtils.isEmpty(AppComponentHolder.getComponent().getSessionStore().getSessionToken())) {
            super.onCreate(null);
            finish();

            final Intent startActivityIntent = new Intent(this, StartActivity.class);
            startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startActivityIntent);
            return;
        }
        // Must run before the setup calls below, which read theme, businessProfile, userPrefs,
        // styleCache and picasso.
        AppComponentHolder.getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);
        int color = theme.baseDarkColor.getColor();
        // Setting the status-bar colour needs API 21; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        SmartTabLayout tabs = ButterKnife.findById(this, R.id.viewpagertab);
        viewPager = ButterKnife.findById(this, R.id.viewpager);
        // Creates pagerAdapter, which openAccountTab and every later lifecycle and event method
        // dereference, so it must run first.
        setupPager(tabs, viewPager);
        setupToolbar(color);
        scheduleRefreshTimer();
        ensureFcmRegistered();
        analytics.startSession(this);
        // Re-roots the account tab with the fragment that matches the login state, on top of the
        // one setupPager already chose.
        openAccountTab(userPrefs.isLoggedIn());
    }

    private void ensureFcmRegistered() {
        // The flag is static, so once a token fetch succeeds, later instances of this activity in
        // the same process skip registration.
        if (!AppStateFlags.fcmRegistered) {
            registerFcmToken();
        }
    }

    private void registerFcmToken() {
        // Nothing is requested without Play Services, and the flag stays false, so the next
        // onCreate checks again.
        if (GooglePlayServicesChecker.isPlayServicesAvailable(this)) {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(f -> onFcmTokenResult(f));
        }
    }

    private void onFcmTokenResult(Task<InstanceIdResult> task) {
        // Only the token fetch sets the flag; the server registration that follows never changes
        // it.
        AppStateFlags.fcmRegistered = task.isSuccessful();
        if (!task.isSuccessful()) {
            Timber.i("FCM registration failed, going forward, no more retries");
            Log.w(TAG, "getInstanceId failed", task.getException());
            return;
        }
        // The token is uploaded only when both the result and its token are non-null; upload
        // errors go to reportError.
        if (task.getResult() != null && task.getResult().getToken() != null) {
            String token = task.getResult().getToken();
            registerFcmUseCase.get().executeIfConnected(token)
                    .subscribe(b -> onFcmRegistered(b), e -> reportError(e));
        }
    }

    private static void onFcmRegistered(Boolean b) {
        // no-op
    }

    private static void reportError(Throwable e) {
        // Builds a new ErrorHandler from the app component's activity holder for each failure.
        // Because the method is static, the lambda that calls it captures no activity reference.
        new ErrorHandler(AppComponentHolder.getComponent().getActivityHolder(), false, null).call(e);
    }

    private void scheduleRefreshTimer() {
        // A cancelled Timer cannot be scheduled again, so the old one is cancelled and a new one
        // is created.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        refreshTimer = new Timer();

        // The first delay and the period are both 30 * 60 * 1000 = 1,800,000 ms, which is every 30
        // minutes. The TimerTask runs on the timer's own thread, so refreshAll is posted to the
        // main looper because it touches fragments.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(MainActivity.this::refreshAll);
            }
        }, 30 * 60 * 1000L, 30 * 60 * 1000L);
    }

    /**
     * Drops cached catalogue data and reloads the menu tab. It then chains three steps as
     * Booleans: the profile reload, updateLocation and isUserChoiceValid. onRefreshResult acts on
     * the final value, and errors go to the use case's own subscriber.
     */
    void refreshAll() {
        catalogCache.reset();
        // refresh the Menu tab
        BaseTabFragment menuFragment = pagerAdapter.getFragment(pagerAdapter.menuTab);
        // If the menu tab currently shows another fragment, a fresh MenuFragment replaces it
        // instead of refetching category 0.
        if (menuFragment instanceof MenuFragment) {
            ((MenuFragment) menuFragment).fetchCategory(0);
        } else {
            menuFragment.replaceWith(MenuFragment.class);
        }

        // reload the business profile
        businessProfileUseCase.executeIfConnected(null)
                .flatMap(settings -> updateLocation(settings))
                .map(b -> isUserChoiceValid(b))
                .subscribe(b -> onRefreshResult(b), businessProfileUseCase.createSubscriber(false, null));
    }

    /**
     * A true profile result resends the saved location label as a postcode request, and that
     * request's Boolean continues the chain. False becomes Single.just(false), so
     * isUserChoiceValid also yields false.
     */
    private Single<Boolean> updateLocation(Boolean dynamicFeatures) {
        if (dynamicFeatures) {
            return setLocationUseCase.executeIfConnected(UCUserSetLocation.createPostcodeRequest(userPrefs.locationLabel));
        } else {
            return Single.just(false);
        }
    }

    /**
     * False input stays false. With no selected store there is nothing to contradict, so it
     * passes. Otherwise the store must fulfil the basket's mode now, and a delivery basket also
     * needs canDeliver. Example: a collection basket (delivery false) at a store with canDeliver
     * true passes when that store can fulfil collection now.
     */
    private Boolean isUserChoiceValid(Boolean b) {
        if (!b) return false;
        StoreDelivery selectedStore = storeDeliveryCache.selectedStore;
        if (selectedStore == null) {
            return true;
        }
        boolean delivery = basketState.delivery.isForDelivery;
        // canFulfil receives 1 for a delivery basket and 0 for collection, checked against
        // OrderUtils.now().
        return selectedStore.canFulfil(delivery ? 1 : 0, OrderUtils.now())
                && (!delivery || selectedStore.canDeliver);
    }

    /**
     * A false value from any step of the refresh chain goes through onNavToStartTapped, which may
     * ask before clearing the basket.
     */
    private void onRefreshResult(Boolean controlsMatchBasket) {
        Timber.i("refresh userChoiceOk=%s", controlsMatchBasket);
        // if all is well, do nothing
        // otherwise send the user back to the start
        if (!controlsMatchBasket) {
            onNavToStartTapped();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new binder is built on each resume, using the badge from createTabView and the store
        // selected at this moment. updatePrice fills the badge at once instead of waiting for the
        // first basket emission.
        final PriceToggleBinder priceToggleBinder = new PriceToggleBinder(basketBadge, basketState, businessProfile, storeDeliveryCache.selectedStore);
        subscriptions.add(priceToggleBinder);
        priceToggleBinder.updatePrice(basketState);

        subscriptions.add(basketState.observeMain().subscribe(r -> onBasketUpdated(r)));

        subscriptions.add(userPrefs.observeLoginState().subscribe(event -> onLoginStateChanged(event)));

        subscriptions.add(driverLocationState.observe().subscribe(state -> onDriverLocationStatus(state)));
        // The check runs once per ready signal. The flag is cleared afterwards, so later resumes
        // skip it until something sets it again.
        if (driverLocationState.isReady()) {
            DriverLocationDialog.showIfEnRoute(this, myOrdersUseCase, orderStore, driverLocationState);
            driverLocationState.setReady(false);
        }
    }

    private static void onBasketLoaded(Boolean b) {
        // no-op
    }

    private void onBasketUpdated(BasketStore basket) {
        onBasketChanged();
    }

    private void onLoginStateChanged(Boolean event) {
        // Reloads the basket on every login change; onBasketLoaded ignores the loaded value. The
        // account tab is then re-rooted for the new state.
        basketGetUseCase.execute(null)
                .subscribe(b -> onBasketLoaded(b),
                        false, null
                );
        openAccountTab(userPrefs.isLoggedIn());
    }

    private void onDriverLocationStatus(Integer state) {
        // Only status values 1 and 2 trigger the en-route dialog check; other values are ignored.
        if (state.equals(1) || state.equals(2)) {
            DriverLocationDialog.showIfEnRoute(this, myOrdersUseCase, orderStore, driverLocationState);
        }
    }

    /**
     * Both branches dispatch a root transaction to the account tab with its tab arguments; only
     * the target class differs.
     */
    public void openAccountTab(boolean isLoggedIn) {

        if (isLoggedIn) {
            pagerAdapter.dispatch(new FragmentTransactionBuilder()
                    .setTabIndex(pagerAdapter.accountTab)
                    .setArguments(BaseTabFragment.createTabArguments(pagerAdapter.accountTab))
                    .asRoot()
                    .setTargetClass(AccountFragment.class));
        } else {
            pagerAdapter.dispatch(new FragmentTransactionBuilder()
                    .setTabIndex(pagerAdapter.accountTab)
                    .setArguments(BaseTabFragment.createTabArguments(pagerAdapter.accountTab))
                    .asRoot()
                    .setTargetClass(LoginForAccountFragment.class));
        }
    }

    /**
     * Runs on every basket emission but acts only when a removal is pending. It refreshes the menu
     * categories. If the basket tab is not showing, it also clears the flag, shows the
     * item-removed alert and switches to the basket tab. While the basket tab is visible, the flag
     * stays set.
     */
    public void onBasketChanged() {

        if (basketState.getRemovalPending()) {
            BaseTabFragment menuFragment = pagerAdapter.getFragment(pagerAdapter.menuTab);
            if (menuFragment instanceof MenuFragment) {
                ((MenuFragment) menuFragment).refreshCategories();
            }
            if (viewPager != null && viewPager.getCurrentItem() != pagerAdapter.basketTab) {
                basketState.setRemovalPending(false);

                showAlertWithResources(R.string.basket_dialog_item_removed_title, R.string.basket_dialog_item_removed_body, null);

                // Posted to the pager's queue, so the switch happens on a later pass of the main
                // loop than this emission.
                viewPager.post(() -> showBasketTab());
            }
        }
    }

    private void showBasketTab() {
        viewPager.setCurrentItem(pagerAdapter.basketTab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer from the field initializer exists even when onCreate returned early. analytics
        // is null on that path, hence its check.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (analytics != null) {
            analytics.endSession();
        }
    }

    /**
     * Tab order is fixed: menu 0, basket 1, account 2, then gallery 3 and about 4 when the profile
     * has a gallery, otherwise about 3. Each newInstance index equals its position. An offscreen
     * limit of 4 keeps up to four pages alive on each side, so with five tabs every fragment stays
     * created.
     */
    private void setupPager(SmartTabLayout tabs, final ViewPager pager) {

        BusinessProfile profile = businessProfile;
        final boolean hasGallery = profile.hasGallery;
        tabs.setSelectedIndicatorColors(theme.tabbarSelectedColor.getColor());
        tabs.setBackgroundColor(theme.tabbarBackgroundColor.getColor());

        // The callbacks are attached before pagerAdapter exists, but they only read it when
        // invoked, which is after the assignment below.
        setupTabCallbacks(tabs, hasGallery);

        BaseTabFragment[] fragments;
        if (hasGallery) {
            BaseTabFragment accountFragment = userPrefs.isLoggedIn() ? AccountFragment.newInstance(2) : LoginForAccountFragment.newInstance(2);
            fragments = new BaseTabFragment[]{MenuFragment.newInstance(0), BasketFragment.newInstance(1), accountFragment, GalleryCategoryFragment.newInstance(3), AboutFragment.newInstance(4)};
        } else {
            BaseTabFragment accountFragment = userPrefs.isLoggedIn() ? AccountFragment.newInstance(2) : LoginForAccountFragment.newInstance(2);
            fragments = new BaseTabFragment[]{MenuFragment.newInstance(0), BasketFragment.newInstance(1), accountFragment, AboutFragment.newInstance(3)};
        }

        pagerAdapter = new TabPagerAdapter(this, fragments);
        pager.setAdapter(pagerAdapter);
        pager.setOffscreenPageLimit(4);
        tabs.setViewPager(pager);
    }

    private void setupTabCallbacks(SmartTabLayout tabs, boolean hasGallery) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // SmartTabLayout calls this for each position when setViewPager runs.
        tabs.setCustomTabView((container, position, adapter) -> createTabView(inflater, hasGallery, container, position, adapter));

        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                BaseTabFragment basket = pagerAdapter.getFragment(pagerAdapter.basketTab);

                // on a tab change, swap a finished order screen on the basket tab back to the basket
                if (currentTab != i && basket instanceof OrderCompleteFragment) {
                    // The swap runs 300 ms later on the main handler, while currentTab is updated
                    // immediately.
                    handler.postDelayed(() -> replaceWithBasket(basket), 300);
                }
                currentTab = i;
            }

            private void replaceWithBasket(BaseTabFragment basket) {
                basket.replaceWith(BasketFragment.class);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabs.setOnTabClickListener(position -> onTabSelected(hasGallery, position));
    }

    private View createTabView(LayoutInflater inflater, boolean hasGallery, ViewGroup container, int position, PagerAdapter adapter) {
        View view;

        // Only the basket tab uses the badge layout, and its badge view is kept for the price
        // binder in onResume.
        if (position != pagerAdapter.basketTab) {
            view = inflater.inflate(R.layout.tab_icon, container, false);
        } else {
            view = inflater.inflate(R.layout.tab_icon_with_badge, container, false);
            basketBadge = view.findViewById(R.id.basketBadge);
        }

        ImageView icon = view.findViewById(R.id.ivIcon);
        TextView title = view.findViewById(R.id.tvTabName);

        // Position 3 shows the gallery when one exists and otherwise falls through to about; any
        // unlisted position gets the menu look.
        switch (position) {
            case 0:
            default:
                icon.setImageResource(R.drawable.vector_tab_menu);
                title.setText(R.string.tab_menu);
                break;
            case 1:
                icon.setImageResource(R.drawable.vector_tab_basket);
                title.setText(R.string.tab_basket);
                break;
            case 2:
                icon.setImageResource(R.drawable.vector_tab_account);
                title.setText(R.string.tab_account);
                break;
            case 3:
                if (hasGallery) {
                    icon.setImageResource(R.drawable.vector_tab_gallery);
                    title.setText(R.string.tab_gallery);
                    break;
                }
                // Fall through
            case 4:
                icon.setImageResource(R.drawable.vector_tab_about);
                title.setText(R.string.tab_about);
                break;
        }
        return view;
    }

    /**
     * Acts only when the tapped tab is already open, returning that tab to its root fragment. An
     * order-complete screen is left in place. The menu tab is always re-rooted through
     * forceRestart; other tabs are re-rooted only when the page title differs from the target
     * class name. Example: tapping the open basket tab while its title is not BasketFragment's
     * class name dispatches a root BasketFragment.
     */
    private void onTabSelected(boolean hasGallery, int position) {
        if (currentTab == position) {
            if (pagerAdapter.getFragment(position) instanceof OrderCompleteFragment) {
                return;
            }
            Class fragmentClass;
            boolean forceRestart = false;
            switch (position) {
                case 0:
                    fragmentClass = MenuFragment.class;
                    forceRestart = true;
                    break;
                case 1:
                    fragmentClass = BasketFragment.class;
                    break;
                case 2:
                    // The account root follows the login state at the moment of the tap.
                    fragmentClass = userPrefs.isLoggedIn() ? AccountFragment.class : LoginForAccountFragment.class;
                    break;
                case 3:
                    if (hasGallery) {
                        fragmentClass = GalleryCategoryFragment.class;
                        break;
                    }
                    // Fall through
                case 4:
                    fragmentClass = AboutFragment.class;
                    break;
                // Positions outside 0 to 4 dispatch nothing.
                default:
                    Timber.d("click on impossible tab position: %s", position);
                    return;
            }
            if (!(pagerAdapter.getPageTitle(position).equals(fragmentClass.getName())) || forceRestart) {
                pagerAdapter.dispatch(new FragmentTransactionBuilder()
                        .asRoot()
                        .setTargetClass(fragmentClass)
                        .setArguments(BaseTabFragment.createTabArguments(position))
                        .setTabIndex(position));
            }
        }
        // else don't alter

    }

    private void setupToolbar(int color) {
        // Takes the logo path from the style cache entry keyed by the given value.
        loadToolbarLogo(4, toolbarLogoView);
        toolbar.setBackgroundColor(color);
        setSupportActionBar(toolbar);
    }

    /**
     * Switches the toolbar to text mode with an up arrow. The logo becomes INVISIBLE rather than
     * GONE, so its layout space is kept.
     */
    private void showToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbarTitleView.setText(title);
            toolbarTitleView.setVisibility(View.VISIBLE);
            toolbarLogoView.setVisibility(View.INVISIBLE);
        }
    }

    private void hideToolbarTitle() {
        // Guarded by the toolbar's own title being non-null, not by the custom title view's text.
        if (toolbar.getTitle() != null) {
            toolbarTitleView.setText(null);
            toolbarTitleView.setVisibility(View.INVISIBLE);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            toolbarLogoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow shown by showToolbarTitle behaves like the back button, so the open
        // fragment's handleBack runs first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadToolbarLogo(int logoHeight, ImageView imageView) {
        String imageFilePath = styleCache.imagePaths.get(logoHeight);
        picasso.load(imageFilePath).into(imageView);
    }

    public void setOrderTimeFragment(OrderTimeFragment orderTimeFragment) {
        this.orderTimeFragment = orderTimeFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // facebookCallbackManager is null when onCreate returned early.
        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // Forwarded only after setOrderTimeFragment has registered a fragment; the base class sees
        // the result last.
        if (orderTimeFragment != null) {
            orderTimeFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btnNavToStartActivity)
    public void onNavToStartTapped() {
        final BasketLine[] lines = basketState.lines;
        final BusinessProfile settings = businessProfile;
        // Asks first only when the profile uses menu groups, wants the basket cleared on a
        // postcode restart, and the basket has lines. Otherwise the start screen opens directly
        // with the basket kept.
        if (settings.useMenuGroups && settings.clearBasketForNewPostcodeRestart && lines != null && lines.length > 0) {
            // The region's postcode term comes from pickPostcodeValue and is lower-cased before it
            // goes into the dialog body together with the store label.
            String postcode = getString(settings.pickPostcodeValue(R.string.startup_postcode_UK, R.string.startup_postcode_CA, R.string.startup_postcode_US)).toLowerCase();
            String body = getString(R.string.menu_groups_abandon_basket_body, getString(settings.getStoreLabelRes(false)), postcode);
            DialogHelper.styledDialogBuilder(this)
                    .title(R.string.menu_groups_abandon_basket)
                    .content(body)
                    .positiveText(R.string.menu_groups_abandon_basket_clear_basket)
                    .onPositive((dialog, action) -> onClearBasketConfirmed(dialog, action))
                    .negativeText(R.string.cancel)
                    .onNegative((dialog, action) -> dismissDialog(dialog, action))
                    .cancelable(true)
                    .canceledOnTouchOutside(true)
                    .show();
        } else {
            openStartActivity();
        }
    }

    private void onClearBasketConfirmed(MaterialDialog dialog, DialogAction action) {
        clearBasketAndRestart();
        dialog.dismiss();
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }

    /**
     * Clears the basket, then returns to the start screen keeping the
     * postcode/district entered.
     */
    void clearBasketAndRestart() {
        // A progress entry is pushed under this key and removed on both success and failure, so
        // all three places must use the same string.
        navigationStack.pushResource(R.string.progress_basket_change, "clearingBasketToRestart");
        basketClearUseCase.execute(null)
                .subscribe(v -> onBasketCleared(v),
                        true, () -> onBasketClearFailed()
                );
    }

    private void onBasketCleared(Void v) {
        navigationStack.remove("clearingBasketToRestart");
        // Reset so that no catalogue from the cleared basket's session is reused after the
        // restart.
        catalogCache.reset();
        openStartActivity();
    }

    private void onBasketClearFailed() {
        // On failure only the progress entry is removed, and the user stays on this screen.
        navigationStack.remove("clearingBasketToRestart");
    }

    void openStartActivity() {
        final Intent startActivityIntent = new Intent(this, StartActivity.class);
        // Passes FRESH false and the saved location label as POSTCODE. CLEAR_TOP together with
        // finish() leaves no MainActivity behind.
        startActivityIntent.putExtra("FRESH", false);
        startActivityIntent.putExtra("POSTCODE", userPrefs.locationLabel);
        startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startActivityIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        BaseTabFragment currentFragment = pagerAdapter.getCurrentFragment();
        // The open tab's fragment gets first chance at back; the activity handles it only when the
        // fragment declines.
        if (!currentFragment.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPaymentResult(Map<String, String> resultValues) {
        BaseTabFragment tab = pagerAdapter.getFragment(pagerAdapter.basketTab);
        // Each payment callback reaches the basket tab only when it holds the payment fragment;
        // otherwise the callback is dropped.
        if (tab != null && tab instanceof RealexPaymentFragment) {
            ((RealexPaymentFragment) tab).onPaymentResult(resultValues);
        }
    }

    @Override
    public void onPaymentError(HPPError error) {
        BaseTabFragment tab = pagerAdapter.getFragment(pagerAdapter.basketTab);
        if (tab != null && tab instanceof RealexPaymentFragment) {
            ((RealexPaymentFragment) tab).onPaymentError(error);
        }
    }

    @Override
    public void onPaymentCancelled() {
        Timber.d("hpp manager canceled!");
        BaseTabFragment tab = pagerAdapter.getFragment(pagerAdapter.basketTab);
        if (tab != null && tab instanceof RealexPaymentFragment) {
            ((RealexPaymentFragment) tab).onPaymentCancelled();
        }
    }

    @Override
    public void onMessageEvent(FragmentTransactionBuilder event) {
        // Navigation events go straight to the pager adapter, which applies them to their tab.
        pagerAdapter.dispatch(event);
    }

    @Override
    public void onStateEvent(ActionResult event) {
        pagerAdapter.dispatch(event);
    }

    @Override
    public void onStateEventRemoved(ActionResult event) {
        // When a state result is removed, success restores the logo and failure shows its message
        // as a toolbar title with an up arrow.
        if (event.isSuccess()) {
            hideToolbarTitle();
        } else {
            showToolbarTitle(event.getMessage());
        }
    }
}
