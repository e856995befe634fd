/*
 * Fetches the style colours and turns the entry with colour_id 2 into a packed Android colour int.
 * run posts the business id with staticData set to 1. extractColor converts the first matching
 * colour with Color.argb, and every other outcome emits null.
 */
package com.garrevio.whitelabel.logic.usecases.appstyle;

import android.graphics.Color;
import android.support.annotation.Keep;

import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;

import rx.Single;

public final class UCGetNotificationColor extends UseCase<Void, Integer> {

    protected UCGetNotificationColor() {
        super(null, null);
    }

    @Override
    public Single<Integer> run(Void arg) {

        final Request request = new Request();
        request.businessId = endpoints.businessId;
        request.staticData = 1;

        onRequestPrepared(request);

        return api.getNotificationColor(getEndpointUrl(), request)
                .map(this::extractColor);
    }

    /**
     * Returns null on a forced upgrade, a false status, a missing colours array or no entry with
     * id 2, so callers must handle a null emission.
     */
    private Integer extractColor(Response response) {

        onResponseReceived(response);

        if (checkForceUpgrade(response)) {
            return null;
        }

        storeSessionToken(response);

        if (response.result.status && response.result.colours != null) {

            // The first matching entry wins, and later entries with the same id are ignored.
            for (final JColour colour : response.result.colours) {

                if (colour.colour_id == 2) {
                    // Color.argb takes alpha, red, green and blue in that order, whatever the
                    // field order. For example, alpha 255, red 255, green 0 and blue 0 give
                    // 0xFFFF0000.
                    return Color.argb(
                            colour.alpha,
                            colour.red,
                            colour.green,
                            colour.blue
                    );
                }
            }
            return null;
        }

        return null;
    }

    @Keep
    public static final class Request {
        public int businessId;
        public int staticData;
    }

    @Keep
    public static final class Response extends BaseResponse {
        public Result result;
    }

    @Keep
    public static final class Result extends BaseResult {
        public JColour[] colours;
    }

    @Keep
    public static final class JColour {
        public int colour_id;
        public int red;
        public int blue;
        public int green;
        public int alpha;
    }

}
