// Stand-in for Play Services' TransactionInfo (Google Pay): price, its status and currency.
package com.google.android.gms.wallet;

public final class TransactionInfo {

    int totalPriceStatus;
    String totalPrice;
    String currencyCode;

    private TransactionInfo() {
    }

    public static Builder newBuilder() {
        return new TransactionInfo().new Builder();
    }

    public final class Builder {
        private Builder() {
        }

        public Builder setTotalPriceStatus(int totalPriceStatus) {
            TransactionInfo.this.totalPriceStatus = totalPriceStatus;
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            TransactionInfo.this.totalPrice = totalPrice;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            TransactionInfo.this.currencyCode = currencyCode;
            return this;
        }

        /**
         * No checks here; Play Services' build requires a currency code and a total price status.
         */
        public TransactionInfo build() {
            return TransactionInfo.this;
        }
    }
}
