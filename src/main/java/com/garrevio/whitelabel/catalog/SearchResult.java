/*
 * Wraps one global-search hit from UCGlobalSearch, which may be a category or an item, and builds
 * image URLs from the given bases. The raw type string decides resultType, and the two ID getters
 * use resultType to pick which JSON ID to expose.
 */
package com.garrevio.whitelabel.catalog;

import com.garrevio.whitelabel.logic.usecases.items.UCGlobalSearch;

public class SearchResult {

    public final String name;
    public final String type;
    private final int id;
    public final double price;
    public final double menuPrice;

    private final String menuSearchResultType;
    private final int categoryId;
    public final int itemId;

    public final ResultType resultType;

    public final String appImage;
    public final String appImageUrl;

    public final String appGridImage;
    public final String appGridImageUrl;


    /**
     * The grid image base is the first parameter and the app image base the second, the reverse of
     * the order the fields are filled.
     */
    public SearchResult(
            UCGlobalSearch.JSearchResult jResult,
            String appGridImageBaseUrl,
            String appImageBaseUrl
    ) {
        menuSearchResultType = jResult.menuSearchResultType;
        name = jResult.name;
        id = jResult.id;
        appImage = jResult.app_image;
        itemId = jResult.item_id;
        categoryId = jResult.cat_id;

        type = jResult.item_type;
        price = jResult.price;
        menuPrice = jResult.menu_price;

        appGridImage = jResult.appGridImage;

        if (appImage != null
                && appImage.length() > 0
                && appImageBaseUrl != null) {

            appImageUrl = appImageBaseUrl + appImage;
        }
        else {
            appImageUrl = null;
        }

        // The grid image URL uses its own base; like the app image URL, it is null for an empty
        // name or a null base.
        if (appGridImage != null
                && appGridImage.length() > 0
                && appGridImageBaseUrl != null) {

            appGridImageUrl = appGridImageBaseUrl + appGridImage;
        }
        else {
            appGridImageUrl = null;
        }

        // resultType is null for any type other than exactly "category" or "item".
        if (menuSearchResultType != null
                && menuSearchResultType.equals("category")) {
            resultType = ResultType.CATEGORY;
        }
        else if (menuSearchResultType != null
                && menuSearchResultType.equals("item")) {
            resultType = ResultType.ITEM;
        }
        else
        {
            resultType = null;
        }
    }


    public int getCategoryId() {
        // For a category hit, the result's own id is the category. Otherwise cat_id is returned,
        // e.g. an item hit with id 40 and cat_id 7 gives 7.
        return (resultType == ResultType.CATEGORY ? id : categoryId);
    }

    /**
     * -1 for anything that is not an item, including a null resultType.
     */
    public int getItemId() {
        return (resultType == ResultType.ITEM ? itemId : -1);
    }



    //---------------------------------------------------------------------------------------------

    public enum ResultType {
        CATEGORY, ITEM
    }
}
