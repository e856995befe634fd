package com.garrevio.whitelabel.fragments.basket;

import android.os.Bundle;
import android.support.v4.app.h;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.connect5media.dimaggios.R;

/**
 * Offers two ways forward: a new search or collection. The header and content texts are applied
 * once the view is bound.
 */
public class StoreNoLongerAvailableDialog extends h {
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvHeader)
    TextView tvHeader;

    private StoreNoLongerAvailableDialog.Listener listener;
    private String headerText;
    private String contentText;

    public interface Listener {
        public void onUseCollection();
        public void onNewSearch();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        this.d(true);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.store_no_longer_available_dialog, container, false);
        return v;
    }

    @Override
    public void a(View v, Bundle savedInstanceState) {
        // The fields are bound here, so tvHeader and tvContent can be used only from this point
        // on.
        ButterKnife.bind(this, v);

        this.tvHeader.setText(this.headerText);
        this.tvContent.setText(this.contentText);
    }

    @OnClick(R.id.btnNewSearch)
    public void onNewSearchClicked() {
        // d() runs before the listener is told. With no listener set, the click only runs d().
        this.d();

        if (this.listener != null)
            this.listener.onNewSearch();
    }

    @OnClick(R.id.btnUseCollection)
    public void onUseCollectionClicked() {
        // Same order as onNewSearchClicked: d() first, then the listener if one is set.
        this.d();

        if (this.listener != null)
            this.listener.onUseCollection();
    }
}
