/*
 * Wraps the legacy android.hardware.Camera API behind a process-wide singleton that holds at most
 * one open camera. putOnSurfaceView opens the chosen camera, attaches the preview surface, applies
 * focus, antibanding, JPEG format and quality, then starts preview. restartPreviewDisplay later
 * sizes preview and picture for the current surface through PreviewAndPictureSizeCalculator.
 * Flash, capture and preview start/stop act on that shared camera and do nothing or throw when
 * none is open; release frees it and also runs before each open and after a failed one.
 */
package com.caldalor.gcs.common.managers.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

public final class CameraManager {
    private static final CameraManager sSingleton = new CameraManager();
    /**
     * The open camera, or null before opening, after release or after a failed open; every other
     * method checks it before use.
     */
    private Camera mCamera;

    private CameraManager() {
    }

    @NonNull
    public static CameraManager getInstance() {
        return sSingleton;
    }

    /**
     * 将相机与Surface关联起来.
     *
     * @param frontOrBackEnd 前置为false,后置为true
     * @throws CameraException 当相机不存在、被占用或无法预览时会抛出异常
     */
    public void putOnSurfaceView(boolean frontOrBackEnd,
                                 @NonNull SurfaceHolder previewSurfaceHolder) throws CameraException {
        // Frees any camera this manager still holds, so Camera.open below is not refused because
        // of it.
        release();

        // The facing constants are used directly as camera indices (back is 0, front is 1), so the
        // check below verifies that the camera at that index really faces that way.
        int cameraId = frontOrBackEnd ?
                Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        boolean cameraExists = cameraId < Camera.getNumberOfCameras();
        if (cameraExists) {
            Camera.getCameraInfo(cameraId, cameraInfo);
        }
        // Example: a device with only a back camera reports one camera, so asking for the front
        // one gives index 1, fails 1 < 1, and throws.
        if (!cameraExists || cameraInfo.facing != cameraId) {
            throw new CameraException(
                    String.format("该设备没有%1$s摄像头",
                            frontOrBackEnd ? "后置" : "前置"));
        }

        try {
            mCamera = Camera.open(cameraId);
            // open()方法如果相机已经打开则抛出RuntimeException
            mCamera.setPreviewDisplay(previewSurfaceHolder);

            Camera.Parameters parameters = mCamera.getParameters();
            trySetFocusMode(parameters);
            trySetAntibanding(parameters);
            trySetPictureFormat(parameters);
            // JPEG quality is on a 1 to 100 scale and applies to images returned by capture.
            parameters.setJpegQuality(85);

            mCamera.setParameters(parameters);
            mCamera.startPreview();
        } catch (RuntimeException e) {
            // Camera.open and the parameter calls report a busy or denied camera as
            // RuntimeException; releasing first keeps a half-opened camera from staying held.
            release();
            throw new CameraException("摄像头已被占用或者没有使用权限");
        } catch (IOException e) {
            release();
            throw new CameraException("相机无法将图像展示在屏幕上");
        }
    }

    /**
     * 停止预览并释放相机
     */
    public void release() {
        if (mCamera != null) {
            // Preview is stopped and the surface detached before release so the camera no longer
            // draws to it; an IOException here is ignored because the camera is freed anyway.
            mCamera.stopPreview();
            try {
                mCamera.setPreviewDisplay(null);
            } catch (IOException ignored) {
            }
            mCamera.release();
            mCamera = null;
        }
    }

    private void trySetFocusMode(@NonNull Camera.Parameters parameters) {
        // Prefers continuous picture focus, falls back to auto, and otherwise leaves the driver
        // default.
        List<String> mode = parameters.getSupportedFocusModes();
        if (mode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {//连续聚焦模式
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (mode.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {//自动聚焦模式
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
    }

    @NonNull
    private void trySetAntibanding(@NonNull Camera.Parameters parameters) {
        List<String> antibanding = parameters.getSupportedAntibanding();
        // getSupportedAntibanding can return null when antibanding is unsupported, in which case
        // the setting is left unchanged.
        if (antibanding != null) {
            if (antibanding.contains(Camera.Parameters.ANTIBANDING_AUTO)) {//自动
                parameters.setAntibanding(Camera.Parameters.ANTIBANDING_AUTO);
            }
        }
    }

    private void trySetPictureFormat(@NonNull Camera.Parameters parameters) {
        List<Integer> formats = parameters.getSupportedPictureFormats();
        if (formats != null && formats.contains(ImageFormat.JPEG)) {
            parameters.setPictureFormat(ImageFormat.JPEG);
        }
    }

    /**
     * 当屏幕尺寸大小改变时可以调用此方法，预览图片大小会根据预览区域大小选取最佳预览及图片尺寸
     *
     * @throws CameraException 当相机无法将图像展示在屏幕上时将会抛出异常
     */
    public void restartPreviewDisplay(@NonNull SurfaceHolder previewSurfaceHolder,
                                      int currentPreviewWidth,
                                      int currentPreviewHeight) throws CameraException {
        if (mCamera != null) {
            // Preview size can only change while preview is stopped, so the stop comes first; a
            // surface failure here throws without releasing, leaving the camera open but not
            // previewing.
            mCamera.stopPreview();
            try {
                mCamera.setPreviewDisplay(previewSurfaceHolder);
                Camera.Parameters parameters = mCamera.getParameters();
                trySetPreviewAndSize(parameters, currentPreviewWidth, currentPreviewHeight);
                mCamera.setParameters(parameters);
                mCamera.startPreview();
            } catch (IOException e) {
                throw new CameraException("相机无法将图像展示在屏幕上");
            }
        }
    }

    private void trySetPreviewAndSize(@NonNull Camera.Parameters parameters,
                                             int currentPreviewWidth,
                                             int currentPreviewHeight) {
        // Both sizes in the pair share an aspect ratio, so the captured picture frames the same
        // view as the preview.
        PreviewAndPictureSizeCalculator.SizePair bestPreviewAndPictureSize =
                PreviewAndPictureSizeCalculator
                        .getBestPreviewAndPictureSize(parameters, currentPreviewWidth,
                                currentPreviewHeight);
        parameters.setPreviewSize(bestPreviewAndPictureSize.previewSize.width,
                bestPreviewAndPictureSize.previewSize.height);
        parameters.setPictureSize(bestPreviewAndPictureSize.pictureSize.width,
                bestPreviewAndPictureSize.pictureSize.height);
    }

    /**
     * 开启预览
     */
    public void startPreviewDisplay() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    /**
     * 停止预览
     */
    public void stopPreviewDisplay() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    /**
     * 设置闪光灯状态
     *
     * @param lightState 闪光灯状态
     * @return 当前设备是否支持该状态并已设置成功
     * @throws IllegalArgumentException lightState为FlashLightState.DISABLED或者相机不存在时将会
     *                                  抛出异常
     */
    public boolean setFlashLightState(@NonNull FlashLightState lightState)
            throws IllegalArgumentException {
        if (mCamera == null) {
            throw new IllegalArgumentException("当前没有正在使用的摄像头");
        }

        // DISABLED has no camera flash mode and is rejected before parameters are read.
        if (FlashLightState.DISABLED == lightState) {
            throw new IllegalArgumentException("闪光灯状态不能为FlashLightState.DISABLED");
        }

        Camera.Parameters parameters = mCamera.getParameters();
        // Returns false and leaves settings unchanged when the device does not list the mode, as
        // on a camera without a flash unit.
        if (isFlashLightStateSupported(parameters, lightState)) {
            parameters.setFlashMode(lightState.getValue());
            mCamera.setParameters(parameters);
            return true;
        }

        return false;
    }

    /**
     * 判断当前设备上是否支持该闪光模式
     *
     * @param parameters 相机属性
     * @param lightState 闪光灯状态
     * @return 是否支持此模式
     */
    private boolean isFlashLightStateSupported(@NonNull Camera.Parameters parameters,
                                               @NonNull FlashLightState lightState) {
        List<String> modes = parameters.getSupportedFlashModes();// 可能返回null
        return modes != null && modes.contains(lightState.getValue());
    }

    /**
     * 拍摄图片
     *
     * @param capturedListener 当结束拍摄后会回调OnCapturedListener的onGetCapturedData()方法，
     *                         通过该方法可以获取图片数据
     */
    public void capture(@NonNull Context context, @NonNull OnCaptureListener capturedListener) {
        if (mCamera != null) {
            // takePicture calls the shutter, raw, postview and JPEG callbacks in that order, and
            // only the JPEG bytes reach the listener; the camera stops its preview after capture,
            // so callers use startPreviewDisplay to resume.
            mCamera.takePicture(new Camera.ShutterCallback() {
                                    @Override
                                    public void onShutter() {
                                        playShutterSound(context);
                                    }
                                },
                    new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            //原始图像数据，不使用
                        }
                    },
                    new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            //postview图像数据，不使用
                        }
                    },
                    new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            // data 即为JPEG图像数据
                            capturedListener.onGetCapturedData(data);
                        }
                    });
        }
    }

    /**
     * 播放拍照音效
     */
    public void playShutterSound(@NonNull Context context) {
        AudioManager audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int streamVolume =
                audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        // Silent when the alarm stream is muted; otherwise the click follows that stream's level,
        // e.g. volume 5 of max 7 gives a gain of about 0.71 on both channels.
        if (streamVolume != 0) {
            MediaPlayer mp =
                    MediaPlayer.create(context, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            // MediaPlayer.create returns null when the file cannot be opened, and then no sound
            // plays.
            if (mp != null) {
                float gain = streamVolume
                        / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                // Each call creates its own player, which frees itself once playback completes.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
                mp.setVolume(gain, gain);
            }
        }
    }

    public interface OnCaptureListener {
        /**
         * 当获取图片数据时将会通过此方法回调
         *
         * @param jpegData 图片数据
         */
        void onGetCapturedData(@NonNull byte[] jpegData);
    }

    /**
     * Checked exception carrying a user-facing message for a missing, busy or undisplayable
     * camera.
     */
    public static class CameraException extends Exception {
        public CameraException(String detailMessage) {
            super(detailMessage);
        }
    }
}
