// Stand-in for the Realex HPP library's HppManager: keeps the producer, page and consumer URLs and
// the extra parameters, and makes the payment fragment. No URL is ever opened; the fragment reports
// the payment as cancelled (unpaid).
package uk.co.hungrrr.realexhpp;

import android.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

public class HppManager {

    private String producerUrl;
    private String hppUrl;
    private String consumerUrl;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public void setProducerUrl(String producerUrl) {
        this.producerUrl = producerUrl;
    }

    public void setHppUrl(String hppUrl) {
        this.hppUrl = hppUrl;
    }

    public void setConsumerUrl(String consumerUrl) {
        this.consumerUrl = consumerUrl;
    }

    public void addParameter(String name, String value) {
        parameters.put(name, value);
    }

    public Fragment createFragment() {
        return new HppManagerFragment();
    }
}
