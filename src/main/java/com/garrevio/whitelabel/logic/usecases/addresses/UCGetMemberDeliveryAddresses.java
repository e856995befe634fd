/*
 * Fetches the member's saved delivery addresses using only the session token. On a response, it
 * stores the addresses in the AddressCache and sets the selected tab in UserPrefs to the address
 * count. The Single emits true only when no upgrade is forced and the result status is true; every
 * other case emits false.
 */
package com.garrevio.whitelabel.logic.usecases.addresses;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.model.address.AddressCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import rx.Single;

public final class UCGetMemberDeliveryAddresses
    extends UseCase<Void, Boolean> {

  AddressCache addressRepository;
  UserPrefs userPrefs;

  public UCGetMemberDeliveryAddresses(UseCaseDependencies dependencies) {
    super(dependencies, "getMemberDeliveryAddresses.json");
    AppComponentHolder.getComponent().inject(this);
  }

  @Override public Single<Boolean> run (Void voidInput) {
    final Request request = new Request();
    request.sessionToken = sessionStore.get().getSessionToken();
    onRequestPrepared(request);
    return api.getMemberDeliveryAddresses(getEndpointUrl(), request).map(this::handleResponse);
  }

  private Boolean handleResponse(Response response) {
    onResponseReceived(response);
    // A forced upgrade returns false before the session token is stored or any addresses are
    // cached.
    if (checkForceUpgrade(response)) {
      return false;
    } else {
      storeSessionToken(response);
      // When the status is false, the new token is already stored, but the cache and the selected
      // tab are left as they were.
      if (response.result.status) {
        addressRepository.setAddresses(response.result.addresses);
        // A null addresses array counts as zero: null gives tab 0, and three addresses give tab 3.
        int addressCount = response.result.addresses != null ? response.result.addresses.length : 0;
        userPrefs.setSelectedTab(addressCount);
        return true;
      } else {
        return false;
      }
    }
  }

  @Keep
  public static final class JMemberDeliveryAddress {
    public String city;
    public String company_name;
    public String address1;
    public String address2;
    public String postcode;
    public String country;
    public String state;
    public int id;
    public String firstname;
    public String lastname;
    public String driver_instructions;
  }

  @Keep
  public static final class JMemberDeliveryAddressesList extends BaseResult {
    public JMemberDeliveryAddress[] addresses;
  }

  @Keep
  public static final class Response extends BaseResponse {
    public JMemberDeliveryAddressesList result;
  }

  @Keep
  public static final class Request {
    public String sessionToken;
  }

}
