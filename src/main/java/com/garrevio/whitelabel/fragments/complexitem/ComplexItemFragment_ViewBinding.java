/*
 * Binds the complex-item screen's views to a ComplexItemFragment with ButterKnife. The constructor
 * looks up each required view in the source hierarchy, stores it in the fragment's fields, and
 * attaches debounced click listeners that forward to the fragment's handler methods. unbind
 * reverses this work: it nulls the fragment's view fields, removes the four click listeners and
 * drops the binder's own references. unbind may be called only once per binding.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.views.StyledButton;

public final class ComplexItemFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null also marks the binding as already cleared.
   */
  private ComplexItemFragment target;

  /**
   * The binder keeps these four clickable views itself so that unbind can detach their listeners.
   * It cannot rely on the fragment's fields for this, because those are nulled first and plusView
   * is never stored on the fragment.
   */
  private View removeItemView;

  private View minusView;

  private View addToOrderView;

  private View plusView;

  /**
   * Each Utils.findRequiredView call throws if the id is absent, and its description string names
   * the field and method in that error. The AsType variants also cast the view to the expected
   * class.
   */
  public ComplexItemFragment_ViewBinding(final ComplexItemFragment target, View source) {
    this.target = target;

    target.layoutRoot = Utils.findRequiredView(source, R.id.llRoot, "field 'layoutRoot'");
    target.itemImageLayout = Utils.findRequiredView(source, R.id.rlItemImageLayout, "field 'itemImageLayout'");
    target.itemImageView = Utils.findRequiredViewAsType(source, R.id.ivItemImage, "field 'itemImageView'", ImageView.class);
    target.itemNameView = Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'itemNameView'", TextView.class);
    target.itemDescription = Utils.findRequiredViewAsType(source, R.id.tvItemDescription, "field 'itemDescription'", TextView.class);
    // The chained assignment stores the same view both in the fragment's field and in the binder's
    // field used for detaching the listener.
    removeItemView = target.removeItemButton = Utils.findRequiredView(source, R.id.cbRemoveItem, "field 'removeItemButton' and method 'onRemoveItem'");
    // DebouncingOnClickListener drops clicks that arrive before its reset runs, so a fast double
    // tap calls onRemoveItem only once.
    removeItemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view2) {
        target.onRemoveItem();
      }
    });
    target.llQuantityRoot = Utils.findRequiredViewAsType(source, R.id.llQuantityRoot, "field 'llQuantityRoot'", LinearLayout.class);
    target.quantityView = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'quantityView'", TextView.class);
    minusView = target.minusButton = Utils.findRequiredView(source, R.id.btMinus, "field 'minusButton' and method 'onQuantityMinus'");
    minusView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view2) {
        target.onQuantityMinus();
      }
    });
    target.sizePickerLayout = Utils.findRequiredView(source, R.id.llSizePicker, "field 'sizePickerLayout'");
    target.sizePickerValueView = Utils.findRequiredViewAsType(source, R.id.tvSizeValue, "field 'sizePickerValueView'", TextView.class);
    target.sizePickerDivider = Utils.findRequiredView(source, R.id.divSizePicker, "field 'sizePickerDivider'");
    target.svItemMarkersContainer = Utils.findRequiredViewAsType(source, R.id.svItemMarkersContainer, "field 'svItemMarkersContainer'", NestedScrollView.class);
    target.llItemMarkersGroup = Utils.findRequiredViewAsType(source, R.id.llItemMarkersGroup, "field 'llItemMarkersGroup'", LinearLayout.class);
    target.llItemSuitabilityMarkers = Utils.findRequiredViewAsType(source, R.id.llItemSuitabilityMarkers, "field 'llItemSuitabilityMarkers'", LinearLayout.class);
    target.llItemAllergenMarkers = Utils.findRequiredViewAsType(source, R.id.llItemAllergenMarkers, "field 'llItemAllergenMarkers'", LinearLayout.class);
    target.llItemCustomInstructions = Utils.findRequiredViewAsType(source, R.id.llItemCustomInstructions, "field 'llItemCustomInstructions'", LinearLayout.class);
    target.etItemCustomInstructions = Utils.findRequiredViewAsType(source, R.id.etItemCustomInstructions, "field 'etItemCustomInstructions'", EditText.class);
    target.dividerItemCustomInstructions = Utils.findRequiredView(source, R.id.dividerItemCustomInstructions, "field 'dividerItemCustomInstructions'");
    target.priceView = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'priceView'", TextView.class);
    // The add-to-order view is looked up as a plain View so the listener can be attached to it,
    // and cast separately to StyledButton for the fragment's field. Both references point to the
    // same object.
    View addToOrderButtonView = Utils.findRequiredView(source, R.id.cbAddToOrder, "field 'addToOrderButton' and method 'onAddToOrder'");
    target.addToOrderButton = Utils.castView(addToOrderButtonView, R.id.cbAddToOrder, "field 'addToOrderButton'", StyledButton.class);
    addToOrderView = addToOrderButtonView;
    addToOrderView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view2) {
        target.onAddToOrder();
      }
    });
    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rvOptions, "field 'rvOptions'", RecyclerView.class);
    // Only the click handler is bound for the plus button, so the fragment has no field for it and
    // the binder is its sole holder.
    plusView = Utils.findRequiredView(source, R.id.btPlus, "method 'onQuantityPlus'");
    plusView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view2) {
        target.onQuantityPlus();
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because target is cleared before any field is
   * reset.
   */
  @Override
  public void unbind() {
    ComplexItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.itemImageLayout = null;
    target.itemImageView = null;
    target.itemNameView = null;
    target.itemDescription = null;
    target.removeItemButton = null;
    target.llQuantityRoot = null;
    target.quantityView = null;
    target.minusButton = null;
    target.sizePickerLayout = null;
    target.sizePickerValueView = null;
    target.sizePickerDivider = null;
    target.svItemMarkersContainer = null;
    target.llItemMarkersGroup = null;
    target.llItemSuitabilityMarkers = null;
    target.llItemAllergenMarkers = null;
    target.llItemCustomInstructions = null;
    target.etItemCustomInstructions = null;
    target.dividerItemCustomInstructions = null;
    target.priceView = null;
    target.addToOrderButton = null;
    target.rvOptions = null;

    // Removing the listeners stops clicks on views that are still alive from calling into a
    // fragment whose views are gone.
    removeItemView.setOnClickListener(null);
    removeItemView = null;
    minusView.setOnClickListener(null);
    minusView = null;
    addToOrderView.setOnClickListener(null);
    addToOrderView = null;
    plusView.setOnClickListener(null);
    plusView = null;
  }
}
