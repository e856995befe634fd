/*
 * Connects PastOrderDetailsFragment's view fields to views found by id in the inflated layout, and
 * routes clicks on the repeat button to onRepeatOrderTapped. Each lookup fails if the id is
 * missing, and typed lookups also fail on the wrong view class; the quoted string names the field
 * in that error. The constructor does all the binding at once. unbind clears every field and the
 * click listener, and may run only once per instance.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public final class PastOrderDetailsFragment_ViewBinding implements Unbinder {

    /**
     * The fragment being bound. It is set to null by unbind, and that null doubles as the
     * already-cleared marker.
     */
    private PastOrderDetailsFragment target;
    /**
     * Kept apart from the fragment's field so the listener can still be removed after
     * btRepeatOrder is nulled.
     */
    private View repeatOrderView;

    public PastOrderDetailsFragment_ViewBinding(
            PastOrderDetailsFragment fragment, View source) {
        target = fragment;
        fragment.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
        fragment.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
        fragment.llRequestedForDate = Utils.findRequiredView(source, R.id.llRequestedForDate, "field 'llRequestedForDate'");
        fragment.tvRequestedForDate = Utils.findRequiredViewAsType(source, R.id.tvRequestedForDate, "field 'tvRequestedForDate'", TextView.class);
        fragment.llDeliveryPolicy = Utils.findRequiredView(source, R.id.llDeliveryPolicy, "field 'llDeliveryPolicy'");
        fragment.tvDeliveryPolicyText = Utils.findRequiredViewAsType(source, R.id.tvDeliveryPolicyText, "field 'tvDeliveryPolicyText'", TextView.class);
        fragment.llLoyaltyPoints = Utils.findRequiredView(source, R.id.llLoyaltyPoints, "field 'llLoyaltyPoints'");
        fragment.tvPointsEarned = Utils.findRequiredViewAsType(source, R.id.tvPointsEarned, "field 'tvPointsEarned'", TextView.class);
        fragment.tvPointsCounter = Utils.findRequiredViewAsType(source, R.id.tvPointsCounter, "field 'tvPointsCounter'", TextView.class);
        fragment.deliveryCostDivider = Utils.findRequiredView(source, R.id.divDeliveryCost, "field 'deliveryCostDivider'");
        fragment.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tvDeliveryAddress, "field 'tvDeliveryAddress'", TextView.class);
        fragment.tvDeliveryTitle = Utils.findRequiredViewAsType(source, R.id.tvDeliveryTitle, "field 'tvDeliveryTitle'", TextView.class);
        fragment.llCollectionRoot = Utils.findRequiredView(source, R.id.llCollectionRoot, "field 'llCollectionRoot'");
        fragment.tvCollectionPoint = Utils.findRequiredViewAsType(source, R.id.tvCollectionPoint, "field 'tvCollectionPoint'", TextView.class);
        fragment.tvCollectionPointName = Utils.findRequiredViewAsType(source, R.id.tvCollectionPointName, "field 'tvCollectionPointName'", TextView.class);
        fragment.llTableRoot = Utils.findRequiredView(source, R.id.llTableRoot, "field 'llTableRoot'");
        fragment.tvTableLabel = Utils.findRequiredViewAsType(source, R.id.tvTableLabel, "field 'tvTableLabel'", TextView.class);
        fragment.tvTableName = Utils.findRequiredViewAsType(source, R.id.tvTableName, "field 'tvTableName'", TextView.class);
        fragment.deliveryCostRoot = Utils.findRequiredView(source, R.id.llDeliveryCostLayout, "field 'deliveryCostRoot'");
        fragment.deliveryMethodName = Utils.findRequiredViewAsType(source, R.id.tvDeliveryMethodName, "field 'deliveryMethodName'", TextView.class);
        fragment.deliveryMethodCost = Utils.findRequiredViewAsType(source, R.id.tvDeliveryMethodCost, "field 'deliveryMethodCost'", TextView.class);
        fragment.llLoyaltyCost = Utils.findRequiredView(source, R.id.llLoyaltyCost, "field 'llLoyaltyCost'");
        fragment.tvLoyaltyCostName = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyCostName, "field 'tvLoyaltyCostName'", TextView.class);
        fragment.tvLoyaltyCostAmount = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyCostAmount, "field 'tvLoyaltyCostAmount'", TextView.class);
        fragment.divLoyaltyCost = Utils.findRequiredView(source, R.id.divLoyaltyCost, "field 'divLoyaltyCost'");
        fragment.bottomTotalCostView = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'bottomTotalCostView'", TextView.class);
        View view;
        // The button is looked up once as a plain View and then cast, so one view carries both the
        // field and the click handler.
        view = Utils.findRequiredView(source, R.id.btRepeatOrder, "field 'btRepeatOrder' and method 'onRepeatOrderTapped'");
        fragment.btRepeatOrder = Utils.castView(view, R.id.btRepeatOrder, "field 'btRepeatOrder'", Button.class);
        repeatOrderView = view;
        // The debouncing listener ignores further clicks until the main thread runs the re-enable
        // task it posts, so a double tap calls onRepeatOrderTapped once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onRepeatOrderTapped();
            }
        });
        fragment.tvCannotRepeatOrder = Utils.findRequiredViewAsType(source, R.id.tvCannotRepeatOrder, "field 'tvCannotRepeatOrder'", TextView.class);
        fragment.llPreviousOrderFromRoot = Utils.findRequiredView(source, R.id.llPreviousOrderFromRoot, "field 'llPreviousOrderFromRoot'");
        fragment.tvPreviousOrderFrom = Utils.findRequiredViewAsType(source, R.id.tvPreviousOrderFrom, "field 'tvPreviousOrderFrom'", TextView.class);
        fragment.recyclerViewDiscounts = Utils.findRequiredViewAsType(source, R.id.recyclerViewDiscounts, "field 'recyclerViewDiscounts'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PastOrderDetailsFragment fragment = this.target;
        // A second call throws instead of quietly doing nothing.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        fragment.tvOrderNo = null;
        fragment.tvOrderStatus = null;
        fragment.llRequestedForDate = null;
        fragment.tvRequestedForDate = null;
        fragment.llDeliveryPolicy = null;
        fragment.tvDeliveryPolicyText = null;
        fragment.llLoyaltyPoints = null;
        fragment.tvPointsEarned = null;
        fragment.tvPointsCounter = null;
        fragment.deliveryCostDivider = null;
        fragment.tvDeliveryAddress = null;
        fragment.tvDeliveryTitle = null;
        fragment.llCollectionRoot = null;
        fragment.tvCollectionPoint = null;
        fragment.tvCollectionPointName = null;
        fragment.llTableRoot = null;
        fragment.tvTableLabel = null;
        fragment.tvTableName = null;
        fragment.deliveryCostRoot = null;
        fragment.deliveryMethodName = null;
        fragment.deliveryMethodCost = null;
        fragment.llLoyaltyCost = null;
        fragment.tvLoyaltyCostName = null;
        fragment.tvLoyaltyCostAmount = null;
        fragment.divLoyaltyCost = null;
        fragment.bottomTotalCostView = null;
        fragment.btRepeatOrder = null;
        fragment.tvCannotRepeatOrder = null;
        fragment.llPreviousOrderFromRoot = null;
        fragment.tvPreviousOrderFrom = null;
        fragment.recyclerViewDiscounts = null;

        // Detaching the handler stops the view from reaching the fragment after unbinding.
        repeatOrderView.setOnClickListener(null);
        repeatOrderView = null;
    }
}
