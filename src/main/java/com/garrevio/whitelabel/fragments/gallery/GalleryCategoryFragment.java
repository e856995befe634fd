/*
 * Tab screen listing gallery categories. onCreateView injects dependencies, binds views and
 * attaches an adapter over the shared GalleryCategories, then shows the list at once if categories
 * are already stored, or shows a spinner and runs UCGalleryGet. onCategoriesLoaded ignores its
 * Boolean and only redraws from the store, so the list shows whatever the use case left there.
 * Tapping a row opens GalleryImagesFragment with that row's index.
 */
package com.garrevio.whitelabel.fragments.gallery;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.gallery.GalleryCategories;
import com.garrevio.whitelabel.gallery.GalleryCategory;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;

public final class GalleryCategoryFragment extends BaseTabFragment
implements OnCategoryClickListener {
    /**
     * Package-visible so the members injector can assign it; filled at the start of onCreateView.
     */
    UCGalleryGet galleryGet;
    ThemeConfig theme;
    GalleryCategories categoryStore;
    private GalleryCategoryAdapter categoryAdapter;
    /**
     * These three views are set by ButterKnife.bind and stay null before it runs.
     */
    @BindView(R.id.recyclerView)
    RecyclerView rv;
    @BindView(R.id.llProgressBarContainer)
    View llProgressBarContainer;
    @BindView(R.id.pbIndeterminate)
    ProgressBar pbIndeterminate;
    AnalyticsTracker analytics;

    public static GalleryCategoryFragment newInstance(int tabIndex) {
        GalleryCategoryFragment fragment = new GalleryCategoryFragment();
        Bundle args = BaseTabFragment.createTabArguments( tabIndex );
        fragment.setArguments( args );
        return fragment;
    }

    /**
     * Injection and view binding must both run before setupRecycler, which uses rv and
     * categoryStore. Injection must also precede reading theme for the spinner tint.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_category_fragment, container, false);
        AppComponentHolder.getComponent().inject(this);
        ButterKnife.bind(this, view);
        this.setupRecycler(this.rv);
        // Tints the spinner with the theme's lighter base colour; SRC_IN keeps the drawable's
        // shape and replaces its colour.
        int color = this.theme.baseLighterColor.getColor();
        this.pbIndeterminate.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        this.showMessage( this.getTabIndex(), null );

        // A null or empty store means nothing has been loaded yet; otherwise the cached categories
        // are shown without reloading.
        if ((this.categoryStore.galleries == null)||(this.categoryStore.galleries.length == 0)) {
            this.llProgressBarContainer.setVisibility(View.VISIBLE);
            this.loadCategories();
        } else {
            this.llProgressBarContainer.setVisibility(View.GONE);
            this.rv.setVisibility(View.VISIBLE);
            this.categoryAdapter.notifyDataSetChanged();
        }
        analytics.logScreen("Gallery Categories List");
        return view;
    }

    private void setupRecycler(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.categoryAdapter = new GalleryCategoryAdapter(this.getContext(), this.categoryStore, this);
        recyclerView.setAdapter(this.categoryAdapter);
    }

    private void loadCategories() {
        // Only the first callback reveals the list; the third only hides the spinner container and
        // changes nothing else.
        this.galleryGet.execute(null).subscribe(result -> this.onCategoriesLoaded(result), true, () -> this.hideProgress());
    }

    /**
     * done is not read; the rows come from categoryStore, not from this argument.
     */
    private void onCategoriesLoaded(Boolean done) {
        this.llProgressBarContainer.setVisibility(View.GONE);
        this.rv.setVisibility(View.VISIBLE);
        this.categoryAdapter.notifyDataSetChanged();
    }

    private void hideProgress() {
        this.llProgressBarContainer.setVisibility(View.GONE);
    }

    @Override
    public void onCategoryClick(GalleryCategory category, int position) {
        // position indexes categoryStore.galleries, and GalleryImagesFragment reads it back from
        // the galCatIdx argument.
        navigateTo(GalleryImagesFragment.class, GalleryImagesFragment.withCategoryIndex(getTabIndex(), position));
    }

    @Override
    public boolean handleBack() {
        return false;
    }
}
