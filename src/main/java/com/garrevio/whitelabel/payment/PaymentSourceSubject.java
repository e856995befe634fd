package com.garrevio.whitelabel.payment;

/**
 * Integer event subject for payment sources, built the same way as OrderHistory.
 */
public class PaymentSourceSubject extends rx.h.b_2<Integer, Integer> {

    public PaymentSourceSubject() {
        super(rx.h.a_2.a());
    }
}
