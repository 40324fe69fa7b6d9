// Stand-in for the Baidu map SDK (com.baidu.mapapi), not the SDK itself. There is no key and no
// native map engine here: the map view stays blank and a snapshot is a picture of that view.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BaiduMap {
    private final View mapView;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private float maxZoom = 21f;
    private float minZoom = 4f;
    private MapStatus mapStatus;

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    BaiduMap(View mapView) {
        this.mapView = mapView;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
    }

    /** The zoom is kept inside the max/min levels. */
    public void setMapStatus(MapStatusUpdate update) {
        if (update != null && update.status != null) {
            mapStatus = new MapStatus(Math.max(minZoom, Math.min(maxZoom, update.status.zoom)));
        }
    }

    /** Draws the map view as it is into a bitmap and hands it over on the main thread. */
    public void snapshot(SnapshotReadyCallback callback) {
        if (callback == null) {
            return;
        }
        mapView.post(() -> {
            int w = Math.max(1, mapView.getWidth());
            int h = Math.max(1, mapView.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mapView.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }
}
