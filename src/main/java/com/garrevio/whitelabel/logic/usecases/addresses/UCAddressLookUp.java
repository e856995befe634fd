/*
 * Looks up addresses for a postcode: run stamps the current session token onto the caller's
 * Request and sends it to the lookupPostcode endpoint. The raw Response Single is returned without
 * the force-upgrade check or token storage that UCGetMemberDeliveryAddresses applies in its
 * handler.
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

public class UCAddressLookUp
    extends UseCase<UCAddressLookUp.Request, UCAddressLookUp.Response> {

  public static String deliveryErrorMessage =
      "business cannot deliver to postcode";
  BusinessProfile businessProfile;

  public UCAddressLookUp(UseCaseDependencies dependencies) {
    super(dependencies, "lookupPostcode.json");
    // The component fills fields such as businessProfile here, after super has already set the
    // shared dependencies.
    AppComponentHolder.getComponent().inject(this);
  }

  @Override public Single<UCAddressLookUp.Response> run (Request input) {
    // This mutates the caller's Request object, so any sessionToken it already carried is
    // replaced.
    input.sessionToken = sessionStore.get().getSessionToken();
    onRequestPrepared(input);
    return api.addressLookup(getEndpointUrl(), input);
  }

  @Keep
  public static final class LocationMember {
    public String address_line;
    public String county;
    public String house_name;
    public String postcode;
    public String town;
  }

  @Keep
  public static final class AddressesList extends BaseResult {
    public LocationMember[] locations;
  }

  @Keep
  public static final class Response extends BaseResponse {
    public AddressesList result;
  }

  @Keep
  public static final class Request {
    public String postcode;
    public int deliveryCheckBusinessId;
    public String sessionToken;
  }

}
