/*
 * Keeps the fetched past orders and the last completed order's points, and announces each change
 * as an integer code through an RxJava subject. Writers update the volatile fields before calling
 * onNext, so a subscriber reacting to a code reads the new state.
 */
package com.garrevio.whitelabel.orders;

import com.garrevio.whitelabel.model.Surcharge;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;

import rx.Observable;

/**
 * Holds past orders and the state of the order being placed, and emits a code on each change: 0
 * order completed, 1 orders set, 2 cleared.
 */
public final class OrderHistory extends rx.subjects.SerializedSubject<Integer, Integer> {

    private volatile boolean orderCompleted;
    private volatile int pointsEarned;
    public volatile PastOrder[] orders;
    public volatile Integer pendingOrderId;
    public volatile Surcharge gatewaySurcharge;

    public OrderHistory() {
        // Wrapping a PublishSubject in SerializedSubject lets several threads call onNext;
        // subscribers get only codes emitted after they subscribe, with no replay.
        super(rx.subjects.PublishSubject.create());

        this.orderCompleted = false;
        this.pointsEarned = 0;
    }

    public boolean isOrderCompleted() {
        return orderCompleted;
    }

    public int getPointsEarned() {
        return this.pointsEarned;
    }

    /**
     * Resets state without emitting anything; clear() calls it and then emits its own code.
     */
    public void clearCompletedOrder() {
        this.orderCompleted = false;
        this.pointsEarned = 0;
    }

    /**
     * Marks an order as completed. State is set before emitting so observers read the new points.
     */
    public void setPointsEarned(int pointsEarned) {
        this.orderCompleted = true;
        this.pointsEarned = pointsEarned;
        this.onNext(0);
    }

    public void setOrders(UCMyOrdersGet.JPastOrder[] jOrders) {
        // jOrders must not be null; an empty array stores an empty list, not null.
        int n = jOrders.length;
        PastOrder[] pastOrders = new PastOrder[n];
        for (int i = 0; i < n; i++) {
            pastOrders[i] = new PastOrder(jOrders[i]);
        }
        // Assigning only the finished array means readers never see a partly built list.
        orders = pastOrders;
        this.onNext(1);
    }

    public void clear() {
        this.clearCompletedOrder();
        this.orders = null;
        this.onNext(2);
    }

    public Observable<Integer> observe() {
        // Codes are re-delivered on the Android main thread, so subscribers may touch views
        // directly.
        return observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public PastOrder findOrder(int businessOrderId) {
        // Copying the field to a local keeps a concurrent clear() from nulling it between the
        // check and the loop; the first matching id wins.
        PastOrder[] current = orders;
        if (current == null || current.length <= 0) {
            return null;
        }
        for (int i = 0; i < current.length; i++) {
            PastOrder pastOrder = current[i];
            if (pastOrder.businessOrderId == businessOrderId) {
                return pastOrder;
            }
        }
        return null;
    }
}
