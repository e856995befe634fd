/*
 * Runs the app's start screen, first getting the app ready and then helping the user find a store
 * by postcode, by GPS or through table ordering. Startup goes in a chain: a connectivity check,
 * then the version-URL use case, then the style check and business profile at the same time, and
 * once both are ready startIfReady inflates the search content and advanceStartupSteps walks
 * through session, push registration and menu preloading. A location search sends a location
 * request through UCUserSetLocation, then loads the store selection and fills the availability
 * panel from the selected StoreDelivery. Static flags keep startup progress across instances in
 * one process. pendingAction holds back the post-location step until a session is open.
 */
package com.garrevio.whitelabel.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.KeyboardHider;
import com.garrevio.whitelabel.NetworkSubject;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fcm.GooglePlayServicesChecker;
import com.garrevio.whitelabel.fragments.OrderMethodPickerDialog;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationDialog;
import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragment;
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragmentForTable;
import com.garrevio.whitelabel.logic.ErrorHandler;
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.UCGetVersionUrl;
import com.garrevio.whitelabel.logic.usecases.UCRestoreSession;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleCheckUpdate;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.StoreSelectionUseCase;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.basket.BasketLine;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.clock.AddressGeocoder;
import com.garrevio.whitelabel.clock.ElapsedTimer;
import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.util.location.LocationFinder;
import com.garrevio.whitelabel.util.location.LocationResultCallback;
import com.garrevio.whitelabel.views.DialogHelper;
import com.garrevio.whitelabel.views.FacebookShareButton;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

import dagger.Lazy;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Lets the user search for a store by postcode or location and continue to the menu.
 */

public final class StartActivity extends BaseActivity implements OrderMethodPickerDialog.OrderMethodListener {

	/**
	 * The no-connection dialog currently on screen, or null; kept so a later connectivity check
	 * can dismiss or replace it instead of stacking dialogs.
	 */
	private MaterialDialog connectionDialog;

	/**
	 * Set at the start of showStartupContent and read by startIfReady, so the start content is
	 * inflated once per instance even though two async results both call startIfReady.
	 */
	private boolean viewInflated = false;
	/**
	 * Work held back until a session opens; onSessionResult and onSessionForced run it once and
	 * then clear it. A later assignment replaces an earlier one, so only the latest waiting step
	 * runs.
	 */
	Action0 pendingAction = null;
	/**
	 * Timer handle from ElapsedTimer.startTimer in onCreate, read again when showStartupContent
	 * logs the elapsed startup time; it is static, so a newer instance overwrites it.
	 */
	private static int startupTrace;
	/**
	 * The basket's menu group id, taken just before store selection runs, so
	 * onStoreSelectionResult can compare it with the new store's menuGroupId; it stays 0 unless
	 * the profile uses menu groups.
	 */
	int basketStoreId = 0;

	private ProgressBar startupProgress;
	private FrameLayout contentContainer;
	/**
	 * Per-instance registration marker; AppStateFlags.fcmRegistered is the process-wide one, and
	 * advanceStartupSteps moves past registration if either is set.
	 */
	private boolean fcmRegistered = false;

	/**
	 * These views live in activity_start_f2, which is only inflated and bound in
	 * showStartupContent, so each field is null until then; methods that can run earlier check for
	 * null.
	 */
	@BindView(R.id.flPostcodeSearchRoot) FrameLayout flPostcodeSearchRoot;
	@BindView(R.id.postcodeInput) EditText postcodeInput;
	@BindView(R.id.cbSearch) Button cbSearch;
	@BindView(R.id.cbOrderToYourTable) Button cbOrderToYourTable;
	@BindView(R.id.tvOrderToYourTable) TextView tvOrderToYourTable;
	@BindView(R.id.tvOrDivider) TextView tvOrDivider;
	@BindView(R.id.tvFindNearestTakeaway) TextView tvFindNearestTakeaway;
	@BindView(R.id.pbSearchingForStore) ProgressBar pbSearchingForStore;
	@BindView(R.id.nestedScrollView) View nestedScrollView;
	@BindView(R.id.llLogoLayout) View llLogoLayout;
	@BindView(R.id.ivStoreLogo) ImageView ivStoreLogo;
	@BindView(R.id.tvLogoDistance) TextView tvLogoDistance;
	@BindView(R.id.tvViewOtherStores) TextView tvViewOtherStores;
	@BindView(R.id.inputLayout) LinearLayout inputLayout;
    @BindView(R.id.availabilityDescriptionLayout) View availabilityDescriptionLayout;
	@BindView(R.id.proceedToMenuButton) Button proceedToMenuButton;
	@BindView(R.id.availabilityHeaderText) TextView availabilityHeaderText;
	@BindView(R.id.availabilityBodyText) TextView availabilityBodyText;
	@BindView(R.id.tvPrivacyPolicyLink) TextView tvPrivacyPolicyLink;
	@BindView(R.id.tvBranding) TextView tvBranding;
	@BindView(R.id.facebookShareButtonLayout) View facebookShareButtonLayout;
	@BindView(R.id.facebookShareButton) FacebookShareButton facebookShareButton;

	/**
	 * Progress panel shown while a location search or store selection runs; each success and error
	 * path of those requests hides it again.
	 */
	@BindView(R.id.progressBarContainer) View progressBarContainer;

	/**
	 * Validates the typed postcode before sending it. Empty text gives a toast; otherwise all
	 * whitespace is removed and the length is compared with the profile minimum. Example: minimum
	 * 5 and input "AB1 2" gives "AB12", length 4, so the too-short alert shows and no request goes
	 * out. Also called from the GPS path.
	 */
	@OnClick void onSearchForPostcode() {

		String postcode = postcodeInput.getText().toString();

		if (postcode.length() > 0) {

			int minimumPostcodeLength = configProvider.get().getMinimumPostcodeLength();

			if (postcode.replaceAll("\\s+", "").length() >= minimumPostcodeLength) {

				setLocationByPostcode(postcode);

			} else {

				// pickPostcodeValue picks one of three region-specific string resources; the same
				// pattern picks the alert title and body here.
				showAlertWithResources(
						configProvider.get().pickPostcodeValue(
                                R.string.startup_postcode_too_short_UK,
                                R.string.startup_postcode_too_short_CA,
                                R.string.startup_postcode_too_short_US
						),
                        configProvider.get().pickPostcodeValue(
                                R.string.startup_postcode_too_short_body_UK,
                                R.string.startup_postcode_too_short_body_CA,
                                R.string.startup_postcode_too_short_body_US
                        ),
						null
				);

			}

		} else {

			Toast.makeText(this, "Search field is empty!", Toast.LENGTH_SHORT).show();

		}

		// Logged on every tap, including empty and too-short input that sent no request.
		analytics.get().logButtonTap("search_stores_with_postcode");

	}
	/**
	 * Gets a device position through LocationFinder, reverse-geocodes it and starts a store search
	 * from the first address. Each outcome that ends the attempt removes the "gps" entry from
	 * navigationStack; the failure, timeout and suspension callbacks do only that, with no message
	 * to the user.
	 */
	@OnClick void onLocationArrowTapped() {

		new LocationFinder(this, new LocationResultCallback() {

			private List geocode(Location location) throws Exception {
				return geocoderProvider.get().findAddresses(location);
			}

			@Override public void onLocationFound(Location location) {

				// Geocoding runs on the io scheduler so the lookup stays off the main thread; the
				// results come back on the main thread because they touch views.
				Single.fromCallable(() -> geocode(location))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(this::onAddressesFound, this::onGeocodeError);

			}

			private void onAddressesFound(List addressList) {
				navigationStack.remove("gps");

				// A null or empty address list only clears the progress entry; the input field and
				// the stored location stay as they were.
				if (addressList != null && addressList.size() > 0) {

					Address address = (Address) addressList.get(0);

					String postalCode = address.getPostalCode();
					// The field is filled before any search so it shows where the result came
					// from; postalCode may be null here.
					postcodeInput.setText(postalCode);

					// Coordinates are used when the address has them; otherwise the search falls
					// back to the postcode text. With a null postal code the length check below is
					// skipped and onSearchForPostcode runs on whatever text the field now holds.
					if (address.hasLatitude() && address.hasLongitude()) {

						// setLocationByCoordinates takes longitude first, then latitude, the
						// reverse of the usual pair order.
						setLocationByCoordinates(address.getLongitude(), address.getLatitude());

					} else {

						int minimumPostcodeLength = configProvider.get().getMinimumPostcodeLength();
						// A geocoded postcode shorter than the minimum is only partial, so the
						// user gets the approximate-postcode alert instead of a search.
						if (postalCode != null && postalCode.replaceAll("\\s+", "").length() < minimumPostcodeLength) {

							showAlertWithResources(
									configProvider.get().pickPostcodeValue(
                                            R.string.startup_approximate_postcode_UK,
                                            R.string.startup_approximate_postcode_CA,
                                            R.string.startup_approximate_postcode_US
									),
                                    configProvider.get().pickPostcodeValue(
                                            R.string.startup_approximate_postcode_body_UK,
                                            R.string.startup_approximate_postcode_body_CA,
                                            R.string.startup_approximate_postcode_body_US
                                    ),
									null
							);

						} else {

							// Reuses the button handler, so the same empty and length checks run
							// and the "search_stores_with_postcode" tap is logged as well.
							onSearchForPostcode();

						}

					}

				}

			}

			private void onGeocodeError(Throwable throwable) {

				timber.log.Timber.e(throwable, "error occurred during geocoding from location");
				navigationStack.remove("gps");

			}

			@Override public void onLocationFailed() {

				navigationStack.remove("gps");

			}
			@Override public void onLocationTimeout() {

				navigationStack.remove("gps");

			}
			@Override public void onConnectionSuspended() {

				navigationStack.remove("gps");

			}

		});

		analytics.get().logButtonTap("search_stores_using_location");

	}

	/**
	 * Postcode handed over through the "POSTCODE" extra on a non-fresh start; showStartupContent
	 * puts it into the input and also uses it to label the startup timing log as non-fresh.
	 */
	private String initialPostcode;

	Lazy<UCUserSetLocation> setLocationProvider;
	Lazy<UCAppStyleCheckUpdate> styleUpdateProvider;

	Lazy<UCRestoreSession> sessionProvider;
	Lazy<UCItemGetCategories> categoriesProvider;
	Lazy<AnalyticsTracker> analytics;
	Lazy<AddressGeocoder> geocoderProvider;
	Lazy<UCUserChangeSelectedStore> changeStoreProvider;

    Lazy<Picasso> picassoProvider;

	OrderHistory orderHistory;

	/**
	 * Starts the full startup chain when the intent marks a fresh start, where a missing "FRESH"
	 * extra counts as fresh, or when no profile is loaded yet. Otherwise it shows the search
	 * content at once with the handed-over postcode. The background image is decoded after layout
	 * so its size can be matched.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs before anything else so the Lazy providers used below and in later
		// callbacks are set.
		AppComponentHolder.getComponent().inject(this);

		android.support.v7.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		startupTrace = ElapsedTimer.startTimer();
		setContentView(R.layout.activity_start);

		startupProgress = (ProgressBar) findViewById(R.id.pbStartup);
		contentContainer = (FrameLayout) findViewById(R.id.flContent);
		// Tints the startup spinner white with SRC_IN, which keeps the drawable's shape and
		// replaces its colour.
		startupProgress.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        Intent intent = getIntent();

        if (intent.getBooleanExtra("FRESH", true) || !AppStateFlags.profileLoaded)  {
            checkNetworkAndStart();
        } else {
            this.initialPostcode = intent.getStringExtra("POSTCODE");
            this.showStartupContent();
        }
        // On a fresh start the bound views are still null, so these calls change nothing. On a
        // non-fresh start showStartupContent has already run them.
        this.updateSearchVisibility();
        this.updateTableOrderVisibility();

		// load in background asynchronously, allow render of UI asap

		final ImageView background = (ImageView) findViewById(R.id.businessBackground);
		final Resources resources = getResources();
		// Waits for the first layout so the view's real width and height are known; the listener
		// removes itself on its first call, so the decode happens once.
		background.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override public void onGlobalLayout() {

				background.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				int width = background.getWidth();

				int height = background.getHeight();

				Single.fromCallable(() -> decodeBackground(width, height, resources))
						.subscribeOn(Schedulers.computation())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(background::setImageBitmap);

			}

			// Decodes in two passes: the first reads only the image bounds without allocating
			// pixels, and the second decodes at the sample size worked out from those bounds,
			// which keeps the bitmap close to the view size.
			private Bitmap decodeBackground(int width, int height, Resources resources) throws Exception {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(getResources(), R.drawable.business_background, options);

				// Calculate inSampleSize
				int originalWidth = options.outWidth;
				int originalHeight = options.outHeight;
				options.inSampleSize = calculateInSampleSize(width, height, originalWidth, originalHeight);
				options.inJustDecodeBounds = false;
				return BitmapFactory.decodeResource(resources, R.drawable.business_background, options);
			}

		});

	}

	// Calculate inSampleSize

	int calculateInSampleSize( int reqWidth, int reqHeight,int width, int height) {
		timber.log.Timber.d("reqWidth=%s, reqHeight=%s, width=%s, height=%s", reqWidth, reqHeight, width, height);

		int inSampleSize = 1;

		if (reqWidth > 0 && reqHeight > 0) if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
				timber.log.Timber.d("inSampleSize=%s", inSampleSize);
			}

		}

		return inSampleSize;

	}

	/**
	 * Static so they hold for the whole process. startupStarted stops onResume from restarting the
	 * chain once loadVersionUrl has run; menuChecked and menuLoaded let advanceStartupSteps skip
	 * menu steps done by an earlier instance.
	 */
	private static boolean startupStarted;
	private static boolean menuChecked;
	private static boolean menuLoaded;

	/**
	 * Re-checks startup if it never got past the connectivity check. This covers coming back from
	 * Wi-Fi settings, and also a fresh start without network, where onCreate has already shown the
	 * dialog and this call replaces it. Each resume also subscribes to basket, config and
	 * driver-location updates.
	 */
	@Override protected void onResume() {
		super.onResume();
		if (!startupStarted) checkNetworkAndStart();
		subscriptions.add(basketStateProvider.get().observeMain().subscribe(this::onBasketStateChanged));
		subscriptions.add(configProvider.get().observeReady().subscribe(this::onConfigChanged));
		subscriptions.add(driverLocationState.observe().subscribe(this::onDriverLocationStateChanged));
		// A driver-location state marked ready is shown once and then reset to not ready, so the
		// next resume doesn't show the dialog again.
		if (driverLocationState.isReady()) {
			DriverLocationDialog.showIfEnRoute(this, myOrdersUseCase, orderHistory, driverLocationState);
			driverLocationState.setReady(false);
		}
	}

	/**
	 * The emitted basket is ignored; only the pending-removal flag on the shared BasketStore
	 * matters.
	 */
	private void onBasketStateChanged(BasketStore basket) {
		showBasketRemovedIfNeeded();
	}

	Lazy<UCGalleryGet> galleryProvider;
	Lazy<UCBasketClear> basketClearProvider;
	Lazy<BusinessProfile> configProvider;
	Lazy<StyleCache> brandingProvider;
	Lazy<BasketStore> basketStateProvider;
	Lazy<UserPrefs> locationProvider;
    Lazy<StoreDeliveryCache> storeSelectionProvider;
	Lazy<UCUserRegisterFCM> fcmProvider;
	AnalyticsTracker analyticsTracker;
	Lazy<StoreSelectionUseCase> selectedStoreProvider;
	Lazy<CatalogCache> catalogCacheProvider;

	UCMyOrdersGet myOrdersUseCase;
	DeliveryLocationCache driverLocationState;

	/**
	 * The emitted value is ignored; any readiness event re-applies both visibility rules.
	 */
	private void onConfigChanged(Boolean config) {

		this.updateSearchVisibility();
		this.updateTableOrderVisibility();

	}
	/**
	 * The dialog is shown only for state values 1 and 2; other values are ignored.
	 */
	private void onDriverLocationStateChanged(Integer state) {
		if (state.equals(1) || state.equals(2)) {
			DriverLocationDialog.showIfEnRoute(this, myOrdersUseCase, orderHistory, driverLocationState);
		}
	}

	/**
	 * Shows the "or" divider only when the profile has both a table-order store and a
	 * collection-or-delivery store, and shows the table button and its caption whenever a
	 * table-order store exists. The null checks let it run before the content is bound.
	 */
	public void updateTableOrderVisibility() {
		// Hide the "or" divider if there is no "order to your table"
		BusinessProfile businessProfile = configProvider.get();
		if (tvOrDivider != null)
			tvOrDivider.setVisibility(businessProfile.hasTableOrderStore() && businessProfile.hasCollectionOrDeliveryStore() ? View.VISIBLE: View.GONE);

		if ((tvOrderToYourTable != null) && (cbOrderToYourTable != null)) {
			if (businessProfile.hasTableOrderStore()) {
				cbOrderToYourTable.setVisibility(View.VISIBLE);
				tvOrderToYourTable.setVisibility(View.VISIBLE);
			} else {
				cbOrderToYourTable.setVisibility(View.GONE);
				tvOrderToYourTable.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * The search section is hidden only for a table-only profile, meaning it has a table-order
	 * store and no collection-or-delivery store; a profile with neither kind still shows it.
	 */
	public void updateSearchVisibility() {
		BusinessProfile profile = configProvider.get();
		// hide the search section when only table ordering is offered
		if ((tvFindNearestTakeaway != null) && (flPostcodeSearchRoot != null) && (cbSearch != null)) {
			if (profile.hasCollectionOrDeliveryStore() || !profile.hasTableOrderStore()) {
				tvFindNearestTakeaway.setVisibility(View.VISIBLE);
				flPostcodeSearchRoot.setVisibility(View.VISIBLE);
				cbSearch.setVisibility(View.VISIBLE);
			} else {
				tvFindNearestTakeaway.setVisibility(View.GONE);
				flPostcodeSearchRoot.setVisibility(View.GONE);
				cbSearch.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Clears the flag after showing the alert, so each pending removal is announced once, however
	 * many times basket updates arrive.
	 */
	public void showBasketRemovedIfNeeded() {
		if (basketStateProvider.get().getRemovalPending()) {
			showAlertWithResources(R.string.basket_dialog_item_removed_title, R.string.basket_dialog_item_removed_body, null);
			basketStateProvider.get().setRemovalPending(false);
		}
	}

	/**
	 * Unsubscribes and nulls the field, so the null check in checkNetworkAndStart can start a new
	 * watch later.
	 */
	private void cancelNetworkWatch() {
		if (networkSubscription != null) {
			networkSubscription.unsubscribe();
			networkSubscription = null;
		}
	}

	NetworkSubject networkMonitor;
	private Subscription networkSubscription;
	/**
	 * When connected, it stops watching for network changes, closes any no-connection dialog and
	 * starts the version-URL load. When offline, it keeps at most one network subscription and
	 * shows a fresh dialog in place of any earlier one. Either way the current NetworkInfo, which
	 * may be null, goes to networkMonitor first.
	 */
	void checkNetworkAndStart() {
		final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		networkMonitor.publish(activeNetworkInfo);
		if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
			// cancel listener
			// dismiss dialog in case it is shown
			cancelNetworkWatch();
			if (connectionDialog != null) {
				connectionDialog.dismiss();
				connectionDialog = null;
			}
			// recover from error if retrying
			loadVersionUrl();
		} else {
			// if there is no listener...
			if (networkSubscription == null) {
				// The lambda captures activeNetworkInfo from this call, so onNetworkInfoChanged
				// compares each new value with the state seen when the watch started.
				networkSubscription = networkMonitor.observeOn(AndroidSchedulers.mainThread()).subscribe((Action1<NetworkInfo>) networkInfo -> onNetworkInfoChanged(activeNetworkInfo, networkInfo));
			}
			// replace a dialog that is already shown
			if (connectionDialog != null) {
				connectionDialog.dismiss();
			}
			// Settings sends the user to Wi-Fi settings, and resuming triggers a new check.
			// Cancelling the dialog re-checks at once and finishes the activity if still offline.
			connectionDialog = DialogHelper.styledDialogBuilder(this)
					.title(R.string.internet_connection_error_dialog_title)
					.content(R.string.internet_connection_error_dialog_body)
					.positiveText(R.string.internet_connection_error_dialog_settings)
					.onPositive((dialog, action) -> openWifiSettings(dialog, action))
					.cancelListener(dialog -> retryConnectionOrExit(connectivityManager, dialog))
					.show();
		}
	}
	/**
	 * Compares object references, not contents, so any different NetworkInfo instance triggers a
	 * new check.
	 */
	private void onNetworkInfoChanged(NetworkInfo lastInfo, NetworkInfo currentInfo) {
		if (currentInfo != lastInfo) {
			// info changed on network, check for connectivity / no connectivity again
			checkNetworkAndStart();
		}
	}
	private void openWifiSettings(MaterialDialog dialog, DialogAction action) {
		dialog.dismiss();
		startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}
	private void retryConnectionOrExit(ConnectivityManager connectivityManager, DialogInterface dialog) {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.isConnectedOrConnecting()) {
			checkNetworkAndStart();
		} else {
			finish();
		}
	}

	Lazy<UCGetVersionUrl> versionUrlProvider;
	/**
	 * Marks startup as started before the async work so a resume during loading doesn't start it
	 * again. The Lazy use case is obtained on the io scheduler and then handed to the main thread.
	 */
	void loadVersionUrl() {
		startupStarted = true;
		Single.fromCallable(() -> fetchVersionUrl())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::handleVersionUrl);

	}

	private UCGetVersionUrl fetchVersionUrl() throws Exception {
		return versionUrlProvider.get();
	}

	Lazy<UCGetBusinessProfile> businessProfileProvider;
	/**
	 * The success callback continues to the profile load. The third callback opens the retry
	 * dialog for this same use case instance, so Retry runs it again without getting a new one.
	 */
	void handleVersionUrl(UCGetVersionUrl versionUrl) {
		versionUrl.execute(null).subscribe(this::onVersionUrlHandled, true, () -> showNetworkErrorDialog(versionUrl));
	}

	private void onVersionUrlHandled(Void v) {
		loadBusinessProfile();

	}

	/**
	 * Retry dismisses the dialog and re-runs the version-URL step; Exit ends the process through
	 * System.exit(0). Any exception while building or showing the dialog is swallowed.
	 */
	private void showNetworkErrorDialog(UCGetVersionUrl versionUrl) {
		try {
			new MaterialDialog.Builder(this)
					.title(R.string.error_network_title)
					.content(R.string.error_network_startup)
					.positiveText(R.string.retry)
					.negativeText(R.string.exit)
					.onPositive((dialog, action) -> {
						dialog.dismiss();
						handleVersionUrl(versionUrl);
					})
					.onNegative((dialog, action) -> System.exit(0))
					.show();
		} catch (Exception exception) {
			// ignored
		}
	}

	/**
	 * Starts the style check and the profile load together. Each calls startIfReady only on a true
	 * result, and startIfReady waits until both AppStateFlags values are set, so a false result
	 * from either leaves the startup spinner on screen.
	 */
	void loadBusinessProfile() {

		UCGetBusinessProfile businessProfile = this.businessProfileProvider.get();
		this.styleUpdateProvider.get().execute(null).subscribe(this::onStyleCheckResult, true, null);
		businessProfile.execute(null).subscribe(this::onBusinessProfileResult, true, null);

	}

	private void onStyleCheckResult(Boolean styleUpdated) {
		if (styleUpdated) startIfReady();
	}

	private void onBusinessProfileResult(Boolean profileReceived) {
		if (profileReceived) startIfReady();
	}

	void startIfReady() {
		// Both the style check and the profile load call this, in either order. It returns until
		// both AppStateFlags flags are set, and viewInflated stops the second caller from inflating
		// the start content again.
		if (!viewInflated && AppStateFlags.profileLoaded && AppStateFlags.appStyleUpdated) {

			advanceStartupSteps();

			this.showStartupContent();

		}
	}

	private void showStartupContent() {

		viewInflated = true;

		startupProgress.setVisibility(View.GONE);

		LayoutInflater inflater = LayoutInflater.from(this);
		contentContainer.addView(inflater.inflate(R.layout.activity_start_f2, contentContainer, false));
		ButterKnife.bind(this);

		ImageView logoView = ButterKnife.findById(this, R.id.ivLogo);
        // Loads the logo from entry 1 of the style cache's imagePaths.
        this.picassoProvider.get().load(brandingProvider.get().imagePaths.get(1)).into(logoView);

		BusinessProfile profile = configProvider.get();

		this.updateSearchVisibility();
		this.updateTableOrderVisibility();

		// The privacy link is shown only when the profile has a URL. If no app can open it, the
		// exception is logged and nothing else happens.
		if (profile.privacyPolicyLink != null) {
			tvPrivacyPolicyLink.setOnClickListener(v -> {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(profile.privacyPolicyLink));
				try { startActivity(intent); } catch (Exception exception) { timber.log.Timber.e(exception); }
			});
			tvPrivacyPolicyLink.setVisibility(View.VISIBLE);
		} else {
			tvPrivacyPolicyLink.setVisibility(View.GONE);
		}

		tvFindNearestTakeaway.setText(getString(R.string.startup_find_nearest, getString(profile.getStoreLabelRes(false))));

		pbSearchingForStore.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN );

		String postcodeLabel = getString(
				configProvider.get().pickPostcodeValue(

						R.string.startup_enter_postcode_UK,
						R.string.startup_enter_postcode_CA,
						R.string.startup_enter_postcode_US

				)
		);

		// one business searches by town as well as postcode
		String hintFormat = configProvider.get().businessId == 175 ?

				"Enter Your Town + " + getString(

						configProvider.get().pickPostcodeValue(
								R.string.startup_postcode_UK,
								R.string.startup_postcode_CA,
								R.string.startup_postcode_US

						) ) : postcodeLabel;

		cbOrderToYourTable.setText(getString(R.string.startup_order_to_your_table, getString(profile.getTableLabelRes(true))));
		postcodeInput.setHint(hintFormat);

		if (initialPostcode != null) postcodeInput.setText(initialPostcode);

		new KeyboardHider(this).register(postcodeInput);

		// The keyboard's Done action searches straight away, without the empty and minimum-length
		// checks of the search button. Returning false leaves the default Done handling in place.
		postcodeInput.setOnEditorActionListener((v, actionId, event) -> {

			if (actionId == EditorInfo.IME_ACTION_DONE) {
				analytics.get().logButtonTap("search_stores_with_postcode");
				setLocationByPostcode(v.getText().toString());
			}

			return false;

		});

		// Text typed after this point is upper-cased as it goes in.
		postcodeInput.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

		proceedToMenuButton.setOnClickListener(view -> continueOrder());

		if (profile.facebookShareDisplayForSearchPostcode) {
			facebookShareButtonLayout.setVisibility(View.VISIBLE);
			facebookShareButton.setActivityBase(this);
		}

		this.tvBranding.setText(profile.brandingLabel + profile.brandingName);
		// The bold span runs from the end of brandingLabel to the end of the text, covering
		// brandingName only.
		Spannable span = (Spannable) this.tvBranding.getText();
		span.setSpan(new StyleSpan(Typeface.BOLD), profile.brandingLabel.length(), span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		// Runs on every showStartupContent, so a non-fresh start also logs an app-open event.
		trackAppOpened();
		ElapsedTimer.logElapsed(startupTrace, (initialPostcode != null ? "non-fresh" : "fresh") + " startup done from " + this);
		ElapsedTimer.logElapsed(WhitelabelApp.processStartTrace, "time since process creation (cold boot)");

	}

	/**
	 * Logs "first_run" only while the "isFirstRun" preference is missing or true, and then stores
	 * false, so later opens log "user_returned". The flag is kept in default SharedPreferences and
	 * survives restarts.
	 */
	private void trackAppOpened() {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		boolean firstRun = preferences.getBoolean("isFirstRun", true);
		String openedLabel = firstRun ? "first_run" : "user_returned";
		if (firstRun) {
			preferences.edit().putBoolean("isFirstRun", false).apply();
		}
		analytics.get().logUiEvent("app_action", "app_opened", openedLabel, null);
		analytics.get().logScreen("Find nearest store");

	}

	private final String TAG = getClass().getSimpleName();
	/**
	 * Moves startup forward by at most one step per call; each step's callback calls this again.
	 * The order is: open a session, register for push, check menu categories (skipped when the
	 * profile uses menu groups), then load the gallery or mark the menu as loaded. Example with no
	 * session yet: call 1 requests a session; onSessionResult sets sessionOpened and calls again,
	 * which registers FCM; the next call checks categories; a true result calls once more, which
	 * loads the gallery.
	 */
	public void advanceStartupSteps() {

		BusinessProfile config = configProvider.get();

		if (!AppStateFlags.sessionOpened) {

			// request session

			sessionProvider.get().execute(true).subscribe(this::onSessionResult, false, this::hideSessionProgress);

		} else {

			// with a session open, register for push notifications

			if (!AppStateFlags.fcmRegistered && !fcmRegistered) {

				registerFcm();
				// Set right after registration starts, so a later re-entry moves on to the menu
				// step instead of registering again. This flag belongs to this instance, while
				// AppStateFlags.fcmRegistered carries over to later instances.
				fcmRegistered = true;

			} else if (!menuChecked && !config.useMenuGroups) {

				// A true result sets menuChecked and moves on; false leaves it unset, so a later
				// call checks again.
				categoriesProvider.get().execute(0).subscribe(this::onMenuCheckResult, false, null);

			} else if (!menuLoaded) {

				if (configProvider.get().hasGallery) {

					// The gallery result goes to a static setter and does not call this method
					// again, so the chain ends with this step.
					galleryProvider.get().execute(null).subscribe(StartActivity::setMenuLoaded, false, null);

				} else {

					menuLoaded = true;

				}

			}

		}

	}

	/**
	 * On success it marks the session open, continues startup and runs any held-back location
	 * step. If the server refuses, it asks again with false as the argument, and that answer is
	 * handled by onSessionForced.
	 */
	private void onSessionResult(Boolean sessionReceived) {

		if (sessionReceived) {

			AppStateFlags.sessionOpened = true;

			advanceStartupSteps();

			if (pendingAction != null) {
				pendingAction.call();
				pendingAction = null;
			}

		} else {

			timber.log.Timber.w("server does not want to give us session, force clearing");

			sessionProvider.get().execute(false).subscribe(this::onSessionForced, false, this::hideSessionProgressOnError);
		}

	}

	/**
	 * The result is ignored: any answer to the second request counts as an open session, and the
	 * same continuation as a normal session then runs.
	 */
	private void onSessionForced(Boolean v) {
		AppStateFlags.sessionOpened = true;

		advanceStartupSteps();

		if (pendingAction != null) {
			pendingAction.call();
			pendingAction = null;
		}

	}

	private void hideSessionProgressOnError() {
		progressBarContainer.setVisibility(View.GONE);
	}

	private void hideSessionProgress() {
		progressBarContainer.setVisibility(View.GONE);
	}

	/**
	 * Only a true result re-enters advanceStartupSteps; after false the chain waits for another
	 * caller.
	 */
	private void onMenuCheckResult(Boolean result) {
		menuChecked = result;
		if (result) advanceStartupSteps();
	}

	private static void setMenuLoaded(Boolean loaded) {
		menuLoaded = loaded;
	}

	/**
	 * Without Play services it sets only the per-instance flag and continues, so
	 * AppStateFlags.fcmRegistered stays false and a later instance checks again.
	 */
	private void registerFcm() {

		if (!GooglePlayServicesChecker.isPlayServicesAvailable(this)) {
			fcmRegistered = true;
			advanceStartupSteps();
			return;
		} else {

			FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(this::onFcmTokenResult);

		}
	}
	/**
	 * The process-wide flag follows the task's success. On failure the per-instance flag, already
	 * set by advanceStartupSteps, lets the next call go on to the menu steps. On success with no
	 * result or no token, no callback follows, so startup doesn't advance from here.
	 */
	private void onFcmTokenResult(Task task) {

		AppStateFlags.fcmRegistered = task.isSuccessful();

		if (!task.isSuccessful()) {
			timber.log.Timber.d("FCM registration failed, going forward, will retry later.");
			Log.w(TAG, "getInstanceId failed", task.getException());
			advanceStartupSteps();
			return;
		}

		if (task.getResult() != null && ((InstanceIdResult) task.getResult()).getToken() != null) {

			String fcmToken = ((InstanceIdResult) task.getResult()).getToken();

			// The token is sent only through executeIfConnected. On success startup continues; an
			// error goes to reportStartupError and the chain is not advanced.
			fcmProvider.get().executeIfConnected(fcmToken).subscribe(this::onFcmRegisteredResult, StartActivity::reportStartupError);

		}

	}

	private void onFcmRegisteredResult(Boolean result) {

		advanceStartupSteps();

	}

	/**
	 * Static, so it refers to no particular activity instance; the ErrorHandler is built on the
	 * activity holder from the app component.
	 */
	private static void reportStartupError(Throwable throwable) {
		new ErrorHandler(AppComponentHolder.getComponent().getActivityHolder(), false, null).call(throwable);
	}

	/**
	 * With no selected store it opens the menu directly. If the store offers method 2, whose name
	 * comes from the store's delivery redirect, either now or in a later slot, the user picks
	 * between it and collection, and collectionAvailable tells the picker whether collection is
	 * offered. Otherwise it opens the menu.
	 */
	private void continueOrder() {

		analytics.get().logButtonTap("continue_order_from_find_store");

		StoreDelivery store = storeSelectionProvider.get().selectedStore;
		if (store == null) {
			openMainActivity();
			return;
		}

		org.joda.time.DateTime now = OrderUtils.now();
		boolean agentNow = store.canFulfil(2, now);
		if (agentNow || store.hasAvailableSlot(2, now)) {

			// a delivery agent is offered, let the user pick between it and collection
			boolean collectionAvailable = store.canFulfil(0, now) || store.hasAvailableSlot(0, now);

			OrderMethodPickerDialog.newInstance(store.deliveryRules.deliveryRedirect.name, collectionAvailable, this)
					.show(getSupportFragmentManager(), OrderMethodPickerDialog.class.getSimpleName());
		} else {
			openMainActivity();
		}
	}

	/**
	 * Opens the store's delivery-redirect URL with an ACTION_VIEW intent and stays on this screen;
	 * it reads the selected store again and assumes it is still set.
	 */
	@Override public void onDeliveryAgentChosen() {

		StoreDelivery store = storeSelectionProvider.get().selectedStore;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(store.deliveryRules.deliveryRedirect.url));
		startActivity(intent);

	}

	@Override public void onCollectionChosen() {
		openMainActivity();
	}

	/**
	 * NEW_TASK together with CLEAR_TASK removes this activity and anything else in the task, so
	 * Back from the menu doesn't return here.
	 */
	private void openMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		// start MainActivity in a fresh task
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/**
	 * Puts the search UI back to its state before a search by clearing the input and hiding the
	 * results panels; used when the table store picker is dismissed.
	 */
	private void resetPostcodeSearch() {

		postcodeInput.setText("");
		hideKeyboard(postcodeInput);
		availabilityDescriptionLayout.setVisibility(View.GONE);
		progressBarContainer.setVisibility(View.GONE);
		nestedScrollView.setVisibility(View.GONE);
		proceedToMenuButton.setVisibility(View.GONE);
		updateTableOrderVisibility();
		updateSearchVisibility();

	}

	/**
	 * The picker's callback is updateAvailabilityText, so the panel shows the newly chosen store.
	 */
	@OnClick void onViewOtherStores() {

        StorePickerFragment storePickerFragment = new StorePickerFragment();
        storePickerFragment.enableStatusBarPadding();
        storePickerFragment.showPicker(this::updateAvailabilityText, getSupportFragmentManager());

    }

	private void hideKeyboard(View window) {

		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(window.getWindowToken(), 0);

	}

	/**
	 * Sends the coordinate request and then switches to the in-progress layout: results area and
	 * spinner shown, the old availability text, buttons, share row and table option hidden. The
	 * callbacks either continue or undo this.
	 */
	private void setLocationByCoordinates(double longitude, double latitude) {

		setLocationProvider.get().execute(UCUserSetLocation.createCoordinatesRequest(longitude, latitude))
				.subscribe(finished -> onCoordinatesLocationSet(longitude, latitude, finished), true, this::hideLocationProgress);

		hideKeyboard(postcodeInput);

		nestedScrollView.setVisibility(View.VISIBLE);
		progressBarContainer.setVisibility(View.VISIBLE);
		availabilityDescriptionLayout.setVisibility(View.GONE);
		proceedToMenuButton.setVisibility(View.GONE);
		facebookShareButtonLayout.setVisibility(View.GONE);
		tvOrDivider.setVisibility(View.GONE);
		cbOrderToYourTable.setVisibility(View.GONE);

	}

	/**
	 * On success the coordinates are kept in UserPrefs, and store selection runs now or waits in
	 * pendingAction until the session opens. On failure the results area is hidden and the table
	 * option shown again.
	 */
	private void onCoordinatesLocationSet(double longitude, double latitude, Boolean finished) {

		if (finished) {

			locationProvider.get().longitude = longitude;
			locationProvider.get().latitude = latitude;

			if (AppStateFlags.sessionOpened) {

				applyLocationAndContinue();

			} else {

				pendingAction = this::applyLocationAndContinue;

			}

		} else {

			progressBarContainer.setVisibility(View.GONE);
			nestedScrollView.setVisibility(View.GONE);
			updateTableOrderVisibility();

		}

	}

	/**
	 * Error path of the coordinate request: hides the spinner and restores the table option, but
	 * leaves the results area visible.
	 */
	private void hideLocationProgress() {

		progressBarContainer.setVisibility(View.GONE);
		updateTableOrderVisibility();

	}

	/**
	 * Same flow as setLocationByCoordinates, except the request carries the postcode text and
	 * success stores it as the location label.
	 */
	private void setLocationByPostcode(String postcode) {

		setLocationProvider.get().execute(UCUserSetLocation.createPostcodeRequest(postcode))
				.subscribe(finished -> onPostcodeLocationSet(postcode, finished), true, this::hidePostcodeProgress);

		hideKeyboard(postcodeInput);
		nestedScrollView.setVisibility(View.VISIBLE);
		progressBarContainer.setVisibility(View.VISIBLE);
		availabilityDescriptionLayout.setVisibility(View.GONE);
		proceedToMenuButton.setVisibility(View.GONE);
		facebookShareButtonLayout.setVisibility(View.GONE);
		tvOrDivider.setVisibility(View.GONE);
		cbOrderToYourTable.setVisibility(View.GONE);

	}

	/**
	 * On success the postcode becomes the location label and store selection runs now or waits for
	 * the session. On failure the in-progress layout is undone.
	 */
	private void onPostcodeLocationSet(String postcode, Boolean finished) {

		if (finished) {

			locationProvider.get().locationLabel = postcode;

			if (AppStateFlags.sessionOpened) {

				applyLocationAndContinue();

			} else {

				pendingAction = this::applyLocationAndContinue;

			}

		} else {

			progressBarContainer.setVisibility(View.GONE);
			nestedScrollView.setVisibility(View.GONE);
			updateTableOrderVisibility();

		}

	}

	private void hidePostcodeProgress() {

		progressBarContainer.setVisibility(View.GONE);
		updateTableOrderVisibility();

	}

	/**
	 * Table-ordering path: shows a progress message keyed "findStores" on navigationStack, sets
	 * the location from coordinates and then opens the table store picker.
	 */
	private void findStoresAt(double longitude, double latitude) {

		String message = getString(R.string.progress_find_stores, getString(configProvider.get().getStoreLabelRes(true, true)));
		navigationStack.push(message, "findStores");

		setLocationProvider.get().execute(UCUserSetLocation.createCoordinatesRequest(longitude, latitude))
				.subscribe(finished -> onFindStoresResult(longitude, latitude, finished), true, this::hideFindStoresProgress);

		hideKeyboard(postcodeInput);

	}

	/**
	 * The progress entry is removed whatever the result. A false result does nothing more, so no
	 * picker opens.
	 */
	private void onFindStoresResult(double longitude, double latitude, Boolean finished) {

		navigationStack.remove("findStores");

		if (finished) {

			locationProvider.get().longitude = longitude;
			locationProvider.get().latitude = latitude;

			if (AppStateFlags.sessionOpened) {

				showStorePickerForTable();

			} else {

				pendingAction = this::showStorePickerForTable;

			}

		}

	}

	private void hideFindStoresProgress() {
		navigationStack.remove("findStores");
	}

	/**
	 * Records the basket's menu group when menu groups are used, then shows the table picker.
	 * Picking a store opens the menu; dismissing it resets the postcode search.
	 */
	void showStorePickerForTable() {

		if (configProvider.get().useMenuGroups) {
			basketStoreId = basketStateProvider.get().menuGroupId;
		}

        StorePickerFragmentForTable storePickerFragmentForTable = new StorePickerFragmentForTable();
        storePickerFragmentForTable.enableStatusBarMargin();
        storePickerFragmentForTable.show(new StorePickerFragmentForTable.Listener() {
            @Override
            public void onStorePicked() {
                openMainActivity();
            }
            @Override
            public void onDismissed() {
                resetPostcodeSearch();
            }
        }, getSupportFragmentManager());

	}

	/**
	 * Records the basket's menu group before the selection runs, so onStoreSelectionResult can
	 * tell whether the basket belongs to a different store.
	 */
	void applyLocationAndContinue() {

		if (configProvider.get().useMenuGroups) {
			basketStoreId = basketStateProvider.get().menuGroupId;
		}

		selectedStoreProvider.get().execute(null).subscribe(this::onStoreSelectionLoaded, true, this::hideProgressBar);

	}

	private void onStoreSelectionLoaded(StoreSelectionUseCase.Result result) {
		progressBarContainer.setVisibility(View.GONE);
		onStoreSelectionResult(result);
	}

	private void hideProgressBar() {
		progressBarContainer.setVisibility(View.GONE);
	}

	/**
	 * Always refreshes the availability panel first. With menu groups it resets the catalog cache
	 * and then checks the basket. Example: a non-empty basket built in group 3 with a selected
	 * store in group 5 clears the basket and explains why. In the same group, if the chosen store
	 * differs from the open one and this basket hasn't answered the offer, the user may switch.
	 * Finally the store picker may open on its own.
	 */
	void onStoreSelectionResult(StoreSelectionUseCase.Result result) {

		updateAvailabilityText();
		BusinessProfile profile = configProvider.get();

		if (profile.useMenuGroups) {

			StoreDelivery selectedStore = storeSelectionProvider.get().selectedStore;
			BasketStore basketState = basketStateProvider.get();
			BasketLine[] basketLines = basketState.lines;

			// on any store select...

			catalogCacheProvider.get().reset();

			if ((selectedStore != null) && (basketLines != null) && (basketLines.length > 0)) {

				// basketStoreId was filled in applyLocationAndContinue; on paths that didn't set
				// it, its last value is used.
				if (basketStoreId != selectedStore.deliveryRules.menuGroupId) {

					// the basket was made up at another store, clear it

					navigationStack.pushResource(R.string.progress_basket_change, "clearingBasket");

					basketClearProvider.get().execute(null).subscribe(v -> showIncompatibleLocationDialog(profile, v), true, this::clearBasketProgressLabel);

				} else if ((result.chosenStore != result.openStore) && (result.openStore != null) && !basketState.storeChangeHandled) {

					// the selected store is not the nearest one, offer to change to it

					DialogHelper.styledDialogBuilder(this)
							.title(R.string.menu_groups_incompatible_basket_and_location)
							.positiveText(R.string.ok)
							.onPositive((dialog, action) -> onKeepStoreChosen(dialog, action))
							.content(R.string.menu_groups_compatible_collection_not_nearest)
							.negativeText(R.string.menu_groups_nearest_location)
							.onNegative((dialog, action) -> onChangeStoreConfirmed(result, profile, dialog, action))
							.show();

				}

			}

			// Opens the store picker automatically only when the profile asks for it and lists
			// more than one store.
			if (profile.storePickerDisplayedAutomatically && (profile.storeProfiles.size() > 1)) {

				onViewOtherStores();

			}

		}

	}

	/**
	 * Runs after the basket is cleared: removes the progress entry and tells the user, with
	 * region-specific text, why the basket was emptied.
	 */
	private void showIncompatibleLocationDialog(BusinessProfile profile, Void v) {
		navigationStack.remove("clearingBasket");
		int body = profile.pickPostcodeValue(
				R.string.menu_groups_incompatible_location_UK,
				R.string.menu_groups_incompatible_location_CA,
				R.string.menu_groups_incompatible_location_US
		);
		DialogHelper.styledDialogBuilder(this)
				.title(R.string.menu_groups_incompatible_basket_and_location)
				.positiveText(R.string.ok)
				.content(body)
				.onPositive((dialog, action) -> dismissLocationDialog(dialog, action))
				.show();
	}

	private static void dismissLocationDialog(MaterialDialog dialog, DialogAction button) {
		dialog.dismiss();
	}

	private void clearBasketProgressLabel() {
		navigationStack.remove("clearingBasket");
	}

	private void onKeepStoreChosen(MaterialDialog dialog, DialogAction button) {
		// Keeping the selected store answers the offer for this basket.
		basketStateProvider.get().storeChangeHandled = true;
		dialog.dismiss();
	}

	/**
	 * Switches to the open store with its canDeliver value, then clears the basket in
	 * onChangeStoreResult. The "changingStore" progress entry stays until the whole sequence ends.
	 */
	private void onChangeStoreConfirmed(StoreSelectionUseCase.Result result, BusinessProfile profile, MaterialDialog dialog, DialogAction which) {
		dialog.dismiss();
		UCUserChangeSelectedStore.RequestWrapper storeRequest = UCUserChangeSelectedStore.createStoreRequest(result.openStore.storeId, result.openStore.canDeliver);
		String changingStoreMessage = getString(R.string.progress_selecting_store, getString(profile.getStoreLabelRes(false)));
		navigationStack.push(changingStoreMessage, "changingStore");
		changeStoreProvider.get().execute(storeRequest).subscribe(this::onChangeStoreResult, true, this::clearChangeStoreProgress);
	}

	/**
	 * A false change result only removes the progress entry and leaves the basket as it is.
	 */
	private void onChangeStoreResult(Boolean v) {
		if (!v) {
			clearChangeStoreProgress();
			return;
		}
		basketClearProvider.get().execute(null).subscribe(this::onStoreChangeBasketCleared, true, this::clearBasketProgress);

	}

	/**
	 * After the switch and basket clear, the panel is redrawn for the new selected store.
	 */
	private void onStoreChangeBasketCleared(Void v) {
		navigationStack.remove("changingStore");
		updateAvailabilityText();
	}

	private void clearBasketProgress() {
		navigationStack.remove("changingStore");
	}

	private void clearChangeStoreProgress() {
		navigationStack.remove("changingStore");
	}

	/**
	 * Builds the availability title, HTML body and action button for the selected store. The first
	 * branch runs when the store exists and has a slot for any of methods 0, 1 or 2. The second
	 * branch shows a holiday message or a no-stores-open message instead.
	 */
	void updateAvailabilityText() {
		StoreDeliveryCache deliveryCache = storeSelectionProvider.get();

		StoreDelivery del = deliveryCache.selectedStore;
		BusinessProfile profile = configProvider.get();
		Resources r = getResources();
		StringBuilder sb = new StringBuilder();

		final org.joda.time.DateTime now = OrderUtils.now();

		String tableLabel = getString(configProvider.get().getTableLabelRes(true));

		String actionLabel;
		int titleRes;
		int actionVisibility;

		// set text based on store availability, location, distance and ordering method
		// order methods: 0 = collection, 1 = delivery, 2 = delivery agent

		if (del != null && del.deliveryRules.hasAvailableSlots() && (del.hasAvailableSlot(0, now) || del.hasAvailableSlot(1, now) || del.hasAvailableSlot(2, now))) {

			if (hasMultipleStoresOpen()) {

				// The separator argument is a newline when a table-order store exists and a space
				// otherwise.
				String labelRes = getString(profile.getStoreLabelRes(true, true));
				String buttonText = getString(
						R.string.startup_view_other,
						configProvider.get().hasTableOrderStore() ? "\n" : " ",
                        labelRes
				);

				tvViewOtherStores.setText(buttonText);
				tvViewOtherStores.setVisibility(View.VISIBLE);
				tvOrderToYourTable.setText(getString(R.string.startup_view_order_to_your_table, "\n", tableLabel));

			} else {

				tvViewOtherStores.setVisibility(View.GONE );
				tvOrderToYourTable.setText(getString(R.string.startup_view_order_to_your_table, " ", tableLabel));

			}

			// The "1" flags come from canFulfil and the "2" flags from hasAvailableSlot, for
			// methods 0, 1 and 2. Delivery counts only when the picker lists all delivering stores
			// or this is the preferred store; later delivery also counts when there is one store
			// or this is the first store in the cache.
			boolean slotColl1 = del.canFulfil(0, now);
			boolean slotDel1 = del.canFulfil(1, now) && (profile.storePickerHasAllDeliveryingStores || del == deliveryCache.preferredStore);
			boolean slotTab1 = del.canFulfil(2, now);
			boolean slotColl2 = del.hasAvailableSlot(0, now);
			boolean slotDel2 = del.hasAvailableSlot(1, now) && (profile.storePickerHasAllDeliveryingStores || deliveryCache.stores.length == 1 || del == deliveryCache.preferredStore || del == deliveryCache.stores[0]);
			boolean slotTab2 = del.hasAvailableSlot(2, now);

			// Example: with nothing possible now but collection and delivery later, the title is
			// deliveries-and-collections and onlyLater is true. Collection now without delivery or
			// table gives collections-only. Delivery or table now without collection keeps the
			// default deliveries-only title.
			int laterTitleRes = R.string.startup_availability_collections_only;
			titleRes = R.string.startup_availability_deliveries_only;
			boolean onlyLater;

			if (slotColl1 && (slotDel1 || slotTab1)) {
				onlyLater = false;
				titleRes = R.string.startup_availability_deliveries_and_collections;
			} else if (!slotDel1 && !slotTab1) {
				if (slotColl1) {
					onlyLater = false;
					titleRes = R.string.startup_availability_collections_only;
				} else {
					// nothing can be ordered right now, describe what is available later
					if (slotColl2 && (slotDel2 || slotTab2)) {
						laterTitleRes = R.string.startup_availability_deliveries_and_collections;
					} else if (slotDel2 || slotTab2) {
						laterTitleRes = R.string.startup_availability_deliveries_only;
					}
					titleRes = laterTitleRes;
					onlyLater = true;
				}
			} else {
				onlyLater = false;
			}

			// With menu groups the body starts with the store name, shows the store logo block and
			// the distance to one decimal place. Locale.US keeps the decimal point as '.'. The
			// delivery cost is added only when delivery is possible now.
			if (profile.useMenuGroups) {

				sb.append(del.deliveryRules.name);
				if (del.deliveryRules.contactPhoneNumber != null && del.deliveryRules.contactPhoneNumber.length() > 0 && profile.menuGroupStoreStyle != null && profile.menuGroupStoreStyle.equals("show_telephone")) {
					// When the store has a phone number and the style asks for it, an HTML
					// character entity is added after the name; Html.fromHtml renders it at the
					// end.
					sb.append(" &#128222;");
				}
				llLogoLayout.setVisibility(View.VISIBLE);

				// load the store logo or, if empty, the business logo

				if (del.deliveryRules.logoUrl != null && del.deliveryRules.logoUrl.length() > 0) {
 					picassoProvider.get().load(del.deliveryRules.logoUrl).into(ivStoreLogo);
				} else {
                    // With no store logo, the logo comes from entry 8 of the style cache's
                    // imagePaths.
                    this.picassoProvider.get().load(brandingProvider.get().imagePaths.get(8)).into(ivStoreLogo);
				}

				if (slotDel1) {
					sb.append("<br>");
					sb.append(PriceFormatter.formatPrice(del.deliveryCost, false, del.deliveryRules));
					sb.append(" delivery");
				}

				boolean english = del.distanceUnit.equals("mile");
				tvLogoDistance.setText(String.format(Locale.US, "%.1f %s", del.getDistanceInUnits(), english ? " miles" : " km"));

			} else {

				// Without menu groups the logo block is hidden and the body names the nearest
				// store, adding the distance unless the profile hides distances.
				llLogoLayout.setVisibility(View.GONE);
				sb.append(getString(R.string.startup_availability_nearest, getString(profile.getStoreLabelRes(true)), del.deliveryRules.name));

				if (!profile.hideStoreDistances) {
					boolean english = del.distanceUnit.equals("mile");
					sb.append(r.getString(R.string.startup_availability_distance, del.getDistanceInUnits()));
					sb.append(english ? " miles" : " km");
				}

			}

			// The && binds tighter than ||, so this reads as delivery now, or delivery later when
			// nothing is possible now, and neither applies if method 2 is offered now or later.
			if ((slotDel1 || slotDel2 && onlyLater) && !slotTab1 && !slotTab2) {
				if (del.deliveryRules.deliveryText != null) {
					sb.append(r.getString(R.string.startup_availability_delivery_text, del.deliveryRules.deliveryText));
				} else {
					// A timetable slot string is split on " - " into start and end date-time
					// strings that Joda parses. Otherwise the earliest slot time is rounded up to
					// a 5-minute interval before formatting.
					if (del.deliveryRules.useTimeTableSlots && del.earliestDeliverySlot != null) {
						String[] times = del.earliestDeliverySlot.split(" - ");
						org.joda.time.DateTime start = new org.joda.time.DateTime(times[0]);
						org.joda.time.DateTime end = new org.joda.time.DateTime(times[1]);
						sb.append(r.getString(R.string.startup_availability_earliest_delivery, OrderUtils.TIME_FORMAT.print(start) + " - " + OrderUtils.TIME_FORMAT.print(end)));
					} else {
						org.joda.time.DateTime instant = del.getSlotTime(true, profile.orderTimeModel);
						if (instant != null) sb.append(r.getString(R.string.startup_availability_earliest_delivery, OrderUtils.formatDeliveryTime(this, OrderUtils.roundUpToInterval(instant, 5), profile.orderTimeModel, profile.showOrderDateOnly)));
					}
				}
			}

			// Names the delivery redirect when method 2 is possible now, or later when nothing is
			// possible now.
			if (slotTab1 || slotTab2 && onlyLater) {
				sb.append(r.getString(R.string.startup_availability_delivery_agent, del.deliveryRules.deliveryRedirect.name));
			}

			if (slotColl1 || slotColl2 && onlyLater) {
				// For timetable collection slots only the start time is printed.
				if (del.deliveryRules.useTimeTableSlots && del.earliestCollectionSlot != null) {
					String[] times = del.earliestCollectionSlot.split(" - ");
					org.joda.time.DateTime start = new org.joda.time.DateTime(times[0]);
					new org.joda.time.DateTime(times[1]);
					sb.append(r.getString(R.string.startup_availability_earliest_collection, OrderUtils.TIME_FORMAT.print(start)));
				} else {
					org.joda.time.DateTime instant = del.getSlotTime(false, profile.orderTimeModel);
					if (instant != null) sb.append(r.getString(R.string.startup_availability_earliest_collection, OrderUtils.formatDeliveryTime(this, OrderUtils.roundUpToInterval(instant, 5), profile.orderTimeModel, profile.showOrderDateOnly)));
				}
			}

			actionLabel = r.getString(R.string.startup_place_your_order);
			actionVisibility = View.VISIBLE;

		} else {

			// No usable store is selected, so this branch looks for a holiday message across all
			// store profiles, falls back to a generic no-open message, and offers "view menu"
			// instead of ordering.
			String holidayMessage = null;
			int nStores = profile.storeProfiles.size();
			for (int i = 0; i < nStores; i++) {
				Store store = profile.storeProfiles.valueAt(i);
				if (store.hasHolidayMessage()) {
					if (holidayMessage == null) {
						holidayMessage = store.getHolidayMessage();
					} else if (!holidayMessage.equals(store.getHolidayMessage())) {
						// only the first holiday message is shown
						timber.log.Timber.w("no stores are open, and stores also have different holiday messages");
					}
				}
			}

			titleRes = R.string.startup_availability_nothing_available_sorry;

			if (holidayMessage != null) {
				sb.append(holidayMessage);
			} else {
				String labelRes = getString(profile.getStoreLabelRes(false, true));
				sb.append(r.getString(R.string.startup_availability_no_open, labelRes));
			}

			actionLabel = r.getString(R.string.startup_view_menu);
			tvViewOtherStores.setVisibility(View.GONE );
			// With menu groups the action button is hidden, since no store can be ordered from.
			actionVisibility = profile.useMenuGroups ? View.GONE : View.VISIBLE;
			tvOrderToYourTable.setText(getString(R.string.startup_view_order_to_your_table, "", tableLabel));
			tvOrderToYourTable.setMinLines(2);

		}

		// The body is parsed as HTML so the "<br>" breaks and character entities added above
		// render.
		availabilityHeaderText.setText(titleRes);
		availabilityBodyText.setText(Html.fromHtml(sb.toString()));
		proceedToMenuButton.setText(actionLabel);
		availabilityDescriptionLayout.setVisibility(View.VISIBLE);

		proceedToMenuButton.setVisibility(actionVisibility);

	}

	/**
	 * With fewer than two store profiles it returns false without checking any slots.
	 */
	private boolean hasMultipleStoresOpen() {

		SparseArray<Store> storeProfiles = configProvider.get().storeProfiles;
		int nStoreProfiles = storeProfiles.size();

		if (nStoreProfiles > 1) {

			org.joda.time.DateTime now = OrderUtils.now();
			StoreDeliveryCache deliveryCache = storeSelectionProvider.get();

			int nStartSlotsAvailable = 0;
			int nEndSlotAvailable = 0;

			for (int i = 0; i < nStoreProfiles; i++) {

				Store s = storeProfiles.valueAt(i);
				StoreDelivery store = deliveryCache.getStore(s.id);

				if (store != null) {

					if (store.hasAvailableSlot(0, now)) {
						nStartSlotsAvailable++;
					}

					if (nEndSlotAvailable < 1 && (store.hasAvailableSlot(1, now) || store.hasAvailableSlot(2, now))) {
						nEndSlotAvailable++;
					}

				}
			}
			// Counts stores open for collection, and at most one store offering delivery or an
			// agent. True when both kinds are present, or when two collection stores are. Profiles
			// without a StoreDelivery entry are not counted. Example: one collection-only store plus
			// one delivery-only store gives 1 and 1, so true. Two delivery-only stores give 0 and
			// 1, so false.
			return (nEndSlotAvailable > 0) && (nStartSlotsAvailable > 0) || nStartSlotsAvailable > 1;
		}

		return false;

	}

	/**
	 * The table-order entry inside the availability description runs the same flow as the main
	 * table button.
	 */
	@OnClick void onOrderToYourTableTappedInDescription() {
		onOrderToYourTableTapped();
	}

	/**
	 * Locates the device, geocodes the position and searches for table-order stores at the first
	 * address's coordinates. Every failure (geocoding error, location failure, timeout or
	 * suspended connection) clears the cached stores and opens the table picker anyway; only
	 * location failure also shows a toast. An empty address list or one without coordinates
	 * removes the progress entry and opens nothing.
	 */
	@OnClick void onOrderToYourTableTapped() {

		new LocationFinder(this, new LocationResultCallback() {

			private List geocode(Location location) throws Exception {
				return geocoderProvider.get().findAddresses(location);
			}

			@Override public void onLocationFound(Location location) {

				Single.fromCallable(() -> geocode(location))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(this::onAddressesFound, this::onGeocodeError);

			}

			private void onAddressesFound(List addresses) {

				navigationStack.remove("gps");

				if (addresses != null && addresses.size() > 0) {
					Address address = (Address) addresses.get(0);

					if (address.hasLatitude() && address.hasLongitude()) {
						findStoresAt(address.getLongitude(), address.getLatitude());
					}
				}
			}

			private void onGeocodeError(Throwable throwable) {

				timber.log.Timber.e(throwable, "error occurred during geocoding from location");
				navigationStack.remove("gps");

				storeSelectionProvider.get().clearStores();
				showStorePickerForTable();

			}

			@Override public void onLocationFailed() {
				navigationStack.remove("gps");
				Toast.makeText(StartActivity.this, "Couldn't retrieve location information", Toast.LENGTH_LONG).show();
				storeSelectionProvider.get().clearStores();
				showStorePickerForTable();
			}
			@Override public void onLocationTimeout() {
				navigationStack.remove("gps");
				storeSelectionProvider.get().clearStores();
				showStorePickerForTable();
			}
			@Override public void onConnectionSuspended() {
				navigationStack.remove("gps");
				storeSelectionProvider.get().clearStores();
				showStorePickerForTable();
			}
		});
	}
}
