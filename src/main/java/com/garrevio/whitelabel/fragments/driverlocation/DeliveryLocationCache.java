/*
 * Keeps the latest tracking state for one order (delivery, store and driver positions, push
 * connection settings, ids and delivery status) and announces changes as integer events through a
 * subject that observers read on the Android main thread. Two sources fill it: update copies a
 * full use-case result, and updateFromPusherEvent merges a live driver message; both emit 0
 * afterwards. emitOutForDelivery and emitDeliveryFinished emit 1 and 2, the same numbers
 * DeliveryStatus.fromCode maps to those two states. clear resets every field and emits nothing.
 */
package com.garrevio.whitelabel.fragments.driverlocation;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;

import rx.Observable;

/**
 * SerializedSubject makes onNext calls from different threads arrive one at a time; the wrapped
 * PublishSubject passes on only events sent after a subscriber joins, so nothing is replayed to
 * late observers.
 */
public class DeliveryLocationCache extends rx.subjects.SerializedSubject<Integer, Integer>
{
    /**
     * The three positions are volatile, so a thread reading them sees the latest reference written
     * by another thread; the remaining fields carry no such guarantee.
     */
    public volatile LatLng deliveryLatLng;
    public volatile LatLng storeLatLng;
    public volatile LatLng driverLatLng;

    /**
     * Only setReady sets this flag and clear resets it; neither update method touches it.
     */
    private boolean ready;
    private String clusterServer, appKey;
    private int orderId;
    private DeliveryStatus deliveryStatus;
    private int businessOrderId;

    public DeliveryLocationCache()
    {
        super( rx.subjects.PublishSubject.create() );
    }

    public void setReady( boolean ready )
    {
        this.ready = ready;
    }

    public boolean isReady()
    {
        return ready;
    }

    public void setBusinessOrderId( int businessOrderId )
    {
        this.businessOrderId = businessOrderId;
    }

    public int getBusinessOrderId() {
        return businessOrderId;
    }

    public void clear()
    {
        deliveryLatLng = storeLatLng = driverLatLng = null;
        clusterServer = appKey = null;
        orderId = 0;
        deliveryStatus = null;
        businessOrderId = 0;
        ready = false;
    }

    public void update( UCGetDriverLocationForOrder.Result result )
    {
        Log.d("DeliveryLocationCache", "DeliveryLocationCache 1");

        if ( result != null )
        {
            clusterServer = result.pusherClusterServer;
            appKey = result.pusherAppKey;
            orderId = result.orderId;
            deliveryStatus = DeliveryStatus.fromCode( result.deliveryStatus );

            // Each point needs both coordinates; if either is null the point becomes null, so a
            // result without a driver position erases the one cached before.
            if ( result.deliveryLat != null && result.deliveryLng != null )
            {
                deliveryLatLng = new LatLng(result.deliveryLat, result.deliveryLng);
            } else {
                deliveryLatLng = null;
            }

            if ( result.storeLat != null && result.storeLng != null )
            {
                storeLatLng = new LatLng(result.storeLat, result.storeLng);
            } else {
                storeLatLng = null;
            }

            if ( result.driverLat != null && result.driverLng != null )
            {
                driverLatLng = new LatLng(result.driverLat, result.driverLng);
            } else {
                driverLatLng = null;
            }

            Log.d("DeliveryLocationCache", "DeliveryLocationCache 2");
            // 0 tells observers that the cached data changed
            onNext(0);
        }
    }

    public void emitOutForDelivery()
    {
        onNext( 1 );
    }

    public void emitDeliveryFinished()
    {
        onNext( 2 );
    }

    public void updateFromPusherEvent( DriverLocationEvent event )
    {
        //DEGUG
        if ( event != null )
        {
            Log.d("DeliveryLocationCache", "orderDeliveryStatus : " + event.status );
            Log.d("DeliveryLocationCache", "driverLng : " + event.lng );
            Log.d("DeliveryLocationCache", "driverLat : " + event.lat );
        }
        //DEGUG

        Log.d("DeliveryLocationCache", "setFromPusherEvent 1");
        // Unlike update with a result, a null event is dropped without any emission.
        if ( event != null )
        {
            Log.d("DeliveryLocationCache", "setFromPusherEvent 2");

            // A status that fails to parse, such as "abc", is swallowed and keeps the previous
            // status; "5" becomes EN_ROUTE.
            if ( event.status != null )
            {
                Log.d("DeliveryLocationCache", "setFromPusherEvent 3");

                try
                {
                    Log.d("DeliveryLocationCache", "setFromPusherEvent 4");
                    deliveryStatus = DeliveryStatus.fromCode( Integer.parseInt(event.status) );
                } catch (Exception ignore) {}
            }

            // A message without both coordinates keeps the last driver position instead of
            // clearing it.
            if ( event.lat != null && event.lng != null )
            {
                Log.d("DeliveryLocationCache", "setFromPusherEvent 5");
                driverLatLng = new LatLng( event.lat, event.lng );
            }

            // Emitted even when neither the status nor the position changed.
            onNext( 0 );
        }
    }

    public Observable<Integer> observe()
    {
        // Hands events over to the main thread, so observers may touch views even though onNext
        // can be called from any thread.
        return observeOn( rx.android.schedulers.AndroidSchedulers.mainThread() );
    }

    public String getAppKey()
    {
        return appKey;
    }

    public String getClusterServer()
    {
        return clusterServer;
    }

    public int getOrderId() {
        return orderId;
    }

    public DeliveryStatus getDeliveryStatus() {
        return deliveryStatus;
    }
}
