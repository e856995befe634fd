/*
 * Butter Knife binding for StartActivity. The constructor finds each required view by id under a
 * root view, stores it in the activity's fields and attaches debounced click listeners that call
 * the activity's handler methods. unbind reverses this by nulling those fields and removing the
 * listeners, and it may be called only once. Because required lookups fail when a view is absent,
 * binding must happen after the layout holding these ids is in place.
 */
package com.garrevio.whitelabel.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.views.FacebookShareButton;

public final class StartActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null marks the binding as already
   * cleared.
   */
  private StartActivity target;

  /**
   * These five views are kept only so unbind can remove their listeners. The location arrow has no
   * field in the activity, so its view here is its only stored reference.
   */
  private View cbSearchView;

  private View tvViewOtherStoresView;

  private View tvOrderToYourTableView;

  private View cbOrderToYourTableView;

  private View ivLocationArrowView;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    // Reused for each view that carries a click handler, so the same raw view serves both the
    // field cast and the listener.
    View view;
    // A required lookup throws when the id is missing or the view has the wrong type, and its
    // message includes the description string.
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.llInputLayout, "field 'inputLayout'", LinearLayout.class);
    target.flPostcodeSearchRoot = Utils.findRequiredViewAsType(source, R.id.flPostcodeSearchRoot, "field 'flPostcodeSearchRoot'", FrameLayout.class);
    target.postcodeInput = Utils.findRequiredViewAsType(source, R.id.etPostcode, "field 'postcodeInput'", EditText.class);
    // Found as a plain View first, because the description names both a field and a method;
    // castView then checks it is a Button before storing it.
    view = Utils.findRequiredView(source, R.id.cbSearch, "field 'cbSearch' and method 'onSearchForPostcode'");
    target.cbSearch = Utils.castView(view, R.id.cbSearch, "field 'cbSearch'", Button.class);
    cbSearchView = view;
    // The debouncing listener guards against rapid repeated taps running the handler more than
    // once; doClick calls into the captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchForPostcode();
      }
    });
    // Bound as plain View, with no type check, unlike the typed lookups around it.
    target.nestedScrollView = Utils.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
    target.availabilityDescriptionLayout = Utils.findRequiredView(source, R.id.rlAvailabilityDescription, "field 'availabilityDescriptionLayout'");
    target.availabilityHeaderText = Utils.findRequiredViewAsType(source, R.id.tvAvailabilityHeader, "field 'availabilityHeaderText'", TextView.class);
    target.availabilityBodyText = Utils.findRequiredViewAsType(source, R.id.tvAvailabilityBody, "field 'availabilityBodyText'", TextView.class);
    target.llLogoLayout = Utils.findRequiredView(source, R.id.llLogoLayout, "field 'llLogoLayout'");
    target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.ivStoreLogo, "field 'ivStoreLogo'", ImageView.class);
    target.tvLogoDistance = Utils.findRequiredViewAsType(source, R.id.tvLogoDistance, "field 'tvLogoDistance'", TextView.class);
    target.proceedToMenuButton = Utils.findRequiredViewAsType(source, R.id.cbProceedToMenu, "field 'proceedToMenuButton'", Button.class);
    target.pbSearchingForStore = Utils.findRequiredViewAsType(source, R.id.pbSearchingForStore, "field 'pbSearchingForStore'", ProgressBar.class);
    target.progressBarContainer = Utils.findRequiredView(source, R.id.llProgressBarContainer, "field 'progressBarContainer'");
    target.tvFindNearestTakeaway = Utils.findRequiredViewAsType(source, R.id.tvFindNearestTakeaway, "field 'tvFindNearestTakeaway'", TextView.class);
    // Same find-cast-listen pattern as cbSearch, here with a TextView.
    view = Utils.findRequiredView(source, R.id.tvViewOtherStores, "field 'tvViewOtherStores' and method 'onViewOtherStores'");
    target.tvViewOtherStores = Utils.castView(view, R.id.tvViewOtherStores, "field 'tvViewOtherStores'", TextView.class);
    tvViewOtherStoresView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewOtherStores();
      }
    });
    // Tapping this text calls a different handler from the cbOrderToYourTable button bound below.
    view = Utils.findRequiredView(source, R.id.tvOrderToYourTable, "field 'tvOrderToYourTable' and method 'onOrderToYourTableTappedInDescription'");
    target.tvOrderToYourTable = Utils.castView(view, R.id.tvOrderToYourTable, "field 'tvOrderToYourTable'", TextView.class);
    tvOrderToYourTableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderToYourTableTappedInDescription();
      }
    });
    target.facebookShareButtonLayout = Utils.findRequiredView(source, R.id.facebookShareButtonLayout, "field 'facebookShareButtonLayout'");
    target.facebookShareButton = Utils.findRequiredViewAsType(source, R.id.facebookShareButton, "field 'facebookShareButton'", FacebookShareButton.class);
    target.tvBranding = Utils.findRequiredViewAsType(source, R.id.tvBranding, "field 'tvBranding'", TextView.class);
    target.tvPrivacyPolicyLink = Utils.findRequiredViewAsType(source, R.id.tvPrivacyPolicyLink, "field 'tvPrivacyPolicyLink'", TextView.class);
    target.tvOrDivider = Utils.findRequiredViewAsType(source, R.id.tvOrDivider, "field 'tvOrDivider'", TextView.class);
    // The button counterpart of tvOrderToYourTable, wired to onOrderToYourTableTapped.
    view = Utils.findRequiredView(source, R.id.cbOrderToYourTable, "field 'cbOrderToYourTable' and method 'onOrderToYourTableTapped'");
    target.cbOrderToYourTable = Utils.castView(view, R.id.cbOrderToYourTable, "field 'cbOrderToYourTable'", Button.class);
    cbOrderToYourTableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderToYourTableTapped();
      }
    });
    // Bound for its click method only: no activity field is set, so nothing is cast and the view
    // is kept just in ivLocationArrowView.
    view = Utils.findRequiredView(source, R.id.ivLocationArrow, "method 'onLocationArrowTapped'");
    ivLocationArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocationArrowTapped();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the binding is marked unbound even if a later step fails.
    this.target = null;

    // Nulling each field lets the activity drop its references to these views; fields used after
    // unbind will be null.
    target.inputLayout = null;
    target.flPostcodeSearchRoot = null;
    target.postcodeInput = null;
    target.cbSearch = null;
    target.nestedScrollView = null;
    target.availabilityDescriptionLayout = null;
    target.availabilityHeaderText = null;
    target.availabilityBodyText = null;
    target.llLogoLayout = null;
    target.ivStoreLogo = null;
    target.tvLogoDistance = null;
    target.proceedToMenuButton = null;
    target.pbSearchingForStore = null;
    target.progressBarContainer = null;
    target.tvFindNearestTakeaway = null;
    target.tvViewOtherStores = null;
    target.tvOrderToYourTable = null;
    target.facebookShareButtonLayout = null;
    target.facebookShareButton = null;
    target.tvBranding = null;
    target.tvPrivacyPolicyLink = null;
    target.tvOrDivider = null;
    target.cbOrderToYourTable = null;

    // Each anonymous listener captures target, so removing it from the view drops that reference
    // as well. The view fields are nulled so the binding no longer holds the views.
    cbSearchView.setOnClickListener(null);
    cbSearchView = null;
    tvViewOtherStoresView.setOnClickListener(null);
    tvViewOtherStoresView = null;
    tvOrderToYourTableView.setOnClickListener(null);
    tvOrderToYourTableView = null;
    cbOrderToYourTableView.setOnClickListener(null);
    cbOrderToYourTableView = null;
    ivLocationArrowView.setOnClickListener(null);
    ivLocationArrowView = null;
  }
}
