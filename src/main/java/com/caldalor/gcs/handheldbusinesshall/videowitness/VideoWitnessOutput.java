/*
 * Reply payload for message 60051; Gson writes flag under the JSON key videoFlag.
 */
package com.caldalor.gcs.handheldbusinesshall.videowitness;

import com.google.gson.annotations.SerializedName;

/**
 * 视频见证参数封装
 **/
public class VideoWitnessOutput {
    @SerializedName("videoFlag")
    public String flag;

    @SerializedName("rejectReason")
    public String rejectReason;
}
