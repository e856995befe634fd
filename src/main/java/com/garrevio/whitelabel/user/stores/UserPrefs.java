/*
 * Holds the user's credentials, location, billing fields and checkout choices. Credentials are
 * loaded from SharedPreferences at construction and written back by savePreferences. Most
 * accessors synchronize on the instance. Two serialized PublishSubjects report changes on the
 * Android main thread: loginChanges emits the logged-in flag when notifyLoginState runs, and
 * detailsChanges emits true after tab, billing or logout updates. logout clears the fields, ends
 * the Facebook session, persists the empty credentials and then fires both streams.
 */
package com.garrevio.whitelabel.user.stores;

import android.content.SharedPreferences;

import com.facebook.login.LoginManager;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

import rx.Observable;

public final class UserPrefs {
	private final SharedPreferences preferences;

	/**
	 * These are boxed so that null means unknown. hasLocation accepts either a label or both
	 * coordinates.
	 */
	public volatile Double latitude, longitude;
	public volatile String locationLabel;
	/**
	 * Billing fields start as empty strings. The three credential fields get their values in the
	 * constructor.
	 */
	private String firstName = "", lastName = "", addressLine1 = "", addressLine2 = "", town = "", postcode = "", country = "", telephone = "", email, password, facebookToken;
	private final rx.subjects.Subject<Boolean, Boolean> loginChanges = new rx.subjects.SerializedSubject<Boolean, Boolean>(rx.subjects.PublishSubject.create());
	private final rx.subjects.Subject<Boolean, Boolean> detailsChanges = new rx.subjects.SerializedSubject<Boolean, Boolean>(rx.subjects.PublishSubject.create());
	/**
	 * Starts as null and is not reset by logout.
	 */
	private String deliveryNote;
	private int selectedTab;
	private boolean guestCheckout;


	public UserPrefs(SharedPreferences prefs) {
		preferences = prefs;
		// These keys must match the ones savePreferences writes. An absent key yields an empty
		// string, not null.
		this.password = prefs.getString("pw", "");
		this.email = prefs.getString("email", "");
		this.facebookToken = prefs.getString("fbtoken", "");
	}


	public boolean hasLocation() {
		return locationLabel != null || (latitude != null && longitude != null);
	}


	public synchronized String getEmail() {
		return email;
	}

	public synchronized String getPassword() {
		return password;
	}

	public synchronized String getFacebookToken() {
		return facebookToken;
	}


	public synchronized String getFirstName() {
		return firstName;
	}

	public synchronized String getLastName() {
		return lastName;
	}

	public synchronized String getAddressLine1() {
		return addressLine1;
	}

	public synchronized String getAddressLine2() {
		return addressLine2;
	}

	public synchronized String getTown() {
		return town;
	}

	public synchronized String getPostcode() {
		return postcode;
	}

	public synchronized String getCountry() {
		return country;
	}

	public synchronized String getTelephone() {
		return telephone;
	}

	public synchronized boolean isGuestCheckout() {
		return guestCheckout;
	}

	public synchronized int getSelectedTab() {
		return selectedTab;
	}

	public synchronized String getDeliveryNote() {
		return deliveryNote;
	}


	public synchronized void setEmail(String v) {
		email = v;
	}

	/**
	 * Unlike setGuestCheckout, this notifies detailsChanges.
	 */
	public void setSelectedTab(int selectedTab) {
		this.selectedTab = selectedTab;
		this.detailsChanges.onNext(true);
	}

	public void setGuestCheckout(boolean guestCheckout) {
		this.guestCheckout = guestCheckout;
	}

	public synchronized void setDeliveryNote(String value) {
		deliveryNote = value;
	}

	/**
	 * A non-empty token wins and blanks the password; otherwise a non-empty password blanks the
	 * token. If both are null or empty, the stored secrets stay as they were while the email is
	 * still replaced. For example, ("a@b", "", "tok") stores the token and sets the password to
	 * "".
	 */
	public synchronized void setCredentials(String email, String password, String facebookToken) {
		this.email = email;
		if (facebookToken != null && !facebookToken.isEmpty()) {
			this.facebookToken = facebookToken;
			this.password = "";
		} else if (password != null && !password.isEmpty()) {
			this.facebookToken = "";
			this.password = password;
		}
	}

	/**
	 * Saves the currently selected credentials as the defaults to use when the app is next run
	 *
	 * @param logout If true, all preferences are saved regardless of their value, otherwise null or empty values will not be saved.
	 */
	public void savePreferences(boolean logout) {
		String email = this.getEmail();
		String password = this.getPassword();
		String facebookToken = this.getFacebookToken();
		// On logout all three keys are written, even when empty. Otherwise only email plus
		// password is saved, or failing that email plus token, and nothing is saved when the email
		// is empty. apply() commits asynchronously.
		if (logout)
			this.preferences.edit().putString("email", email).putString("pw", password).putString("fbtoken", facebookToken).apply();
		else if (email != null && email.length() > 0 && password != null && password.length() > 0)
			this.preferences.edit().putString("email", email).putString("pw", password).apply();
		else if (email != null && email.length() > 0 && facebookToken != null && facebookToken.length() > 0)
			this.preferences.edit().putString("email", email).putString("fbtoken", facebookToken).apply();
	}


	/**
	 * This does not emit detailsChanges, and a null argument throws NullPointerException.
	 */
	public synchronized void setBillingDetails(JBasket.JBillingDetails billingDetails) {
		firstName = billingDetails.firstName;
		lastName = billingDetails.lastName;
		addressLine1 = billingDetails.addressLine1;
		addressLine2 = billingDetails.addressLine2;
		town = billingDetails.town;
		postcode = billingDetails.postcode;
		telephone = billingDetails.telephone;
		country = billingDetails.country;
	}

	public synchronized void setGuestCheckoutAndTab(boolean isGuestCheckout, int selectedTab) {
		this.guestCheckout = isGuestCheckout;
		this.selectedTab = selectedTab;
		this.detailsChanges.onNext(true);
	}


	public synchronized void setBillingFields(String firstName, String lastName, String addressLine1, String addressLine2, String town, String postcode, String country, String telephone, boolean guestCheckout) {
		this.firstName = firstName;
		this.lastName = lastName;
		this.addressLine1 = addressLine1;
		this.addressLine2 = addressLine2;
		this.town = town;
		this.postcode = postcode;
		this.country = country;
		this.telephone = telephone;
		this.guestCheckout = guestCheckout;
		this.detailsChanges.onNext(true);
	}

	public void notifyLoginState() {
		// Subscribers that attach later miss this value, because a PublishSubject does not replay.
		this.loginChanges.onNext(this.isLoggedIn());
	}

	/**
	 * Example: email "a@b" with only a Facebook token gives true, while an empty email gives false
	 * whatever the secrets are.
	 */
	public boolean isLoggedIn() {
		boolean hasEmail = this.email != null && !this.email.isEmpty();
		boolean hasPassword = this.password != null && !this.password.isEmpty();
		boolean hasFacebookToken = this.facebookToken != null && !this.facebookToken.isEmpty();
		return hasEmail && (hasPassword || hasFacebookToken);
	}

	public Observable<Boolean> observeLoginState() {
		return this.loginChanges.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
	}


	public Observable<Boolean> observeDetailsChanges() {
		return this.detailsChanges.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
	}

	public synchronized void logout() {
		// Clear the fields but don't clear the delivery note
		this.firstName = "";
		this.lastName = "";
		this.addressLine1 = "";
		this.addressLine2 = "";
		this.town = "";
		this.postcode = "";
		this.country = "";
		this.telephone = "";
		this.email = "";
		this.password = "";
		this.facebookToken = "";
		this.guestCheckout = false;
		// Ends the Facebook SDK session as well as the local one.
		LoginManager.getInstance().logOut();
		// This runs after the fields are cleared, so empty strings overwrite all three stored keys
		// and the next launch starts logged out.
		savePreferences(true);
		// The email is now empty, so this emits false.
		this.notifyLoginState();
		this.detailsChanges.onNext(true);
	}


}
