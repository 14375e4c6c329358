/*
 * Runs a camera screen for photographing one side of an ID card and returns the saved JPEG path to
 * the caller. The side comes from the Serializable extra "side" and is handed to
 * IdCardCaptureView, which reports through CaptureListener when the camera is prepared; only then
 * are the capture button and flash switch enabled. A capture hands the bytes to a worker thread
 * that writes a file, then back on the UI thread the activity finishes with RESULT_OK and the
 * path, or with RESULT_CODE_FAILED after an IOException. Back and cancel both finish with
 * RESULT_CANCELED, and lifecycle calls are forwarded to the capture view.
 */
package com.caldalor.gcs.handheldbusinesshall.idcardcapture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.android.jalvirex.framework.utils.DateUtils;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.managers.camera.CameraManager;
import com.caldalor.gcs.common.managers.camera.FlashLightState;
import com.caldalor.gcs.common.widget.dialogs.LoadingDialog;
import com.caldalor.gcs.gcsfoudation.utils.PathManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 身份证拍照页面
 */
public class IdCardCaptureActivity extends Activity {
    /**
     * Callers put a Side here; it is read with getSerializableExtra, so a missing extra leaves
     * mSide null.
     */
    public static final String EXTRA_KEY_SIDE = "side";

    /**
     * Present only with RESULT_OK; holds the path returned by saveAsFile.
     */
    public static final String RESULT_KEY_SAVED_FILE_PATH = "saved_file_path";

    /**
     * Differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell a failed save
     * apart from a cancel.
     */
    public static final int RESULT_CODE_FAILED = 101;

    // 当前拍摄的是身份证的哪一面, 根据这个判断界面的提示文字是要显示“国徽面”的提示文字还是显示“人像面”的提示文字
    private Side mSide;

    private ImageView mFlashLightSwitch;
    private IdCardCaptureView mCaptureView;
    private TextView mCancelButton;
    private ImageView mCaptureButton;

    /**
     * DISABLED until the camera is prepared, then cycles through CLOSED, OPEN and AUTO; set in
     * configFlashLightSwitch before anything reads it.
     */
    private FlashLightState mFlashLightState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_capture);
        // Must come before configViews, because configCaptureView passes mSide to the capture
        // view.
        retrieveArguments();
        // Must come before configViews, which uses every view field found here.
        findViews();
        configViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the capture view follows the activity's resume and pause.
        mCaptureView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCaptureView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the capture view's resources once the activity is destroyed.
        mCaptureView.release();
    }

    @Override
    public void onBackPressed() {
        // Cancel carries no intent data; the cancel button also ends up here.
        setResult(RESULT_CANCELED);
        finish();
    }

    private void retrieveArguments() {
        mSide = (Side) getIntent().getSerializableExtra(EXTRA_KEY_SIDE);
    }

    private void findViews() {
        mFlashLightSwitch = findViewById(R.id.id_card_capture_flash_light_switch);
        mCaptureView = findViewById(R.id.id_card_capture_view);
        mCancelButton = findViewById(R.id.id_card_capture_cancel);
        mCaptureButton = findViewById(R.id.id_card_capture_capture_button);
    }

    private void configViews() {
        // Runs before configCaptureView so mFlashLightState is already set and the switch disabled
        // before onPrepared can fire.
        configFlashLightSwitch();
        configCaptureView();
        configCaptureButton();
        configCancelButton();
    }

    private void configFlashLightSwitch() {
        // The DISABLED state only sets the disabled icon and never reaches the capture view.
        mFlashLightSwitch.setEnabled(false);
        mFlashLightState = FlashLightState.DISABLED;
        updateFlashLightState(false);
        // Each tap that gets through OnNonFastDoubleClickListener advances the flash state by one
        // step.
        mFlashLightSwitch.setOnClickListener(new OnNonFastDoubleClickListener() {
            @Override
            protected void onNonFastDoubleClick(@NonNull View view) {
                toNextFlashLightState();
            }
        });
    }

    /**
     * Cycles CLOSED to OPEN to AUTO and back to CLOSED; from DISABLED no case matches, so the
     * state stays DISABLED and only the icon is refreshed. Example: OPEN becomes AUTO, the auto
     * icon is set and a toast names AUTO.
     */
    private void toNextFlashLightState() throws IllegalStateException {
        if (mFlashLightState == null) {
            throw new IllegalStateException("当前闪光灯状态为null, 不能跳转到下一个闪光灯状态");
        }
        switch (mFlashLightState) {
            case CLOSED:
                mFlashLightState = FlashLightState.OPEN;
                break;
            case OPEN:
                mFlashLightState = FlashLightState.AUTO;
                break;
            case AUTO:
                mFlashLightState = FlashLightState.CLOSED;
        }
        // true because this change comes from the user, unlike the silent initial setups.
        updateFlashLightState(true);
    }

    /**
     * Picks the icon for the current state and, for any state but DISABLED, also pushes it to the
     * camera; throws if the state was never set.
     */
    private void updateFlashLightState(boolean showHint) throws IllegalStateException {
        if (mFlashLightState == null) {
            throw new IllegalStateException("当前闪光灯状态为null, 不能更新闪光灯状态");
        }
        if (FlashLightState.DISABLED == mFlashLightState) {
            mFlashLightSwitch.setImageResource(R.drawable.ic_id_card_capture_flash_light_switch_disabled);
        } else {
            // 根据当前闪光灯状态更新开关图标
            switch (mFlashLightState) {
                case CLOSED:
                    mFlashLightSwitch.setImageResource(R.drawable.ic_id_card_capture_flash_light_switch_closed);
                    break;
                case OPEN:
                    mFlashLightSwitch.setImageResource(R.drawable.ic_id_card_capture_flash_light_switch_open);
                    break;
                case AUTO:
                    mFlashLightSwitch.setImageResource(R.drawable.ic_id_card_capture_flash_light_switch_auto);
                    break;
            }
            // Reached only for CLOSED, OPEN and AUTO, so the camera is never asked for DISABLED.
            setCaptureViewFlashLightState(showHint);
        }
    }

    private void setCaptureViewFlashLightState(boolean showHint) {
        // The returned boolean says whether the camera accepted the mode; it decides which hint is
        // shown.
        boolean setFlashLightStateResult = mCaptureView.setFlashLightState(mFlashLightState);
        if (showHint) {
            // 向用户提示闪光灯状态
            String flashLightStateName = getString(mFlashLightState.getNameStringRes());
            final String hint;
            final int toastLength;
            if (setFlashLightStateResult) {
                hint = flashLightStateName;
                toastLength = Toast.LENGTH_SHORT;
            } else {
                // The state name fills the format argument of the not-supported message, shown
                // longer than the plain name.
                hint = getString(R.string.id_card_capture_flash_mode_not_supported, flashLightStateName);
                toastLength = Toast.LENGTH_LONG;
            }
            Toast.makeText(IdCardCaptureActivity.this, hint, toastLength).show();
        }
    }

    private void configCaptureView() {
        mCaptureView.config(mSide, new IdCardCaptureView.CaptureListener() {
            @Override
            public void onPrepared() {
                // The camera is ready: enable capture and flash, and start the flash in CLOSED,
                // applied to the camera without a toast.
                mCaptureButton.setEnabled(true);
                mFlashLightSwitch.setEnabled(true);
                mFlashLightState = FlashLightState.CLOSED;
                updateFlashLightState(false);
            }

            @Override
            public void onException(@NonNull final String msg, @NonNull Exception excetpion) {
                // Posted with runOnUiThread so the toast is shown on the UI thread whichever
                // thread reports the exception.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(IdCardCaptureActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    private void configCaptureButton() {
        // Disabled until onPrepared, so no capture can be requested before the camera is ready.
        mCaptureButton.setEnabled(false);
        mCaptureButton.setOnClickListener(new OnNonFastDoubleClickListener() {
            @Override
            protected void onNonFastDoubleClick(@NonNull View view) {
                mCaptureView.capture(new CameraManager.OnCaptureListener() {
                    @Override
                    public void onGetCapturedData(@NonNull final byte[] data) {
                        // 显示loading框
                        final LoadingDialog loadingDialog = new LoadingDialog(IdCardCaptureActivity.this);
                        // The dialog stays up while the file is written and is dismissed on both
                        // the success and failure paths.
                        loadingDialog.show();

                        // 在工作线程保存拍摄的图片
                        ThreadUtils.runOnChildThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final String savedFilePath = saveAsFile(data);
                                    // 返回拍摄好的图片
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.dismiss();
                                            Intent intent = new Intent();
                                            intent.putExtra(RESULT_KEY_SAVED_FILE_PATH, savedFilePath);
                                            // The caller reads the file path under
                                            // RESULT_KEY_SAVED_FILE_PATH.
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    });
                                } catch (IOException e) {
                                    // 返回保存图片失败的结果
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.dismiss();
                                            Toast.makeText(IdCardCaptureActivity.this, R.string.id_card_capture_save_as_file_failed, Toast.LENGTH_LONG).show();
                                            // The failure result carries no intent, only the code.
                                            setResult(RESULT_CODE_FAILED);
                                            finish();
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @NonNull
    private String saveAsFile(byte[] data) throws IOException {
        // The name is "id_card_capture" followed by the current time as yyyy_MM_dd_HH_mm_ss and
        // ".jpeg", so names are unique only to the second.
        String fileName = "id_card_capture" + DateUtils.format("yyyy_MM_dd_HH_mm_ss") + ".jpeg";
        String result = PathManager.getInstance(this).getFileH5UploadImage(fileName);
        File file = new File(result);
        // Two captures within the same second get the same name; the older file is deleted so the
        // new bytes replace it.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fileOutputStream = null;
        try {
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    // Ignore it.
                }
            }
        }
        // The same path string used to create the file is handed back to the caller.
        return result;
    }

    private void configCancelButton() {
        mCancelButton.setOnClickListener(new OnNonFastDoubleClickListener() {
            @Override
            protected void onNonFastDoubleClick(@NonNull View view) {
                // Shares the back-press path, so both finish with RESULT_CANCELED.
                onBackPressed();
            }
        });
    }
}
