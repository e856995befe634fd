// Stand-in for Play Services' Wallet (Google Pay): makes the payments client.
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {

    private Wallet() {
    }

    /**
     * Options are ignored here; in Play Services their environment picks test or production.
     */
    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient();
    }

    public static final class WalletOptions {
        final int environment;

        private WalletOptions(Builder builder) {
            environment = builder.environment;
        }

        public static final class Builder {
            private int environment = 3;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(this);
            }
        }
    }
}
