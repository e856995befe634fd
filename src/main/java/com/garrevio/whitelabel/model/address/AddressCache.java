/*
 * Keeps the member's delivery addresses and signals changes: setAddresses converts and stores the
 * array, then emits 0, and subscribers read the addresses field themselves.
 */
package com.garrevio.whitelabel.model.address;

import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;

import rx.Observable;

public class AddressCache extends rx.subjects.SerializedSubject<Integer,Integer> {

    public volatile MemberAddress[] addresses;


    public AddressCache() {
        // PublishSubject only delivers emissions made after subscribing; the serialized wrapper
        // allows onNext from several threads.
        super(rx.subjects.PublishSubject.create());
    }


    public void setAddresses(UCGetMemberDeliveryAddresses.JMemberDeliveryAddress[] addresses){
        MemberAddress[] converted = new MemberAddress[addresses.length];
        for(int i = 0;i < converted.length;i++) {
            converted[i] = new MemberAddress(addresses[i]);
        }
        // The field is assigned before onNext, so observers woken by the signal read the new
        // array.
        this.addresses = converted;
        onNext(0);
    }


    /**
     * Change signals are delivered on the Android main thread.
     */
    public Observable<Integer> observe(){ return this.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()); }
}
