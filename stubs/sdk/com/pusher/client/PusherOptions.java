// Stand-in for the Pusher client's PusherOptions: the cluster to connect to (kept, never dialled).
package com.pusher.client;

public class PusherOptions {

    private String cluster;

    public PusherOptions setCluster(String cluster) {
        this.cluster = cluster;
        return this;
    }
}
