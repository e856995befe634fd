/*
 * Shows one category search result as a row with a name and an image, using the theme's category
 * background color. bind stores the result so that a later tap reports it through
 * onCategoryClicked.
 */
package com.garrevio.whitelabel.fragments.menu.searchresults;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.catalog.SearchResult;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.squareup.picasso.Picasso;

public class CategorySearchResultVH extends RecyclerView.ViewHolder {
    private ResultClickListener listener;

    @BindView(R.id.ivIcon) ImageView ivIcon;
    @BindView(R.id.tvName) TextView tvName;

    private SearchResult item;
    private StyleCache placeholders;
    private Picasso picasso;

    /**
     * ButterKnife fills ivIcon and tvName before anything else uses them.
     */
    CategorySearchResultVH(View itemView, Picasso picasso, StyleCache placeholders, ThemeConfig theme, ResultClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.picasso = picasso;
        this.placeholders = placeholders;
        this.listener = listener;

        itemView.setBackgroundColor(theme.listCategoryBackgroundColor.getColor());

        itemView.setOnClickListener(clickedView -> onRowClicked(listener, clickedView));
    }

    private void onRowClicked(ResultClickListener listener, View v) {
        listener.onCategoryClicked(item);
    }

    /**
     * This must run before the row can be tapped, since the click reports the stored item. Without
     * an app image URL, the icon loads the placeholder path that StyleCache maps to the
     * menuItemPlaceholderId integer resource.
     */
    public void bind(SearchResult item) {
        this.item = item;

        tvName.setText(item.name);

        if (item.appImageUrl != null)
            picasso.load(item.appImageUrl).into(ivIcon);
        else {
            int menuItemPlaceholderId = ivIcon.getResources().getInteger(R.integer.menuItemPlaceholderId);
            picasso.load(placeholders.imagePaths.get(menuItemPlaceholderId)).into(ivIcon);
        }
    }
}
