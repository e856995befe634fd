package com.garrevio.whitelabel;

import android.content.res.Resources;
import android.provider.Settings;

import com.connect5media.dimaggios.R;

/**
 * Server URL, businessId, density bucket and device id are read once at construction; only the
 * version URL pair can change later.
 */
public final class AppConfig {

    public final String deviceIdentifier;
    public final String serverUrl;
    public final int businessId;
    public final double screenDensity;
    private String apiVersionDomain, apiVersionUrl;

    public void setVersionUrl(String domain, String url) {
        this.apiVersionDomain = domain;
        this.apiVersionUrl = url;
    }

    public String getBaseUrl() {
        return apiVersionDomain;
    }

    /**
     * Domain and URL are joined with no separator, so "abc" and "xyz" give "abcxyz". The result
     * is null unless both are set.
     */
    public String getApiBaseUrl() {
        return apiVersionDomain != null && apiVersionUrl != null ? apiVersionDomain + apiVersionUrl : null;
    }

    public AppConfig(WhitelabelApp app) {
        final Resources resources = app.getResources();
        serverUrl = resources.getString(R.string.url_server);
        businessId = resources.getInteger(R.integer.appBusinessId);

        final float density = resources.getDisplayMetrics().density;
        // Density is rounded up to a 1, 1.5, 2 or 3 bucket: 1.33 gives 1.5, and 2.625 gives 3.0.
        if (density <= 1.0f) {
            screenDensity = 1;
        } else if (density > 1.0f && density <= 1.5f) {
            screenDensity = 1.5;
        } else if (density > 1.5f && density <= 2.0f) {
            screenDensity = 2.0;
        } else {
            screenDensity = 3.0;
        }

        deviceIdentifier = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


}
