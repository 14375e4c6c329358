/*
 * Image item data whose fields are tied to JSON keys through JsonKey annotations. The class is
 * both Serializable and Parcelable so it can be passed between screens. Parcelling writes eight
 * strings and then the bitmap in a fixed order, and the Parcel constructor reads them back in that
 * same order. right_flag has no JsonKey and is not written to the parcel, so a copy rebuilt from a
 * parcel has it at 0.
 */
package com.caldalor.gcs.common.entities.implementations;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldalor.gcs.common.utils.json.JsonKey;

import java.io.Serializable;

/**
 * @Description : 显示图片 信息数据model
 */

public class ImgItemBean implements Serializable, Parcelable {
    /**
     * Parcelable factory that Android uses to rebuild single items through the Parcel constructor
     * and to allocate arrays of them.
     */
    public static final Creator<ImgItemBean> CREATOR = new Creator<ImgItemBean>() {
        @Override
        public ImgItemBean createFromParcel(Parcel source) {
            return new ImgItemBean(source);
        }

        @Override
        public ImgItemBean[] newArray(int size) {
            return new ImgItemBean[size];
        }
    };
    /**
     * 图片对应id号
     */
    @JsonKey("id")
    private String id;
    //权限标记
    private int right_flag;
    /**
     * 图片名称
     */
    @JsonKey("image_name")
    private String image_name;
    /**
     * 图片下载地址
     */
    @JsonKey("image_url")
    private String image_url;
    /**
     * 图片标记
     */
    @JsonKey("flag")
    private String flag;
    /**
     * 排序号
     */
    @JsonKey("sort")
    private String sort;
    /**
     * 跳转地址
     */
    @JsonKey("jump_url")
    private String jump_url;
    //跳转类型
    @JsonKey("jump_type")
    private String jump_type;
    //是否打开
    @JsonKey("is_open")
    private String is_open;
    /**
     * Decoded image kept in memory. It has no JsonKey but travels through parcels as a Parcelable.
     */
    private Bitmap image_bmp;

    /**
     * Leaves every string and the bitmap null and right_flag at 0.
     */
    public ImgItemBean() {
    }


    /**
     * Reads must match writeToParcel one for one: id, image_name, image_url, flag, sort, jump_url,
     * jump_type, is_open, then the bitmap. Reordering either side shifts every later field into
     * the wrong slot.
     */
    protected ImgItemBean(Parcel in) {
        this.id = in.readString();
        this.image_name = in.readString();
        this.image_url = in.readString();
        this.flag = in.readString();
        this.sort = in.readString();
        this.jump_url = in.readString();
        this.jump_type = in.readString();
        this.is_open = in.readString();
        // Bitmap's class loader is passed so the nested Parcelable can be found, and a null bitmap
        // written out reads back as null.
        this.image_bmp = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public int getRight_flag() {
        return right_flag;
    }

    public void setRight_flag(int right_flag) {
        this.right_flag = right_flag;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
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

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    /**
     * Writes in the exact order the Parcel constructor reads. Any field added here must be read
     * back at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.image_name);
        dest.writeString(this.image_url);
        dest.writeString(this.flag);
        dest.writeString(this.sort);
        dest.writeString(this.jump_url);
        dest.writeString(this.jump_type);
        dest.writeString(this.is_open);
        // flags are passed through to the bitmap's own writeToParcel.
        dest.writeParcelable(this.image_bmp, flags);
    }

    /**
     * Lists every field except right_flag, and the bitmap is shown through its own toString.
     */
    @Override
    public String toString() {
        return "ImgItemBean{" +
                "id='" + id + '\'' +
                ", image_name='" + image_name + '\'' +
                ", image_url='" + image_url + '\'' +
                ", flag='" + flag + '\'' +
                ", sort='" + sort + '\'' +
                ", jump_url='" + jump_url + '\'' +
                ", jump_type='" + jump_type + '\'' +
                ", is_open='" + is_open + '\'' +
                ", image_bmp=" + image_bmp +
                '}';
    }
}
