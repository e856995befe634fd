/*
 * Tab screen that shows the images of one gallery category in a two-column grid. The category
 * index arrives in the fragment arguments under galCatIdx, built by withCategoryIndex, and
 * onCreate resolves it against the injected GalleryCategories; onCreateView then builds the
 * adapter from it and shows the category name. Tapping an image starts ImageDetailActivity with
 * the image index and the category's index.
 */
package com.garrevio.whitelabel.fragments.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.activities.ImageDetailActivity;
import com.garrevio.whitelabel.gallery.GalleryCategories;
import com.garrevio.whitelabel.gallery.GalleryCategory;
import com.garrevio.whitelabel.gallery.GalleryImage;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.squareup.picasso.Picasso;

public final class GalleryImagesFragment extends BaseTabFragment
implements OnImageClickListener {
    /**
     * Injected in onCreate, before the category lookup reads it.
     */
    GalleryCategories repository;
    Picasso picasso;
    private GalleryCategory category;

    public static Bundle withCategoryIndex(int tabIndex, int index) {
        Bundle args = BaseTabFragment.createTabArguments(tabIndex);
        args.putInt("galCatIdx", index);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getComponent().inject(this);
        // getInt returns 0 when the key is absent, so arguments without it select the first
        // category.
        int index = this.getArguments().getInt("galCatIdx");
        // Throws if the index is outside galleries or the array is null.
        this.category = this.repository.galleries[index];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_images_fragment, container, false);
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
        GalleryImageAdapter adapter = new GalleryImageAdapter(this.getContext(), this.picasso, this);
        recyclerView.setAdapter(adapter);
        adapter.setCategory(this.category);
        this.showMessage(this.getTabIndex(), this.category.categoryName);
        return view;
    }

    @Override
    public void onImageClick(GalleryImage image, int position) {
        Intent intent = new Intent(this.getContext(), ImageDetailActivity.class);
        intent.putExtra("imgIdx", position);
        GalleryCategory[] galleries = this.repository.galleries;
        int i = 0;
        // Finds the category's index by reference, not by equals. Example: if category is
        // galleries[2] and the fifth image is tapped, the intent carries imgIdx 4 and galleryIdx
        // 2; if no entry matches, galleryIdx is left out.
        while (i < galleries.length) {
            if (this.category == galleries[i]) {
                intent.putExtra("galleryIdx", i);
            }
            ++i;
        }
        this.startActivity(intent);
    }
}
