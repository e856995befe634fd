/*
 * The nonce reply: BaseResponse fields plus a result holding status, message and the nonce string.
 */
package com.garrevio.whitelabel.logic;

import android.support.annotation.Keep;

@Keep
public final class NonceResponse extends BaseResponse {

    public Result result;

    @Keep
    public static class Result extends BaseResult {

        public String nonce;
    }
}
