// Stand-in for the Maps SDK's Marker: keeps its position, title and icon (nothing is drawn).
package com.google.android.gms.maps.model;

public final class Marker {

    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
