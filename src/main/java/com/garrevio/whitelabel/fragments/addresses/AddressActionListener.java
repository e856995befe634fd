/*
 * Callbacks that an address list row raises when it is tapped or long-pressed.
 */
package com.garrevio.whitelabel.fragments.addresses;

import com.garrevio.whitelabel.model.address.MemberAddress;

interface AddressActionListener {
	void openAddress(MemberAddress address );
	void showAddressActions(MemberAddress address);
}
