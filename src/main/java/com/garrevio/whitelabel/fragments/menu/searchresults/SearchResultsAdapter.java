/*
 * Lists search results in a RecyclerView, picking a category row or an item row for each result by
 * its type. Each holder gets the shared Picasso, placeholders, theme and click listener.
 * setResults replaces the whole list and redraws it.
 */
package com.garrevio.whitelabel.fragments.menu.searchresults;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.catalog.SearchResult;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Inject Picasso picasso;
    @Inject StyleCache placeholders;
    @Inject ThemeConfig appTheme;

    private ResultClickListener listener;
    private List<SearchResult> items;

    /**
     * Dependencies are injected first, so picasso, placeholders and appTheme are set before any
     * holder is created.
     */
    public SearchResultsAdapter(ResultClickListener listener) {
        AppComponentHolder.getComponent().inject(this);
        this.listener = listener;
    }

    /**
     * Null or empty input becomes an empty list, so later calls never see null. A non-empty array
     * is wrapped by Arrays.asList, a fixed-size view backed by that same array.
     */
    public void setResults(SearchResult[] results) {
        if (results != null && results.length > 0) {
            items = Arrays.asList(results);
        } else {
            items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 builds a category row and any other type builds an item row, matching the 1 and 2
        // that getItemViewType returns.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_search_result_viewholder, parent, false);
            return new CategorySearchResultVH(view, picasso, placeholders, appTheme, listener);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_viewholder, parent, false);
        return new ItemSearchResultVH(view, picasso, placeholders, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResult item = items.get(position);

        if (holder.getItemViewType() == 1) {
            ((CategorySearchResultVH) holder).bind(item);
        } else
            ((ItemSearchResultVH) holder).bind(item);
    }

    /**
     * Returns zero before the first setResults, while items is still null.
     */
    @Override
    public int getItemCount() {
        if (items != null)
            items.size();
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        SearchResult searchResult = items.get(position);
        if (searchResult.resultType == SearchResult.ResultType.CATEGORY)
            return 1;
        else
            return 2;
    }

}
