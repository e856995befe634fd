/*
 * Opens a Pusher connection for one order as soon as it is built, listens on channel "order_<id>"
 * (order 42 gives "order_42") for driver_location_update events, parses each JSON payload with
 * Gson into a DriverLocationEvent and hands it to the listener. A DISCONNECTED state change or any
 * connection error is reported as onConnectionLost. disconnect ends both paths by dropping the
 * listener first.
 */
package com.garrevio.whitelabel.fragments.driverlocation;

import com.google.gson.Gson;

public class DriverLocationSubscription {

    private com.pusher.client.Pusher pusherClient;
    private DriverLocationListener cache;

    public DriverLocationSubscription(int orderId, String clusterServer, String appKey, DriverLocationListener listener){
        this.cache = listener;

        com.pusher.client.PusherOptions clientOptions = new com.pusher.client.PusherOptions();
        clientOptions.setCluster(clusterServer);

        this.pusherClient = new com.pusher.client.Pusher(appKey, clientOptions);

        this.pusherClient.connect(new com.pusher.client.connection.ConnectionEventListener() {
            @Override
            public void onConnectionStateChange(com.pusher.client.connection.ConnectionStateChange state) {
                // Only the DISCONNECTED state counts as lost; other states such as CONNECTING or
                // RECONNECTING are ignored.
                if ((state.getCurrentState() == com.pusher.client.connection.ConnectionState.DISCONNECTED)&&(cache != null)){
                    cache.onConnectionLost();
                }
            }

            @Override
            public void onError(String message, String code, Exception ex) {
                if (cache != null){
                    cache.onConnectionLost();
                }
            }
        });

        String channelName = "order_" + orderId;
        // The lambda reads the cache field each time a message arrives, not once here, so after
        // disconnect nulls it later messages go nowhere.
        this.pusherClient.subscribe(channelName).bind("driver_location_update", (channelName1, eventName, data) -> DriverLocationSubscription.onLocationMessage(cache, channelName1, eventName, data));
    }

    /**
     * Closes the push connection. The listener is dropped first, so the closing itself and any
     * event still on its way reach no one.
     */
    public void disconnect() {
        cache = null;
        pusherClient.disconnect();
    }

    /**
     * Static, so it sees only the listener passed in; a new Gson instance is built for every
     * message.
     */
    private static void onLocationMessage(DriverLocationSubscription.DriverLocationListener cache, String channelName, String event, String data)
    {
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
