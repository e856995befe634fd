/*
 * Shows a category's description text in a RecyclerView row, with the text view bound by
 * ButterKnife in the constructor.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.catalog.Category;
import com.garrevio.whitelabel.model.style.StyleCache;

final class CategoryDescriptionViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.tvCategoryDescription) TextView tvCategoryDescription;

	final StyleCache placeholders;
	Category category;

	/**
	 * The StyleCache is stored as given; ButterKnife.bind must run before bind uses
	 * tvCategoryDescription.
	 */
	CategoryDescriptionViewHolder(final View itemView, final StyleCache placeholders) {
		super(itemView);
		this.placeholders = placeholders;
		ButterKnife.bind(this, itemView);

	}

	void bind(Category category) {
		this.category = category;
		// setText runs only for a non-null description.
		if (category.description != null) {
			tvCategoryDescription.setText(category.description);
		}
	}
}
