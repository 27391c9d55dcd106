// Plain stand-in for the AMap map controller (the 3D map SDK's native renderer cannot load here): keeps markers,
// lines, camera, info-window adapter and listeners for its MapView to draw and dispatch plainly.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final MapView view;
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<OnMapClickListener> mapClickListeners = new ArrayList<>();
    /** AMap's own default camera: Beijing at zoom 10. */
    CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    /** The marker whose info window is shown (one at a time, as in AMap), and the view the adapter gave for it. */
    Marker infoWindowMarker;
    View infoWindowView;

    AMap(MapView view) {
        this.view = view;
    }

    /** Removes every marker and line, and the info window. */
    public void clear() {
        markers.clear();
        polylines.clear();
        setInfoWindow(null, null);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view::refresh, this::onInfoWindow);
        markers.add(marker);
        view.refresh();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.refresh();
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        view.refresh();
    }

    /** Moves at once: nothing is animated here. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    /** Showing asks the adapter for getInfoWindow, then getInfoContents; a marker no longer on the map is ignored. */
    private void onInfoWindow(Marker marker, Boolean show) {
        if (show) {
            if (!markers.contains(marker)) {
                return;
            }
            View window = null;
            // With no adapter, this stub shows no window, while AMap draws its default window with
            // the marker's title and snippet.
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    window = infoWindowAdapter.getInfoContents(marker);
                }
            }
            setInfoWindow(marker, window);
        } else if (marker == infoWindowMarker) {
            setInfoWindow(null, null);
        }
    }

    private void setInfoWindow(Marker marker, View window) {
        infoWindowMarker = marker;
        infoWindowView = window;
        view.showInfoWindow(window);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
