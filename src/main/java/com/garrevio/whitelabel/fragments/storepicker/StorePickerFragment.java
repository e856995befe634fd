/*
 * Shows a picker, added over the activity's content view, where the user chooses a store and a
 * delivery flag from a list, with a map that can be expanded to show the user's position and the
 * chosen store. showPicker records the listener and FragmentManager that dismissPicker later
 * relies on. onViewCreated injects dependencies, seeds the pending and previous selection from the
 * cached selected store and the basket's delivery flag, and schedules the map. Picks from the
 * adapter arrive in select, which may first ask for confirmation, then commitStoreSelection calls
 * the store-change use case only if store or flag differs from the starting values. On success it
 * may clear the basket and reset the catalog before dismissing and notifying the listener, with
 * progress entries pushed and removed by string tag around each asynchronous call.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.connect5media.dimaggios.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.cuisinepicker.CuisinePickerFragment;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.views.DialogHelper;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

public class StorePickerFragment extends DialogFragment implements com.google.android.gms.maps.OnMapReadyCallback, StoreSelector {
	/**
	 * Loads the image used as the store marker's icon in onMapReady.
	 */
	@Inject Picasso picasso;

	/**
	 * Each push here carries a string tag, and the matching remove must use the same tag, or the
	 * progress entry stays.
	 */
	@Inject NavigationStack progressController;
	@Inject BasketStore basketStore;
	@Inject UserPrefs userPrefs;
	@Inject BusinessProfile businessProfile;
	@Inject CatalogCache catalogCache;
	@Inject UCUserChangeSelectedStore changeSelectedStore;
	@Inject UCBasketClear clearBasket;
	@Inject StoreDeliveryCache storeDeliveryCache;
	@Inject StyleCache styleCache;
	@Inject ThemeConfig theme;

	@BindView(R.id.mapContainer) View mapContainer;
	@BindView(R.id.tvLocationName) TextView tvLocationName;
	@BindView(R.id.tvStoreFilterLabel) TextView tvStoreFilterLabel;
	@BindView(R.id.ivArrow) ImageView ivArrow;
	@BindView(R.id.storeFilterRoot) FrameLayout storeFilterRoot;
	/**
	 * Applied as the root view's top margin only when enableStatusBarPadding was called before the
	 * view was created.
	 */
	@BindDimen(R.dimen.statusbar_compact_height) int statusBarHeight;

	@BindView(R.id.tvStoreTitle) TextView tvStoreTitle;

	/** Callback to perform when store is picked */
	private StorePickedListener pickedListener;

	/** Adapter to show list of stores */
	private StoreAdapter storeAdapter;

	/**
	 * Set in addMapFragment before getMapAsync, so onMapReady and zoomToStore can use it.
	 */
	private LatLng userLatLng;
	/**
	 * Despite the name, this marker is placed at the store's position; zoomToStore moves and
	 * retitles it for each new pick.
	 */
	private com.google.android.gms.maps.model.Marker userMarker;
	/**
	 * Kept in a field so the Target stays reachable while Picasso loads, since Picasso holds
	 * targets weakly.
	 */
	private Target storeMarkerTarget;



	/**
	 * The current choice; pendingBasketFlag keeps the isBasketCompatible value of the last pick
	 * and decides whether a successful change also clears the basket.
	 */
	private StoreDelivery pendingStore;
	private boolean pendingFlag;
	private boolean pendingBasketFlag;

	/**
	 * Snapshot taken when the view is created; commitStoreSelection compares against it, the store
	 * by reference.
	 */
	private StoreDelivery previousStore;
	private boolean previousFlag;


	/**
	 * Toggled by onMapExpanderTapped; while true, a pick also updates the location label and the
	 * camera.
	 */
	private boolean mapExpanded = false;
	private com.google.android.gms.maps.SupportMapFragment mapFragment;

	/**
	 * Comes from showPicker; dismissPicker and the cuisine picker use it, so showPicker must run
	 * before either.
	 */
	private FragmentManager fragmentManager;

	private com.google.android.gms.maps.GoogleMap googleMap;
	private boolean hasStatusBarPadding = false;


	/**
	 * Only takes effect if called before onViewCreated reads the flag.
	 */
	public void enableStatusBarPadding() {
		hasStatusBarPadding = true;
	}


	//// INITIALIZATION / TEARDOWN ///////////////////////////
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.store_picker_fragment, container, false);
	}

	/**
	 * Binding and injection come first because every later step uses bound views or injected
	 * fields.
	 */
	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		ButterKnife.bind(this, view);
		AppComponentHolder.getComponent().inject(this);

		if(hasStatusBarPadding) {
			// The cast requires the root view's layout params to be FrameLayout params.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
			params.setMargins(0, statusBarHeight, 0, 0);
			view.setLayoutParams(params);
		}

		// configure title and colors for toolbar
		tvStoreTitle.setText(getString(R.string.store_picker_toolbar_title, getString(businessProfile.getStoreLabelRes(true, true))));
		final int headerColor = theme.baseDarkColor.getColor();
		LinearLayout llMapExpanderLayout = ButterKnife.findById(view, R.id.llMapExpanderLayout);
		llMapExpanderLayout.setBackgroundColor(headerColor);

		// configure store list
		setupStoreList((RecyclerView)ButterKnife.findById(view, R.id.recyclerView));

		// Without a cached store the picker logs, dismisses itself and skips the rest of setup,
		// including the map.
		StoreDelivery selectedStore = storeDeliveryCache.selectedStore;
		if(selectedStore == null) {
			// unexpected state, the only way to get into this fragment should have defined a store.

			Timber.e(new IllegalStateException("StorePicker called with no selected store!"));
			dismissPicker();
			return;
		}
		// Both fields point at the same object, so an untouched selection compares equal in
		// commitStoreSelection.
		pendingStore = selectedStore;
		previousStore = pendingStore;

		pendingFlag = basketStore.delivery.isForDelivery;
		previousFlag = pendingFlag;

		styleToolbar(view, headerColor);
		updateCuisineFilter();
		storeAdapter.updateStores(pendingStore, pendingFlag, true);

		// add map frag
		view.postDelayed(this::addMapFragment, 40);
	}

	/**
	 * Insert the map fragment
	 */
	private void addMapFragment() {
		// Coordinates are read from userPrefs here, not in onViewCreated, and must be set before
		// getMapAsync so onMapReady can place the user marker.
		userLatLng = new LatLng(userPrefs.latitude, userPrefs.longitude);

		com.google.android.gms.maps.SupportMapFragment mapFragment = new com.google.android.gms.maps.SupportMapFragment();
		getChildFragmentManager().beginTransaction().add(R.id.mapContainer, mapFragment).commit();
		this.mapFragment = mapFragment;
		mapFragment.getMapAsync(this);
	}

	/**
	 * Apply colors and listeners to toolbar
	 *
	 * @param view
	 * The fragment view
	 *
	 * @param headerColor
	 * Base color for coloring
	 */
	private void styleToolbar(View view, int headerColor) {
		Toolbar toolbar = ButterKnife.findById(view, R.id.toolbar);
		toolbar.setBackgroundColor(headerColor);
		toolbar.setNavigationOnClickListener(this::onNavigationClicked);
	}

	private void onNavigationClicked(View v) {
		dismissPicker();
	}

	/**
	 * Commit a store selection.
	 * If selection is different from what was there before, perform loading, server interaction, etc.
	 */
	void commitStoreSelection() {
		// Example: opened on store A with delivery true; picking A with false sends a request,
		// while picking the same A object with true skips the server and just notifies, whatever
		// pendingBasketFlag holds.
		if((previousStore != pendingStore) || (previousFlag != pendingFlag)) {
			UCUserChangeSelectedStore.RequestWrapper request = UCUserChangeSelectedStore.createStoreRequest(pendingStore.storeId, pendingFlag);
			String pushMessage = getString(R.string.progress_selecting_store, getString(businessProfile.getStoreLabelRes(false)));
			progressController.push(pushMessage, "selectingStore");

			changeSelectedStore.execute(request).subscribe(this::onStoreChangeResult, true, this::onStoreChangeFailed);
		} else {
			notifyStorePicked();
		}
	}

	/**
	 * Runs upon store change request completing
	 *
	 * @param success
	 * Whether the store change succeeded
	 */
	private void onStoreChangeResult(Boolean success) {
		// Removed before branching, so the progress entry ends whatever the result.
		progressController.remove("selectingStore");

		// When success is false, the picker stays open and the listener is not called.
		if(success) {
			// In this branch the catalog is reset by onBasketCleared rather than here.
			if(pendingBasketFlag) {
				changeBasketAndPick();
			} else {
				// The catalog is kept when both stores share a businessId.
				if(previousStore.deliveryRules.businessId != pendingStore.deliveryRules.businessId) {
					// reset when switching to a store of another company
					catalogCache.reset();
				}
				notifyStorePicked();
			}
		}
	}

	/**
	 * Runs when store change request fails
	 */
	private void onStoreChangeFailed() {
		progressController.remove("selectingStore");
	}

	/**
	 * Dismiss picker, notify callback of store pick
	 */
	void notifyStorePicked() {
		// Dismissal happens before the listener runs.
		dismissPicker();
		if(pickedListener != null) {
			pickedListener.onStorePicked();
		}
	}

	/**
	 * Clear basket because store selection requires it
	 */
	void changeBasketAndPick() {
		// The "clearingBasketForStore" tag must match the removals in onBasketCleared and
		// onBasketClearFailed.
		progressController.pushResource(R.string.progress_basket_change, "clearingBasketForStore");

		// onBasketCleared resets the catalog unconditionally, then dismisses and notifies.
		clearBasket.execute(null).subscribe(this::onBasketCleared, true, this::onBasketClearFailed);
	}

	private void onBasketCleared(Void ignored) {
		progressController.remove("clearingBasketForStore");
		catalogCache.reset();

		notifyStorePicked();
	}

	private void onBasketClearFailed() {
		// Only the progress entry is removed; the picker stays open and the listener is not
		// called.
		progressController.remove("clearingBasketForStore");
	}

	/**
	 * Apply adapter to recycler view
	 *
	 * @param recyclerView
	 * Recycler view to reference for setting adapter
	 */
	private void setupStoreList(RecyclerView recyclerView) {
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		storeAdapter = new StoreAdapter(getContext(), this);
		recyclerView.setAdapter(storeAdapter);
	}





	//// USER INTERACTIONS ///////////////////////////////////

	public void showPicker(StorePickedListener pickedListener, FragmentManager fragmentManager) {
		// Both are stored before the transaction so dismissPicker and the cuisine picker can use
		// the manager.
		this.pickedListener = pickedListener;
		this.fragmentManager = fragmentManager;

		// 4097: fragment open transition
		fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).add(android.R.id.content, this).addToBackStack("storePicker").commit();
	}

	private void dismissPicker() {
		// Pops the top back-stack entry, which is the "storePicker" entry from showPicker when
		// nothing was added above it.
		fragmentManager.popBackStack();
		dismiss();
	}

	@Override public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
		this.googleMap = googleMap;

		// The "You" marker is not kept, so it never moves after this.
		googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(userLatLng).title("You"));

		// store marker; its icon is set once the image has loaded
		LatLng selectedLatLng = new LatLng(pendingStore.deliveryRules.latitude, pendingStore.deliveryRules.longitude);
		userMarker = googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(selectedLatLng));
		// Uses the image path at index 3 of styleCache; if loading fails, the marker keeps its
		// default icon.
		String profilePicUrl = styleCache.imagePaths.get(3);
		storeMarkerTarget = new Target() {
			@Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
				userMarker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap));
			}

			@Override public void onBitmapFailed(Exception e, Drawable errorDrawable) {}

			@Override public void onPrepareLoad(Drawable placeHolderDrawable) {}
		};
		picasso.load(profilePicUrl).into(storeMarkerTarget);
	}

	@Override public void select(StoreDelivery delivery, boolean isDelivery, boolean isBasketCompatible) {
		// Reference comparison: a different StoreDelivery object counts as a change even if it
		// describes the same store.
		boolean isStoreChanged = (pendingStore != delivery);
		// A dialog appears only when the pick is flagged basket-compatible and the store object
		// changes; example: same store with a new flag goes straight to the else branch. Cancel
		// leaves all pending state untouched.
		if(isBasketCompatible && isStoreChanged) {
			String bodyText = getString(R.string.store_picker_incompatible, getString(businessProfile.getStoreLabelRes(true)));
			DialogHelper.styledDialogBuilder(getContext())
					.title(R.string.store_picker_incompatible_basket_selection)
					.content(bodyText)
					.positiveText(R.string.ok).onPositive((d, which) -> confirmSelect(delivery, isDelivery, isBasketCompatible, d, which))
					.negativeText(R.string.cancel).onNegative(StorePickerFragment::dismissDialog)
					.canceledOnTouchOutside(true)
					.cancelable(true)
					.show();
		} else {
			pendingStore = delivery;
			pendingFlag = isDelivery;
			pendingBasketFlag = isBasketCompatible;

			storeAdapter.updateStores(delivery, isDelivery, true);

			if(mapExpanded) {
				tvLocationName.setText(pendingStore.deliveryRules.name);
				zoomToStore(delivery);
			}

			commitStoreSelection();
		}
	}

	/**
	 * Applies the same steps as select's else branch, then closes the confirmation dialog.
	 */
	private void confirmSelect(StoreDelivery delivery, boolean isDelivery, boolean isBasketCompatible, com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
		pendingStore = delivery;
		pendingFlag = isDelivery;
		pendingBasketFlag = isBasketCompatible;

		storeAdapter.updateStores(delivery, isDelivery, true);
		if(mapExpanded) {
			tvLocationName.setText(pendingStore.deliveryRules.name);
			zoomToStore(delivery);
		}
		commitStoreSelection();

		dialog.dismiss();
	}

	private static void dismissDialog(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
		dialog.dismiss();
	}

	@OnClick(R.id.llMapExpanderLayout) void onMapExpanderTapped() {
		// The arrow is flipped vertically when collapsing and restored when expanding.
		if(mapExpanded) { // transition closed
			ivArrow.setScaleY(-1f);
			animateMapExpansion(1f, 0f);
			tvLocationName.setText(R.string.store_picker_show_location);
		} else { // transition open
			ivArrow.setScaleY(1f);
			animateMapExpansion(0f, 1f);
			tvLocationName.setText(pendingStore.deliveryRules.name);
		}
		// Flipped at once, while the animation still runs, so picks made during it see the new
		// state.
		mapExpanded = !mapExpanded;
	}

	/**
	 * Animates mapContainer's layout weight from start to end; the map is paused during the
	 * animation and resumed and zoomed only when expanding, that is when end > start.
	 */
	private void animateMapExpansion(float start, float end) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mapContainer.getLayoutParams();
		final ValueAnimator animator = ValueAnimator.ofFloat(start, end);
		animator.addUpdateListener((a) -> applyMapWeight(params, a));
		animator.addListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(Animator animation) {
				mapFragment.onPause();
			}

			@Override public void onAnimationEnd(Animator animation) {
				if(end > start) {
					mapFragment.onResume();
					zoomToStore(pendingStore);
				}
			}

			@Override public void onAnimationCancel(Animator animation) {}

			@Override public void onAnimationRepeat(Animator animation) {}
		});
		animator.start();
	}

	private void applyMapWeight(LinearLayout.LayoutParams params, ValueAnimator a) {
		// Example: expanding from 0 to 1, the weight passes through values such as 0.5 midway, and
		// each step re-applies the params to trigger layout.
		params.weight = (float)a.getAnimatedValue();
		mapContainer.setLayoutParams(params);
	}

	/**
	 * Moves the store marker to the store and fits the camera to a bounds holding both the user
	 * and the store.
	 */
	private void zoomToStore(StoreDelivery store) {
		LatLng latLng = new LatLng(store.deliveryRules.latitude, store.deliveryRules.longitude);
		userMarker.setPosition(latLng);
		userMarker.setTitle(store.deliveryRules.name);

		LatLngBounds bounds = new LatLngBounds.Builder()
				.include(userLatLng)
				.include(latLng)
				.build();
		// If the move with 60 px padding throws, the same bounds are retried with no padding.
		try {
			googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, 60));
		} catch(Exception ignored) {
			googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, 0));
		}
	}

	@OnClick(R.id.storeFilterRoot) void onStoreFilterClicked() {
		// The cuisine picker uses the same FragmentManager, and refreshStores runs when it reports
		// a pick.
		CuisinePickerFragment cuisinePicker = new CuisinePickerFragment();
		cuisinePicker.enableStatusBarMargin();
		cuisinePicker.showPicker(this::refreshStores, fragmentManager);
	}





	//// CALLBACK HANDLERS ///////////////////////////////////

	public void refreshStores() {
		// Re-applies the current pending selection so the list is rebuilt after the filter
		// changes.
		storeAdapter.updateStores(pendingStore, pendingFlag, true);
		updateCuisineFilter();
	}

	public void updateCuisineFilter() {
		final int baseLighterColor = theme.baseLighterColor.getColor();

		// The filter row is hidden when storeTypes is null or empty, and shown in the lighter
		// theme color otherwise.
		if((businessProfile.storeTypes == null) || businessProfile.storeTypes.isEmpty()) {
			// Cuisine filters unsupported for this business
			storeFilterRoot.setVisibility(View.GONE);
		} else {
			storeFilterRoot.setBackgroundColor(baseLighterColor);
			storeFilterRoot.setVisibility(View.VISIBLE);

			String filterText;
			// Example: ids [4, 7] give count 2 and the customized header; [4] shows
			// storeTypes.get(4); null or empty ids show the all-cuisines header.
			int filterCount = (businessProfile.storeTypeIds != null) ? businessProfile.storeTypeIds.size() : 0;
			if((businessProfile.storeTypeIds != null) && (filterCount > 1)) {
				// customized number of cuisines
				filterText = getString(R.string.store_picker_cuisines_header_customized, filterCount);
			} else if((businessProfile.storeTypeIds != null) && (filterCount == 1)) {
				// single cuisine
				int storeTypeId = businessProfile.storeTypeIds.get(0);
				filterText = businessProfile.storeTypes.get(storeTypeId);
			} else {
				// no cuisines
				filterText = getString(R.string.store_picker_cuisines_header_all_cuisines);
			}
			tvStoreFilterLabel.setText(filterText);
		}
	}


	/**
	 * Supplied to showPicker; called after the picker is dismissed, only once a pick has been
	 * committed or left unchanged.
	 */
	public interface StorePickedListener {
		void onStorePicked();
	}
}
