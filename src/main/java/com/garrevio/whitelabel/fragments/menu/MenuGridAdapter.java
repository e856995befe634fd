/*
 * Shows a menu's items as a single-column grid, one card per item with its image, name, price,
 * basket quantity and plus/minus controls. setItems swaps in the array and refreshes the list.
 * Each bind reads the basket store to show the total quantity and reads the item's sold-out state
 * to hide the plus button. Taps go to MenuCallbacks, choosing between quick add, opening the item
 * and editing a basket line based on the item and its lines. Each holder keeps the item it last
 * bound, and its click handlers act on that item.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.business.basket.BasketLine;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.Item;
import com.garrevio.whitelabel.catalog.SearchSubject;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.views.DialogHelper;
import com.squareup.picasso.Picasso;

final class MenuGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final MenuCallbacks listener;
    private final SearchSubject searchSubject;
    private Item[] items;
    private final BusinessProfile businessProfile;
    private final BasketStore basketStore;
    private final StoreDeliveryCache storeDeliveryCache;
    private final Picasso picasso;
    private final ThemeConfig theme;
    /**
     * Cards are bound with the negation of this value as their showFullInfo flag.
     */
    private boolean showUnavailable;

    public MenuGridAdapter(Picasso picasso, StoreDeliveryCache storeDeliveryCache, BusinessProfile businessProfile, BasketStore basketStore, ThemeConfig theme, MenuCallbacks listener, boolean showUnavailable, SearchSubject searchSubject) {
        this.listener = listener;
        this.picasso = picasso;
        this.storeDeliveryCache = storeDeliveryCache;
        this.businessProfile = businessProfile;
        this.basketStore = basketStore;
        this.theme = theme;
        this.showUnavailable = showUnavailable;
        this.searchSubject = searchSubject;
    }

    /**
     * Refreshes every row; passing null empties the list.
     */
    public void setItems(Item[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new GridItemViewHolder(inflater.inflate(R.layout.menu_item_grid_viewholder_single_column, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a null array getItemCount is 0, so this guard only matters if a bind arrives after
        // the items were cleared.
        if (items != null) {
            Item item = items[position];
            ((GridItemViewHolder) holder).bind(item, !showUnavailable, item.id == searchSubject.getSelectedItemId());
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.length : 0;
    }

    /**
     * Here the array index equals the adapter position, because each item is exactly one row.
     * Returns -1 when the id is absent.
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

    private class GridItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView availabilityIcon;
        final TextView nameView;
        final TextView fromView;
        final TextView priceView;
        final TextView quantityView;
        final TextView soldOutView;
        final View minusButton;
        final ImageButton plusButton;
        /**
         * Set by bind; the availability, plus and minus handlers read it, so they act on the item
         * bound most recently.
         */
        private Item item;

        // Sets the image height to 66% of the row width, retrying until the row has been laid out
        final Runnable updateHeightRunnable = new Runnable() {
            @Override
            public void run() {
                int width = GridItemViewHolder.this.itemView.getWidth();

                if (width == 0) {
                    // Posting onto the image's message queue retries on a later pass, and keeps
                    // retrying until the row has a non-zero width.
                    GridItemViewHolder.this.image.post(updateHeightRunnable);
                }
                else {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) GridItemViewHolder.this.image.getLayoutParams();
                    // Example: a width of 300 gives a height of 198, and 1080 gives 712 after
                    // truncation.
                    params.height = (int) (width * .66);
                    GridItemViewHolder.this.image.setLayoutParams(params);
                    GridItemViewHolder.this.image.requestLayout();
                }
            }
        };

        public GridItemViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivItem);
            nameView = (TextView) itemView.findViewById(R.id.tvItemName);
            fromView = (TextView) itemView.findViewById(R.id.tvFrom);
            priceView = (TextView) itemView.findViewById(R.id.tvItemPrice);
            quantityView = (TextView) itemView.findViewById(R.id.tvItemQuantity);
            soldOutView = (TextView) itemView.findViewById(R.id.tvItemSoldOutStatus);
            availabilityIcon = (ImageView) itemView.findViewById(R.id.tvAvailabilityInfoIcon);
            minusButton = itemView.findViewById(R.id.btMinus);
            plusButton = (ImageButton) itemView.findViewById(R.id.btPlus);

            // The tint is applied once per holder, using the theme's lighter base color.
            availabilityIcon.setColorFilter(MenuGridAdapter.this.theme.baseLighterColor.getColor(), PorterDuff.Mode.SRC_IN);

            availabilityIcon.setOnClickListener(v -> showAvailabilityDialog(v));

            plusButton.setOnClickListener(this::onPlusClick);

            minusButton.setOnClickListener((View v) -> onMinusClick(itemView, v));
        }

        private void showAvailabilityDialog(View view) {
            // A missing description becomes an empty string, so the dialog content is never null.
            String description = item.availabilityDescription != null ? item.availabilityDescription : "";
            DialogHelper.styledDialogBuilder(view.getContext())
                    .title(R.string.menu_item_availability_dialog_title)
                    .positiveText("OK")
                    .content(description)
                    .show();
        }

        private void onPlusClick(View v) {
            // Quick-add items change quantity through chooseItem; others go to openItem.
            if (item.quickAdd) {
                MenuGridAdapter.this.listener.chooseItem(item, true);
            }
            else {
                MenuGridAdapter.this.listener.openItem(item);
            }
        }

        private void onMinusClick(View itemView, View v) {
            // Quick-add items decrement through chooseItem with false, mirroring the plus button.
            if (item.quickAdd) {
                MenuGridAdapter.this.listener.chooseItem(item, false);
            }
            else {
                BasketLine[] lines = basketStore.getLinesByItemId(item.id);
                // With exactly one basket line that line is edited directly. With zero or several
                // lines a dialog is shown instead of picking a line. The minus button is only
                // visible when lines exist.
                if (lines != null && lines.length == 1) {
                    MenuGridAdapter.this.listener.editLine(lines[0]);
                }
                else {
                    Context context = itemView.getContext();
                    String title = context.getString(R.string.menu_multiple_item_variations_dialog_title);
                    String desc = context.getString(R.string.menu_multiple_item_variations_dialog_body);

                    DialogHelper.buildConfirmDialog(context, title, desc, null, null);
                }
            }
        }


        void bind(Item item, boolean showFullInfo, boolean selected) {
            // Selected items get the theme's search-result color; all others are tinted white.
            if (itemView.getBackground() != null) {
                itemView.getBackground().setColorFilter(selected ? MenuGridAdapter.this.theme.globalSearchResultColor.getColor() : Color.WHITE, PorterDuff.Mode.SRC_IN);
            }

            // A null grid image URL falls back to the theme's single-column placeholder.
            if (item.appGridLargeImageUrl != null) {
                MenuGridAdapter.this.picasso.load(item.appGridLargeImageUrl).into(image);
            }
            else {
                MenuGridAdapter.this.picasso.load(MenuGridAdapter.this.theme.singleColumnPlaceholder.getImageUrl())
                        .into(image);
            }

            // Stored before the checks below, which read this.item for the sold-out state.
            this.item = item;
            nameView.setText(item.name);
            // The "from" label appears only for variable-price items when full info is shown.
            fromView.setVisibility(item.variablePrice && showFullInfo ? View.VISIBLE : View.GONE);
            priceView.setVisibility(showFullInfo ? View.VISIBLE : View.GONE);
            // Items with sizes show item.price; items without sizes show menuPrice.
            double price = item.getSizes() != null ? item.price : item.menuPrice;
            priceView.setText(PriceFormatter.formatPrice(price));
            BasketLine lines[] = basketStore.getLinesByItemId(item.id);
            if (lines != null && lines.length > 0) {
                minusButton.setVisibility(View.VISIBLE);
                int quantity = 0;
                // Quantities are summed across all of the item's lines, so lines of 2 and 3 show
                // "5".
                for (BasketLine line : lines) {
                    quantity += line.quantity;
                }

                quantityView.setText(String.valueOf(quantity));
                quantityView.setVisibility(View.VISIBLE);

            }
            else {
                // INVISIBLE rather than GONE keeps the space reserved, so the card layout stays
                // the same whether or not the item is in the basket.
                minusButton.setVisibility(View.INVISIBLE);
                quantityView.setVisibility(View.INVISIBLE);
            }

            boolean hasAvailabilityNote = item.availabilityDescription != null && !item.availabilityDescription.isEmpty();
            // Hidden on every bind because holders are recycled. It is shown again only for the
            // two sold-out states, and only when the item has an availability note.
            availabilityIcon.setVisibility(View.GONE);

            // 1: sold out today, 2: currently unavailable
            if (this.item.soldOut == 1) {
                soldOutView.setVisibility(View.VISIBLE);
                soldOutView.setText(R.string.menu_sold_out_today);
                plusButton.setVisibility(View.INVISIBLE);

                boolean showHintIcon = hasAvailabilityNote;

                if (showHintIcon) {
                    availabilityIcon.setVisibility(View.VISIBLE);
                }
            }
            else if (this.item.soldOut == 2) {
                soldOutView.setVisibility(View.VISIBLE);
                soldOutView.setText(R.string.menu_currently_unavailable);
                plusButton.setVisibility(View.INVISIBLE);

                boolean showHintIcon = hasAvailabilityNote;

                if (showHintIcon) {
                    availabilityIcon.setVisibility(View.VISIBLE);
                }
            }
            else {
                // Any other soldOut value counts as available. The text is cleared so a recycled
                // holder keeps no stale label.
                soldOutView.setVisibility(View.GONE);
                soldOutView.setText("");
                plusButton.setVisibility(View.VISIBLE);
            }

            // Runs right away; if the row is not laid out yet, it posts itself until a width is
            // known.
            updateHeightRunnable.run();
        }
    }
}
