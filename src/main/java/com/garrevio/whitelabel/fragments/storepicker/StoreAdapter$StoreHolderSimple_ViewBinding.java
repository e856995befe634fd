/*
 * Connects a StoreHolderSimple to its row layout. The constructor finds each required view by id
 * and assigns it to the matching holder field, and unbind clears those fields again. The binding
 * keeps the holder only until unbind, which may run once; a second call throws
 * IllegalStateException.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public final class StoreAdapter$StoreHolderSimple_ViewBinding implements Unbinder {
    private StoreAdapter.StoreHolderSimple target;

    /**
     * findRequiredViewAsType throws when an id is absent from source or names a view of another
     * type, so the layout must contain all ten views with these exact types.
     */
    public StoreAdapter$StoreHolderSimple_ViewBinding(StoreAdapter.StoreHolderSimple target, View source) {
        this.target = target;
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
        target.tvStoreUnavailable = Utils.findRequiredViewAsType(source, R.id.tvStoreUnavailable, "field 'tvStoreUnavailable'", TextView.class);
        target.tvStoreDeliveryAgentLabel = Utils.findRequiredViewAsType(source, R.id.tvStoreDeliveryAgentLabel, "field 'tvStoreDeliveryAgentLabel'", TextView.class);
        target.tvStoreDeliveryAgent = Utils.findRequiredViewAsType(source, R.id.tvStoreDeliveryAgent, "field 'tvStoreDeliveryAgent'", TextView.class);
        target.tvStoreEarliestOrderLabel = Utils.findRequiredViewAsType(source, R.id.tvStoreEarliestOrderLabel, "field 'tvStoreEarliestOrderLabel'", TextView.class);
        target.tvStoreEarliestOrder = Utils.findRequiredViewAsType(source, R.id.tvStoreEarliestOrder, "field 'tvStoreEarliestOrder'", TextView.class);
        // radio is bound from radioPicked and basketWipeAlertView from the generic imageView id,
        // so these layout ids differ from the field names and must stay as written.
        target.radio = Utils.findRequiredViewAsType(source, R.id.radioPicked, "field 'radio'", RadioButton.class);
        target.basketWipeAlertView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'basketWipeAlertView'", ImageView.class);
        target.tvStoreDeliveryCostLabel = Utils.findRequiredViewAsType(source, R.id.tvStoreDeliveryCostLabel, "field 'tvStoreDeliveryCostLabel'", TextView.class);
        target.tvStoreDeliveryCost = Utils.findRequiredViewAsType(source, R.id.tvStoreDeliveryCost, "field 'tvStoreDeliveryCost'", TextView.class);
    }

    @Override
    public void unbind() {
        StoreAdapter.StoreHolderSimple target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the null check above catches any repeated
        // unbind.
        this.target = null;
        target.tvStoreName = null;
        target.tvStoreUnavailable = null;
        target.tvStoreDeliveryAgentLabel = null;
        target.tvStoreDeliveryAgent = null;
        target.tvStoreEarliestOrderLabel = null;
        target.tvStoreEarliestOrder = null;
        target.radio = null;
        target.basketWipeAlertView = null;
        target.tvStoreDeliveryCostLabel = null;
        target.tvStoreDeliveryCost = null;
    }
}
