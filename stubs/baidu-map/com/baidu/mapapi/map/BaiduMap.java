// Stand-in for the Baidu map SDK (com.baidu.mapapi): the map state behind a MapView; no map is drawn.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the overlays, centre and zoom, and shows the info window's view over the MapView. A tap
 * on the map outside the info window reaches the map-click listener with the map's centre.
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    private final MapView mMapView;
    private final List<Overlay> mOverlays = new ArrayList<Overlay>();
    private InfoWindow mInfoWindow;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapClickListener mMapClickListener;
    private LatLng mCenter;
    private float mZoom = 12f;
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mMyLocationEnabled;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    /**
     * Kept but never called: no marker is drawn to tap, unlike the SDK.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            mCenter = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            mZoom = update.zoom;
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        mOverlays.add(overlay);
        return overlay;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        mInfoWindow = infoWindow;
        // Centred on the view whatever its position; the SDK places it at the window's point.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        infoWindow.view.setTranslationY(infoWindow.yOffset);
        mMapView.addView(infoWindow.view, params);
    }

    public void hideInfoWindow() {
        if (mInfoWindow != null) {
            mMapView.removeView(mInfoWindow.view);
            mInfoWindow = null;
        }
    }

    void onMapTapped() {
        if (mMapClickListener != null) {
            // Null until setMapStatus sets a centre; the SDK passes the tapped point.
            mMapClickListener.onMapClick(mCenter);
        }
    }
}
