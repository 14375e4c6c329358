/*
 * Carries the description of one picked on-screen widget between screens: the page and widget
 * screenshot file paths, the page name, the widget's text, its screen position and size, and its
 * path string. Instances are built empty and filled through setters, then placed in an Intent as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same nine-field order so the
 * receiving screen reads the same values back.
 */
package com.jalvirex.analytics.anchor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Event definition class
 *
 */

public class AnchorEvent implements Parcelable {
    /**
     * Every field is a String, including position and size, so the numbers arrive already
     * formatted as decimal text and receivers must parse them before doing any arithmetic.
     */
    private String widgetBitmapSavePath; //控件的图片路径
    private String pageBitmapSavePath;   //页面的图片路径
    private String pageName; //页面名称
    private String widgetName; //控件名称
    private String widgetX; //控件x
    private String widgetY; //控件y
    private String widgetWidth; //控件宽度
    private String widgetHeight; //控件高度
    private String xPath; //控件xPath


    /**
     * Creates an empty instance whose nine fields stay null until set; null strings survive a
     * parcel round trip as null.
     */
    public AnchorEvent() {

    }

    public String getWidgetHeight() {
        return widgetHeight;
    }

    public void setWidgetHeight(String widgetHeight) {
        this.widgetHeight = widgetHeight;
    }

    public String getWidgetBitmapSavePath() {
        return widgetBitmapSavePath;
    }

    public void setWidgetBitmapSavePath(String widgetBitmapSavePath) {
        this.widgetBitmapSavePath = widgetBitmapSavePath;
    }

    public String getPageBitmapSavePath() {
        return pageBitmapSavePath;
    }

    public void setPageBitmapSavePath(String pageBitmapSavePath) {
        this.pageBitmapSavePath = pageBitmapSavePath;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    public String getWidgetX() {
        return widgetX;
    }

    public void setWidgetX(String widgetX) {
        this.widgetX = widgetX;
    }

    public String getWidgetY() {
        return widgetY;
    }

    public void setWidgetY(String widgetY) {
        this.widgetY = widgetY;
    }

    public String getWidgetWidth() {
        return widgetWidth;
    }

    public void setWidgetWidth(String widgetWidth) {
        this.widgetWidth = widgetWidth;
    }

    public String getxPath() {
        return xPath;
    }

    public void setxPath(String xPath) {
        this.xPath = xPath;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.widgetBitmapSavePath);
        parcel.writeString(this.pageBitmapSavePath);
        parcel.writeString(this.pageName);
        parcel.writeString(this.widgetName);
        parcel.writeString(this.widgetX);
        parcel.writeString(this.widgetY);
        parcel.writeString(this.widgetWidth);
        parcel.writeString(this.widgetHeight);
        parcel.writeString(this.xPath);
    }

    protected AnchorEvent(Parcel in) {
        this.widgetBitmapSavePath = in.readString();
        this.pageBitmapSavePath = in.readString();
        this.pageName = in.readString();
        this.widgetName = in.readString();
        this.widgetX = in.readString();
        this.widgetY = in.readString();
        this.widgetWidth = in.readString();
        this.widgetHeight = in.readString();
        this.xPath = in.readString();
    }

    /**
     * Lets the system rebuild instances from a Parcel, as when an Intent extra is read with
     * getParcelableExtra.
     */
    public static final Creator<AnchorEvent> CREATOR = new Creator<AnchorEvent>() {
        @Override
        public AnchorEvent createFromParcel(Parcel source) {
            return new AnchorEvent(source);
        }

        @Override
        public AnchorEvent[] newArray(int size) {
            return new AnchorEvent[size];
        }
    };
}
