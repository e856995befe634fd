package com.garrevio.whitelabel.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.di.AppComponentHolder;

/**
 * Offers delivery by the named agent or collection, and reports the choice to the listener.
 */
public class OrderMethodPickerDialog extends DialogFragment {
	@BindView(R.id.tvOrderMethodHeadline)
	TextView tvOrderMethodHeadline;

	@BindView(R.id.btnOrderMethodDeliveryAgent)
	Button btnOrderMethodDeliveryAgent;

	@BindView(R.id.btnOrderMethodCollection)
	Button btnOrderMethodCollection;

	@BindView(R.id.btnCancel)
	Button btnCancel;

	private OrderMethodListener listener;

	private String agentName;

	private boolean collectionAllowed;

	BusinessProfile businessProfile;

    /**
     * agentName and collectionAllowed go in the arguments bundle, so a dialog that the system
     * recreates keeps them; the listener is held in a field.
     */
    public static OrderMethodPickerDialog newInstance(String agentName, boolean collectionAllowed, OrderMethodListener listener) {
        OrderMethodPickerDialog dialog = new OrderMethodPickerDialog();
        Bundle arguments = new Bundle();
        arguments.putString("agentName", agentName);
        arguments.putBoolean("collectionAllowed", collectionAllowed);
        dialog.setArguments(arguments);
        dialog.listener = listener;
        return dialog;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		agentName = getArguments().getString("agentName");
		collectionAllowed = getArguments().getBoolean("collectionAllowed");
		// A dialog that the system recreates has no listener: its host activity is the one.
		if (listener == null) listener = (OrderMethodListener) getActivity();

		setRetainInstance(true);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// create a builder and use my view as the dialog's content view
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.order_method_picker_dialog_layout, null);

		// bind views to my fields
		ButterKnife.bind(this, view);

		// inject dependencies from the app component
		AppComponentHolder.getComponent().inject(this);

		// initialise views with localised strings
		String formattedHeadline = getString(R.string.order_method_picker_headline,
				new Object[]{getString(businessProfile.getStoreLabelRes(false)), agentName});
		tvOrderMethodHeadline.setText(formattedHeadline);
		String formattedAgent = getResources().getString(R.string.order_method_picker_delivery_agent, agentName);
		btnOrderMethodDeliveryAgent.setText(formattedAgent);

		// GONE removes the collection button's space as well as hiding it.
		btnOrderMethodCollection.setVisibility(!collectionAllowed ? View.GONE : View.VISIBLE);

		// add the picker text and my custom layout
		builder.setMessage(getResources().getString(R.string.order_method_picker_message)).setView(view);

		return builder.create();
	}


	@OnClick(R.id.btnOrderMethodDeliveryAgent)
	public void chooseDeliveryAgent() {
		// The listener is told before dismiss() runs.
		listener.onDeliveryAgentChosen();
		dismiss();
	}

	@OnClick(R.id.btnOrderMethodCollection)
	public void chooseCollection() {
		listener.onCollectionChosen();
		dismiss();
	}

	@OnClick(R.id.btnCancel)
	public void cancelDialog() {
		// Cancel only calls dismiss(); the listener hears nothing.
		dismiss();
	}

    public interface OrderMethodListener {
        void onDeliveryAgentChosen();

        void onCollectionChosen();
    }
}
