/*
 * A camera preview surface that ties the camera's life to the surface's: creating the surface
 * opens the camera for the chosen facing and starts preview, and destroying it stops and releases
 * the camera. Two flags coordinate this, one for whether the surface exists and one for whether
 * preview is wanted, so startPreView may be called before the surface is ready and takes effect
 * once it is. takePicture hands the JPEG bytes to the registered callback.
 */
package com.jalvirex.fxc.mobile.account.tools;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalvirex.fxc.mobile.account.base.OpenJpegCallback;

import java.io.IOException;

/**
 * 拍照预览控件：打开指定朝向的摄像头，在本 SurfaceView 上预览，拍照后把 JPEG 数据交给
 * {@link OpenJpegCallback}。摄像头朝向取 {@link #FRONT_CAMERA} 或 {@link #BEHIND_CAMERA}。
 */
public class OpenPhotoView extends SurfaceView implements SurfaceHolder.Callback {

    public static final int BEHIND_CAMERA = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int FRONT_CAMERA = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private Camera mCamera;
    private int mCameraOrientation = BEHIND_CAMERA;
    private OpenJpegCallback mJpegCallback;
    /**
     * True only between surfaceCreated and surfaceDestroyed; preview cannot start outside that
     * window.
     */
    private boolean mSurfaceReady = false;
    /**
     * Remembers that preview is wanted; close clears it, while open keeps it.
     */
    private boolean mPreviewRequested = false;

    public OpenPhotoView(Context context) {
        this(context, null);
    }

    public OpenPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * 设置 surface 就绪时自动打开的摄像头朝向
     */
    public void setCamera_Orientation(int cameraOrientation) {
        mCameraOrientation = cameraOrientation;
    }

    public void setMyJpegCallback(OpenJpegCallback callback) {
        mJpegCallback = callback;
    }

    /**
     * 打开指定朝向的摄像头（先关闭已打开的）；没有该朝向时打开第一个摄像头
     */
    public void open(int cameraOrientation) {
        // close clears the preview request, so it is saved and restored, which lets a camera
        // switch resume preview.
        boolean previewRequested = mPreviewRequested;
        close();
        mPreviewRequested = previewRequested;
        mCameraOrientation = cameraOrientation;
        try {
            int count = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                // Opens the first camera with the wanted facing; if none matches but any camera
                // exists, camera 0 is used.
                if (info.facing == cameraOrientation) {
                    mCamera = Camera.open(i);
                    break;
                }
            }
            if (mCamera == null && count > 0) {
                mCamera = Camera.open(0);
            }
        } catch (RuntimeException e) {
            MyLogger.e("OpenPhotoView", "open camera failed: " + e.getMessage());
            mCamera = null;
        }
        if (mPreviewRequested) {
            startPreView();
        }
    }

    /**
     * 开始预览；surface 尚未就绪时在就绪后开始
     */
    public void startPreView() {
        mPreviewRequested = true;
        if (mCamera == null || !mSurfaceReady) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            MyLogger.e("OpenPhotoView", "start preview failed: " + e.getMessage());
        }
    }

    /**
     * 拍照，JPEG 数据交给 setMyJpegCallback 设置的回调
     */
    public void takePicture() {
        if (mCamera == null) {
            return;
        }
        try {
            // The Camera API stops preview once the picture is taken, and it stays stopped until
            // startPreView runs again.
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    if (mJpegCallback != null) {
                        mJpegCallback.onMyJpegCallback(data, camera);
                    }
                }
            });
        } catch (RuntimeException e) {
            MyLogger.e("OpenPhotoView", "take picture failed: " + e.getMessage());
        }
    }

    /**
     * 停止预览并释放摄像头
     */
    public void close() {
        mPreviewRequested = false;
        if (mCamera != null) {
            try {
                // stopPreview may throw if preview never started; release still runs afterwards.
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
                // 预览未开始
            }
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        // An already opened camera is reused, for example one opened by open() before the surface
        // existed.
        if (mCamera == null) {
            open(mCameraOrientation);
        }
        // Preview starts whenever the surface appears, even after the close in surfaceDestroyed
        // cleared the request.
        startPreView();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        close();
    }
}
