/*
 * Shows the images of one gallery category as swipeable pages, opened at the category and image
 * positions passed in the intent extras. onCreate picks the category from the injected
 * GalleryCategories, titles the toolbar with its name and gives the ViewPager an adapter that
 * makes one ImageDetailFragment per image. Each fragment loads its image with Picasso and shows
 * its caption. When the fragment manager restores a page without going through the adapter, the
 * fragment looks up its image again in the activity's gallery field by its saved index.
 */
package com.garrevio.whitelabel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.gallery.GalleryCategories;
import com.garrevio.whitelabel.gallery.GalleryCategory;
import com.garrevio.whitelabel.gallery.GalleryImage;
import com.squareup.picasso.Picasso;

public final class ImageDetailActivity extends BaseActivity {

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    @Inject
    GalleryCategories galleries;
    private GalleryCategory gallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        ButterKnife.bind(this);
        // Injection has to come before the check below, since galleries is read right after it.
        AppComponentHolder.getComponent().inject(this);

        Intent startIntent = getIntent();
        int galleryIdx = startIntent.getIntExtra("galleryIdx", 0);
        int imgIdx = startIntent.getIntExtra("imgIdx", 0);
        // A missing or out-of-range category index closes the activity; for example galleryIdx 3
        // with three categories (indices 0 to 2) fails the bound test. Both extras default to 0
        // when absent.
        if (galleries == null || galleries.galleries == null || galleryIdx >= galleries.galleries.length || galleryIdx < 0) {
            finish();
        }
        else {
            gallery = galleries.galleries[galleryIdx];
            toolbarTitle.setText(gallery.categoryName);

            Toolbar toolbar = (Toolbar) ButterKnife.findById(this, R.id.toolbar);
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            ImageDetailPagerAdapter pagerAdapter = new ImageDetailPagerAdapter(getSupportFragmentManager());
            ViewPager vp = (ViewPager) ButterKnife.findById(this, R.id.container);
            vp.setAdapter(pagerAdapter);
            vp.setCurrentItem(imgIdx);
        }
    }

    /**
     * Reads gallery on every call, so it depends on onCreate having set that field before the
     * ViewPager asks for pages.
     */
    private class ImageDetailPagerAdapter extends FragmentPagerAdapter {

        ImageDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            ImageDetailFragment fragment = new ImageDetailFragment();
            Bundle args = new Bundle();
            // The index goes into the arguments because the reference given to setImage is not
            // there when the fragment is recreated from saved state; onViewCreated falls back to
            // this index.
            args.putInt("imgIdx", index);
            fragment.setArguments(args);
            fragment.setImage(gallery.images[index]);
            return fragment;
        }

        @Override
        public int getCount() {
            return gallery.images.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return gallery.images[position].comment;
        }
    }

    public static class ImageDetailFragment extends Fragment {

        @BindView(R.id.ivGalleryImage)
        ImageView ivGalleryImage;
        @BindView(R.id.tvCaption)
        TextView tvCaption;

        private GalleryImage image;

        @Inject
        Picasso imageLoader;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View result = inflater.inflate(R.layout.gallery_image_detail, container, false);

            // Binding and injection happen here because onViewCreated(View, Bundle) then uses the bound views
            // and imageLoader.
            ButterKnife.bind(this, result);
            AppComponentHolder.getComponent().inject(this);

            return result;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // image is null when the fragment was rebuilt by the fragment manager instead of by
            // getItem; it is then taken from the hosting activity's gallery at the saved index.
            if (image == null && getArguments() != null && getActivity() instanceof ImageDetailActivity) {
                GalleryCategory restoredGallery = ((ImageDetailActivity) getActivity()).gallery;
                if (restoredGallery != null) {
                    image = restoredGallery.images[getArguments().getInt("imgIdx")];
                }
            }
            // With no image found, nothing is loaded and the views keep their layout content.
            if (image == null) {
                return;
            }
            imageLoader
                .load(image.thumbnailUrl)
                .into(ivGalleryImage);
            tvCaption.setText(image.comment);
        }

        public void setImage(GalleryImage image) {
            this.image = image;
        }
    }
}
