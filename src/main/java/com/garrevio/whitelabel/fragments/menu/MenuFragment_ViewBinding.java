/*
 * Fills MenuFragment's view fields from the fragment's root view by id and resolves one colour
 * resource. unbind nulls the view fields and then treats any further unbind as an error. The
 * search views, the two recycler views and the progress container all come from the same source
 * hierarchy.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.connect5media.dimaggios.R;

public final class MenuFragment_ViewBinding implements Unbinder {
	private MenuFragment target;

	public MenuFragment_ViewBinding(MenuFragment target, View source) {
		this.target = target;

		target.rootLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CoordinatorLayout.class);
		target.searchLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", ViewGroup.class);
		target.etSearch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
		target.ivSearchIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivSearchIcon, "field 'ivSearchIcon'", ImageView.class);
		target.ivClose = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
		// The field name differs from its id: rvSearchResults is looked up as
		// R.id.recyclerViewSearchResults.
		target.rvSearchResults = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerViewSearchResults, "field 'rvSearchResults'", RecyclerView.class);
		target.tvSearchResultsLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvSearchResultsLabel, "field 'tvSearchResultsLabel'", TextView.class);
		target.tvGlobalSearchCancel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvGlobalSearchCancel, "field 'tvGlobalSearchCancel'", TextView.class);
		target.llLastSearchRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llLastSearchRoot, "field 'llLastSearchRoot'", LinearLayout.class);
		target.tvLastSearchLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvLastSearchLabel, "field 'tvLastSearchLabel'", TextView.class);
		target.llLastSearchLabelRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llLastSearchLabelRoot, "field 'llLastSearchLabelRoot'", LinearLayout.class);
		target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		// Fetched as a plain View because the field needs no specific widget type.
		target.progressBarContainer = butterknife.internal.Utils.findRequiredView(source, R.id.llProgressBarContainer, "field 'progressBarContainer'");

		Context context = source.getContext();
		// The colour is resolved once from the source view's context through ContextCompat. It is
		// an int, not a view, so unbind leaves it unchanged.
		target.grayBackground = android.support.v4.content.ContextCompat.getColor(context, R.color.grayBackground);
	}

	@Override
	public void unbind() {
		MenuFragment target = this.target;
		// target is null once unbind has run, so a repeat call throws rather than clearing the
		// fields again.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Nulling each view field releases the fragment's references to its views.
		target.rootLayout = null;
		target.searchLayout = null;
		target.etSearch = null;
		target.ivSearchIcon = null;
		target.ivClose = null;
		target.rvSearchResults = null;
		target.tvSearchResultsLabel = null;
		target.tvGlobalSearchCancel = null;
		target.llLastSearchRoot = null;
		target.tvLastSearchLabel = null;
		target.llLastSearchLabelRoot = null;
		target.recyclerView = null;
		target.progressBarContainer = null;
	}
}
