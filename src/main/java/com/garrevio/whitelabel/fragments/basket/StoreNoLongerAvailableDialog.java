/*
 * Shows a dialog with header and content text supplied by the caller and two buttons. Each button
 * dismisses the dialog and then tells the Listener whether the user chose collection or a new
 * search. newInstance stores the texts and the listener directly on the instance rather than in
 * arguments, and setRetainInstance keeps that instance, fields included, across configuration
 * changes.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.connect5media.dimaggios.R;

public class StoreNoLongerAvailableDialog extends DialogFragment {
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

    /**
     * The listener may be null, in which case both buttons only dismiss.
     */
    public static StoreNoLongerAvailableDialog newInstance(String headerText, String contentText, Listener listener) {
        StoreNoLongerAvailableDialog dialog = new StoreNoLongerAvailableDialog();
        dialog.headerText = headerText;
        dialog.contentText = contentText;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance is what keeps headerText, contentText and listener after a
        // configuration change, since none of them is saved in a Bundle.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.store_no_longer_available_dialog, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // The texts are applied after binding because tvHeader and tvContent are null until
        // ButterKnife.bind runs.
        ButterKnife.bind(this, v);

        this.tvHeader.setText(this.headerText);
        this.tvContent.setText(this.contentText);
    }

    @OnClick(R.id.btnNewSearch)
    public void onNewSearchClicked() {
        // dismiss() runs before the listener is told. With no listener set, the click only runs dismiss().
        this.dismiss();

        if (this.listener != null)
            this.listener.onNewSearch();
    }

    @OnClick(R.id.btnUseCollection)
    public void onUseCollectionClicked() {
        // Same order as onNewSearchClicked: dismiss() first, then the listener if one is set.
        this.dismiss();

        if (this.listener != null)
            this.listener.onUseCollection();
    }
}
