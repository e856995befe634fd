/*
 * Shows one catalog category's child categories and items in a single RecyclerView and handles
 * browsing, search and basket actions from that list. Each resume fetches the current category
 * through a use case; on success showCategory reads children from the catalog cache and
 * updateAdapters swaps in the layout manager and adapter that match the category's layout. Search
 * is either a global search bar or a local filter controller, chosen once per view from the
 * business settings. Basket, coupon and item fetches run as use cases whose progress is tracked in
 * the navigation stack under string keys, and back presses walk up the category tree.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.complexitem.ComplexItemFragment;
import com.garrevio.whitelabel.fragments.menu.search.HintTarget;
import com.garrevio.whitelabel.fragments.menu.search.SearchBar;
import com.garrevio.whitelabel.fragments.menu.search.SearchController;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketApplyCoupon;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeLineQuantity;
import com.garrevio.whitelabel.logic.usecases.items.UCGetGlobalSearchDetails;
import com.garrevio.whitelabel.logic.usecases.items.UCGlobalSearch;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.garrevio.whitelabel.model.SessionStore;
import com.garrevio.whitelabel.business.basket.BasketLine;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.basket.Coupon;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.business.profile.TimeSegment;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.catalog.Category;
import com.garrevio.whitelabel.catalog.Item;
import com.garrevio.whitelabel.catalog.SearchResult;
import com.garrevio.whitelabel.catalog.SearchSubject;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.views.DialogHelper;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import javax.inject.Inject;

import rx.functions.Action1;

public final class MenuFragment
    extends BaseTabFragment
    implements MenuCallbacks
{
    /**
     * Bundle key for the category id this fragment opens at; createArgs writes it, onCreate reads
     * it.
     */
    private static String CAT_ID = "CAT_ID";

    /**
     * Bundle key for the loyalty rewards mode; any value above zero turns on loyalty behaviour in
     * the adapters and navigation.
     */
    private static String LOYALTY_REWARDS_MODE = "LOYALTY_REWARDS_MODE";



    /********** injection ************/

    @Inject Picasso                    picasso;
    @Inject ThemeConfig          theme;
    @Inject BusinessProfile      settings;
    @Inject StoreDeliveryCache   storeDeliveryCache;
    @Inject BasketStore          basket;
    @Inject CatalogCache         catalog;
    @Inject StyleCache           styleCache;
    @Inject SessionStore         sessionStore;
    @Inject AnalyticsTracker     analytics;
    @Inject UserPrefs            userPrefs;
    @Inject NavigationStack      progressTracker;
    @Inject SearchSubject        searchSubject;
    @Inject UCGlobalSearch       globalSearch;
    @Inject UCGetGlobalSearchDetails getSearchDetails;
    @Inject UCItemGetCategories  getCategories;
    @Inject UCItemGetItem        getItem;
    @Inject UCBasketChangeItemQuantity changeItemQuantity;
    @Inject UCBasketChangeLineQuantity changeLineQuantity;
    @Inject UCBasketApplyCoupon  applyCoupon;

    /**
     * Each adapter is paired with one layout manager: columnMultiAdapter with the two-span grid,
     * columnSingleAdapter with the one-span grid, and combinedAdapter with the linear manager.
     */
    MenuItemsAdapter     columnMultiAdapter;
    MenuGridAdapter      columnSingleAdapter;
    GridLayoutManager    gridMultiLayoutManager;
    GridLayoutManager    gridSingleLayoutManager;

    MenuAdapter          combinedAdapter;
    LinearLayoutManager    linearLayoutManager;;

    @BindColor(R.color.basket_background) int grayBackground;




    /************** views **************/

    @BindView(R.id.tvSearchResultsLabel) TextView tvSearchResultsLabel;
    @BindView(R.id.llLastSearchRoot) LinearLayout llLastSearchRoot;
    @BindView(R.id.tvLastSearchLabel) TextView tvLastSearchLabel;
    @BindView(R.id.llLastSearchLabelRoot) LinearLayout llLastSearchLabelRoot;
    @BindView(R.id.progressBar) View progressBarContainer;
    @BindView(R.id.rlRoot) CoordinatorLayout rootLayout;
    @BindView(R.id.etSearch) EditText etSearch;
    @BindView(R.id.ivClose) ImageView ivClose;
    @BindView(R.id.ivSearchIcon) ImageView ivSearchIcon;
    @BindView(R.id.searchLayout) ViewGroup searchLayout;
    @BindView(R.id.rvMenu) RecyclerView recyclerView;
    @BindView(R.id.rvSearchResults) RecyclerView rvSearchResults;
    @BindView(R.id.tvGlobalSearchCancel) TextView tvGlobalSearchCancel;



    /********* state **********/

    Category     [] currentCategories;
    /**
     * currentCategories and currentItems hold what the adapters last received, which may be a
     * filtered subset, and basketObserver pushes them again on basket changes; allCategories and
     * allItems keep the unfiltered children.
     */
    Item         [] currentItems;

    /**
     * Starts as LIST to match the linear manager and combined adapter that setupLayoutManagers
     * installs.
     */
    private Category.Layout   displayMode = Category.Layout.LIST;
    private HintTarget searchControl;

    private Category   [] allCategories;
    private Item       [] allItems;

    private int categoryId;
    /**
     * Zero means normal browsing; 5 and 10 are compared with the store's loyaltyCategory5 and
     * loyaltyCategory10 to title the rewards categories.
     */
    private int loyaltyRewardsMode;

    private Category selectedCategory;

    /**
     * Builds the arguments openComplexItem passes along, so this fragment can be rebuilt at the
     * same category and loyalty mode.
     */
    public static Bundle createArgs(int tabIndex, int catId, int loyaltyMode)
    {
        Bundle args = BaseTabFragment.createTabArguments(tabIndex);
        args.putInt(CAT_ID, catId);
        args.putInt(LOYALTY_REWARDS_MODE, loyaltyMode);

        return args;
    }

    /**
     * Only the tab index is stored, so onCreate's getInt calls find no keys and fall back to 0,
     * the top level.
     */
    public static MenuFragment newInstance(int tabIndex)
    {
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(BaseTabFragment.createTabArguments(tabIndex));
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AppComponentHolder.getComponent().inject(this);

        if (getArguments() != null)
        {
            // Bundle.getInt returns 0 for a missing key, so a bundle without CAT_ID also opens the
            // top level.
            categoryId = getArguments().getInt(CAT_ID);
            loyaltyRewardsMode = getArguments().getInt(LOYALTY_REWARDS_MODE, 0);
        }
        else
        {
            categoryId = 0;
            loyaltyRewardsMode = 0;
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, final ViewGroup container,
        Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.menu_fragment, container, false);
    }

    @Override public void onViewCreated(final View view, Bundle savedInstanceState)
    {
        ButterKnife.bind(this, view);

        // Must follow the ButterKnife bind, because it sets the manager and adapter on the bound
        // recyclerView.
        setupLayoutManagers(recyclerView);

        final int colorX500 = theme.baseLighterColor.getColor();
        int colorX900 = theme.foregroundDarkerColor.getColor();
        final int colorX700 = theme.baseDarkColor.getColor();

        int colorSearchFadeout = ContextCompat.getColor(getContext(),
            R.color.global_search_fadeout);
        int colorWhite = ContextCompat.getColor(getContext(), R.color.white);

        // Picks the search implementation once per view; later code tells them apart with
        // instanceof SearchBar.
        if (settings.useGlobalSearch)
        {
            SearchBar.Listener listener = new SearchBar.Listener()
            {
                @Override public void onQuerySubmitted(String query)
                {
                    performSearch(query);
                }

                @Override public void onResultSelected(SearchResult result)
                {
                    showSearchDetails(result);
                }
            };

            searchControl = new SearchBar(listener, getContext(), etSearch, colorX500, colorX900,
                ivClose, ivSearchIcon, searchLayout, colorX700, recyclerView,
                rvSearchResults, tvGlobalSearchCancel, colorSearchFadeout, searchSubject,
                colorWhite, tvSearchResultsLabel, llLastSearchRoot,
                tvLastSearchLabel, llLastSearchLabelRoot);
        }
        else
        {
            // The filter controller reads the unfiltered arrays through this listener and pushes
            // results back through updateAdapters, which changes only the current arrays, so the
            // full lists stay available for the next query.
            SearchController.Listener listener = new SearchController.Listener()
            {
                @Override
                public void applyFilter(Category[] categories, Item[] items, Category selectedCategory)
                {
                    MenuFragment.this.updateAdapters(categories, items, selectedCategory);
                }

                @Override
                public Category[] getCategories()
                {
                    return MenuFragment.this.allCategories;
                }

                @Override
                public Category getSelectedCategory()
                {
                    return MenuFragment.this.selectedCategory;
                }

                @Override
                public Item[] getItems()
                {
                    return MenuFragment.this.allItems;
                }
            };

            searchControl = new SearchController(listener, getContext(), etSearch, colorX500,
                colorX900, ivClose, ivSearchIcon, searchLayout, colorX700);
        }

        // tint the drawable
        ((ProgressBar) ButterKnife.findById(view, R.id.pbIndeterminate))
            .getIndeterminateDrawable().setColorFilter(colorX500, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Stores the query in the shared search subject before starting the global search; the spinner
     * stays visible until one of the two callbacks hides it.
     */
    private void performSearch(String query)
    {
        searchSubject.setQuery(query);

        progressBarContainer.setVisibility(View.VISIBLE);
        globalSearch.execute(query)
            .subscribe(this::onSearchResult,
                        true, this::hideSearchProgress);
    }

    /**
     * The Boolean is ignored, so success and failure both only hide the spinner here.
     */
    private void onSearchResult(Boolean result)
    {
        progressBarContainer.setVisibility(View.INVISIBLE);
    }

    private void hideSearchProgress()
    {
        progressBarContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Both lists are hidden while details load, so onSearchDetailsLoaded must show them again if
     * loading fails.
     */
    private void showSearchDetails(final SearchResult result)
    {
        progressBarContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        rvSearchResults.setVisibility(View.INVISIBLE);
        getSearchDetails.execute(result.getCategoryId())
            .subscribe(success -> onSearchDetailsLoaded(result, success),
                 true,
                 this::hideDetailsProgress);
    }

    /**
     * On success the category is shown with the result passed in, so showCategory can scroll to
     * the matching item and open it; the search bar is then closed.
     */
    private void onSearchDetailsLoaded(SearchResult result, Boolean success)
    {
        if (success)
        {
            showCategory(result.getCategoryId(), result);
            if (searchControl instanceof SearchBar)
            {
                ((SearchBar) searchControl).close();
            }
        }
        else
        {
            recyclerView.setVisibility(View.VISIBLE);
            rvSearchResults.setVisibility(View.VISIBLE);
        }

        progressBarContainer.setVisibility(View.INVISIBLE);
    }

    private void hideDetailsProgress()
    {
        progressBarContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Reloads the category in categoryId, which showCategory keeps equal to the category on
     * screen.
     */
    public void refreshCategories()
    {
        loadCategory(categoryId);
    }

    /**
     * All three adapters share the same collaborators and get the loyalty flag as a boolean (mode
     * above zero); the linear manager and combined adapter are installed first to match the
     * initial LIST mode.
     */
    private void setupLayoutManagers(RecyclerView view)
    {
        linearLayoutManager = new LinearLayoutManager(getContext());

        // multilayouts
        gridMultiLayoutManager = new GridLayoutManager(getContext(), 2);
        gridSingleLayoutManager = new GridLayoutManager(getContext(), 1);


        // initial view
        view.setLayoutManager(linearLayoutManager);

        columnMultiAdapter = new MenuItemsAdapter(picasso, storeDeliveryCache,
            settings, basket, theme, this, loyaltyRewardsMode > 0,
            searchSubject);
        columnSingleAdapter = new MenuGridAdapter(picasso, storeDeliveryCache,
            settings, basket, theme, this, loyaltyRewardsMode > 0,
            searchSubject);

        combinedAdapter = new MenuAdapter(basket, catalog, picasso,
            styleCache, theme, settings, storeDeliveryCache, this,
            loyaltyRewardsMode > 0, searchSubject);

        view.setAdapter(combinedAdapter);
    }

    private void loadCategory(int catId)
    {
        fetchCategory(catId);
    }

    /**
     * The list stays invisible and the spinner visible until showCategory makes the list visible
     * again after a successful load.
     */
    public void fetchCategory(final int catId)
    {
        getCategories.execute(catId).subscribe(
            ok -> onCategoriesLoaded(catId, ok),
            true,
            this::hideCategoriesProgress);

        recyclerView.setVisibility(View.INVISIBLE);
        progressBarContainer.setVisibility(View.VISIBLE);
    }

    /**
     * showCategory runs only on success; a false result only hides the spinner.
     */
    private void onCategoriesLoaded(final int catId, Boolean success)
    {
        progressBarContainer.setVisibility(View.INVISIBLE);

        if (success)
        {
            showCategory(catId, null);
        }
    }

    private void hideCategoriesProgress()
    {
        progressBarContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Each subscription goes into the base class's subscriptions, and the category is refetched on
     * every resume, so returning from another screen shows fresh data.
     */
    @Override public void onResume()
    {
        super.onResume();
        subscriptions.add(basket.observeMain().subscribe(basketObserver));
        subscriptions.add(userPrefs.observeLoginState().subscribe(result -> onLoyaltyModeChanged(result)));
        subscriptions.add(storeDeliveryCache.observe().subscribe(p ->
            onBasketCountChanged(p)));
        subscriptions.add(searchSubject.observe().subscribe(p ->
            onBasketCountUpdated(p)));

        loadCategory(categoryId);
    }

    /**
     * In loyalty mode any login state change moves the tab to the basket screen; the emitted value
     * is not inspected.
     */
    private void onLoyaltyModeChanged(Boolean result)
    {
        if (loyaltyRewardsMode > 0)
        {
            replaceWith(BasketFragment.class);
        }
    }

    /**
     * Reloads the categories whenever the store delivery cache emits 0.
     */
    private void onBasketCountChanged(Integer p)
    {
        if (p==0)
        {
            refreshCategories();
        }
    }

    /**
     * Only the global search bar has a no-matches state, so a 0 from the search subject is acted
     * on only when that bar is in use.
     */
    private void onBasketCountUpdated(Integer p)
    {
        if (searchControl instanceof SearchBar && p==0)
        {
            ((SearchBar) searchControl).updateNoMatches();
        }
    }

    /**
     * Sends the current arrays again to whichever adapter matches displayMode so the rows redraw
     * against the new basket; the BasketStore argument itself is not read.
     */
    private final Action1<BasketStore> basketObserver = new Action1<BasketStore>()
    {
        @Override
        public void call(BasketStore basketStore)
        {
            refreshAdapters(basketStore);
        }

        public void refreshAdapters(BasketStore basketStore)
        {
            if (displayMode == Category.Layout.COLUMN_SINGLE)
            {
                columnSingleAdapter.setItems(currentItems);
            }
            else if (displayMode == Category.Layout.COLUMN_MULTI)
            {
                columnMultiAdapter.setItems(currentItems);
            }
            else
            {
                combinedAdapter.setData(currentCategories, currentItems,selectedCategory);
            }
        }
    };

    /**
     * Main display path; selectedResult is null for ordinary navigation and set when arriving from
     * a global search result.
     */
    void showCategory(int id, SearchResult selectedResult)
    {
        this.searchSubject.setSelectedResult(selectedResult);
        // build the UI
        this.selectedCategory = catalog.getCategory(id);

        // An id of 0, or one missing from the cache, shows the root: categoryId resets to 0, the
        // layout is forced to LIST and the tab title is cleared.
        if (selectedCategory == null || id == 0)
        {
            this.categoryId = 0;
            displayMode = Category.Layout.LIST;
            searchControl.setHint(etSearch, "Search Top Categories");
            showMessage(getTabIndex(), null);
        }
        else
        {
            String name;
            Store deliveryRules = storeDeliveryCache.getDeliveryRules();
            // Rewards categories get a fixed title only when the mode matches; for example mode 5
            // with id equal to loyaltyCategory5 gives "5 point rewards", while mode 10 on that
            // same id falls through to the category's own name.
            if (loyaltyRewardsMode == 5 &&
                deliveryRules != null && id == deliveryRules.loyaltyCategory5)
            {
                name = "5 point rewards";
            }
            else if (loyaltyRewardsMode == 10 &&
                deliveryRules != null && id == deliveryRules.loyaltyCategory10)
            {
                name = "10 point rewards";
            }
            else
            {
                name = selectedCategory.name;
            }

            // categoryId takes the cached category's id, so refreshCategories and handleBack later
            // work from the category actually shown.
            displayMode = selectedCategory.layout;
            this.categoryId = selectedCategory.id;
            searchControl.setHint(etSearch, "Search " + name);
            showMessage(getTabIndex(), name);
        }

        Category[] cats = catalog.getChildCategories(id);
        Item[] items = catalog.getChildItems(id);
        // A null array counts as empty; for example 3 subcategories and 12 items give 15, compared
        // later with the rows that fit on screen.
        final int count = (cats == null ? 0 : cats.length) + (items == null ? 0 : items.length);

        allCategories = cats;
        allItems = items;

        updateAdapters(cats, items, this.selectedCategory);

        // The number of visible rows is known only after the new data has been laid out, so the
        // check runs in a one-shot global layout listener that removes itself first.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override public void onGlobalLayout()
            {
                recyclerView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);

                // GridLayoutManager extends LinearLayoutManager, so one variable can hold any of
                // the three managers.
                LinearLayoutManager manager;
                if (displayMode == Category.Layout.COLUMN_SINGLE)
                {
                    manager = gridSingleLayoutManager;
                }
                else if (displayMode == Category.Layout.COLUMN_MULTI)
                {
                    manager = gridMultiLayoutManager;
                }
                else
                {
                    manager = linearLayoutManager;
                }


                int visibleItemListCount;
                // Last minus first visible position is one less than the visible row count; with
                // positions 0 to 7 it is 7, and (7 + 1) * 1.2 = 9.6 is below a count of 15, so the
                // filter bar is shown.
                visibleItemListCount = manager.findLastVisibleItemPosition()
                    - manager.findFirstVisibleItemPosition();

                // the global search bar always shows; the local filter only when the list overflows the screen
                if ((searchControl instanceof SearchBar) ||
                    (visibleItemListCount + 1) * 1.2f < count)
                {
                    searchLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    searchLayout.setVisibility(View.GONE);
                }
            }
        });


        // The screen is logged only while the fragment is visible to the user.
        if (getUserVisibleHint())
        {
            analytics.logScreen(analyticsScreenName());
        }
        recyclerView.setVisibility(View.VISIBLE);

        // For an item result the list scrolls to that item; the three adapters expose different
        // lookup methods, and -1 means the item was not found, so no scroll happens.
        if (selectedResult != null &&
            selectedResult.resultType == SearchResult.ResultType.ITEM)
        {
            int itemPosition = -1;

            if (displayMode == Category.Layout.COLUMN_SINGLE)
            {
                itemPosition = columnSingleAdapter.indexOfItemId(selectedResult.itemId);
            }
            else if (displayMode == Category.Layout.COLUMN_MULTI)
            {
                itemPosition = columnMultiAdapter.positionOf(selectedResult.itemId);
            }
            else
            {
                itemPosition = combinedAdapter.indexOfItemId(selectedResult.itemId);
            }

            if (itemPosition != -1)
            {
                recyclerView.scrollToPosition(itemPosition);
            }

            // open complex item
            Item item = catalog.getItem(selectedResult.itemId);

            // The item detail screen opens only for items that are not quick-add and have no line
            // in the basket yet.
            boolean hasLine = basket.hasLines() &&
                basket.getLinesByItemId(selectedResult.itemId) != null;

            if (item != null && !item.quickAdd && !hasLine)
            {
                openItem(item);
            }
        }
        else
        {
            // Any other arrival resets the list to the top so a new category does not keep the
            // previous scroll position.
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Root and unknown categories share one screen name; otherwise the category name is appended.
     */
    private String analyticsScreenName()
    {
        if (categoryId == 0 || selectedCategory == null)
            return "Menu Start View";

        return "Menu Category: " + selectedCategory.name;
    }

    /**
     * Switches layout manager, adapter and background together to match displayMode; the grid
     * adapters receive only items, so subcategories are not shown in grid layouts.
     */
    private void updateAdapters(Category[] categories, Item[] items, Category categorySelected)
    {
        // update adapter data
        currentCategories = categories;
        currentItems = items;

        if (displayMode == Category.Layout.COLUMN_SINGLE)
        {
            rootLayout.setBackgroundColor(grayBackground);
            recyclerView.setLayoutManager(gridSingleLayoutManager);
            recyclerView.setAdapter(columnSingleAdapter);
            columnSingleAdapter.setItems(items);
        }
        else if (displayMode == Category.Layout.COLUMN_MULTI)
        {
            rootLayout.setBackgroundColor(grayBackground);
            recyclerView.setLayoutManager(gridMultiLayoutManager);
            recyclerView.setAdapter(columnMultiAdapter);
            columnMultiAdapter.setItems(items);
        }
        else
        {
            rootLayout.setBackgroundColor(Color.WHITE);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(combinedAdapter);
            combinedAdapter.setData(categories, items, categorySelected);
        }

    }

    /**
     * The quantity change is always plus or minus one; the "basket" progress key pushed here is
     * removed by both callbacks.
     */
    private void changeItemQuantity(final int id, final boolean increase)
    {
        UCBasketChangeItemQuantity.Request request = new UCBasketChangeItemQuantity.Request(id,
            increase ? 1 : -1, loyaltyRewardsMode);

        progressTracker.pushResource(R.string.progress_basket_change, "basket");
        changeItemQuantity.execute(request)
            .subscribe(success -> onItemQuantityChanged(id, increase, success),
                       true,
                       this::hideBasketProgress);
    }

    /**
     * Analytics is logged only on success and only if the item is still cached, but in loyalty
     * mode the tab moves to the basket after any result.
     */
    private void onItemQuantityChanged(int itemId, final boolean increase, Boolean success)
    {
        if (success)
        {
            Item item = catalog.getItem(itemId);
            if (item != null)
            {
                analytics.logProductAddToCart(item, increase ? 1 : -1, storeDeliveryCache.getDeliveryRules(),
                    loyaltyRewardsMode, item.price);
            }
        }

        if (loyaltyRewardsMode > 0)
        {
            replaceWith(BasketFragment.class);
        }

        progressTracker.remove("basket");
    }

    private void hideBasketProgress()
    {
        progressTracker.remove("basket");
    }

    /**
     * Same progress key as item changes, so the two kinds of basket change share one progress
     * indicator entry.
     */
    private void changeLineQuantity(int lineId, boolean increase)
    {
        UCBasketChangeLineQuantity.Request request = new UCBasketChangeLineQuantity.Request();
        request.basketLineId = lineId;
        request.quantityChange = increase ? 1 : -1;

        progressTracker.pushResource(R.string.progress_basket_change, "basket");
        changeLineQuantity.execute(request)
            .subscribe(success -> onLineQuantityChanged(lineId, request, success),
                 true,
                 this::hideLineProgress);
    }

    private void onLineQuantityChanged(int lineId, UCBasketChangeLineQuantity.Request request, Boolean success)
    {
        if (success)
        {
            analytics.logBasketItem(basket.getLineById(lineId),  request.quantityChange,
                storeDeliveryCache.getDeliveryRules());
        }

        progressTracker.remove("basket");
    }

    private void hideLineProgress()
    {
        progressTracker.remove("basket");
    }

    /**
     * A banner is handled as a banner when it is not clickable or has an item or voucher; a
     * non-clickable banner then does nothing. A clickable banner with item id 0 and no voucher
     * fails the test and opens as an ordinary category.
     */
    @Override public void openCategory(Category category)
    {
        if (category.hasBanner &&
            (!category.bannerClickable ||
                category.bannerItemId != 0 ||
                category.bannerVoucherCode != null))
        {
            if (category.bannerClickable)
            {
                if (category.bannerItemId != 0)
                {
                    // Uses the cached item when present, otherwise fetches it under the
                    // "fetchingItem" key before opening.
                    Item item = catalog.getItem(category.bannerItemId);
                    if (item != null)
                    {
                        openItem(item);
                    }
                    else
                    {
                        progressTracker.pushResource(R.string.progress_fetching_item, "fetchingItem");
                        getItem.execute(category.bannerItemId)
                            .subscribe(this::onItemFetched,
                                        true, this::hideFetchProgress);
                    }
                }
                else
                {
                    // In this branch the item id is 0, so the outer test guarantees a non-null
                    // voucher code; a voucher needs a non-empty basket and is not applied again if
                    // it matches the current coupon.
                    if (basket.hasLines())
                    {
                        Coupon coupon = basket.getCoupon();
                        if (coupon != null && coupon.code.equals(category.bannerVoucherCode))
                        {
                            showDialog(R.string.banner_voucher_already_applied, R.string.banner_voucher_already_applied_body);
                        }
                        else
                        {
                            progressTracker.pushResource(R.string.progress_basket_change, "applyingVoucher");
                            applyCoupon.execute(category.bannerVoucherCode)
                                .subscribe(this::onVoucherApplied,
                                            true, this::hideVoucherProgress);
                        }
                    }
                    else
                    {
                        showDialog(R.string.banner_voucher_empty_basket, R.string.banner_voucher_empty_basket_body);
                    }
                }
            }
        }
        else
        {
            loadCategory(category.id);
        }
    }

    private void onItemFetched(Item item)
    {
        progressTracker.remove("fetchingItem");
        openItem(item);
    }

    private void hideFetchProgress()
    {
        progressTracker.remove("fetchingItem");
    }

    /**
     * The confirmation dialog appears only when applying the coupon returned true.
     */
    private void onVoucherApplied(Boolean aBoolean)
    {
        progressTracker.remove("applyingVoucher");
        if (aBoolean)
            showDialog(R.string.banner_voucher_applied, R.string.banner_voucher_applied_body);
    }

    private void hideVoucherProgress()
    {
        progressTracker.remove("applyingVoucher");
    }

    /**
     * Time-of-sale and age checks apply only when adding; decreasing a quantity skips both.
     */
    @Override public void chooseItem(Item item, boolean increase)
    {
        if (increase && isRestrictedItemBlocked(item))
        {
            return;
        }

        // The dialog appears only when the item needs a higher age than the session has confirmed,
        // so storing the item's age always raises the confirmed age; after confirming 21, a later
        // item needing 18 adds without asking.
        if (increase && item.ageRestrictionYears > 0 &&
            sessionStore.confirmedAge < item.ageRestrictionYears)
        {
            showAgeRestrictionDialog(item, (dialog, action) -> onQuickAddConfirmed(item, dialog, action));
        }
        else
        {
            changeItemQuantity(item.id, increase);
            analytics.logButtonPress("menu_quick_add", 1);
        }
    }

    private void onQuickAddConfirmed(Item item, MaterialDialog dialog, DialogAction action)
    {
        dialog.dismiss();
        sessionStore.confirmedAge = item.ageRestrictionYears;
        changeItemQuantity(item.id, true);
        analytics.logButtonPress("menu_quick_add", 1);
    }

    /**
     * Removes one unit from the given basket line rather than from the item as a whole.
     */
    @Override public void decreaseLine(BasketLine line)
    {
        changeLineQuantity(line.lineId, false);
        analytics.logButtonPress("menu_quick_remove", -1);
    }

    /**
     * Opens the item screen in edit mode for the existing line, keeping the current loyalty mode.
     */
    @Override public void editLine(BasketLine line)
    {
        openComplexItem(ComplexItemFragment.newEditArguments(getTabIndex(), true,
            line.lineId, line.itemId, loyaltyRewardsMode));
    }

    /**
     * Runs the same time-of-sale and age checks as chooseItem, but always, because opening an item
     * can lead to adding it.
     */
    @Override public void openItem(Item item)
    {
        if (isRestrictedItemBlocked(item))
        {
            return;
        }

        if (item.ageRestrictionYears > 0 &&
            sessionStore.confirmedAge < item.ageRestrictionYears)
        {
            showAgeRestrictionDialog(item, (dialog, action) ->
                onComplexItemConfirmed(item, dialog, action));
        }
        else
        {
            openComplexItem(ComplexItemFragment.newArguments(getTabIndex(), false,
                item.id, loyaltyRewardsMode));
        }
    }

    private void onComplexItemConfirmed(Item item, MaterialDialog dialog, DialogAction action)
    {
        dialog.dismiss();
        sessionStore.confirmedAge = item.ageRestrictionYears;

        openComplexItem(ComplexItemFragment.newArguments(getTabIndex(), false,
            item.id, loyaltyRewardsMode));
    }

    /**
     * Hides the list before navigating and passes this fragment's own arguments so the stack can
     * rebuild it at the current category.
     */
    private void openComplexItem(final Bundle args)
    {
        final Bundle thisArgs = createArgs(getTabIndex(), categoryId, loyaltyRewardsMode);
        recyclerView.setVisibility(View.GONE);
        navigateTo(ComplexItemFragment.class, args, thisArgs);
    }

    /**
     * Returns true when the back press was consumed. A visible spinner swallows it; an expanded
     * search bar is closed; a subcategory steps to its parent; a top-level category goes to the
     * root, or in loyalty mode to the base back handling. At the root it returns false.
     */
    @Override public boolean handleBack()
    {
        if (progressBarContainer.getVisibility() == View.VISIBLE)
            return true;

        if (searchControl instanceof SearchBar &&
            ( (SearchBar) searchControl).isExpanded() )
        {
            ((SearchBar) searchControl).close();
            return true;
        }

        if (categoryId != 0)
        {
            if (selectedCategory != null &&
                catalog.getParentCategory(selectedCategory) != null)
            {
                loadCategory(catalog.getParentCategory(selectedCategory).id);
            }
            else
            {
                if (this.loyaltyRewardsMode > 0)
                {
                    super.handleBack();
                }
                else
                {
                    loadCategory(0);
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Only items marked as time-restricted are checked; with no selected store or no restricted
     * hours the item is allowed. Outside the allowed window a dialog shows the window's end and
     * start times and the item is blocked.
     */
    private boolean isRestrictedItemBlocked(Item item)
    {
        if (item.timeSaleRestriction)
        {
            StoreDelivery storeDelivery = storeDeliveryCache.selectedStore;
            if (storeDelivery == null) return false;

            TimeSegment restrictedHours = storeDelivery.deliveryRules.restrictedItemSaleTimes;
            if (restrictedHours == null) return false;

            boolean withinRange = restrictedHours.containsTime(OrderUtils.now());
            if (!withinRange)
            {
                showTextDialog( getString(R.string.basket_restricted_items_title),
                    (CharSequence) String.format(Locale.getDefault(),
                    getString(R.string.basket_restricted_items_add_body),
                    OrderUtils.TIME_FORMAT.print(restrictedHours.end),
                    OrderUtils.TIME_FORMAT.print(restrictedHours.start)),
                    (MaterialDialog.SingleButtonCallback) null);
                return true;
            }
        }

        return false;
    }

    /**
     * Confirm runs the caller's callback, which records the confirmed age and continues; cancel,
     * back or a touch outside just closes the dialog.
     */
    private void showAgeRestrictionDialog(Item item, MaterialDialog.SingleButtonCallback callback)
    {
        DialogHelper.styledDialogBuilder(getContext())
            .title(R.string.age_restricted_item)
            .content(R.string.age_restricted_item_body, item.ageRestrictionYears)
            .positiveText(getString(R.string.i_am_at_least, item.ageRestrictionYears))
            .onPositive(callback)
            .negativeText(R.string.cancel)
            .onNegative((dialog, action) -> MenuFragment.this.dismissDialog(dialog, action))
            .cancelable(true)
            .canceledOnTouchOutside(true)
            .show();
    }

    /**
     * The action argument is unused; both dialog buttons need the same callback shape.
     */
    private static void dismissDialog(MaterialDialog dialog, DialogAction action)
    {
        dialog.dismiss();
    }
}
