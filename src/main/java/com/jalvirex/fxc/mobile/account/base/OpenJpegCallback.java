package com.jalvirex.fxc.mobile.account.base;

import android.hardware.Camera;

/**
 * OpenPhotoView 拍照完成后的 JPEG 数据回调
 */
public interface OpenJpegCallback {

    void onMyJpegCallback(byte[] data, Camera camera);
}
