/*
 * Saves edits to a delivery address: the caller fills a Request, run adds the session token and
 * sends it via api.updateMemberAddress, and handleResponse turns the reply into a Boolean. Unlike
 * UCGetMemberDeliveryAddresses, it does not store a session token returned in the response.
 */
package com.garrevio.whitelabel.logic.usecases.addresses;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.business.profile.BusinessProfile;

import rx.Single;

public class UCUpdateUserAddress
    extends UseCase<UCUpdateUserAddress.Request, Boolean> {

  BusinessProfile businessProfile;

  public UCUpdateUserAddress(UseCaseDependencies dependencies) {
    super(dependencies, "updateMemberDeliveryAddress.json");
    // Injection runs after super, so the shared dependencies are already set when the component
    // fills businessProfile.
    AppComponentHolder.getComponent().inject(this);
  }

  @Override public Single<Boolean> run (Request input) {
    // Overwrites any token the caller had already set on the Request.
    input.sessionToken = sessionStore.get().getSessionToken();
    onRequestPrepared(input);
    return api.updateMemberAddress(getEndpointUrl(), input).map(this::handleResponse);
  }

  private Boolean handleResponse(Response response) {
    onResponseReceived(response);
    // A forced upgrade yields false whatever the status is; otherwise the result status is
    // returned as is.
    if (checkForceUpgrade(response)) {
      return false;
    } else if (response.result.status) {
      return true;
    } else {
      return false;
    }
  }

  @Keep
  public static final class AddressesList extends BaseResult {

  }

  @Keep
  public static final class Response extends BaseResponse {
    public AddressesList result;
  }

  @Keep
  public static final class Request {
    public String address1;
    public String address2;
    public String postcode;
    public int addressId;
    public String sessionToken;
    public String driverInstructions;
    public String companyName;
    public String city;
  }

}
