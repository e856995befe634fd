/*
 * Offers two choices for a past order, viewing the driver's location or viewing the order, and
 * reports the choice to the OptionsListener given to newInstance before closing. The dialog body
 * is a custom layout, inflated and bound while the dialog is built, with settings injected right
 * after.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.business.profile.BusinessProfile;

import javax.inject.Inject;

public class PastOrderOptionsDialog extends DialogFragment {

    /**
     * The listener is stored only in a field, not in arguments, so it must be supplied through
     * this factory.
     */
    public static PastOrderOptionsDialog newInstance(OptionsListener listener) {
        PastOrderOptionsDialog dialog = new PastOrderOptionsDialog();
        dialog.listener = listener;
        return dialog;
    }

    public interface OptionsListener{
        void onDriverLocationSelected();
        void onOrderSelected();
    }

    private OptionsListener listener;

    @Inject
    BusinessProfile settings;

    @BindView(R.id.btnViewDriverLocation)
    Button btnViewDriverLocation;
    @BindView(R.id.btnViewOrder)
    Button btnViewOrder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the listener field across activity recreation, which the
        // arguments bundle could not carry.
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with no parent because the AlertDialog supplies the container.
        View root = getActivity().getLayoutInflater().inflate(R.layout.past_order_options_dialog, null);
        ButterKnife.bind(this, root);
        AppComponentHolder.getComponent().inject(this);
        builder.setView(root);
        return builder.create();
    }

    @OnClick(R.id.btnViewDriverLocation)
    public void onViewDriverLocation(){
        // With no listener the tap is not reported, but the dialog still closes.
        if(listener != null){
            listener.onDriverLocationSelected();
        }
        dismiss();
    }

    @OnClick(R.id.btnViewOrder)
    public void onViewOrder(){
        // Same order as the driver-location choice: report first, then dismiss.
        if(listener != null){
            listener.onOrderSelected();
        }
        dismiss();
    }
}
