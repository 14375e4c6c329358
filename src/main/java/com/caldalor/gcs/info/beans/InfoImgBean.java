/*
 * Holds one image item. Title, summary, picture URL and id are tied to JSON keys of the same names
 * through JsonKey, while the Bitmap field has no key and is filled only through its setter.
 */
package com.caldalor.gcs.info.beans;

import android.graphics.Bitmap;

import com.caldalor.gcs.common.utils.json.JsonKey;

public class InfoImgBean extends BaseBean {
    @JsonKey("title")
    private String title = null;        //图片名称
    @JsonKey("summary")
    private String summary = null;        //描述
    @JsonKey("picture_url")
    private String picture_url = null;        //图片地址
    /**
     * Carries no JsonKey, so nothing here fills it from JSON; it stays null until setImage_bmp is
     * called, and it keeps the whole bitmap alive as long as the bean is referenced.
     */
    private Bitmap image_bmp;        //图片对象
    @JsonKey("id")
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public Bitmap getImage_bmp() {
        return image_bmp;
    }

    public void setImage_bmp(Bitmap image_bmp) {
        this.image_bmp = image_bmp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
