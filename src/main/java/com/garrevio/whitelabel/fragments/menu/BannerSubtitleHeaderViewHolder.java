/*
 * Shows a category's list-header image with an optional subtitle in a RecyclerView row, then sets
 * the row height from its width. bind stores the category, loads or clears the image through
 * Picasso, shows or hides the subtitle, and finally runs resizeRunnable. That runnable keeps
 * posting itself to the row until the row reports a non-zero width, then writes the height into
 * the row's layout params.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.catalog.Category;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.squareup.picasso.Picasso;

public class BannerSubtitleHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.root) FrameLayout root;
    @BindView(R.id.imageView) ImageView imageView;
    @BindView(R.id.textViewSubtitle) TextView textViewSubtitle;

    final Picasso picasso;
    final StyleCache placeholders;
    Category category;

    /**
     * ButterKnife.bind fills root, imageView and textViewSubtitle from itemView, and bind relies
     * on those fields being set.
     */
    BannerSubtitleHeaderViewHolder(final View itemView, final Picasso picasso, final StyleCache placeholders) {
        super(itemView);
        this.picasso = picasso;
        this.placeholders = placeholders;
        ButterKnife.bind(this, itemView);

    }

    void bind(Category category) {
        this.category = category;
        if (category.listHeaderImageUrl != null) {
            picasso.load(category.listHeaderImageUrl).into(imageView);

            // The subtitle appears only when the flag is on and the text is non-null and
            // non-empty; in every other case it is GONE, so it takes no space.
            if (category.showBannerSubtitleInListHeader && category.subtitle != null && !category.subtitle.isEmpty()) {

                textViewSubtitle.setVisibility(View.VISIBLE);
                textViewSubtitle.setTextColor(category.bannerTextColor);
                textViewSubtitle.setText(category.subtitle);
            } else {

                textViewSubtitle.setVisibility(View.GONE);
            }
        } else {
            // Cancelling the pending Picasso request and clearing the drawable stops a recycled
            // row from showing, or later receiving, the previous category's image.
            picasso.cancelRequest(imageView);
            imageView.setImageDrawable(null);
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
                // A width of 0 means the row has not been laid out yet; posting retries after the
                // current frame, and keeps retrying while the width stays 0.
                itemView.post(resizeRunnable);
            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                // For example, a 1000 px wide row gets (int)(314.66) + 2 = 316 px of height.
                layoutParams.height = (int) (parentWidth * 0.31466) + 2;

                itemView.setLayoutParams(layoutParams);
                itemView.requestLayout();
            }
        }
    };
}
