// Stand-in for the Baidu map SDK (com.baidu.mapapi): the map app needed for navigation is missing.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
