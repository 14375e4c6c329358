/*
 * Makes every subclass Parcelable through one shared path: writeToParcel stores the object as a
 * single serialized value and CREATOR reads that value back and casts it. Subclasses therefore
 * need no parcel code of their own, but every field they add must itself be serializable.
 */
package com.caldalor.gcs.info.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 资讯数据对象基类：字段由 JsonParseUtils 按 @JsonKey 填充。对象可放入 Bundle（Parcelable），
 * 打包时整体按 Java 序列化写入，取出时还原为原来的子类对象。
 */
public abstract class BaseBean implements Parcelable, Serializable {

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The runtime class is written along with the object, which is why the cast in
        // createFromParcel yields the original subclass.
        dest.writeSerializable(this);
    }

    public static final Creator<BaseBean> CREATOR = new Creator<BaseBean>() {
        @Override
        public BaseBean createFromParcel(Parcel source) {
            return (BaseBean) source.readSerializable();
        }

        @Override
        public BaseBean[] newArray(int size) {
            return new BaseBean[size];
        }
    };
}
