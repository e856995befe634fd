/*
 * Callbacks for a tap on a category row or on an item row among the search results.
 */
package com.garrevio.whitelabel.fragments.menu.searchresults;

import com.garrevio.whitelabel.catalog.SearchResult;

public interface ResultClickListener {
    void onCategoryClicked(SearchResult result);
    void onItemClicked(SearchResult result);
}
