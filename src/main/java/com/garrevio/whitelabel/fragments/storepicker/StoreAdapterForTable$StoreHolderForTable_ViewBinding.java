/*
 * Looks up the three text views of a table-ordering store row inside the row's view, stores them
 * in the holder, and clears them again on unbind.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public final class StoreAdapterForTable$StoreHolderForTable_ViewBinding implements Unbinder {
  private StoreAdapterForTable.StoreHolderForTable target;

  public StoreAdapterForTable$StoreHolderForTable_ViewBinding(StoreAdapterForTable.StoreHolderForTable target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
    // TextView; the quoted field name appears in that error.
    target.tvStoreTableName = Utils.findRequiredViewAsType(source, R.id.tvStoreTableName, "field 'tvStoreTableName'", TextView.class);
    target.tvStoreTableAddressLine = Utils.findRequiredViewAsType(source, R.id.tvStoreTableAddressLine, "field 'tvStoreTableAddressLine'", TextView.class);
    target.tvStoreTableDistance = Utils.findRequiredViewAsType(source, R.id.tvStoreTableDistance, "field 'tvStoreTableDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreAdapterForTable.StoreHolderForTable target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreTableName = null;
    target.tvStoreTableAddressLine = null;
    target.tvStoreTableDistance = null;
  }
}
