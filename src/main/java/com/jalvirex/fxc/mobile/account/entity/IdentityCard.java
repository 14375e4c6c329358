/*
 * Holds one recognised ID card as Gson reads it from JSON, filling the private fields by
 * reflection; there are no setters, and any key missing from the response leaves its field null.
 */
package com.jalvirex.fxc.mobile.account.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 身份证照片上传后服务端识别出的证件信息（上传应答 results 的一行，由 Gson 解析）
 */
public class IdentityCard {

    private String idno;
    private String custname;
    /**
     * native is a Java keyword, so the field has another name and the annotation maps it to the
     * JSON key.
     */
    @SerializedName("native")
    private String nativeAdress;
    private String birthday;
    private String ethnicname;
    private String sex;
    private String policeorg;
    private String idbegindate;
    private String idenddate;
    /** 照片在文件服务上的路径 */
    private String filepath;
    /** 照片的访问密钥 */
    private String secret;

    public String getIdno() {
        return idno;
    }

    public String getCustname() {
        return custname;
    }

    public String getNativeAdress() {
        return nativeAdress;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEthnicname() {
        return ethnicname;
    }

    public String getSex() {
        return sex;
    }

    public String getPoliceorg() {
        return policeorg;
    }

    public String getIdbegindate() {
        return idbegindate;
    }

    public String getIdenddate() {
        return idenddate;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getSecret() {
        return secret;
    }
}
