// Stand-in for the Pusher client's Channel: listeners bound to event names.
package com.pusher.client.channel;

public interface Channel {

    void bind(String eventName, SubscriptionEventListener listener);
}
