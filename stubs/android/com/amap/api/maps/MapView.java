// Plain stand-in for the AMap 3D map view (a native renderer that cannot load here): keeps markers, lines and camera
// (in its AMap) and draws them plainly: a background, lines as lines and markers as dots, projected (Web Mercator)
// around the camera target. The shown info window is a child view above its marker. A tap hits a marker or
// answers the map-click listeners with the tapped coordinates.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final int BACKGROUND = 0xFFF2EFE9;
    private static final int MARKER_COLOR = 0xFFE53935;

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private View infoWindow;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = context.getResources().getDisplayMetrics().density;
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * The body is empty, as are onResume, onPause, onDestroy and onSaveInstanceState: nothing is
     * created, paused, saved or freed, whereas AMap's MapView needs onCreate before it shows a map
     * and onDestroy to free it.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    void refresh() {
        requestLayout();
        invalidate();
    }

    /** Replaces the shown info window view (null hides it). */
    void showInfoWindow(View window) {
        if (infoWindow != null && infoWindow.getParent() == this) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null) {
            if (window.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) window.getParent()).removeView(window);
            }
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        refresh();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow == null || infoWindow.getParent() != this) {
            return;
        }
        int w = infoWindow.getMeasuredWidth();
        int h = infoWindow.getMeasuredHeight();
        Marker marker = map.infoWindowMarker;
        float[] at = marker != null && marker.getPosition() != null
                ? project(marker.getPosition()) : new float[]{getWidth() / 2f, h + 8 * density};
        int x = Math.round(at[0] - w / 2f);
        int y = Math.round(at[1] - 8 * density - h);
        infoWindow.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : map.polylines) {
            List<LatLng> points = line.getPoints();
            if (points.isEmpty()) continue;
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float[] p = project(points.get(i));
                if (i == 0) path.moveTo(p[0], p[1]);
                else path.lineTo(p[0], p[1]);
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        float radius = 6 * density;
        for (Marker marker : map.markers) {
            if (marker.getPosition() == null) continue;
            float[] p = project(marker.getPosition());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(MARKER_COLOR);
            canvas.drawCircle(p[0], p[1], radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p[0], p[1], radius, paint);
        }
    }

    /**
     * Every touch is consumed, but only a short tap is acted on: drags do not pan or zoom the
     * camera, unlike AMap's gesture handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - downX, event.getY() - downY) <= slop) {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /** A click without coordinates (accessibility, tests) taps the centre of the map. */
    @Override
    public boolean performClick() {
        super.performClick();
        tap(getWidth() / 2f, getHeight() / 2f);
        return true;
    }

    private void tap(float x, float y) {
        Marker hit = null;
        float reach = 20 * density;
        for (int i = map.markers.size() - 1; i >= 0 && hit == null; i--) {
            Marker marker = map.markers.get(i);
            if (marker.getPosition() == null) continue;
            float[] p = project(marker.getPosition());
            if (Math.hypot(p[0] - x, p[1] - y) <= reach) hit = marker;
        }
        if (hit != null) {
            if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(hit)) {
                hit.showInfoWindow();
            }
            return;
        }
        LatLng latLng = unproject(x, y);
        for (AMap.OnMapClickListener listener : new ArrayList<>(map.mapClickListeners)) {
            listener.onMapClick(latLng);
        }
    }

    private double worldSize() {
        return 256 * Math.pow(2, map.camera.zoom) * density;
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }

    /**
     * Tilt and bearing are ignored, so the projection is a flat, north-up view around the camera
     * target, unlike AMap, which renders both.
     */
    private float[] project(LatLng point) {
        CameraPosition camera = map.camera;
        double scale = worldSize();
        double x = (point.longitude - camera.target.longitude) / 360.0 * scale;
        double y = (mercatorY(camera.target.latitude) - mercatorY(point.latitude)) * scale;
        return new float[]{(float) (getWidth() / 2.0 + x), (float) (getHeight() / 2.0 + y)};
    }

    private LatLng unproject(float x, float y) {
        CameraPosition camera = map.camera;
        double scale = worldSize();
        double longitude = camera.target.longitude + (x - getWidth() / 2.0) / scale * 360.0;
        double mercator = mercatorY(camera.target.latitude) - (y - getHeight() / 2.0) / scale;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(mercator * 2 * Math.PI)));
        return new LatLng(latitude, longitude);
    }
}
