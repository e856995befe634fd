// Stand-in for Play Services' CardInfo (Google Pay): the description of the paying card.
package com.google.android.gms.wallet;

import java.io.Serializable;

public final class CardInfo implements Serializable {

    private final String cardDescription;

    CardInfo(String cardDescription) {
        this.cardDescription = cardDescription;
    }

    public String getCardDescription() {
        return cardDescription;
    }
}
