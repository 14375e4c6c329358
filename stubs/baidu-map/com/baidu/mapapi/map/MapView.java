// Stand-in for the Baidu map SDK (com.baidu.mapapi): a plain view in place of the map; only the info window is shown on it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap mMap;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        mMap = new BaiduMap(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.onMapTapped();
            }
        });
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.hideInfoWindow();
    }
}
