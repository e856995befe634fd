/*
 * Connects a StoreHolderWithLogo to its inflated row. The constructor looks up each view by id,
 * stores it in the holder's field and puts a debounced click listener on the telephone view that
 * calls the holder's onTelephone. unbind reverses this by clearing every field and removing that
 * listener. It may be called only once; a second call throws IllegalStateException.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public final class StoreAdapter$StoreHolderWithLogo_ViewBinding implements Unbinder {
    private StoreAdapter.StoreHolderWithLogo target;
    /**
     * Kept apart from the holder's field so unbind can still detach the listener after
     * target.tvTelephone has been cleared.
     */
    private View telephoneView;

    public StoreAdapter$StoreHolderWithLogo_ViewBinding(final StoreAdapter.StoreHolderWithLogo target, View source) {
        this.target = target;
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
        target.tvStoreUnavailable = Utils.findRequiredViewAsType(source, R.id.tvStoreUnavailable, "field 'tvStoreUnavailable'", TextView.class);
        target.tvStoreDeliveryAgentLabel = Utils.findRequiredViewAsType(source, R.id.tvStoreDeliveryAgentLabel, "field 'tvStoreDeliveryAgentLabel'", TextView.class);
        target.tvStoreDeliveryAgent = Utils.findRequiredViewAsType(source, R.id.tvStoreDeliveryAgent, "field 'tvStoreDeliveryAgent'", TextView.class);
        target.tvStoreEarliestOrderLabel = Utils.findRequiredViewAsType(source, R.id.tvStoreEarliestOrderLabel, "field 'tvStoreEarliestOrderLabel'", TextView.class);
        target.tvStoreEarliestOrder = Utils.findRequiredViewAsType(source, R.id.tvStoreEarliestOrder, "field 'tvStoreEarliestOrder'", TextView.class);
        target.ivSelectedMark = Utils.findRequiredViewAsType(source, R.id.ivSelectedMark, "field 'ivSelectedMark'", ImageView.class);
        // The alert icon is found under the generic id imageView, so the logo layout must give it
        // exactly that id.
        target.basketWipeAlertView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'basketWipeAlertView'", ImageView.class);
        target.tvStoreDeliveryCostLabel = Utils.findRequiredViewAsType(source, R.id.tvStoreDeliveryCostLabel, "field 'tvStoreDeliveryCostLabel'", TextView.class);
        target.tvStoreDeliveryCost = Utils.findRequiredViewAsType(source, R.id.tvStoreDeliveryCost, "field 'tvStoreDeliveryCost'", TextView.class);
        target.tvTelephoneLabel = Utils.findRequiredViewAsType(source, R.id.tvTelephoneLabel, "field 'tvTelephoneLabel'", TextView.class);
        // One lookup serves both the field and the click handler; castView then checks that the
        // view really is a TextView.
        View view = Utils.findRequiredView(source, R.id.tvTelephone, "field 'tvTelephone' and method 'onTelephone'");
        target.tvTelephone = Utils.castView(view, R.id.tvTelephone, "field 'tvTelephone'", TextView.class);
        this.telephoneView = view;
        // DebouncingOnClickListener ignores a click posted before the previous one has been
        // handled, so a quick double tap opens the dialler once.
        this.telephoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTelephone();
            }
        });
        target.tvDiscountLabel = Utils.findRequiredViewAsType(source, R.id.tvDiscountLabel, "field 'tvDiscountLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        StoreAdapter.StoreHolderWithLogo target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivLogo = null;
        target.tvStoreName = null;
        target.tvStoreUnavailable = null;
        target.tvStoreDeliveryAgentLabel = null;
        target.tvStoreDeliveryAgent = null;
        target.tvStoreEarliestOrderLabel = null;
        target.tvStoreEarliestOrder = null;
        target.ivSelectedMark = null;
        target.basketWipeAlertView = null;
        target.tvStoreDeliveryCostLabel = null;
        target.tvStoreDeliveryCost = null;
        target.tvTelephoneLabel = null;
        target.tvTelephone = null;
        target.tvDiscountLabel = null;
        // The listener captures the holder, so it is removed before the reference is dropped;
        // otherwise the view would keep calling onTelephone on an unbound holder.
        this.telephoneView.setOnClickListener(null);
        this.telephoneView = null;
    }
}
