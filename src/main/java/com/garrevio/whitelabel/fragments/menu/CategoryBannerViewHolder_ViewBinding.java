/*
 * Connects the five view fields of CategoryBannerViewHolder to views found by id in the source
 * view. unbind releases them and then refuses to run a second time.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.connect5media.dimaggios.R;

public final class CategoryBannerViewHolder_ViewBinding implements Unbinder {
	private CategoryBannerViewHolder target;

	public CategoryBannerViewHolder_ViewBinding(CategoryBannerViewHolder target, View source) {
		this.target = target;

		// Each lookup requires the id to exist and the view to have the declared class, or binding
		// fails right away instead of leaving a field null.
		target.root = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
		target.imageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
		target.textViewTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
		target.textViewSubtitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textViewSubtitle, "field 'textViewSubtitle'", TextView.class);
		target.llMenuBannerTextContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llMenuBannerTextContainer, "field 'llMenuBannerTextContainer'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		CategoryBannerViewHolder target = this.target;
		// target is nulled after the first unbind, so calling unbind twice is treated as a state
		// error.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Clearing the fields drops the holder's references to the row's views.
		target.root = null;
		target.imageView = null;
		target.textViewTitle = null;
		target.textViewSubtitle = null;
		target.llMenuBannerTextContainer = null;
	}
}
