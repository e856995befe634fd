package com.garrevio.whitelabel.fragments.addresses;

import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.model.address.MemberAddress;
import com.garrevio.whitelabel.views.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the addresses of a postcode with UCAddressLookUp and lets the user pick one of them in
 * an AddressPickerDialog. The pick, or the lack of any address, goes to the listener.
 */
public final class AddressLookup {

    public interface AddressLookupListener {
        void onAddressSelected(MemberAddress address);
        void onNoAddressesFound();
    }

    NavigationStack progressHelper;

    UCAddressLookUp addressLookUp;

    BusinessProfile businessProfile;

    private final BaseTabFragment host;
    private final AddressLookupListener listener;
    private MaterialDialog pickerDialog;

    public AddressLookup(BaseTabFragment host, AddressLookupListener listener) {
        this.host = host;
        this.listener = listener;

        // Injection fills progressHelper, addressLookUp and businessProfile, which lookup needs.
        AppComponentHolder.getComponent().inject(this);
    }

    /**
     * With checkDelivery set, the server is also asked whether the business delivers to the
     * postcode; a refusal shows the no-deliveries dialog instead of any address.
     */
    public void lookup(String postcode, boolean checkDelivery) {
        UCAddressLookUp.Request request = new UCAddressLookUp.Request();
        request.postcode = postcode;
        if (checkDelivery) {
            request.deliveryCheckBusinessId = businessProfile.businessId;
        }

        // Both handlers remove the "addressLookup" entry pushed here.
        progressHelper.pushResource(R.string.progress_address_lookup, "addressLookup");
        addressLookUp.execute(request).subscribe(this::onLookupResult, true, this::onLookupFailed);
    }

    private void onLookupResult(UCAddressLookUp.Response response) {
        progressHelper.remove("addressLookup");

        final UCAddressLookUp.AddressesList result = response.result;
        if (result != null && !result.status && UCAddressLookUp.deliveryErrorMessage.equals(result.message)) {
            // A fragment already gone has no screen for the dialog.
            if (host.getContext() == null) {
                return;
            }
            // The body names the business's kind of store, as the checkout's copy of this dialog does.
            String storeLabel = host.getString(businessProfile.getStoreLabelRes(false));
            DialogHelper.buildConfirmDialog(host.getContext(), host.getString(R.string.delivery_dialog_no_deliveries_available_title),
                    host.getString(R.string.delivery_dialog_no_deliveries_available_body, storeLabel), null, null);
            return;
        }

        final List<MemberAddress> addresses = new ArrayList<>();
        if (result != null && result.status && result.locations != null) {
            for (UCAddressLookUp.LocationMember location : result.locations) {
                addresses.add(toAddress(location));
            }
        }

        // The picker needs a screen to show on; a fragment already gone gets nothing.
        if (host.getContext() == null) {
            return;
        }
        if (addresses.isEmpty()) {
            listener.onNoAddressesFound();
        } else {
            AddressesLookupAdapter adapter = new AddressesLookupAdapter(this::onAddressPicked);
            adapter.setAddresses(addresses);
            pickerDialog = AddressPickerDialog.show(host.getContext(), adapter);
        }
    }

    private void onLookupFailed() {
        progressHelper.remove("addressLookup");
    }

    private void onAddressPicked(MemberAddress address) {
        if (pickerDialog != null) {
            pickerDialog.cancel();
            pickerDialog = null;
        }
        listener.onAddressSelected(address);
    }

    /**
     * A house name, when given, is the first line and the street the second; otherwise the street
     * is the first line and the county the second.
     */
    private static MemberAddress toAddress(UCAddressLookUp.LocationMember location) {
        final String address1;
        final String address2;
        if (location.house_name != null && !location.house_name.isEmpty()) {
            address1 = location.house_name;
            address2 = location.address_line;
        } else {
            address1 = location.address_line;
            address2 = location.county;
        }
        return new MemberAddress(0, address1, address2, location.town, location.postcode);
    }
}
