// Plain stand-in for AMap's Marker (the 3D map SDK cannot load here): a titled point on the map whose info window
// the owning map shows and hides.
package com.amap.api.maps.model;

import java.util.function.BiConsumer;

public class Marker {
    private LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final Runnable onChange;
    private final BiConsumer<Marker, Boolean> infoWindow;

    /** Made by the map: onChange redraws it, infoWindow(marker, show) shows or hides this marker's window. */
    public Marker(MarkerOptions options, Runnable onChange, BiConsumer<Marker, Boolean> infoWindow) {
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
        this.onChange = onChange;
        this.infoWindow = infoWindow;
    }

    /** Null until a position is given, either in the options or with setPosition. */
    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        onChange.run();
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
        infoWindow.accept(this, true);
    }

    public void hideInfoWindow() {
        infoWindow.accept(this, false);
    }
}
