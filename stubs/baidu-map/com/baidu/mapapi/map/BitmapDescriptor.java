// Stand-in for the Baidu map SDK (com.baidu.mapapi): an icon for a marker.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
