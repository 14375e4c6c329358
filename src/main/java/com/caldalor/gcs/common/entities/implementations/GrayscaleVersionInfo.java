/*
 * Upgrade info whose force-update answer comes from the string field if_force_upgrade rather than
 * from a boolean.
 */
package com.caldalor.gcs.common.entities.implementations;

import com.google.gson.annotations.SerializedName;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

/**
 * 升级数据
 */
public class GrayscaleVersionInfo extends VersionInfo {
    /**
     * True only for the exact string "1". Null, empty or any other text means no forced update.
     */
    @Override
    public boolean isForceUpdate() {
        return !StringUtils.isNullOrEmpty(isForceUpgrade) && "1".equals(isForceUpgrade);
    }

    /**
     * 是否强制升级
     */
    @SerializedName("if_force_upgrade")
    public String isForceUpgrade;

    /**
     * 是否静默升级
     */
    @SerializedName("if_silent_upgrade")
    public String isSilentUpgrade;
}
