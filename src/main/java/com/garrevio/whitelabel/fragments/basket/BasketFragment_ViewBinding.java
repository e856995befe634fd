/*
 * Connects a BasketFragment to its inflated layout. The constructor finds each required view by
 * id, casts it where the fragment field has a specific type, stores it on the fragment, and
 * attaches debounced click listeners that call the fragment's handler methods. The seven private
 * View fields keep the clicked views so that unbind() can detach their listeners later. unbind()
 * may run once after construction: it nulls every view field on the fragment, then clears each
 * listener and its saved view, and a second call throws IllegalStateException.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.views.GrayToggleButton;
import com.garrevio.whitelabel.views.StyledButton;

/**
 * Implements Unbinder so the owner can release every view reference and click listener in one call
 * when the layout is no longer used.
 */
public final class BasketFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind() sets it to null, and that null is how a repeated unbind()
   * is detected.
   */
  private BasketFragment target;

  /**
   * Holds the reward-options view so unbind() can remove its click listener. The six View fields
   * below do the same for their own clickable views.
   */
  private View rewardOptionsView;

  private View locationView;

  private View btnRemoveLoyalty;

  private View btnLoyaltyOptions;

  private View tableSelectorView;

  private View applyVoucherView;

  private View checkoutView;

  /**
   * If an id is missing from source, findRequiredView throws. If a view has the wrong class,
   * castView or findRequiredViewAsType throws. So the layout must contain every view listed here
   * with the expected type, and the quoted descriptions only appear in those exception messages.
   */
  public BasketFragment_ViewBinding(BasketFragment target, View source) {
    this.target = target;

    target.llBasketRoot = Utils.findRequiredView(source, R.id.llBasketRoot, "field 'llBasketRoot'");
    target.basketEmpty = Utils.findRequiredView(source, R.id.flBasketEmpty, "field 'basketEmpty'");
    // Reused for each view that needs both a field and a click listener. The same instance is cast
    // for the fragment field and also kept for unbinding.
    View view;
    view = Utils.findRequiredView(source, R.id.bViewRewardOptions, "field 'bViewRewardOptions' and method 'onViewRewardOptions'");
    target.bViewRewardOptions = Utils.castView(view, R.id.bViewRewardOptions, "field 'bViewRewardOptions'", Button.class);
    rewardOptionsView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's handling
    // has been released. A quick double tap therefore calls onViewRewardOptions once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewRewardOptions();
      }
    });
    // Views that are never clicked are found and typed in one call. No listener is attached, and
    // the fragment field is the only place they are kept.
    target.topTotalItemCountView = Utils.findRequiredViewAsType(source, R.id.tvItemCount, "field 'topTotalItemCountView'", TextView.class);
    target.topTotalCostView = Utils.findRequiredViewAsType(source, R.id.tvTotalCost, "field 'topTotalCostView'", TextView.class);
    target.tvPointsYouWillEarn = Utils.findRequiredViewAsType(source, R.id.tvPointsYouWillEarn, "field 'tvPointsYouWillEarn'", TextView.class);

    target.deliveryPickerRoot = Utils.findRequiredView(source, R.id.llDeliveryPickerLayout, "field 'deliveryPickerRoot'");
    target.deliveryPickerDeliveryButton = Utils.findRequiredViewAsType(source, R.id.buttonDelivery, "field 'deliveryPickerDeliveryButton'", GrayToggleButton.class);
    target.deliveryPickerCollectionButton = Utils.findRequiredViewAsType(source, R.id.buttonCollection, "field 'deliveryPickerCollectionButton'", GrayToggleButton.class);
    target.deliveryPickerDivider = Utils.findRequiredView(source, R.id.divDeliveryPicker, "field 'deliveryPickerDivider'");
    target.collectionStorePickerRoot = Utils.findRequiredView(source, R.id.llStorePickerLayout, "field 'collectionStorePickerRoot'");
    target.collectionStorePickerLabel = Utils.findRequiredViewAsType(source, R.id.tvSelectedStoreForCollection, "field 'collectionStorePickerLabel'", TextView.class);
    target.collectionStorePickerLabelDivider = Utils.findRequiredView(source, R.id.divSelectedStoreForCollection, "field 'collectionStorePickerLabelDivider'");
    target.collectionStorePickerDivider = Utils.findRequiredView(source, R.id.divStorePicker, "field 'collectionStorePickerDivider'");
    target.collectionStorePickerNameView = Utils.findRequiredViewAsType(source, R.id.tvPickedStoreName, "field 'collectionStorePickerNameView'", TextView.class);
    target.collectionStorePickerArrow = Utils.findRequiredView(source, R.id.ivArrow, "field 'collectionStorePickerArrow'");

    // The location row is stored as a plain View with no cast, so any layout class fits
    // viewLocationRoot. Tapping it calls onViewLocation.
    view = Utils.findRequiredView(source, R.id.llViewLocationLayout, "field 'viewLocationRoot' and method 'onViewLocation'");
    target.viewLocationRoot = view;
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewLocation();
      }
    });
    target.viewLocationDivider = Utils.findRequiredView(source, R.id.divViewLocation, "field 'viewLocationDivider'");
    target.viewLocationLabel = Utils.findRequiredViewAsType(source, R.id.tvViewLocation, "field 'viewLocationLabel'", TextView.class);

    target.deliveryCostRoot = Utils.findRequiredView(source, R.id.llDeliveryCostLayout, "field 'deliveryCostRoot'");
    target.deliveryMethodName = Utils.findRequiredViewAsType(source, R.id.tvDeliveryMethodName, "field 'deliveryMethodName'", TextView.class);
    target.deliveryMethodCost = Utils.findRequiredViewAsType(source, R.id.tvDeliveryMethodCost, "field 'deliveryMethodCost'", TextView.class);
    target.deliveryCostDivider = Utils.findRequiredView(source, R.id.divDeliveryCost, "field 'deliveryCostDivider'");
    // Only the RecyclerView instances are bound here; this class attaches no adapter or layout
    // manager to them.
    target.recyclerViewSurcharges = Utils.findRequiredViewAsType(source, R.id.recyclerViewSurcharges, "field 'recyclerViewSurcharges'", RecyclerView.class);
    target.recyclerViewDiscounts = Utils.findRequiredViewAsType(source, R.id.recyclerViewDiscounts, "field 'recyclerViewDiscounts'", RecyclerView.class);

    target.couponDeductCostRoot = Utils.findRequiredView(source, R.id.llCouponLayout, "field 'couponDeductCostRoot'");
    target.couponName = Utils.findRequiredViewAsType(source, R.id.tvCouponName, "field 'couponName'", TextView.class);
    target.couponDeductCost = Utils.findRequiredViewAsType(source, R.id.tvCouponDeductCost, "field 'couponDeductCost'", TextView.class);
    target.couponDeductCostDivider = Utils.findRequiredView(source, R.id.divCoupon, "field 'couponDeductCostDivider'");
    target.bottomTotalCostView = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'bottomTotalCostView'", TextView.class);

    target.llVoucherLayout = Utils.findRequiredView(source, R.id.llVoucherLayout, "field 'llVoucherLayout'");
    // The voucher field gets no listener. The apply action is wired separately on tvApplyVoucher
    // further down.
    target.etVoucher = Utils.findRequiredViewAsType(source, R.id.etVoucher, "field 'etVoucher'", EditText.class);

    target.llLoyaltyDeduction = Utils.findRequiredView(source, R.id.llLoyaltyDeduction, "field 'llLoyaltyDeduction'");
    // The remove button is cast to ImageButton for the fragment field, while the uncast view is
    // kept in this class's own btnRemoveLoyalty field for unbinding.
    view = Utils.findRequiredView(source, R.id.btnRemoveLoyalty, "field 'btnRemoveLoyalty' and method 'onRemoveLoyalty'");
    target.btnRemoveLoyalty = Utils.castView(view, R.id.btnRemoveLoyalty, "field 'btnRemoveLoyalty'", ImageButton.class);
    btnRemoveLoyalty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveLoyalty();
      }
    });
    target.tvLoyaltyDeductionName = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyDeductionName, "field 'tvLoyaltyDeductionName'", TextView.class);
    target.tvLoyaltyDeductionCost = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyDeductionCost, "field 'tvLoyaltyDeductionCost'", TextView.class);
    target.divLoyaltyDeduction = Utils.findRequiredView(source, R.id.divLoyaltyDeduction, "field 'divLoyaltyDeduction'");

    target.llLoyaltyOptionsGroup = Utils.findRequiredView(source, R.id.llLoyaltyOptionsGroup, "field 'llLoyaltyOptionsGroup'");
    target.llPlainLoyaltyOptions = Utils.findRequiredViewAsType(source, R.id.llPlainLoyaltyOptions, "field 'llPlainLoyaltyOptions'", LinearLayout.class);
    target.tvLoyaltyPointsAvailable = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyPointsAvailable, "field 'tvLoyaltyPointsAvailable'", TextView.class);
    target.btnOption1 = Utils.findRequiredViewAsType(source, R.id.btnOption1, "field 'btnOption1'", StyledButton.class);
    target.btnOption2 = Utils.findRequiredViewAsType(source, R.id.btnOption2, "field 'btnOption2'", StyledButton.class);
    target.btnOption3 = Utils.findRequiredViewAsType(source, R.id.btnOption3, "field 'btnOption3'", StyledButton.class);
    target.llOrderLoyaltyPointsOptions = Utils.findRequiredViewAsType(source, R.id.llOrderLoyaltyPointsOptions, "field 'llOrderLoyaltyPointsOptions'", LinearLayout.class);
    target.tvLoyaltyOrderPointsLabel = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyOrderPointsLabel, "field 'tvLoyaltyOrderPointsLabel'", TextView.class);
    // The redeem button's view is kept in the field btnLoyaltyOptions, not in a field named after
    // the button, and unbind() clears its listener through that name.
    view = Utils.findRequiredView(source, R.id.btnLoyaltyOrderPointsRedeem, "field 'btnLoyaltyOrderPointsRedeem' and method 'onLoyaltyPointsRedeem'");
    target.btnLoyaltyOrderPointsRedeem = Utils.castView(view, R.id.btnLoyaltyOrderPointsRedeem, "field 'btnLoyaltyOrderPointsRedeem'", StyledButton.class);
    btnLoyaltyOptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoyaltyPointsRedeem();
      }
    });

    target.llTableSelectorProgressBarContainer = Utils.findRequiredView(source, R.id.llTableSelectorProgressBarContainer, "field 'llTableSelectorProgressBarContainer'");
    target.divTableSelector = Utils.findRequiredView(source, R.id.divTableSelector, "field 'divTableSelector'");
    // The listener sits on the whole FrameLayout, so a tap anywhere inside it, including on the
    // table name or arrow, calls onTableSelectorTapped.
    view = Utils.findRequiredView(source, R.id.flTableSelector, "field 'flTableSelector' and method 'onTableSelectorTapped'");
    target.flTableSelector = Utils.castView(view, R.id.flTableSelector, "field 'flTableSelector'", FrameLayout.class);
    tableSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTableSelectorTapped();
      }
    });
    target.tvTableName = Utils.findRequiredViewAsType(source, R.id.tvTableName, "field 'tvTableName'", TextView.class);
    target.ivTablePickerArrow = Utils.findRequiredViewAsType(source, R.id.ivTablePickerArrow, "field 'ivTablePickerArrow'", ImageView.class);
    // tvApplyVoucher and cbCheckout are bound only for their clicks. The fragment gets no field
    // for them, so the saved View in this class is the only reference kept.
    view = Utils.findRequiredView(source, R.id.tvApplyVoucher, "method 'onVoucherApply'");
    applyVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoucherApply();
      }
    });
    // Checkout is wired last. Like every other view here, it is still required, so a layout
    // without cbCheckout fails the whole constructor.
    view = Utils.findRequiredView(source, R.id.cbCheckout, "method 'onCheckout'");
    checkoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckout();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local so the field can be nulled at once while the fragment stays
    // reachable for clearing its view fields.
    BasketFragment target = this.target;
    // A second unbind() throws here because the first one already set target to null. The same
    // happens if an earlier call failed partway, since target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no views from this layout, and any fragment code
    // that reads these fields after unbind() sees null.
    target.llBasketRoot = null;
    target.basketEmpty = null;
    target.bViewRewardOptions = null;
    target.topTotalItemCountView = null;
    target.topTotalCostView = null;
    target.tvPointsYouWillEarn = null;

    target.deliveryPickerRoot = null;
    target.deliveryPickerDeliveryButton = null;
    target.deliveryPickerCollectionButton = null;
    target.deliveryPickerDivider = null;
    target.collectionStorePickerRoot = null;
    target.collectionStorePickerLabel = null;
    target.collectionStorePickerLabelDivider = null;
    target.collectionStorePickerDivider = null;
    target.collectionStorePickerNameView = null;
    target.collectionStorePickerArrow = null;
    target.viewLocationRoot = null;
    target.viewLocationDivider = null;
    target.viewLocationLabel = null;

    target.deliveryCostRoot = null;
    target.deliveryMethodName = null;
    target.deliveryMethodCost = null;
    target.deliveryCostDivider = null;
    target.recyclerViewSurcharges = null;
    target.recyclerViewDiscounts = null;

    target.couponDeductCostRoot = null;
    target.couponName = null;
    target.couponDeductCost = null;
    target.couponDeductCostDivider = null;
    target.bottomTotalCostView = null;

    target.llVoucherLayout = null;
    target.etVoucher = null;

    target.llLoyaltyDeduction = null;
    target.btnRemoveLoyalty = null;
    target.tvLoyaltyDeductionName = null;
    target.tvLoyaltyDeductionCost = null;
    target.divLoyaltyDeduction = null;

    target.llLoyaltyOptionsGroup = null;
    target.llPlainLoyaltyOptions = null;
    target.tvLoyaltyPointsAvailable = null;
    target.btnOption1 = null;
    target.btnOption2 = null;
    target.btnOption3 = null;
    target.llOrderLoyaltyPointsOptions = null;
    target.tvLoyaltyOrderPointsLabel = null;
    target.btnLoyaltyOrderPointsRedeem = null;

    target.llTableSelectorProgressBarContainer = null;
    target.divTableSelector = null;
    target.flTableSelector = null;
    target.tvTableName = null;
    target.ivTablePickerArrow = null;

    // Each listener is removed before its saved reference is dropped. Without
    // setOnClickListener(null), a view that is still attached could call back into the fragment
    // after unbinding.
    rewardOptionsView.setOnClickListener(null);
    rewardOptionsView = null;

    locationView.setOnClickListener(null);
    locationView = null;

    btnRemoveLoyalty.setOnClickListener(null);
    btnRemoveLoyalty = null;

    btnLoyaltyOptions.setOnClickListener(null);
    btnLoyaltyOptions = null;

    tableSelectorView.setOnClickListener(null);
    tableSelectorView = null;

    applyVoucherView.setOnClickListener(null);
    applyVoucherView = null;

    checkoutView.setOnClickListener(null);
    checkoutView = null;
  }
}
