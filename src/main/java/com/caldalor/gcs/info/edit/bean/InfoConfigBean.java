/*
 * Holds one info channel's configuration: its name, description, catalog id, object id prefix,
 * default flag and two display flags. The display flags decide which list fragment class
 * createInfoListFragment builds. InfoUtil turns these beans into edit-list rows and configured
 * fragments.
 */
package com.caldalor.gcs.info.edit.bean;

import com.caldalor.gcs.info.ui.fragments.AbsInfoListFragment;
import com.caldalor.gcs.info.ui.fragments.NormalInfoListFragment;
import com.caldalor.gcs.info.ui.fragments.TimelineInfoListFragment;
import com.caldalor.gcs.info.ui.fragments.WindWalkerInfoListFragment;

public class InfoConfigBean {

    protected String name;// 资讯名字
    protected String description = null; //描述

    protected boolean isDefault = false; //是不是默认选中

    protected String catalogid; //资讯的栏目id

    /**
     * This flag and isScroll have setters only; createInfoListFragment is the only place that
     * reads them.
     */
    protected boolean isImage = false; //是图片展示

    protected boolean isScroll = false;//是时间轴展示

    protected String objectIdPrefix;


    public InfoConfigBean() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getCatalogid() {
        return catalogid;
    }

    public void setCatalogid(String catalogid) {
        this.catalogid = catalogid;
    }

    public void setImage(boolean image) {
        isImage = image;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    public String getObjectIdPrefix() {
        return objectIdPrefix;
    }

    public void setObjectIdPrefix(String objectIdPrefix) {
        this.objectIdPrefix = objectIdPrefix;
    }

    public AbsInfoListFragment createInfoListFragment() {
        AbsInfoListFragment infoListFragment;
        // isImage wins over isScroll, so with both true a WindWalkerInfoListFragment is built, and
        // with neither a NormalInfoListFragment. Every call returns a new, non-null fragment.
        if (isImage) {
            infoListFragment = new WindWalkerInfoListFragment();
        } else if (isScroll) {
            infoListFragment = new TimelineInfoListFragment();
        } else {
            infoListFragment = new NormalInfoListFragment();
        }
        return infoListFragment;
    }


}
