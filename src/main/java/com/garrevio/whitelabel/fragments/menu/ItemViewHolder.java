/*
 * Binds one menu item to a RecyclerView row: name, price, method and availability notes, a
 * collapsible description with an image, and suitability marker icons. bind works through these in
 * order. Its later steps may override the earlier ones, for example sold-out text replaces the
 * compatible-method text. Expansion state lives on the Item through isSelected, so a tap toggles
 * it there and a later bind of the same item restores it. The plus button and the description area
 * reach onAdd and onTapOnDescription through ButterKnife click bindings, and the marker strip
 * opens a marker dialog.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.catalog.Item;
import com.garrevio.whitelabel.catalog.Marker;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.fragments.MarkerDialogHelper;
import com.squareup.picasso.Picasso;

final class ItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvItemName) TextView tvItemName;

    @BindView(R.id.tvItemPrice) TextView tvItemPrice;

    @BindView(R.id.tvFrom) TextView tvFrom;

    @BindView(R.id.tvCompatibleMethod) TextView tvCompatibleMethod;

    @BindView(R.id.llDescription) View llDescription;

    @BindView(R.id.tvDescription) TextView tvDescription;

    @BindView(R.id.ivArrow) ImageView ivArrow;

    @BindView(R.id.ivMenuItemImage) ImageView ivMenuItemImage;

    @BindView(R.id.svItemMarkersContainer) NestedScrollView svItemMarkersContainer;

    @BindView(R.id.llItemMarkersGroup) LinearLayout llItemMarkersGroup;

    @BindView(R.id.llItemSuitabilityMarkers) LinearLayout llItemSuitabilityMarkers;

    @BindView(R.id.btPlus) ImageButton btPlus;

    private final MenuCallbacks listener;

    private final Picasso picasso;

    private Item item;

    private final Context context;

    private final ThemeConfig theme;

    /**
     * Estimated pixel width available for the description, computed once in the constructor from
     * the screen width.
     */
    private final float textWidth;

    /**
     * Mirrors the current expand state; setExpanded and isDescriptionOverflowing both write it.
     */
    private boolean collapsed = true;

    /**
     * Set in bind: true when the description overflows one line or the item has an image, and it
     * gates onTapOnDescription.
     */
    private boolean expandable = false;

    ItemViewHolder(final View itemView, final MenuCallbacks listener, final Picasso picasso, final Context context, ThemeConfig theme) {
        super(itemView);
        this.listener = listener;
        this.picasso = picasso;
        this.context = context;
        this.theme = theme;
        ButterKnife.bind(this, itemView);
        final Resources res = itemView.getResources();
        // Screen width minus 48 dp. For example, 1080 px at density 3 gives 1080 − 144 = 936 px.
        textWidth = res.getDisplayMetrics().widthPixels - 48 * res.getDisplayMetrics().density;

    }

    @OnClick void onAdd() {
        // Quick-add items are chosen immediately with the true flag; any other item opens its
        // detail screen.
        if (this.item.quickAdd) {
            listener.chooseItem(item, true);
        } else {
            listener.openItem(item);
        }
    }

    @OnClick void onTapOnDescription() {
        // Rows whose description fits and which have no image ignore taps.
        if (!expandable) {
            return;
        }
        // The new state is stored on the Item before the view changes, so scrolling away and
        // rebinding keeps the row expanded or collapsed.
        final boolean expanded = !item.isSelected();
        item.setSelected(expanded);
        setExpanded(expanded);
    }

    /**
     * Collapsed shows one description line, the arrow upright and the image hidden. Expanded
     * allows up to 100 lines, flips the arrow vertically with scaleY −1, and shows the image.
     */
    public void setExpanded(boolean expand) {
        collapsed = !expand;
        if (collapsed) {
            tvDescription.setMaxLines(1);
            ivArrow.setScaleY(1);
            ivMenuItemImage.setVisibility(View.GONE);
        } else {
            tvDescription.setMaxLines(100);

            ivArrow.setScaleY(-1);
            ivMenuItemImage.setVisibility(View.VISIBLE);
        }
    }

    public void bind(Item item, boolean showPrice, boolean isSearchResult) {
        // SRC_IN recolours the whole background drawable. Plain rows are set back to white, so a
        // recycled row loses any search-result tint.
        if (itemView.getBackground() != null) {
            itemView.getBackground().setColorFilter(isSearchResult ? theme.globalSearchResultColor.getColor() : Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
        }

        this.item = item;
        tvItemName.setText(item.name);
        // "From" is shown only for variable-price items when prices are shown at all.
        tvFrom.setVisibility(item.variablePrice && showPrice ? View.VISIBLE : View.GONE);
        tvItemPrice.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        // Items with sizes show item.price; items without sizes show menuPrice.
        double price = item.getSizes() != null ? item.price : item.menuPrice;
        tvItemPrice.setText(PriceFormatter.formatPrice(price));
        if (item.compatibleMethods != null) {
            tvCompatibleMethod.setVisibility(View.VISIBLE);
            // Only "collection" and "delivery" produce a label; null or any other value hides the
            // view.
            switch (item.compatibleMethods) {
                case "collection":
                    tvCompatibleMethod.setText(R.string.menu_collection_only);
                    break;
                case "delivery":
                    tvCompatibleMethod.setText(R.string.menu_delivery_only);
                    break;
                default:
                    tvCompatibleMethod.setVisibility(View.GONE);
                    break;
            }
        } else {
            tvCompatibleMethod.setVisibility(View.GONE);
        }

        boolean isAvailabilityDescriptionExist = item.availabilityDescription != null && !item.availabilityDescription.isEmpty();
        // This block runs after the compatible-method switch, so a soldOut of 1 or 2 forces the
        // label visible and replaces its text. INVISIBLE keeps the plus button's space, so the row
        // layout does not shift.
        if (item.soldOut == 1) {
            btPlus.setVisibility(View.INVISIBLE);
            tvCompatibleMethod.setVisibility(View.VISIBLE);
            if (isAvailabilityDescriptionExist) {
                tvCompatibleMethod.setText(context.getString(R.string.menu_sold_out_today_availability_description, item.availabilityDescription));
            } else {
                tvCompatibleMethod.setText(R.string.menu_sold_out_today);
            }
        } else if (item.soldOut == 2) {
            btPlus.setVisibility(View.INVISIBLE);
            tvCompatibleMethod.setVisibility(View.VISIBLE);
            if (isAvailabilityDescriptionExist) {
                tvCompatibleMethod.setText(context.getString(R.string.menu_currently_unavailable_availability_description, item.availabilityDescription));
            } else {
                tvCompatibleMethod.setText(R.string.menu_currently_unavailable);
            }
        } else {
            btPlus.setVisibility(View.VISIBLE);

        }

        // The image starts hidden on each bind; setExpanded shows it again only if the row is
        // expandable and expanded.
        ivMenuItemImage.setVisibility(View.GONE);
        // An empty or null description clears the text, so a recycled row does not keep the
        // previous item's description.
        final boolean isExpandable = item.description != null && item.description.length() > 0;
        boolean isOverflow = false;
        if (isExpandable) {
            isOverflow = isDescriptionOverflowing(item);
        } else {
            tvDescription.setText(null);
        }

        boolean hasImageUrl = item.appImageUrl != null;

        // The description area stays visible if there is either text or an image URL to reveal.
        if (isExpandable || hasImageUrl) {
            llDescription.setVisibility(View.VISIBLE);
        } else {
            llDescription.setVisibility(View.GONE);
        }

        // With an image, the row is expandable even when the text fits. The arrow is INVISIBLE
        // rather than GONE when the row is not expandable, which keeps the text alignment.
        expandable = isOverflow || hasImageUrl;
        if (expandable) {
            ivArrow.setVisibility(View.VISIBLE);
            tvDescription.setEllipsize(TextUtils.TruncateAt.END);
            if (this.item.isSelected()) {
                setExpanded(true);
            } else {
                setExpanded(false);
            }
        } else {
            ivArrow.setVisibility(View.INVISIBLE);
            tvDescription.setEllipsize(null);
        }

        if (item.appImageUrl != null) {
            picasso.load(item.appImageUrl).into(ivMenuItemImage);
        } else {
            // Cancelling first stops an earlier request for this recycled view from filling in the
            // wrong image after it is cleared.
            picasso.cancelRequest(ivMenuItemImage);
            ivMenuItemImage.setImageDrawable(null);
        }

        //markers

        if (item.markers != null) {
            svItemMarkersContainer.setVisibility(View.VISIBLE);
            // Clearing first is needed because the holder is reused and would otherwise add icons
            // on top of the previous item's markers.
            llItemSuitabilityMarkers.removeAllViews();
            llItemSuitabilityMarkers.setOnClickListener(v -> onMarkerClick(item, v));
            // Only markers with allergen false get an icon. The container is still shown when
            // every marker is an allergen, and it is then empty.
            for (int i = 0; i < item.markers.length; ++i) {
                Marker marker = item.markers[i];
                if (!marker.allergen) {
                    // With a null parent, the root layout attributes from the marker XML are not
                    // applied, so the icon gets the container's default params on addView.
                    ImageView imageView = (ImageView) LayoutInflater.from(context).inflate( R.layout.menu_item_marker_image_view, null);
                    llItemSuitabilityMarkers.addView(imageView);
                    picasso.load(marker.imageUrl).into(imageView);
                }
            }
        } else {
            svItemMarkersContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the dialog for the item captured when the listener was set in bind; the clicked view
     * is not used.
     */
    private void onMarkerClick(Item item, View v) {
        MarkerDialogHelper.showMarkerDialog(context, MarkerDialogHelper.defaultMarkerType, picasso, item);
    }

    /**
     * Also resets the view to a collapsed one-line state and sets the text, so bind relies on it
     * for those side effects. The width test is an estimate: with a 42 px text size, the average
     * character is 18.06 px. Against 936 px, a 52-character description gives 939.1 and counts as
     * overflowing, while 51 characters give 921.1 and count as fitting.
     */
    private boolean isDescriptionOverflowing(Item item) {
        collapsed = true;
        tvDescription.setMaxLines(1);
        tvDescription.setText(item.description);
        float avgCharWidth = tvDescription.getTextSize() * 0.43f; // rough average character width
        return (item.description.length() * avgCharWidth > textWidth);
    }

}
