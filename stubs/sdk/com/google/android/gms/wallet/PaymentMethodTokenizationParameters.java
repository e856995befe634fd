// Stand-in for Play Services' PaymentMethodTokenizationParameters (Google Pay): the tokenization
// type and the gateway's parameters.
package com.google.android.gms.wallet;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PaymentMethodTokenizationParameters {

    int tokenizationType;
    final Map<String, String> parameters = new LinkedHashMap<>();

    private PaymentMethodTokenizationParameters() {
    }

    public static Builder newBuilder() {
        return new PaymentMethodTokenizationParameters().new Builder();
    }

    public final class Builder {
        private Builder() {
        }

        public Builder setPaymentMethodTokenizationType(int tokenizationType) {
            PaymentMethodTokenizationParameters.this.tokenizationType = tokenizationType;
            return this;
        }

        public Builder addParameter(String name, String value) {
            parameters.put(name, value);
            return this;
        }

        public PaymentMethodTokenizationParameters build() {
            return PaymentMethodTokenizationParameters.this;
        }
    }
}
