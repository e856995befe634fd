/*
 * Binds CategoryDescriptionViewHolder's single text field to its view by id and clears it on
 * unbind.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.connect5media.dimaggios.R;

public final class CategoryDescriptionViewHolder_ViewBinding implements Unbinder {
	private CategoryDescriptionViewHolder target;

	public CategoryDescriptionViewHolder_ViewBinding(CategoryDescriptionViewHolder target, View source) {
		this.target = target;

		// The lookup requires R.id.tvCategoryDescription to be a TextView in the source view.
		target.tvCategoryDescription = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvCategoryDescription, "field 'tvCategoryDescription'", TextView.class);
	}

	@Override
	public void unbind() {
		CategoryDescriptionViewHolder target = this.target;
		// Only the first unbind succeeds; after it, target is null and any further call throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tvCategoryDescription = null;
	}
}
