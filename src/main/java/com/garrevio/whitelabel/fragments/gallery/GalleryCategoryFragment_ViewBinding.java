/*
 * ButterKnife binding for GalleryCategoryFragment: the constructor looks up three views by id and
 * stores them in the fragment's fields, and unbind nulls them again.
 */
package com.garrevio.whitelabel.fragments.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.connect5media.dimaggios.R;

public final class GalleryCategoryFragment_ViewBinding
implements Unbinder {
    private GalleryCategoryFragment fragment;

    public GalleryCategoryFragment_ViewBinding(GalleryCategoryFragment fragment, View view) {
        this.fragment = fragment;
        // findRequiredView fails with an exception naming the field if the layout lacks the id, so
        // a missing view shows up at binding time.
        fragment.rv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'rv'", RecyclerView.class);
        fragment.llProgressBarContainer = butterknife.internal.Utils.findRequiredView(view, R.id.llProgressBarContainer, "field 'llProgressBarContainer'");
        fragment.pbIndeterminate = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.pbIndeterminate, "field 'pbIndeterminate'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        final GalleryCategoryFragment target = this.fragment;
        // A second unbind throws because the first one already cleared fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.rv = null;
        target.llProgressBarContainer = null;
        target.pbIndeterminate = null;
    }
}
