/*
 * Combines a camera preview surface with a cover overlay for photographing one side of an ID card,
 * and hands all camera work to the CameraManager singleton. config picks the overlay frame and
 * hint texts for the given Side and attaches a surface callback. When the surface is created, the
 * camera is bound to it and the listener gets onPrepared. Each surface change restarts the preview
 * at the overlay's card-area size. Camera failures in these callbacks are passed to the listener's
 * onException instead of being thrown. The host forwards onPause and onResume and calls release
 * when leaving capture.
 */
package com.caldalor.gcs.handheldbusinesshall.idcardcapture;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.managers.camera.CameraManager;
import com.caldalor.gcs.common.managers.camera.FlashLightState;

/**
 * 身份证拍照自定义View
 **/
public class IdCardCaptureView extends FrameLayout {

    /**
     * Preview target; the camera is bound to it only through the holder callback added in
     * configureSurfaceView.
     */
    private SurfaceView mSurfaceView;
    /**
     * Overlay that supplies the frame and hints, and the card-area size used to size the preview.
     */
    private IdCardCaptureCoverView mCoverView;
    /**
     * May be null; every use below checks for null first.
     */
    private CaptureListener mCaptureListener;

    public IdCardCaptureView(@NonNull Context context) {
        this(context, null);
    }

    public IdCardCaptureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so inflation and view lookup run once per instance.
     */
    public IdCardCaptureView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout's children are attached to this FrameLayout, so findViews must run after this
        // call.
        inflate(getContext(), R.layout.view_id_card_capture, this);
        findViews();
    }

    private void findViews() {
        mSurfaceView = findViewById(R.id.id_card_capture_surface_view);
        mCoverView = findViewById(R.id.id_card_capture_cover_view);
    }

    /**
     * The listener is stored before the side check. A null side stops here with no overlay set and
     * no surface callback added, so the camera is never bound.
     */
    public void config(@Nullable Side side, @Nullable CaptureListener captureListener) {
        mCaptureListener = captureListener;
        if (null == side) {
            return;
        }
        switch (side) {
            case AVATAR:
                mCoverView.config(
                        R.drawable.bg_id_card_capture_cover_framework_avatar_side,
                        R.string.id_card_capture_top_hint_avatar_side,
                        R.string.id_card_capture_bottom_hint_avatar_side);
                // A surface callback is added only for a recognised side; the default branch
                // leaves the view unconfigured.
                configureSurfaceView();
                break;
            case NATIONAL_EMBLEM:
                mCoverView.config(
                        R.drawable.bg_id_card_capture_cover_framework_national_emblem_side,
                        R.string.id_card_capture_top_hint_national_emblem_side,
                        R.string.id_card_capture_bottom_hint_national_emblem_side);
                configureSurfaceView();
                break;
            default:
                break;
        }
    }

    private void configureSurfaceView() {
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        // Callbacks fire on later surface lifecycle events, so config should run before the
        // surface exists or surfaceCreated will not be seen.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    CameraManager.getInstance().putOnSurfaceView(true, surfaceHolder);
                    if (null != mCaptureListener) {
                        // Reached only if binding did not throw, so a listener gets either
                        // onPrepared or onException for this event, never both.
                        mCaptureListener.onPrepared();
                    }
                } catch (CameraManager.CameraException e) {
                    if (null != mCaptureListener) {
                        mCaptureListener.onException(e.getMessage(), e);
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                try {
                    // The preview size comes from the overlay's card area; the surface width and
                    // height passed in are not used.
                    Point point = mCoverView.getIdCardAreaSize();
                    CameraManager.getInstance().restartPreviewDisplay(holder, point.x, point.y);
                } catch (CameraManager.CameraException e) {
                    if (null != mCaptureListener) {
                        mCaptureListener.onException(e.getMessage(), e);
                    }
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Tearing down the surface frees the camera even if release() is never called.
                CameraManager.getInstance().release();
            }
        });
    }

    /**
     * DISABLED is rejected here before reaching the manager; any other state returns the manager's
     * result unchanged.
     */
    public boolean setFlashLightState(@NonNull FlashLightState flashLightState) throws IllegalArgumentException {
        if (FlashLightState.DISABLED == flashLightState) {
            throw new IllegalArgumentException("闪光灯状态不能为FlashLightState.DISABLED");
        }
        boolean result = CameraManager.getInstance().setFlashLightState(flashLightState);
        return result;
    }

    public void capture(@NonNull CameraManager.OnCaptureListener onCaptureListener) {
        // Uses this view's context; the capture result reaches the caller only through the
        // supplied listener.
        CameraManager.getInstance().capture(getContext(), onCaptureListener);
    }

    /**
     * 在特定生命周期调用，可停止Camera联动
     *
     * @see android.app.Activity#onPause()
     */
    public void onPause() {
        // Stops the preview only; the camera stays held until release or surface destruction.
        CameraManager.getInstance().stopPreviewDisplay();
    }

    /**
     * 在特定生命周期调用，可开始Camera联动
     *
     * @see android.app.Activity#onResume()
     */
    public void onResume() {
        CameraManager.getInstance().startPreviewDisplay();
    }

    /**
     * 当退出拍照业务时，需要主动调用此方法
     */
    public void release() {
        // Also reached from surfaceDestroyed, so the manager may be released twice.
        CameraManager.getInstance().release();
    }

    public interface CaptureListener {

        /**
         * Camera已准备完成
         */
        void onPrepared();

        /**
         * 异常回调
         *
         * @param message 异常信息
         * @param e       异常
         */
        void onException(@NonNull String message, @NonNull Exception e);
    }
}
