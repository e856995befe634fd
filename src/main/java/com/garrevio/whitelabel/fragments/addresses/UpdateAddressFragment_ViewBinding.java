/*
 * Binds the four address EditTexts and the save button of the edit form, and sends save taps to
 * onSaveClicked through a debouncing listener. It keeps its own reference to the button view so
 * that unbind can remove that listener after the target's fields are cleared.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public class UpdateAddressFragment_ViewBinding implements Unbinder {
	private UpdateAddressFragment target;

	private View btnSaveView;

	public UpdateAddressFragment_ViewBinding(final UpdateAddressFragment target, View source) {
		this.target = target;

		View view;
		target.etAddressLine1 = Utils.findRequiredViewAsType(source, R.id.etAddressLine1, "field 'etAddressLine1'", EditText.class);
		target.etAddressLine2 = Utils.findRequiredViewAsType(source, R.id.etAddressLine2, "field 'etAddressLine2'", EditText.class);
		target.etTown = Utils.findRequiredViewAsType(source, R.id.etTown, "field 'etTown'", EditText.class);
		target.etPostcode = Utils.findRequiredViewAsType(source, R.id.etPostcode, "field 'etPostcode'", EditText.class);
		// Found first as a plain View so the same object both receives the click listener and is
		// cast to Button for the field.
		view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onSaveClicked'");
		target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
		btnSaveView = view;
		// The debouncing listener ignores quick repeat taps, so one press does not start two
		// saves.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSaveClicked();
			}
		});
	}

	@Override
	public void unbind() {
		UpdateAddressFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etAddressLine1 = null;
		target.etAddressLine2 = null;
		target.etTown = null;
		target.etPostcode = null;
		target.btnSave = null;

		// Removing the listener drops its hold on the fragment, whose reference was already
		// cleared above.
		btnSaveView.setOnClickListener(null);
		btnSaveView = null;
	}
}
