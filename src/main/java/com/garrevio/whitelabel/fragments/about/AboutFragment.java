/*
 * Builds the about tab, which shows the version, the about text, an optional share button, an
 * optional privacy link, a branding line and a list of stores. onViewCreated first binds views and
 * then runs injection, because every later step reads the bound views or the injected profile and
 * caches. The list is drawn by StoreAdapter2, and this fragment is its StoreSelectionListener, so
 * tapping a store comes back to onStoreSelected, which opens the map tab for that store id. Back
 * presses are left to the caller.
 */
package com.garrevio.whitelabel.fragments.about;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.model.style.StyleText;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.MapFragment;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.views.FacebookShareButton;

public final class AboutFragment extends BaseTabFragment implements StoreSelectionListener {

    /**
     * Creates the fragment with arguments built from the tab index by createTabArguments;
     * everything else it shows comes from injected objects.
     */
    public static AboutFragment newInstance(int tabIndex) {
        AboutFragment about = new AboutFragment();
        about.setArguments(createTabArguments(tabIndex));
        return about;
    }

    /**
     * Assigned by AboutFragment_ViewBinding when ButterKnife.bind runs; each id must exist in
     * about_fragment or binding fails.
     */
    @BindView(com.connect5media.dimaggios.R.id.tvVersionName)
    TextView versionName;
    @BindView(com.connect5media.dimaggios.R.id.facebookShareButton)
    FacebookShareButton facebookShareButton;
    @BindView(com.connect5media.dimaggios.R.id.tvAbout)
    TextView aboutView;
    @BindView(com.connect5media.dimaggios.R.id.tvPrivacyPolicyLink)
    TextView tvPrivacyPolicyLink;
    @BindView(com.connect5media.dimaggios.R.id.tvBranding)
    TextView tvBranding;

    /**
     * Package-private so the members injector in this package can assign them; they are null until
     * the inject call in onViewCreated.
     */
    AnalyticsTracker analytics;

    BusinessProfile appConfig;
    StoreDeliveryCache storeDeliveryCache;
    StyleCache styleCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(com.connect5media.dimaggios.R.layout.about_fragment, container, false);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Binding must come first, since all the view fields below are null until it runs.
        ButterKnife.bind(this, view);

        // Fills analytics, appConfig, storeDeliveryCache and styleCache, which the rest of this
        // method reads.
        AppComponentHolder.getComponent().inject(this);

        versionName.setText("v 1.7.27");

        // Looks up the style text stored under key 1; when there is none the about view keeps what
        // the layout gives it.
        StyleText aboutText = styleCache.texts.get(1);
        if (aboutText != null) {
            aboutView.setText(aboutText.html);
        }

        // The button gets the host activity only when the profile turns it on.
        if (appConfig.facebookShareDisplayForAbout) {
            facebookShareButton.setVisibility(View.VISIBLE);
            facebookShareButton.setActivityBase(getHostActivity());
        } else {
            facebookShareButton.setVisibility(View.GONE);
        }

        // A null link hides the row, so the click handler, which parses the link, is attached only
        // when a link exists.
        if (appConfig.privacyPolicyLink != null) {
            tvPrivacyPolicyLink.setVisibility(View.VISIBLE);
            tvPrivacyPolicyLink.setOnClickListener(this::onPrivacyPolicyClicked);
        } else {
            tvPrivacyPolicyLink.setVisibility(View.GONE);
        }

        // The branding name after the label is shown in bold.
        tvBranding.setText(appConfig.brandingLabel + appConfig.brandingName);
        // The label comes before the name, so the bold span runs from the label's length to the
        // end: a label of 11 characters and a name of 5 gives bold over 11 to 16. brandingLabel
        // must be non-null because its length is taken.
        Spannable spannable = (Spannable) tvBranding.getText();
        spannable.setSpan(new StyleSpan(Typeface.BOLD), appConfig.brandingLabel.length(), spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Looked up directly instead of bound, then configured by setupStoreList.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(com.connect5media.dimaggios.R.id.recyclerView);
        setupStoreList(recyclerView);

        showMessage(getTabIndex(), null);

        analytics.logScreen("About");
    }

    /**
     * If no activity can be started for the link, the exception is logged and the user stays on
     * this screen.
     */
    private void onPrivacyPolicyClicked(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appConfig.privacyPolicyLink));
        try {
            startActivity(intent);
        } catch (Exception x) {
            timber.log.Timber.e(x);
        }
    }

    private void setupStoreList(RecyclerView recyclerView) {
        // Below API 21 the list's nested scrolling setting is left unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            recyclerView.setNestedScrollingEnabled(false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Passing this fragment as the listener routes row taps to onStoreSelected.
        StoreAdapter2 adapter = new StoreAdapter2(getContext(), appConfig, storeDeliveryCache, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStoreSelected(Store store) {
        // Opens the map for the chosen store in the current tab.
        navigateTo(MapFragment.class, MapFragment.newInstance(getTabIndex(), store.id));
    }

    @Override
    public boolean handleBack() {
        // Returning false leaves the back press to the caller.
        return false;
    }
}
