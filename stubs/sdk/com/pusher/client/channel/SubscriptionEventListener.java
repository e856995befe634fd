// Stand-in for the Pusher client's (1.x) SubscriptionEventListener: receives a channel's events.
package com.pusher.client.channel;

public interface SubscriptionEventListener {

    void onEvent(String channelName, String eventName, String data);
}
