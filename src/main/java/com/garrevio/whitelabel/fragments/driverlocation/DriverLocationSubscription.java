package com.garrevio.whitelabel.fragments.driverlocation;

import com.google.gson.Gson;

/**
 * Opens a push connection for one order and forwards its location events and connection losses to
 * the listener.
 */
public class DriverLocationSubscription {

    private com.pusher.client.a_2 pusherClient;
    private DriverLocationListener cache;

    public DriverLocationSubscription(int orderId, String clusterServer, String appKey, DriverLocationListener cache){
        this.cache = cache;

        com.pusher.client.b_2 clientOptions = new com.pusher.client.b_2();
        clientOptions.a(clusterServer);

        this.pusherClient = new com.pusher.client.a_2(appKey, clientOptions);

        // A DISCONNECTED state change and an error report both count as a lost connection. Other
        // states are ignored.
        this.pusherClient.a(new com.pusher.client.b.b_2() {
            @Override
            public void a(com.pusher.client.b.d_2 state) {
                if ((state.a() == com.pusher.client.b.c_2.DISCONNECTED)&&(cache != null)){
                    cache.onConnectionLost();
                }
            }

            @Override
            public void a(String message, String code, Exception ex) {
                if (cache != null){
                    cache.onConnectionLost();
                }
            }
        });

        // For order 42 the channel is order_42. Only driver_location_update events are bound.
        String channelName = "order_" + orderId;
        this.pusherClient.a(channelName).a("driver_location_update", (channelName1, eventName, data) -> DriverLocationSubscription.onLocationMessage(cache, channelName1, eventName, data));
    }

    private static void onLocationMessage(DriverLocationSubscription.DriverLocationListener cache, String channelName, String event, String data)
    {
        // Empty data parses to a null event, and that null is still passed to the listener.
        DriverLocationEvent event1 = new Gson().fromJson(data, DriverLocationEvent.class);
        if (cache != null){
            cache.onLocationUpdate(event1);
        }
    }

    interface DriverLocationListener {
        void onLocationUpdate(DriverLocationEvent event);

        void onConnectionLost();
    }
}
