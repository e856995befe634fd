/*
 * Assigns the item row's icon, name, tvFrom label and price views to the holder's fields, and sets
 * them back to null on unbind.
 */
package com.garrevio.whitelabel.fragments.menu.searchresults;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public class ItemSearchResultVH_ViewBinding implements Unbinder {
    private ItemSearchResultVH target;

    public ItemSearchResultVH_ViewBinding(ItemSearchResultVH target, View source) {
        this.target = target;

        // Every lookup is required: a missing id, or a view of another type, stops binding with an
        // exception.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
        target.tvItemPrice = Utils.findRequiredViewAsType(source, R.id.tvItemPrice, "field 'tvItemPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemSearchResultVH target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvName = null;
        target.tvFrom = null;
        target.tvItemPrice = null;
    }
}
