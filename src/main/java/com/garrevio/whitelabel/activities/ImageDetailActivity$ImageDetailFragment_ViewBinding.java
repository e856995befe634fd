/*
 * Fills the fragment's two view fields from the given root so ImageDetailFragment can use them
 * after onCreateView, and nulls them again on unbind. Each lookup goes through
 * findRequiredViewAsType, which fails with an exception naming the quoted field when the id is
 * absent or the view has another type.
 */
package com.garrevio.whitelabel.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.connect5media.dimaggios.R;

/**
 * Binds the fragment's views from the given root view. unbind() clears them and works only once.
 */
public class ImageDetailActivity$ImageDetailFragment_ViewBinding implements Unbinder {

    private ImageDetailActivity.ImageDetailFragment target;

    public ImageDetailActivity$ImageDetailFragment_ViewBinding(ImageDetailActivity.ImageDetailFragment target, View source) {
        this.target = target;

        target.ivGalleryImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivGalleryImage, "field 'ivGalleryImage'", ImageView.class);
        target.tvCaption = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvCaption, "field 'tvCaption'", TextView.class);
    }

    @Override
    public void unbind() {
        ImageDetailActivity.ImageDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGalleryImage = null;
        target.tvCaption = null;
    }
}
