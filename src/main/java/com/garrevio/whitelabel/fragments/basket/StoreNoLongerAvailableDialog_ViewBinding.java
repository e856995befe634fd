/*
 * Connects StoreNoLongerAvailableDialog to its layout. It binds the header and content TextViews
 * and routes debounced clicks on the two buttons to onNewSearchClicked and onUseCollectionClicked.
 * The button views are kept only so unbind() can remove their listeners. unbind() may run once,
 * and a second call throws IllegalStateException.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public class StoreNoLongerAvailableDialog_ViewBinding implements Unbinder {
  private StoreNoLongerAvailableDialog target;

  private View btnNewSearch;

  private View btnUseCollection;

  public StoreNoLongerAvailableDialog_ViewBinding(StoreNoLongerAvailableDialog target,
      View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    View view;
    // The buttons get no field on the dialog, so the fields in this class are the only references
    // kept to them.
    view = Utils.findRequiredView(source, R.id.btnNewSearch, "method 'onNewSearchClicked'");
    btnNewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUseCollection, "method 'onUseCollectionClicked'");
    btnUseCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUseCollectionClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StoreNoLongerAvailableDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvContent = null;

    // Removing the listeners stops a click after unbind() from reaching the dialog.
    btnNewSearch.setOnClickListener(null);
    btnNewSearch = null;
    btnUseCollection.setOnClickListener(null);
    btnUseCollection = null;
  }
}
