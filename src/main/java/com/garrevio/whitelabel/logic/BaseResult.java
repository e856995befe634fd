/*
 * Status flag and message carried in the result part of responses.
 */
package com.garrevio.whitelabel.logic;

import android.support.annotation.Keep;

@Keep
public class BaseResult {

    public boolean status;
    public String message;
}
