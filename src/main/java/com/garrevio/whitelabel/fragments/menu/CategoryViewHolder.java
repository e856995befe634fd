/*
 * Binds a menu category to a row with an icon and a label, and forwards row taps as openCategory.
 * The icon comes from the category's own URL when there is one, otherwise from a shared style path
 * chosen by a resource integer. The row background colour is set once at construction from the
 * theme.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.catalog.Category;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.squareup.picasso.Picasso;

final class CategoryViewHolder extends RecyclerView.ViewHolder {
  private final ImageView iconView;
  private final TextView labelView;
  private final Picasso imageLoader;
  private final StyleCache styleCache;
  private Category category;

  CategoryViewHolder(View itemView, MenuCallbacks listener, Picasso imageLoader, StyleCache styleCache, ThemeConfig appearance) {
    super(itemView);

    this.imageLoader = imageLoader;
    this.styleCache = styleCache;

    iconView = (ImageView) itemView.findViewById(R.id.ivIcon);
    labelView = (TextView) itemView.findViewById(R.id.label);

    itemView.setBackgroundColor(appearance.listCategoryBackgroundColor.getColor());
    // The listener reads the category field when tapped, so it opens whichever category the latest
    // bind stored.
    itemView.setOnClickListener(v -> onClick(listener, v));
  }

  private void onClick(MenuCallbacks listener, View view) {
    listener.openCategory(category);
  }

  public void bind(Category category) {
    this.category = category;

    // Only null triggers the fallback; any non-null URL, even an empty one, is passed to Picasso
    // unchanged.
    if (category.appImageUrl != null) {
      imageLoader.load(category.appImageUrl).into(iconView);
    }
    else {
      // The resource integer selects which entry of styleCache.imagePaths is loaded, so changing that
      // resource changes the placeholder for every category without an image.
      int index = iconView.getResources().getInteger(R.integer.menuItemPlaceholderId);
      String imageUrl = styleCache.imagePaths.get(index);
      imageLoader.load(imageUrl).into(iconView);
    }

    labelView.setText(category.name);
  }
}
