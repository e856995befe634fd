/*
 * Looks up the holder's icon and name views in its row and assigns them to its fields; unbind
 * clears those fields again.
 */
package com.garrevio.whitelabel.fragments.menu.searchresults;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public class CategorySearchResultVH_ViewBinding implements Unbinder {
    private CategorySearchResultVH target;

    public CategorySearchResultVH_ViewBinding(CategorySearchResultVH target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given type.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        CategorySearchResultVH target = this.target;
        // A second unbind throws, because target is set to null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvName = null;
    }
}
