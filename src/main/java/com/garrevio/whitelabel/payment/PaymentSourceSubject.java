/*
 * RxJava publish subject of integer codes, serialized so several threads may call onNext; late
 * subscribers get no replay.
 */
package com.garrevio.whitelabel.payment;

public class PaymentSourceSubject extends rx.subjects.SerializedSubject<Integer, Integer> {

    public PaymentSourceSubject() {
        super(rx.subjects.PublishSubject.create());
    }
}
