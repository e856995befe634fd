/*
 * Shows one menu item with its sizes, options, quantity, markers and custom instructions, then
 * adds it to the basket or updates an existing basket line. onCreate injects dependencies and
 * reads the arguments. onCreateView binds views, builds the OptionsController and loads the item
 * from the cache or the use case. applyItem then settles the selections and renderItem fills the
 * screen. Selections survive a trip to SteppedOptionsFragment through that class's static storage,
 * which applyItem reads and clears. Basket and login-state changes observed from onResume can
 * replace this screen.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.DebugLog;
import com.garrevio.whitelabel.KeyboardHider;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.catalog.Item;
import com.garrevio.whitelabel.catalog.ItemOption;
import com.garrevio.whitelabel.catalog.ItemSize;
import com.garrevio.whitelabel.catalog.Marker;
import com.garrevio.whitelabel.catalog.OptionValue;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.business.basket.BasketLine;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.MarkerDialogHelper;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.menu.MenuFragment;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLine;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.views.StyledButton;
import com.squareup.picasso.Picasso;

import rx.functions.Action0;

public final class ComplexItemFragment extends BaseTabFragment {

    /**
     * Read from the arguments; used for the cache lookup, the use-case lookup and the basket
     * request.
     */
    private int itemId;
    private Item menuItem;
    @BindView(R.id.tvItemDescription)
    TextView itemDescription;
    @BindView(R.id.rlItemImageLayout)
    View itemImageLayout;
    @BindView(R.id.ivItemImage)
    ImageView itemImageView;
    private OptionsController optionsController;
    @BindView(R.id.tvQuantity)
    TextView quantityView;
    @BindView(R.id.tvPrice)
    TextView priceView;
    @BindView(R.id.btMinus)
    View minusButton;
    /**
     * Pre-filled from the basket line in edit mode. addToBasket reads the text field, not this
     * value.
     */
    private String customInstructions;
    /**
     * Read from the arguments only in edit mode and otherwise stays 0. As a result,
     * onBasketChanged ignores new items and addToBasket sends no line id for them.
     */
    private int lineId;
    @BindView(R.id.llRoot)
    View layoutRoot;
    @BindView(R.id.tvItemName)
    TextView itemNameView;
    @BindView(R.id.llItemSuitabilityMarkers)
    LinearLayout llItemSuitabilityMarkers;
    @BindView(R.id.llItemAllergenMarkers)
    LinearLayout llItemAllergenMarkers;
    @BindView(R.id.llQuantityRoot)
    LinearLayout llQuantityRoot;
    @BindView(R.id.rvOptions)
    RecyclerView rvOptions;
    @BindView(R.id.llSizePicker)
    View sizePickerLayout;
    @BindView(R.id.divSizePicker)
    View sizePickerDivider;
    @BindView(R.id.tvSizeValue)
    TextView sizePickerValueView;
    @BindView(R.id.cbRemoveItem)
    View removeItemButton;
    @BindView(R.id.cbAddToOrder)
    StyledButton addToOrderButton;
    @BindView(R.id.etItemCustomInstructions)
    EditText etItemCustomInstructions;
    @BindView(R.id.dividerItemCustomInstructions)
    View dividerItemCustomInstructions;
    @BindView(R.id.svItemMarkersContainer)
    NestedScrollView svItemMarkersContainer;
    @BindView(R.id.llItemMarkersGroup)
    LinearLayout llItemMarkersGroup;
    @BindView(R.id.llItemCustomInstructions)
    LinearLayout llItemCustomInstructions;
    /**
     * This field and the unannotated dependencies below are set by the inject call in onCreate;
     * nothing else in this class assigns them.
     */
    UCItemGetItem getItemUseCase;
    UCBasketRemoveLine removeLineUseCase;
    CatalogCache itemCache;
    Picasso picasso;
    BasketStore basket;
    UserPrefs userPrefs;
    BusinessProfile businessProfile;
    StoreDeliveryCache storeDeliveryCache;
    AnalyticsTracker analytics;
    /**
     * Starts at 1 for a new item. Edit mode replaces it with the line's quantity, and
     * onQuantityMinus never takes it below 1.
     */
    private int quantity = 1;
    /**
     * Any value above 0 means rewards mode. In that mode the quantity row is hidden, the price
     * display changes and the value is passed into the basket request.
     */
    private int loyaltyRewardsMode;
    NavigationStack navigationStack;
    UCBasketChangeItemQuantity changeQuantityUseCase;
    /**
     * Holds 1 when an existing basket line is being edited and 0 otherwise, as stored by the
     * argument builders.
     */
    private int editMode;

    /**
     * Builds arguments for adding a new item. No line id is stored, and the boolean edit flag is
     * saved as 1 or 0 for loadArguments.
     */
    public static Bundle newArguments(int tabIndex, boolean editMode, int itemId, int mode) {
        final Bundle args = createTabArguments(tabIndex);
        args.putInt("EDIT_MODE", editMode ? 1 : 0);
        args.putInt("ITEM_ID", itemId);
        args.putInt("LOYALTY_REWARDS_MODE", mode);
        return args;
    }

    /**
     * Same as newArguments, plus LINE_ID, which loadArguments reads only when the edit flag is 1.
     */
    public static Bundle newEditArguments(int tabIndex, boolean editMode, int lineId, int itemId, int mode) {
        final Bundle args = createTabArguments(tabIndex);
        args.putInt("EDIT_MODE", editMode ? 1 : 0);
        args.putInt("LINE_ID", lineId);
        args.putInt("ITEM_ID", itemId);
        args.putInt("LOYALTY_REWARDS_MODE", mode);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection and argument loading both happen here, before onCreateView, which needs both
        // of them.
        AppComponentHolder.getComponent().inject(this);
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.complex_item_fragment, container, false);
        ButterKnife.bind(this, v);

        applyTypeface(5, etItemCustomInstructions);
        applyInputStyle(getResources().getInteger(R.integer.color_base_lighter),
                etItemCustomInstructions);
        new KeyboardHider(getContext()).hideKeyboard(etItemCustomInstructions);

        // The controller has to exist before loadItem, because applyItem hands it the item.
        optionsController = new OptionsController(getContext(), rvOptions, sizePickerLayout,
                () -> updatePrice(),
                () -> updateSizePicker(),
                (o) -> onSuitabilityMarkersClick(o),
                (itemOption, optionValue, position) -> this.openSteppedOptions(itemOption, optionValue, position));

        // The root stays hidden until updatePrice shows it, so the screen shows nothing until an
        // item has been rendered.
        layoutRoot.setVisibility(View.GONE);
        // On a cache hit the item is applied and rendered before this method returns. Otherwise
        // rendering waits for the use case.
        loadItem();
        return v;
    }

    public void openSteppedOptions(ItemOption itemOption, OptionValue optionValue, int position) {
        // Size and selections go into SteppedOptionsFragment's static storage. applyItem reads
        // them back when this item is loaded again, then clears them.
        SteppedOptionsFragment.saveSelections(optionsController.getSelections());
        // The same size id is also passed in the arguments, together with this screen's own
        // arguments, the item id and the line id.
        SteppedOptionsFragment.setSavedSizeId(optionsController.getSelectedSizeId());
        navigateTo(SteppedOptionsFragment.class, SteppedOptionsFragment.newArguments(getArguments(), getTabIndex(),
                itemOption, optionValue, position, itemId, optionsController.getSelectedSizeId(), lineId));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both subscriptions are added each time the fragment resumes. The basket observer closes
        // this screen once the line being edited no longer exists.
        subscriptions.add(basket.observeMain().subscribe(basketStore -> onBasketChanged(basketStore)));
        subscriptions.add(userPrefs.observeLoginState().subscribe(isLoggedIn -> onLoyaltyBasketChanged(isLoggedIn)));
    }

    private void onBasketChanged(BasketStore basketStore) {
        // The lineId check limits this to edit mode, because new items keep lineId at 0.
        if (lineId > 0 && !basketStore.hasLineWithId(lineId)) {
            replaceWith(MenuFragment.class);
        }
    }

    private void onLoyaltyBasketChanged(Boolean isLoggedIn) {
        // The login value itself is not checked. Any emission while in rewards mode on tab 1
        // switches to the basket.
        if (loyaltyRewardsMode > 0 && getTabIndex() == 1) {
            replaceWith(BasketFragment.class);
        }
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        editMode = arguments.getInt("EDIT_MODE");
        itemId = arguments.getInt("ITEM_ID");
        // When the key is absent the default of 0 applies, which means normal mode.
        loyaltyRewardsMode = arguments.getInt("LOYALTY_REWARDS_MODE", 0);
        if (editMode == 1) {
            lineId = arguments.getInt("LINE_ID");
        }
    }

    private void loadItem() {
        // The cache is tried first so a known item renders immediately.
        final Item item = itemCache.getItem(itemId);
        if (item != null) {
            applyItem(item);
            renderItem();
        } else {
            Action0 onMissing = () -> onItemNotFound();
            getItemUseCase.execute(itemId)
                    .subscribe((Item loaded) -> onItemLoaded(onMissing, loaded), true, onMissing);
        }
    }

    private void onItemNotFound() {
        timber.log.Timber.w("no item was retrieved for the given itemId[%d]!", itemId);
        // With no item there is nothing to show, so the screen leaves.
        handleBack();
    }

    private void onItemLoaded(Action0 onMissing, Item item) {
        if (item != null) {
            applyItem(item);
            renderItem();
        } else {
            onMissing.call();
        }
    }

    private void applyItem(Item item) {
        menuItem = item;
        // The controller must have the item before any size or option selection below.
        optionsController.setItem(menuItem);
        DebugLog.logItemLookedAt(item, editMode == 1);

        // set quantity, custom instructions, size id if edit mode
        if (editMode == 1) {
            // In edit mode the line must exist, because its fields are read directly without a
            // null check.
            final BasketLine line = basket.getLineById(lineId);
            quantity = line.quantity;
            customInstructions = line.customerInstructions;

            // A saved size id above 0 means the user is coming back from the stepped options
            // screen. Resetting it to 0 makes the next fresh open use the line's size instead.
            if (SteppedOptionsFragment.getSavedSizeId() > 0) {
                optionsController.selectSize(SteppedOptionsFragment.getSavedSizeId());
                SteppedOptionsFragment.setSavedSizeId(0);
            } else {
                optionsController.selectSize(line.sizeId);
            }

            // Non-null saved selections take priority over the line's stored options, and they are
            // cleared once used.
            if (SteppedOptionsFragment.getSavedSelections() != null) {
                optionsController.restoreSelections(SteppedOptionsFragment.getSavedSelections());
                SteppedOptionsFragment.saveSelections(null);
            } else {
                optionsController.restoreSelections(line);
            }

        } else {
            customInstructions = null;

            if (SteppedOptionsFragment.getSavedSizeId() > 0) {
                optionsController.selectSize(SteppedOptionsFragment.getSavedSizeId());
                SteppedOptionsFragment.setSavedSizeId(0);
            } else {
                // With nothing saved, a new item starts from the controller's default size and,
                // below, its default options.
                optionsController.selectDefaultSize();
            }

            if (SteppedOptionsFragment.getSavedSelections() != null) {
                optionsController.restoreSelections(SteppedOptionsFragment.getSavedSelections());
                SteppedOptionsFragment.saveSelections(null);
            } else {
                optionsController.selectDefaultOptions();
            }
        }
        // This runs last, once both the size and the selections are settled.
        optionsController.applySelections();
    }

    private void renderItem() {
        if (menuItem == null) {
            return;
        }
        // The screen view is logged only when the fragment is visible to the user.
        if (getUserVisibleHint()) {
            analytics.logScreen("Menu item: " + menuItem.name);
        }

        showMessage(getTabIndex(), menuItem.name);

        if (editMode == 1) {
            removeItemButton.setVisibility(View.VISIBLE);
            addToOrderButton.setText(R.string.complex_item_fragment_update_order);
        }

        // Rewards mode hides the quantity controls, so the quantity stays at its loaded value.
        llQuantityRoot.setVisibility(loyaltyRewardsMode > 0 ? View.GONE : View.VISIBLE);
        quantityView.setText(String.valueOf(quantity));
        // The minus button is shown only above 1, which matches the floor in onQuantityMinus.
        if (quantity > 1) {
            minusButton.setVisibility(View.VISIBLE);
        } else {
            minusButton.setVisibility(View.GONE);
        }
        if (menuItem.appImageUrl != null) {
            itemImageLayout.setVisibility(View.VISIBLE);
            picasso
                    .load(menuItem.appImageUrl)
                    .into(itemImageView);
            // The name is set only together with the image; with no image URL the whole image
            // layout is hidden.
            itemNameView.setText(menuItem.name);
        } else {
            itemImageLayout.setVisibility(View.GONE);
        }
        if (menuItem.description != null && menuItem.description.length() > 0) {
            itemDescription.setText(menuItem.description);
            itemDescription.setVisibility(View.VISIBLE);
        } else {
            itemDescription.setVisibility(View.GONE);
        }

        if (menuItem.markers != null) {
            svItemMarkersContainer.setVisibility(View.VISIBLE);
            // Both rows are cleared first so that rendering again does not add duplicate marker
            // images.
            llItemAllergenMarkers.removeAllViews();
            llItemSuitabilityMarkers.removeAllViews();
            llItemAllergenMarkers.setOnClickListener((v) -> onAllergenMarkersClick(v));
            llItemSuitabilityMarkers.setOnClickListener((v) -> onSuitabilityMarkersClick(v));
            for (int i = 0; i < menuItem.markers.length; i++) {
                Marker marker = menuItem.markers[i];
                // The view is inflated without a parent; addView gives it its layout params.
                final ImageView view = (ImageView) getLayoutInflater()
                        .inflate(R.layout.menu_item_marker_image_view, null);
                // Each branch checks its own row's count. Once a row holds 10 views, later
                // markers for that row are skipped and get no image.
                if (marker.allergen && llItemAllergenMarkers.getChildCount() < 10) {
                    llItemAllergenMarkers.addView(view);
                } else if (!marker.allergen && llItemSuitabilityMarkers.getChildCount() < 10) {
                    llItemSuitabilityMarkers.addView(view);
                } else {
                    continue;
                }
                picasso
                        .load(marker.imageUrl)
                        .into(view);
            }
        } else {
            svItemMarkersContainer.setVisibility(View.GONE);
        }

        // The size picker and the options list are refreshed after the markers, using the
        // selections that applyItem already applied.
        updateSizePicker();
        optionsController.showOptions();

        if (menuItem.acceptInstructions) {
            llItemCustomInstructions.setVisibility(View.VISIBLE);
            dividerItemCustomInstructions.setVisibility(View.VISIBLE);
            // The store's placeholder replaces the layout's hint only when the selected store's
            // delivery rules supply a non-empty one.
            if (storeDeliveryCache != null && storeDeliveryCache.selectedStore != null && storeDeliveryCache.selectedStore.deliveryRules != null) {
                final String hintPlaceholder = storeDeliveryCache.selectedStore.deliveryRules.customerItemInstructionsPlaceholderText;
                if (hintPlaceholder != null && !hintPlaceholder.isEmpty()) {
                    etItemCustomInstructions.setHint(hintPlaceholder);
                }
            }
            // Only edit mode sets customInstructions, so for a new item the field keeps whatever
            // text it already has.
            if (customInstructions != null && !customInstructions.isEmpty()) {
                etItemCustomInstructions.setText(customInstructions);
            }
        } else {
            llItemCustomInstructions.setVisibility(View.GONE);
            dividerItemCustomInstructions.setVisibility(View.GONE);
        }

        // This call comes last and also makes the root layout visible.
        updatePrice();
    }

    private void onAllergenMarkersClick(View v) {
        MarkerDialogHelper.showMarkerDialog(getContext(), MarkerDialogHelper.primaryMarkerType, picasso, menuItem);
    }

    private void onSuitabilityMarkersClick(View o) {
        MarkerDialogHelper.showMarkerDialog(getContext(), MarkerDialogHelper.defaultMarkerType, picasso, menuItem);
    }

    /**
     * Also called by the controller whenever the size changes. The picker is hidden when no size
     * is selected.
     */
    private void updateSizePicker() {
        ItemSize size = optionsController.getSelectedSize();
        if (size != null) {
            sizePickerLayout.setVisibility(View.VISIBLE);
            sizePickerDivider.setVisibility(View.VISIBLE);
            sizePickerValueView.setText(getString(R.string.price_item_size, size.name, PriceFormatter.formatPrice(size.price)));
        } else {
            sizePickerLayout.setVisibility(View.GONE);
            sizePickerDivider.setVisibility(View.GONE);
        }
    }

    private void updatePrice() {
        layoutRoot.setVisibility(View.VISIBLE);
        String price;
        if (loyaltyRewardsMode > 0) {
            // in rewards mode only the amount above the item's minimum price is shown
            final double cost = menuItem.getMinPrice();
            final double total = calculateTotal();
            if (total > cost) {
                price = PriceFormatter.formatPrice(total - cost);
            } else {
                price = "REWARD";
            }
        } else {
            price = PriceFormatter.formatPrice(calculateTotal());
        }
        priceView.setText(price);
    }

    private double calculateTotal() {
        // The size price plus the options price, times the quantity. For example, a 4.00 size with
        // 1.50 of options at quantity 2 gives 11.00.
        return (menuItem.getPriceForSize(optionsController.getSelectedSizeId()) +
                optionsController.getOptionsPrice()) * quantity;
    }

    @OnClick
    void onQuantityMinus() {
        quantity--;
        // Keeps the quantity at a minimum of 1 even if the button is pressed while it is already
        // 1.
        if (quantity < 1) {
            quantity = 1;
        }
        if (quantity == 1) {
            minusButton.setVisibility(View.GONE);
        }
        quantityView.setText(String.valueOf(quantity));
        updatePrice();
        analytics.logButtonPress("item_quantity", -1);
    }

    @OnClick
    void onQuantityPlus() {
        // No upper limit is applied to the quantity.
        quantity++;
        minusButton.setVisibility(View.VISIBLE);
        quantityView.setText(String.valueOf(quantity));
        updatePrice();
        analytics.logButtonPress("item_quantity", 1);
    }

    @OnClick
    void onRemoveItem() {
        // The "updatingBasket" progress entry is removed on both the result path and the failure
        // path.
        navigationStack.pushResource(R.string.progress_basket_change, "updatingBasket");
        removeLineUseCase.execute(lineId)
                .subscribe(removeOk -> onItemRemoveResult(removeOk), true, () -> onRemoveFailed());

        analytics.logButtonTap("remove_from_basket");
    }

    private void onItemRemoveResult(Boolean result) {
        navigationStack.remove("updatingBasket");
        // Only a successful removal leaves the screen; a false result keeps it open.
        if (result) {
            handleBack();
        }
    }

    private void onRemoveFailed() {
        navigationStack.remove("updatingBasket");
    }

    @OnClick
    void onAddToOrder() {
        // validateOptions reports a shortfall through the callback, which shows the error dialog.
        // The basket is changed only when validation returns true.
        if (optionsController.validateOptions(menuItem, (currentName, lackingOptions) -> {
            showMinOptionsError(currentName, lackingOptions);
        })) {
            addToBasket();
            analytics.logButtonTap(editMode == 0 ? "add_item_to_basket" : "update_item_in_basket");
        }
    }

    private void showMinOptionsError(String currentName, int lackingOptions) {
        showTextDialog(getString(R.string.complex_item_options_min),
                getString(R.string.complex_item_options_min_body, currentName, lackingOptions), null);
    }

    private void addToBasket() {
        // add the item to the basket
        UCBasketChangeItemQuantity.Request request =
                new UCBasketChangeItemQuantity.Request(itemId, quantity, loyaltyRewardsMode);
        // getRequestSizeId is used for the request, while pricing uses getSelectedSizeId.
        request.sizeId = optionsController.getRequestSizeId();
        request.options = optionsController.getSelectedOptions(menuItem);
        // lineId is non-zero only in edit mode, so a request for a new item carries no line id.
        if (lineId != 0) {
            request.lineId = lineId;
        }
        // This local variable shadows the field, so the text comes from the edit field as it is
        // now. An empty field sends no instructions.
        final String customInstructions = etItemCustomInstructions.getText().toString();
        if (customInstructions != null && !customInstructions.isEmpty()) {
            request.instructions = customInstructions;
        }
        // This uses a separate "basket" key from the removal flow, and both result paths clear it.
        navigationStack.pushResource(R.string.progress_basket_change, "basket");
        changeQuantityUseCase.execute(request)
                .subscribe(basketIsOk -> onBasketResult(basketIsOk), true, () -> onBasketFailed());
    }

    private void onBasketResult(Boolean basketIsOk) {
        navigationStack.remove("basket");
        if (basketIsOk) {
            // The total is recalculated when the response arrives, using the current selections
            // and quantity.
            analytics.logProductAddToCart(menuItem, quantity, storeDeliveryCache.getDeliveryRules(), loyaltyRewardsMode, calculateTotal());
            // A reward added from tab 1 switches to the basket; every other success goes back.
            if (loyaltyRewardsMode > 0 && getTabIndex() == 1) {
                replaceWith(BasketFragment.class);
            } else {
                handleBack();
            }
        }
    }

    private void onBasketFailed() {
        navigationStack.remove("basket");
    }

}
