/*
 * Holds an int user number and a name and makes them Parcelable, so the pair can travel between
 * Android components inside an Intent and be rebuilt on the other side.
 */
package com.jalvirex.fxc.mobile.video.tchat.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频房间中的一个用户（坐席）：TChat 用户号与名称。排队页以 Parcelable 传给见证页。
 */
public class UserBean implements Parcelable {

    private int userId;
    private String name;

    public UserBean() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, userId then name; changing
     * either order alone would give a bean with shifted or garbled values.
     */
    protected UserBean(Parcel in) {
        userId = in.readInt();
        name = in.readString();
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(name);
    }

    /**
     * Android looks up this static CREATOR to rebuild the bean from a Parcel; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
