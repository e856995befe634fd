/*
 * Renders a tappable category banner row with an image, a title and an optional subtitle, then
 * sizes the row to a fixed proportion of its width. Tapping the row calls
 * MenuCallbacks.openCategory with the category from the latest bind. When the category has no
 * banner URL, the image is loaded from the StyleCache path list, at an index read from an integer
 * resource. Sizing uses the same self-posting runnable pattern, which waits until the row has been
 * laid out.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.catalog.Category;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.squareup.picasso.Picasso;

final class CategoryBannerViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.root) FrameLayout root;
	@BindView(R.id.imageView) ImageView imageView;
	@BindView(R.id.textViewTitle) TextView textViewTitle;
	@BindView(R.id.textViewSubtitle) TextView textViewSubtitle;
	@BindView(R.id.llMenuBannerTextContainer) LinearLayout llMenuBannerTextContainer;

	final Picasso picasso;
	final StyleCache placeholders;
	Category category;

	CategoryBannerViewHolder(final View itemView, final MenuCallbacks callbacks, final Picasso picasso, final StyleCache placeholders) {
		super(itemView);
		this.picasso = picasso;
		this.placeholders = placeholders;
		ButterKnife.bind(this, itemView);

		// The lambda reads the category field when the click happens, so a recycled holder opens
		// whichever category was bound to it last.
		itemView.setOnClickListener(v -> onItemClick(callbacks, v));

	}

	private void onItemClick(MenuCallbacks callbacks, View v) {
		callbacks.openCategory(category);
	}

	void bind(Category category) {
		this.category = category;
		if (category.bannerImageUrl != null) {
			picasso.load(category.bannerImageUrl).into(imageView);
		} else {
			// The resource value must be a valid index into placeholders.imagePaths.
			int placeholderIndex = imageView.getResources().getInteger(R.integer.image_banner_placeholder);
			picasso.load(placeholders.imagePaths.get(placeholderIndex)).into(imageView);
		}
		// Colour and title are set on every bind, so a recycled row never keeps the previous
		// category's text or colour.
		textViewTitle.setTextColor(category.bannerTextColor);
		textViewTitle.setText(category.name);

		// A null or empty subtitle makes the view GONE; otherwise it takes the banner text colour,
		// like the title.
		if (category.subtitle != null && !category.subtitle.isEmpty()) {

			textViewSubtitle.setVisibility(View.VISIBLE);
			textViewSubtitle.setTextColor(category.bannerTextColor);
			textViewSubtitle.setText(category.subtitle);
		} else {

			textViewSubtitle.setVisibility(View.GONE);
		}
		resizeRunnable.run();
	}

	// Sizes the banner to the item width once the view has been laid out
	final Runnable resizeRunnable = new Runnable() {
		@Override
		public void run() {
			int parentWidth = itemView.getWidth();
			if (parentWidth == 0) {
				// The row has no width yet; the runnable posts itself again and repeats until
				// layout gives the row a width.
				itemView.post(resizeRunnable);
			} else {
				RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
				// For example, a 720 px row gets (int)(226.56) + 2 = 228 px of height.
				layoutParams.height = (int) (parentWidth * 0.31466) + 2;

				itemView.setLayoutParams(layoutParams);
				itemView.requestLayout();
			}
		}
	};
}
