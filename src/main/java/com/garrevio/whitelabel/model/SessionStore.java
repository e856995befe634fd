/*
 * Holds the session token, kept in SharedPreferences so it survives restarts, together with a
 * request counter and a confirmed age that both start over whenever the token changes. The
 * constructor restores any stored token, defaulting to an empty string.
 */
package com.garrevio.whitelabel.model;

import android.content.SharedPreferences;

public final class SessionStore {

    private final SharedPreferences preferences;
    private volatile String sessionToken = "";
    public volatile int confirmedAge = 0;
    private volatile int requestCounter = 1;

    public SessionStore(SharedPreferences preferences){
        this.preferences = preferences;
        sessionToken = preferences.getString("sessionToken","");
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * A changed token is persisted, restarts request ids at 1 and zeroes confirmedAge. Setting the
     * same token changes nothing. A null argument throws.
     */
    public void setSessionToken(String sessionToken) {
        if(!sessionToken.equals(this.sessionToken)){
            this.sessionToken = sessionToken;
            preferences.edit().putString("sessionToken",sessionToken).apply();
            resetCounter();
            confirmedAge = 0;
        }
    }

    /**
     * Synchronized because ++ on a volatile field is not atomic; concurrent callers of this method
     * each get a distinct id.
     */
    public synchronized int nextRequestId(){
        return requestCounter++;
    }

    public void resetCounter(){
        requestCounter = 1;
    }

    /**
     * Marks rc as already used, so the next id follows it: setCounter(5) makes the next
     * nextRequestId() return 6.
     */
    public void setCounter(int rc){
        requestCounter = rc + 1;
    }
}
