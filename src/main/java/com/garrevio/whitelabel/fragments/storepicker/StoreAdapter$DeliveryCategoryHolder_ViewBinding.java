/*
 * Binds a DeliveryCategoryHolder's category-name TextView from its row and fails if that view is
 * missing; unbind clears the field, and a second unbind throws IllegalStateException.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public final class StoreAdapter$DeliveryCategoryHolder_ViewBinding implements Unbinder {
    private StoreAdapter.DeliveryCategoryHolder target;

    public StoreAdapter$DeliveryCategoryHolder_ViewBinding(StoreAdapter.DeliveryCategoryHolder target, View source) {
        this.target = target;
        target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'tvCategoryName'", TextView.class);
    }

    @Override
    public void unbind() {
        StoreAdapter.DeliveryCategoryHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what lets the null check above reject a repeated unbind.
        this.target = null;
        target.tvCategoryName = null;
    }
}
