/*
 * Gson-mapped info item with a title, a summary, a picture URL and type, a material id and URL,
 * and an audit date and time.
 */
package com.caldalor.gcs.common.entities.implementations;

import com.google.gson.annotations.SerializedName;

public class WindWalkerInfo {
    /**
     * audit_date and audit_time are read as int, so the JSON must hold whole numbers that fit in
     * an int for Gson to bind them.
     */
    @SerializedName("audit_date")
    public int auditDate;
    @SerializedName("wind_info_id")
    public int id;
    @SerializedName("wind_info_title")
    public String title;
    @SerializedName("wind_info_pic_url")
    public String iconUrl;
    @SerializedName("wind_info_pic_type")
    public int type;
    @SerializedName("wind_info_summary")
    public String summary;
    @SerializedName("material_id")
    public String materialId;
    @SerializedName("material_url")
    public String materialUrl;
    @SerializedName("audit_time")
    public int auditTime;
}
