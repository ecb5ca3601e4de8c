// Stand-in for Google Maps' MapView: no map tiles can be had here, so it is a plain view that keeps the
// markers, route and camera centre it is given and draws them simply: the route as a line and the markers
// as dots with their titles, scaled to fit the points.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain View here, whereas the library's MapView is a FrameLayout that needs lifecycle calls
 * such as onCreate and onResume.
 */
public class MapView extends View {

    private final List<LatLng> markers = new ArrayList<LatLng>();
    private final List<String> titles = new ArrayList<String>();
    private final List<LatLng> route = new ArrayList<LatLng>();
    private LatLng center;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    /**
     * In the library, addMarker and moveCamera belong to GoogleMap, which is obtained through
     * getMapAsync, not to MapView. This stub keeps them on the view so a test can read the markers
     * and route back.
     */
    public void addMarker(LatLng position, String title) {
        markers.add(position);
        titles.add(title);
        invalidate();
    }

    public void setRoute(List<LatLng> points) {
        route.clear();
        route.addAll(points);
        invalidate();
    }

    public void moveCamera(LatLng center) {
        this.center = center;
        invalidate();
    }

    public List<LatLng> getMarkers() {
        return markers;
    }

    public List<LatLng> getRoute() {
        return route;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(229, 227, 223));

        List<LatLng> points = new ArrayList<LatLng>(markers);
        points.addAll(route);
        if (center != null) {
            points.add(center);
        }
        if (points.isEmpty()) {
            return;
        }

        // Bounds of all points; a minimum span keeps a single point in the middle.
        double minLat = points.get(0).latitude, maxLat = minLat;
        double minLng = points.get(0).longitude, maxLng = minLng;
        for (LatLng p : points) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 0.01);
        float pad = 32 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight()) - 2 * pad;
        double scale = size / span;
        double midLat = (minLat + maxLat) / 2;
        double midLng = (minLng + maxLng) / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        paint.setColor(Color.rgb(66, 133, 244));
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        for (int i = 1; i < route.size(); i++) {
            LatLng a = route.get(i - 1);
            LatLng b = route.get(i);
            canvas.drawLine(cx + (float) ((a.longitude - midLng) * scale), cy - (float) ((a.latitude - midLat) * scale),
                    cx + (float) ((b.longitude - midLng) * scale), cy - (float) ((b.latitude - midLat) * scale), paint);
        }

        float radius = 6 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < markers.size(); i++) {
            LatLng m = markers.get(i);
            float x = cx + (float) ((m.longitude - midLng) * scale);
            float y = cy - (float) ((m.latitude - midLat) * scale);
            paint.setColor(Color.rgb(219, 68, 55));
            canvas.drawCircle(x, y, radius, paint);
            if (titles.get(i) != null) {
                paint.setColor(Color.BLACK);
                canvas.drawText(titles.get(i), x + radius * 1.5f, y + radius / 2, paint);
            }
        }
    }
}
