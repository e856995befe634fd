/*
 * Builds a flat list of rows for a menu RecyclerView from a header category, its subcategories and
 * its items, and renders each row with the holder that matches its view type. setData must run
 * before the list is shown. It rebuilds the row list, stores the arrays the rows index into, and
 * refreshes the whole list. Binding and stable ids resolve each row lazily through those arrays,
 * the basket store and the catalog cache, so basket-line rows reflect the basket as it is at bind
 * time. Taps in the holders go to the MenuCallbacks passed in.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.basket.BasketLine;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.catalog.Category;
import com.garrevio.whitelabel.catalog.Item;
import com.garrevio.whitelabel.catalog.SearchSubject;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Row view types: 0 category, 1 item, 2 simple basket line, 3 complex basket line,
 * 4 category banner, 5 banner with subtitle header, 6 category description.
 */
final class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One entry per visible row, in display order; it is rebuilt from scratch on every setData
     * call.
     */
    private final ArrayList<RowEntry> rows = new ArrayList<>(20);
    private final MenuCallbacks actions;
    private final CatalogCache catalogCache;
    private final BusinessProfile businessProfile;
    private final SearchSubject searchSubject;
    private final Picasso picasso;
    private final ThemeConfig theme;
    private final BasketStore basketStore;
    private final StyleCache styleCache;
    private final StoreDeliveryCache storeDeliveryCache;

    /**
     * These arrays come from the last setData call; category and item rows hold indexes into them,
     * and header feeds the banner and description rows.
     */
    private Category[] categories;
    private Item[] items;
    private Category header;
    /**
     * Item rows are bound with the negation of this value.
     */
    private boolean showUnavailable;

    public MenuAdapter(BasketStore basketStore, CatalogCache catalogCache, Picasso picasso, StyleCache styleCache, ThemeConfig theme, BusinessProfile businessProfile, StoreDeliveryCache storeDeliveryCache, MenuCallbacks actions, boolean showUnavailable, SearchSubject searchSubject) {
        this.basketStore = basketStore;
        this.catalogCache = catalogCache;
        this.picasso = picasso;
        this.styleCache = styleCache;
        this.theme = theme;
        this.businessProfile = businessProfile;
        this.storeDeliveryCache = storeDeliveryCache;
        // Stable ids let RecyclerView match rows across notifyDataSetChanged calls. RecyclerView
        // only accepts this call while no observer is registered, which holds inside the
        // constructor.
        this.setHasStableIds(true);
        this.actions = actions;
        this.showUnavailable = showUnavailable;
        this.searchSubject = searchSubject;
    }

    /**
     * Rows go in this order: header banner, description, one row per category, then each item
     * followed directly by its basket lines. For example, a header with an image but no
     * description, two categories, and one item with two basket lines gives six rows: 5, then two
     * rows of 0 or 4, then 1, then two rows of 2 or 3.
     */
    public void setData(Category[] categories, Item[] items, Category header) {
        // Clearing first keeps rows from piling up when setData is called again.
        rows.clear();
        int count;
        if (header != null && header.listHeaderImageUrl != null && !header.listHeaderImageUrl.isEmpty()) {
            rows.add(new RowEntry(5)); // banner with subtitle header
        }

        if (header != null && header.description != null && header.description.length() > 0) {
            rows.add(new RowEntry(6)); // category description
        }

        count = categories != null ? categories.length : 0;
        if (count > 0) {
            for (int x = 0; x < count; x++) {
                if (categories[x].hasBanner) {
                    // The stored index x points into the categories array, not into rows.
                    rows.add(new RowEntry(4, x)); // category banner
                }
                else {
                    rows.add(new RowEntry(0, x)); // category
                }
            }
        }

        this.categories = categories;

        if (this.categories != null) {
            // fetch() downloads each category's header image into Picasso's cache without a
            // target, so banners can show it when they bind.
            for (Category category : categories) {
                String headerUrl = category.listHeaderImageUrl;
                if (headerUrl != null && !headerUrl.isEmpty()) {
                    this.picasso.load(headerUrl).fetch();
                }
            }
        }

        count = items != null ? items.length : 0;
        if (count > 0) {
            for (int x = 0; x < count; x++) {
                rows.add(new RowEntry(1, x)); // item

                int itemId = items[x].id;
                // Each item's current basket lines become extra rows directly under it; an item
                // with no lines adds only its own row.
                BasketLine[] lines = basketStore.getLinesByItemId(itemId);
                if (lines != null && lines.length > 0) {
                    for (int y = 0; y < lines.length; y++) {
                        // When the item has preselected ingredients, every one of its lines is
                        // treated as complex, whatever the line itself holds.
                        if (lines[y].hasSizeOrOptions() || items[x].hasPreselectedIngredients()) {
                            // Basket-line rows store the line's position in the item's line array
                            // plus the item id, not the line object.
                            rows.add(new RowEntry(3, y, itemId)); // complex basket line
                        }
                        else {
                            rows.add(new RowEntry(2, y, itemId)); // simple basket line
                        }
                    }
                }
            }
        }

        // The arrays are assigned before notifyDataSetChanged so that the rebinding reads the new
        // data.
        this.items = items;
        this.header = header;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        View v;

        // Type 4, and any type not listed, falls through to the category banner holder in the
        // final else.
        if (viewType == 5) {
            v = inflater.inflate(R.layout.menu_banner_subtitle_header_vh, parent, false);
            holder = new BannerSubtitleHeaderViewHolder(v, picasso, styleCache);
        }
        else if (viewType == 6) {
            v = inflater.inflate(R.layout.menu_category_description_viewholder, parent, false);
            holder = new CategoryDescriptionViewHolder(v, styleCache);
        }
        else if (viewType == 0) {
            v = inflater.inflate(R.layout.menu_category_viewholder, parent, false);
            holder = new CategoryViewHolder(v, actions, picasso, styleCache, theme);
        }
        else if (viewType == 1) {

            v = inflater.inflate(R.layout.menu_item_viewholder, parent, false);
            holder = new ItemViewHolder(v, actions, picasso, parent.getContext(), theme);

        }
       else if (viewType == 2) {

            v = inflater.inflate(R.layout.menu_basket_item_viewholder, parent, false);
            holder = new BasketLineViewHolder(v, actions);
        }

       else if (viewType == 3) {
            v = inflater.inflate(R.layout.menu_basket_complex_item_viewholder, parent, false);
            holder = new CartItemViewHolder(v, actions);
        }

        else {
            v = inflater.inflate(R.layout.menu_category_banner_vh, parent, false);
            holder = new CategoryBannerViewHolder(v, actions, picasso, styleCache);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        RowEntry row = this.rows.get(position);
        // The default branch handles type 5, the banner header.
        switch (row.viewType) {
            case 6:
                ((CategoryDescriptionViewHolder) h).bind(header);
                break;
            case 0:
                ((CategoryViewHolder) h).bind(getCategory(row.index));
                break;
            case 1:
                Item item = getItem(row.index);
                ((ItemViewHolder) h).bind(item, !showUnavailable, item.id == searchSubject.getSelectedItemId());
                break;
            case 2:
                ((BasketLineViewHolder) h).bind(getVariation(row.parentItemId, row.index), getItemForPosition(row.parentItemId));
                break;
            case 3:
                ((CartItemViewHolder) h).bind(getVariation(row.parentItemId, row.index), getItemForPosition(row.parentItemId));
                break;
            case 4:
                ((CategoryBannerViewHolder) h).bind(getCategory(row.index));
                break;
            default:
                ((BannerSubtitleHeaderViewHolder) h).bind(header);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).viewType;
    }

    private Category getCategory(int position) {
        return categories[position];
    }

    @Override
    public long getItemId(int position) {
        // Header banner rows and category rows return the raw id.
        RowEntry row = rows.get(position);
        // Offsets keep item and basket line ids apart from category ids
        switch (row.viewType) {
            case 1:
                // Example: item id 5 gives 2147483652.
                return getItem(row.index).id + 2147483647L;
            case 2:
            case 3:
                // Example: line id 3 gives 4294967297.
                return getVariation(row.parentItemId, row.index).lineId + 4294967294L;
            case 5: {
                return header.id;
            }
            case 6: {
                // Example: header id 10 gives -4294967286.
                return header.id - 4294967296L;
            }
            default:
                return getCategory(row.index).id;
        }
    }

    private Item getItem(int position) {
        return items[position];
    }

    private Item getItemForPosition(int itemId) {
        // Takes an item id, not a position, and resolves it through the catalog cache.
        return catalogCache.getItem(itemId);
    }

    private BasketLine getVariation(int itemId, int position) {
        // Reads the basket store on every call and returns null when the store has no lines array
        // for the item.
        BasketLine[] lines = basketStore.getLinesByItemId(itemId);
        return lines != null ? lines[position] : null;
    }

    /**
     * Linear search that returns the index in the items array. This is not the adapter position,
     * because header, category and basket-line rows shift positions. Returns -1 when the id is
     * absent or items is null.
     */
    public int indexOfItemId(int itemId) {
        if (items != null) {
            for (int x = 0; x < items.length; x++) {
                if (items[x].id == itemId){
                    return x;
                }
            }
        }
        return -1;
    }

    /**
     * Describes one row: its view type and where its data lives. index is a category, item or
     * basket-line index depending on the type, and -1 for header rows. parentItemId is set only on
     * basket-line rows.
     */
    private class RowEntry {
        final int viewType;
        final int index;
        final int parentItemId;

        RowEntry(int viewType) {
            this.viewType = viewType;
            index = -1;
            parentItemId = -1;
        }

        RowEntry(int viewType, int index) {
            this.viewType = viewType;
            this.index = index;
            parentItemId = -1;
        }

        RowEntry(int viewType, int index, int parentItemId) {
            this.viewType = viewType;
            this.index = index;
            this.parentItemId = parentItemId;
        }
    }
}
