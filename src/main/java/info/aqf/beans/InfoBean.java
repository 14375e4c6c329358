/*
 * A plain bean for one info item that can cross a Parcel. The Parcel constructor reads the
 * superclass's fields first and then its own fields in exactly the order writeToParcel writes
 * them, so the two methods must always change together. getPubldate is an alias for updateTime, so
 * infopubldate and updateTime can hold different values.
 */
package info.aqf.beans;

import android.os.Parcel;
import android.os.Parcelable;

import aqf.bean.BasicStockBean;

/**
 * One news, notice or report item of a stock: the fields the info requests fill from the reply.
 */
public class InfoBean extends BasicStockBean {

    private String id;
    private String title;
    private String updateTime;
    private String media;
    private String infopubldate;
    private String summary;
    private String browsenum;
    private String content;
    private String ratio;
    /**
     * Written with writeInt rather than writeString; it reads back as 0 when no setter ran.
     */
    private int isSuspend;

    public InfoBean() {
    }

    /**
     * Fields are read by position, not by name. Adding, removing or reordering one here without
     * the same change in writeToParcel shifts every later value into the wrong field.
     */
    protected InfoBean(Parcel in) {
        super(in);
        id = in.readString();
        title = in.readString();
        updateTime = in.readString();
        media = in.readString();
        infopubldate = in.readString();
        summary = in.readString();
        browsenum = in.readString();
        content = in.readString();
        ratio = in.readString();
        isSuspend = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, matching super(in) being the first read in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(updateTime);
        dest.writeString(media);
        dest.writeString(infopubldate);
        dest.writeString(summary);
        dest.writeString(browsenum);
        dest.writeString(content);
        dest.writeString(ratio);
        dest.writeInt(isSuspend);
    }

    /**
     * Android finds this static CREATOR field when it rebuilds InfoBean objects from a Parcel.
     * newArray only sizes an array and fills nothing.
     */
    public static final Parcelable.Creator<InfoBean> CREATOR = new Parcelable.Creator<InfoBean>() {
        @Override
        public InfoBean createFromParcel(Parcel source) {
            return new InfoBean(source);
        }

        @Override
        public InfoBean[] newArray(int size) {
            return new InfoBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getInfopubldate() {
        return infopubldate;
    }

    public void setInfopubldate(String infopubldate) {
        this.infopubldate = infopubldate;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getBrowsenum() {
        return browsenum;
    }

    public void setBrowsenum(String browsenum) {
        this.browsenum = browsenum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public int getIsSuspend() {
        return isSuspend;
    }

    public void setIsSuspend(int isSuspend) {
        this.isSuspend = isSuspend;
    }

    /**
     * The list requests fill the publication date under updateTime (from "updatetime"); this
     * reads that value.
     */
    public String getPubldate() {
        // infopubldate is never read here, so setInfopubldate has no effect on this getter.
        return updateTime;
    }

}
