/*
 * Maps user-selectable flash states to Camera.Parameters flash mode strings and to their
 * display-name string resources, with DISABLED standing for no flash choice.
 */
package com.caldalor.gcs.common.managers.camera;

import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.caldalor.gcs.R;

public enum FlashLightState {
    DISABLED(""),
    CLOSED(Camera.Parameters.FLASH_MODE_OFF),
    OPEN(Camera.Parameters.FLASH_MODE_ON),
    AUTO(Camera.Parameters.FLASH_MODE_AUTO);

    private String mValue;

    FlashLightState(@NonNull String value) {
        mValue = value;
    }

    @NonNull
    public String getValue() {
        return mValue;
    }

    /**
     * 获取闪光灯状态名称。
     *
     * @return 名称字符串资源id，DISABLED时为0
     */
    @StringRes
    public int getNameStringRes() {
        // DISABLED yields 0, meaning no name resource; the final return only satisfies the
        // compiler, since every constant has a case.
        switch (this) {
            case DISABLED:
                return 0;
            case CLOSED:
                return R.string.id_card_capture_flash_mode_closed;
            case OPEN:
                return R.string.id_card_capture_flash_mode_open;
            case AUTO:
                return R.string.id_card_capture_flash_mode_auto;
        }

        return 0;
    }
}
