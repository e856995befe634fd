/*
 * Fields shared by responses, kept through shrinking by @Keep: the minimum Android app version and
 * the session token.
 */
package com.garrevio.whitelabel.logic;

import android.support.annotation.Keep;

@Keep
public class BaseResponse {

    public int minAndroidAppVersion;
    public String sessionToken;
}
