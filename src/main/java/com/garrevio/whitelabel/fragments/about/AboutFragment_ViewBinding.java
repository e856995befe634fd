/*
 * Does ButterKnife's view lookups for AboutFragment: the constructor finds each required view by
 * id in the inflated layout, checks its type and stores it in the matching fragment field. unbind
 * reverses this by setting the same five fields to null.
 */
package com.garrevio.whitelabel.fragments.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.views.FacebookShareButton;

public final class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or the view has the
    // wrong type, so removing one of these ids from the layout breaks binding.
    target.versionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'versionName'", TextView.class);
    target.tvPrivacyPolicyLink = Utils.findRequiredViewAsType(source, R.id.tvPrivacyPolicyLink, "field 'tvPrivacyPolicyLink'", TextView.class);
    target.aboutView = Utils.findRequiredViewAsType(source, R.id.tvAbout, "field 'aboutView'", TextView.class);
    target.facebookShareButton = Utils.findRequiredViewAsType(source, R.id.facebookShareButton, "field 'facebookShareButton'", FacebookShareButton.class);
    target.tvBranding = Utils.findRequiredViewAsType(source, R.id.tvBranding, "field 'tvBranding'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clears the bound views on the fragment and drops the reference to it.
    AboutFragment target = this.target;
    // A second unbind finds target already null and only clears the reference again.
    if (target != null) {
      target.versionName = null;
      target.tvPrivacyPolicyLink = null;
      target.aboutView = null;
      target.facebookShareButton = null;
      target.tvBranding = null;
    }
    this.target = null;
  }

}
