// Stand-in for Play Services' CardRequirements (Google Pay): the card networks accepted.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CardRequirements {

    final List<Integer> allowedCardNetworks = new ArrayList<>();

    private CardRequirements() {
    }

    public static Builder newBuilder() {
        return new CardRequirements().new Builder();
    }

    public final class Builder {
        private Builder() {
        }

        public Builder addAllowedCardNetworks(Collection<Integer> networks) {
            allowedCardNetworks.addAll(networks);
            return this;
        }

        public CardRequirements build() {
            return CardRequirements.this;
        }
    }
}
