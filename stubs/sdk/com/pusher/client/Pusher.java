// Stand-in for the Pusher client's Pusher: no socket is opened. Connecting reaches CONNECTED at
// once, and a subscribed channel of a connected client receives what is published to its name in
// this process through Pusher.publish (called by a run or a test; nothing publishes on its own).
// Events are delivered on the publishing thread.
package com.pusher.client;

import com.pusher.client.channel.Channel;
import com.pusher.client.channel.SubscriptionEventListener;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pusher {

    private static final Map<String, List<InProcessChannel>> CHANNELS = new HashMap<>();

    private volatile ConnectionState state = ConnectionState.DISCONNECTED;
    private ConnectionEventListener eventListener;
    private List<ConnectionState> wanted;

    public Pusher(String apiKey, PusherOptions options) {
    }

    public void connect(ConnectionEventListener eventListener, ConnectionState... connectionStates) {
        if (state != ConnectionState.DISCONNECTED) {
            return;
        }
        this.eventListener = eventListener;
        wanted = connectionStates.length == 0
                ? Arrays.asList(ConnectionState.ALL) : Arrays.asList(connectionStates);
        moveTo(ConnectionState.CONNECTING, eventListener, wanted);
        moveTo(ConnectionState.CONNECTED, eventListener, wanted);
    }

    /** Closes the connection: the connection listener hears DISCONNECTING and DISCONNECTED, and the channels receive nothing more. */
    public void disconnect() {
        if (state != ConnectionState.CONNECTED) {
            return;
        }
        moveTo(ConnectionState.DISCONNECTING, eventListener, wanted);
        moveTo(ConnectionState.DISCONNECTED, eventListener, wanted);
    }

    private void moveTo(ConnectionState next, ConnectionEventListener eventListener, List<ConnectionState> wanted) {
        ConnectionStateChange change = new ConnectionStateChange(state, next);
        state = next;
        if (eventListener != null && (wanted.contains(ConnectionState.ALL) || wanted.contains(next))) {
            eventListener.onConnectionStateChange(change);
        }
    }

    public Channel subscribe(String channelName) {
        InProcessChannel channel = new InProcessChannel(channelName);
        synchronized (CHANNELS) {
            List<InProcessChannel> list = CHANNELS.get(channelName);
            if (list == null) {
                list = new ArrayList<>();
                CHANNELS.put(channelName, list);
            }
            list.add(channel);
        }
        return channel;
    }

    /**
     * Not in the Pusher client: delivers an event to every channel subscribed to channelName in this
     * process, as the Pusher service would deliver an event triggered on that channel.
     */
    public static void publish(String channelName, String eventName, String data) {
        List<InProcessChannel> targets;
        synchronized (CHANNELS) {
            List<InProcessChannel> list = CHANNELS.get(channelName);
            targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (InProcessChannel channel : targets) {
            channel.deliver(eventName, data);
        }
    }

    private final class InProcessChannel implements Channel {
        private final String name;
        private final Map<String, List<SubscriptionEventListener>> listeners = new HashMap<>();

        InProcessChannel(String name) {
            this.name = name;
        }

        @Override
        public synchronized void bind(String eventName, SubscriptionEventListener listener) {
            List<SubscriptionEventListener> list = listeners.get(eventName);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(eventName, list);
            }
            list.add(listener);
        }

        void deliver(String eventName, String data) {
            if (state != ConnectionState.CONNECTED) {
                return;
            }
            List<SubscriptionEventListener> targets;
            synchronized (this) {
                List<SubscriptionEventListener> list = listeners.get(eventName);
                targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
            }
            for (SubscriptionEventListener listener : targets) {
                listener.onEvent(name, eventName, data);
            }
        }
    }
}
