/*
 * Deletes a saved address by id: run builds a Request holding only the session token and
 * deleteAddressId, and sends it through api.deleteUserAddress to the same endpoint name that
 * UCUpdateUserAddress uses. The Response is returned without mapping.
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

public class UCDeleteUserAddress extends UseCase<Integer, UCDeleteUserAddress.Response> {

  BusinessProfile businessProfile;

  public UCDeleteUserAddress(UseCaseDependencies dependencies) {
    super(dependencies, "updateMemberDeliveryAddress.json");
    AppComponentHolder.getComponent().inject(this);
  }

  /**
   * A null addressId throws NullPointerException from run when it is unboxed into the int field,
   * so no request is sent.
   */
  @Override public Single<Response> run (Integer addressId) {
    final Request request = new Request();
    request.sessionToken = sessionStore.get().getSessionToken();
    request.deleteAddressId = addressId;
    onRequestPrepared(request);
    return api.deleteUserAddress(getEndpointUrl(), request);
  }

  /**
   * This result type adds no fields beyond BaseResult.
   */
  @Keep
  public static final class AddressesList extends BaseResult {

  }

  @Keep
  public static final class Response extends BaseResponse {
    public AddressesList result;
  }

  @Keep
  public static final class Request {
    public int deleteAddressId;
    public String sessionToken;
  }

}
