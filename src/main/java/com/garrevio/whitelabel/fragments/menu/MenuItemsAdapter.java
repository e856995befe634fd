/*
 * RecyclerView adapter that shows an array of menu items as grid cells, each with an image, name,
 * optional price, basket quantity and sold-out state. Taps on plus, minus and the availability
 * icon become MenuCallbacks calls or dialogs, and the basket is checked for the item's current
 * lines. setItems replaces the array and refreshes every row. The search subject's selected id
 * decides which cell is highlighted.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

final class MenuItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final Picasso picasso;
  private final StoreDeliveryCache storeDeliveryCache;
  private final BusinessProfile businessProfile;
  private final BasketStore basket;
  private final ThemeConfig theme;
  private final SearchSubject searchSubject;
  private final MenuCallbacks listener;
  /**
   * Set only in the constructor but read on every bind, so it stays fixed for the adapter's
   * lifetime.
   */
  private boolean hidePrices = false;
  /**
   * Null until setItems is called; until then the adapter reports zero rows and binds nothing.
   */
  private Item[] items;

  public MenuItemsAdapter(Picasso picasso, StoreDeliveryCache storeDeliveryCache, BusinessProfile businessProfile, BasketStore basket, ThemeConfig theme, MenuCallbacks listener, boolean hidePrices, SearchSubject searchSubject) {
    this.listener = listener;
    this.picasso = picasso;
    this.storeDeliveryCache = storeDeliveryCache;
    this.businessProfile = businessProfile;
    this.basket = basket;
    this.theme = theme;
    this.hidePrices = hidePrices;
    this.searchSubject = searchSubject;
  }

  public void setItems(Item[] items) {
    this.items = items;

    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    // One layout is used for every viewType, and every holder created is an ItemViewHolder, which
    // the cast in onBindViewHolder relies on.
    int layout = R.layout.menu_item_grid_viewholder;

    View view = inflater.inflate(layout, parent, false);

    return new ItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (items != null) {
      // The cell is highlighted when the item's id equals the search subject's selected id at bind
      // time. A later change of selection shows only after the row is bound again.
      Item item = items[position];
      ((ItemViewHolder) holder).bind(item, !hidePrices, item.id == searchSubject.getSelectedItemId());
    }
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.length;
  }

  /**
   * Linear scan that returns the first match: for ids 7, 3, 7 and an id of 7 the result is 0. With
   * no match or no items it returns -1.
   */
  public int positionOf(int id) {
    if (items != null) {
      for (int i = 0; i < items.length; i++) {
        if (items[i].id == id) {
          return i;
        }
      }
    }

    return -1;
  }

  private class ItemViewHolder extends RecyclerView.ViewHolder {

    final ImageView imageView;
    final TextView nameView;
    final TextView fromView;
    final TextView priceView;
    final TextView quantityView;
    final TextView soldOutView;
    final ImageView availabilityIcon;
    final ImageButton plusButton;
    final View minusView;
    private Item item;

    public ItemViewHolder(View itemView) {
      super(itemView);

      imageView = (ImageView) itemView.findViewById(R.id.ivItem);
      nameView = (TextView) itemView.findViewById(R.id.tvItemName);
      fromView = (TextView) itemView.findViewById(R.id.tvFrom);
      priceView = (TextView) itemView.findViewById(R.id.tvItemPrice);
      quantityView = (TextView) itemView.findViewById(R.id.tvItemQuantity);
      soldOutView = (TextView) itemView.findViewById(R.id.tvItemSoldOutStatus);
      availabilityIcon = (ImageView) itemView.findViewById(R.id.tvAvailabilityInfoIcon);
      minusView = itemView.findViewById(R.id.btMinus);
      plusButton = (ImageButton) itemView.findViewById(R.id.btPlus);

      // The tint is applied once per holder, so it keeps the theme colour from when the holder was
      // created.
      availabilityIcon.setColorFilter(theme.baseLighterColor.getColor(), PorterDuff.Mode.SRC_IN);

      availabilityIcon.setOnClickListener(this::showAvailabilityInfo);
      plusButton.setOnClickListener(this::onPlusClick);
      minusView.setOnClickListener(v -> onMinusClick(itemView, v));
    }

    private void showAvailabilityInfo(View view) {
      // A null description still opens the dialog, with empty content.
      String message = item.availabilityDescription != null ? item.availabilityDescription : "";

      DialogHelper.styledDialogBuilder(view.getContext())
              .title(R.string.menu_item_availability_dialog_title)
              .positiveText("OK")
              .content(message)
              .show();
    }

    private void onPlusClick(View v) {
      if (item.quickAdd) {
        listener.chooseItem(item, true);
      }
      else {
        listener.openItem(item);
      }
    }

    /**
     * For non-quick-add items, exactly one basket line is decreased directly. Zero lines, or
     * several lines such as two for the same item id, show the multiple-variations dialog instead.
     */
    private void onMinusClick(View itemView, View vv) {
      if (item.quickAdd) {
        listener.chooseItem(item, false);
      }
      else {
        BasketLine[] lines = basket.getLinesByItemId(item.id);
        if (lines == null || lines.length != 1) {

          Context context = itemView.getContext();

          DialogHelper.buildConfirmDialog(
              context,
              context.getString(R.string.menu_multiple_item_variations_dialog_title),
              context.getString(R.string.menu_multiple_item_variations_dialog_body),
              null,
              null);
        }
        else {
          listener.decreaseLine(lines[0]);
        }
      }
    }

    void bind(Item item, boolean showPrices, boolean highlighted) {

      // Only an existing background is tinted. White is used when the cell is not highlighted, so
      // a reused holder drops an earlier highlight.
      if (itemView.getBackground() != null) {
        int backgroundColor = highlighted ? theme.globalSearchResultColor.getColor() : Color.WHITE;

        itemView.getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
      }

      if (item.appGridImageUrl != null) {
        picasso.load(item.appGridImageUrl).into(imageView);
      }
      else {
        picasso.load(theme.multiColumnPlaceholder.getImageUrl()).into(imageView);
      }

      // Stored so the click handlers act on the item most recently bound to this holder.
      this.item = item;

      nameView.setText(item.name);
      // fromView is shown only when the item has a variable price and prices are shown.
      fromView.setVisibility(item.variablePrice && showPrices ? View.VISIBLE : View.GONE);
      priceView.setVisibility(showPrices ? View.VISIBLE : View.GONE);

      // Items without sizes show price, and items with sizes show menuPrice. The text is set even
      // when priceView is hidden.
      double price = (item.getSizes() == null) ? item.price : item.menuPrice;
      priceView.setText(PriceFormatter.formatPrice(price));

      BasketLine[] lines = basket.getLinesByItemId(item.id);

      // Quantity is the sum over all of the item's lines, e.g. lines of 2 and 3 show 5. With no
      // lines, minus and quantity are hidden, and INVISIBLE keeps their space in the layout.
      if (lines == null || lines.length <= 0) {
        minusView.setVisibility(View.INVISIBLE);
        quantityView.setVisibility(View.INVISIBLE);
      }
      else {
        minusView.setVisibility(View.VISIBLE);

        int quantity = 0;

        for (BasketLine line : lines) {
          quantity += line.quantity;
        }

        quantityView.setText(String.valueOf(quantity));
        quantityView.setVisibility(View.VISIBLE);
      }

      final boolean hasAvailabilityDescription = item.availabilityDescription != null && !item.availabilityDescription.isEmpty();
      // Reset first so a reused holder never keeps the icon from a previous item. Only the two
      // sold-out branches show it again, and only when the description is non-empty.
      availabilityIcon.setVisibility(View.GONE);

      // soldOut: 1 = sold out today, 2 = currently unavailable
      if(this.item.soldOut == 1){
        this.soldOutView.setVisibility(View.VISIBLE);
        this.soldOutView.setText (R.string.menu_sold_out_today);
        this.plusButton.setVisibility(View.INVISIBLE);

        if(hasAvailabilityDescription){
          availabilityIcon.setVisibility(View.VISIBLE);
        }

      }else if(this.item.soldOut == 2){
        this.soldOutView.setVisibility(View.VISIBLE);
        this.soldOutView.setText(R.string.menu_currently_unavailable);
        this.plusButton.setVisibility(View.INVISIBLE);
        if(hasAvailabilityDescription){
          availabilityIcon.setVisibility(View.VISIBLE);
        }

      }else{
        // Any soldOut value other than 1 or 2 counts as available. Clearing the text and showing
        // plus undoes what a sold-out item bound earlier to this holder set.
        this.soldOutView.setVisibility(View.GONE);
        this.soldOutView.setText("");
        this.plusButton.setVisibility(View.VISIBLE);
      }
    }
  }
}
