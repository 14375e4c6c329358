/*
 * Gson-mapped version record; the update flags are kept as strings, and isForceUpdate() turns the
 * deprecated update_flag string into a boolean.
 */
package com.caldalor.gcs.common.entities.implementations;

import com.google.gson.annotations.SerializedName;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

public class VersionInfo {
    @SerializedName("version_name")
    public String name;
    @SerializedName("version_type")
    public String type;
    @SerializedName("download_url")
    public String url;
    @SerializedName("app_name")
    public String appName;
    @SerializedName("app_id")
    public String appId;
    @SerializedName("is_incremental_update")
    @Deprecated
    public String isIncrementalUpdate;
    @SerializedName("update_flag")
    @Deprecated
    public String isForceUpdate;
    @SerializedName("version_id")
    public String id;
    @SerializedName("version_desc")
    public String description;

    /**
     * True only when update_flag was exactly "1"; null, empty or any other text, such as "0" or "
     * 1", gives false.
     */
    public boolean isForceUpdate() {
        return !StringUtils.isNullOrEmpty(isForceUpdate) && "1".equals(isForceUpdate);
    }
}
