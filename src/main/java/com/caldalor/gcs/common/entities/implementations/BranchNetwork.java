/*
 * Holds one branch record whose field names match the server's JSON keys, so Gson fills them by
 * name. The transient distance is filled in locally and is not part of serialized data.
 */
package com.caldalor.gcs.common.entities.implementations;

import java.io.Serializable;

/**
 * 营业网点：服务器返回的一条网点信息（Gson 按字段名解析）。distance 是本地算出的与当前位置的距离（公里），
 * 由附近网点列表排序时填入。
 */
public class BranchNetwork implements Serializable {
    /**
     * Field names mirror the JSON keys; renaming one stops Gson from filling it.
     */
    private String post_id;
    private String post_title;
    private String province_name;
    private String address;
    private String org_mobile;
    private String zip_code;
    /**
     * A missing coordinate stays 0.0, which is a real position, not an "unknown" marker.
     */
    private double latitude;
    private double longitude;
    /**
     * transient: Java serialization skips it, and Gson skips transient fields by default. It is a
     * boxed Double so null can mean "not computed yet".
     */
    private transient Double distance;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrg_mobile() {
        return org_mobile;
    }

    public void setOrg_mobile(String org_mobile) {
        this.org_mobile = org_mobile;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Null until a distance has been set.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }
}
