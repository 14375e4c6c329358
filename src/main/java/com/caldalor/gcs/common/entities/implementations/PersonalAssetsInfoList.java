/*
 * Gson wrapper whose JSON "param" array becomes a list of PersonalAssetsInfo.
 */
package com.caldalor.gcs.common.entities.implementations;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonalAssetsInfoList {
    @SerializedName("param")
    public List<PersonalAssetsInfo> list;
}
