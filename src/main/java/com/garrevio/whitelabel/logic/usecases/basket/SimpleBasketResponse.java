/*
 * Generic basket response whose result carries the BaseResult status and the server's current
 * basket.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;

@Keep
public class SimpleBasketResponse extends BaseResponse {

    /**
     * A message constant that callers can compare against the result message to detect a stock
     * shortage.
     */
    public static final String MSG_INSUFFICIENT_STOCK = "INSUFFICIENT_STOCK";

    public Result result;

    @Keep
    public static final class Result extends BaseResult {
        public JBasket basket;
    }

}
