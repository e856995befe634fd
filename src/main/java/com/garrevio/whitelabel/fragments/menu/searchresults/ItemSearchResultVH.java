/*
 * Shows one item search result with its name, price and image. A tap on the row reports, through
 * onItemClicked, the result last passed to bind.
 */
package com.garrevio.whitelabel.fragments.menu.searchresults;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.catalog.SearchResult;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.squareup.picasso.Picasso;

public class ItemSearchResultVH extends RecyclerView.ViewHolder {
    private ResultClickListener listener;

    @BindView(R.id.ivIcon) ImageView ivIcon;
    @BindView(R.id.tvName) TextView tvName;
    @BindView(R.id.tvFrom) TextView tvFrom;
    @BindView(R.id.tvItemPrice) TextView tvItemPrice;

    private SearchResult item;
    private StyleCache placeholders;
    private Picasso picasso;

    /**
     * Unlike the category row, no theme background is applied here.
     */
    ItemSearchResultVH(View itemView, Picasso picasso, StyleCache placeholders, ResultClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.picasso = picasso;
        this.placeholders = placeholders;
        this.listener = listener;

        itemView.setOnClickListener(clickedView -> onRowClicked(listener, clickedView));
    }

    private void onRowClicked(ResultClickListener listener, View v) {
        listener.onItemClicked(item);
    }

    public void bind(SearchResult item) {
        this.item = item;

        tvName.setText(item.name);

        // When price and menuPrice differ, price is shown and the tvFrom label is visible; when
        // they are equal, menuPrice is shown and the label is hidden. For example, price 8.5
        // against menuPrice 10 shows 8.5 with the label.
        boolean sizesExist = false;
        double displayPrice = 0;
        if (item.price != item.menuPrice) {
            sizesExist = true;
            displayPrice = item.price;
        } else
            displayPrice = item.menuPrice;

        tvItemPrice.setVisibility(View.VISIBLE);
        tvItemPrice.setText(PriceFormatter.formatPrice(displayPrice));

        tvFrom.setVisibility(sizesExist ? View.VISIBLE : View.GONE);

        // The image comes from appGridImageUrl, falling back to the placeholder that StyleCache
        // maps to the menuItemPlaceholderId resource.
        if (item.appGridImageUrl != null)
            picasso.load(item.appGridImageUrl).into(ivIcon);
        else {
            int menuItemPlaceholderId = ivIcon.getResources().getInteger(R.integer.menuItemPlaceholderId);
            picasso.load(placeholders.imagePaths.get(menuItemPlaceholderId)).into(ivIcon);
        }
    }
}
