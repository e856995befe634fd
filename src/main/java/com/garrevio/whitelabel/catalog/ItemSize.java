/*
 * Holds one priced size of an item, copied field by field from a JItemSize. Item reads price in
 * getMinPrice and getPriceForSize.
 */
package com.garrevio.whitelabel.catalog;

import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;

/**
 * Item size built from a JItemSize.
 */
public final class ItemSize {

    public final int id;
    public final String name;
    public final double price;
    public final boolean isDefault;


    ItemSize(UCItemGetCategories.JItemSize jSize) {
        id =	    jSize.id;
        name =	    jSize.name;
        price =	    jSize.price;
        isDefault =	jSize.isDefault;
    }
}
