/*
 * Lets menu rows report taps to their host: open a category or an item, step an item's quantity up
 * or down, or edit or decrease a basket line.
 */
package com.garrevio.whitelabel.fragments.menu;

import com.garrevio.whitelabel.business.basket.BasketLine;
import com.garrevio.whitelabel.catalog.Category;
import com.garrevio.whitelabel.catalog.Item;

interface MenuCallbacks {
  void openCategory(Category category);

  void openItem(Item item);

  void chooseItem(Item item, boolean increase);

  void editLine(BasketLine line);

  void decreaseLine(BasketLine line);
}
