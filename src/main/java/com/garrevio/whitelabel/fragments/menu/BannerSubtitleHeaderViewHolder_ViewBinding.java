/*
 * Connects the three view fields of BannerSubtitleHeaderViewHolder to views found by id in the
 * source view, and sets them back to null on unbind.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.connect5media.dimaggios.R;

public class BannerSubtitleHeaderViewHolder_ViewBinding implements Unbinder {
	private BannerSubtitleHeaderViewHolder target;

	public BannerSubtitleHeaderViewHolder_ViewBinding(BannerSubtitleHeaderViewHolder target, View source) {
		this.target = target;

		// The lookup fails if the id is absent or the view has a different type, so the layout ids
		// and field types must match.
		target.root = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
		target.imageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
		target.textViewSubtitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textViewSubtitle, "field 'textViewSubtitle'", TextView.class);
	}

	@Override
	public void unbind() {
		BannerSubtitleHeaderViewHolder target = this.target;
		if (target == null) {
			// A second unbind throws, because the first one set target to null.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.root = null;
		target.imageView = null;
		target.textViewSubtitle = null;
	}
}
