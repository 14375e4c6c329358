/*
 * Holds one visual theme as plain data: a color string, a name, and a set of int ids named as
 * resources for images, backgrounds, text and borders. Each field has its own getter and setter,
 * and none of them validates, converts or derives anything. The caller decides what each id refers
 * to and how the color string is read.
 */
package aqf.bean;

public class ThemePlan {
    /**
     * Kept as a String, so its format is whatever the caller supplies. The setter and getter drop
     * the m prefix, as getThemeColor and setThemeColor, and the same holds for the theme name.
     */
    private String mThemeColor;

    private String mThemePlanName;

    /**
     * All the int fields default to 0 until set. A reader gets 0 for any id the theme never set,
     * and nothing here detects that case.
     */
    private int selectImgResourcesId;

    private int selectLvBgResourcesId;

    private int selectLvTcResourcesId;

    private int arrowUpImgResourcesId;

    private int arrowDownImgResourcesId;

    private int addOptionalBigImgResourcesId;

    private int addOptionalSmallImgResourcesId;

    private int deleteOptionalSmallImgResourcesId;

    private int radioTextResourcesId;

    /**
     * The ids from here on follow the same pattern as those above: an unchecked int with a 0
     * default and a plain getter and setter.
     */
    private int radioBgResourcesId;
    private int refreshResourcesId;
    private int cornnerBorderLineResourcesId;
    private int cornnerBorderLineSolidResourcesId;
    private int cornnerSolidResourcesId;
    private int cancelImgResourcesId;
    private int noCornnerBorderLineResourcesId;

    /**
     * The getter and setter pairs below do not follow the field order. Each one only reads or
     * assigns its own field, so setting one id never changes another.
     */
    public int getNoCornnerBorderLineResourcesId() {
        return noCornnerBorderLineResourcesId;
    }

    public void setNoCornnerBorderLineResourcesId(int noCornnerBorderLineResourcesId) {
        this.noCornnerBorderLineResourcesId = noCornnerBorderLineResourcesId;
    }

    public int getCancelImgResourcesId() {
        return cancelImgResourcesId;
    }

    public void setCancelImgResourcesId(int cancelImgResourcesId) {
        this.cancelImgResourcesId = cancelImgResourcesId;
    }

    public int getCornnerSolidResourcesId() {
        return cornnerSolidResourcesId;
    }

    public void setCornnerSolidResourcesId(int cornnerSolidResourcesId) {
        this.cornnerSolidResourcesId = cornnerSolidResourcesId;
    }

    public int getCornnerBorderLineSolidResourcesId() {
        return cornnerBorderLineSolidResourcesId;
    }

    public void setCornnerBorderLineSolidResourcesId(int cornnerBorderLineSolidResourcesId) {
        this.cornnerBorderLineSolidResourcesId = cornnerBorderLineSolidResourcesId;
    }

    public int getCornnerBorderLineResourcesId() {
        return cornnerBorderLineResourcesId;
    }

    public void setCornnerBorderLineResourcesId(int cornnerBorderLineResourcesId) {
        this.cornnerBorderLineResourcesId = cornnerBorderLineResourcesId;
    }

    public int getRefreshResourcesId() {
        return refreshResourcesId;
    }

    public void setRefreshResourcesId(int refreshResourcesId) {
        this.refreshResourcesId = refreshResourcesId;
    }

    public int getRadioBgResourcesId() {
        return radioBgResourcesId;
    }

    public void setRadioBgResourcesId(int radioBgResourcesId) {
        this.radioBgResourcesId = radioBgResourcesId;
    }

    public int getRadioTextResourcesId() {
        return radioTextResourcesId;
    }

    public void setRadioTextResourcesId(int radioTextResourcesId) {
        this.radioTextResourcesId = radioTextResourcesId;
    }

    public int getAddOptionalSmallImgResourcesId() {
        return addOptionalSmallImgResourcesId;
    }

    public void setAddOptionalSmallImgResourcesId(int addOptionalSmallImgResourcesId) {
        this.addOptionalSmallImgResourcesId = addOptionalSmallImgResourcesId;
    }

    public int getDeleteOptionalSmallImgResourcesId() {
        return deleteOptionalSmallImgResourcesId;
    }

    public void setDeleteOptionalSmallImgResourcesId(int deleteOptionalSmallImgResourcesId) {
        this.deleteOptionalSmallImgResourcesId = deleteOptionalSmallImgResourcesId;
    }

    public int getAddOptionalBigImgResourcesId() {
        return addOptionalBigImgResourcesId;
    }

    public void setAddOptionalBigImgResourcesId(int addOptionalBigImgResourcesId) {
        this.addOptionalBigImgResourcesId = addOptionalBigImgResourcesId;
    }

    public int getArrowUpImgResourcesId() {
        return arrowUpImgResourcesId;
    }

    public void setArrowUpImgResourcesId(int arrowUpImgResourcesId) {
        this.arrowUpImgResourcesId = arrowUpImgResourcesId;
    }

    public int getArrowDownImgResourcesId() {
        return arrowDownImgResourcesId;
    }

    public void setArrowDownImgResourcesId(int arrowDownImgResourcesId) {
        this.arrowDownImgResourcesId = arrowDownImgResourcesId;
    }

    /**
     * Returns null when no name has been set, because the field has no initializer.
     */
    public String getThemePlanName() {
        return mThemePlanName;
    }

    /**
     * Stores the reference as given. Any string, null included, is accepted and is later returned
     * unchanged by getThemePlanName.
     */
    public void setThemePlanName(String themePlanName) {
        mThemePlanName = themePlanName;
    }

    public String getThemeColor() {
        return mThemeColor;
    }

    public void setThemeColor(String themeColor) {
        mThemeColor = themeColor;
    }

    public int getSelectImgResourcesId() {
        return selectImgResourcesId;
    }

    public void setSelectImgResourcesId(int selectImgResourcesId) {
        this.selectImgResourcesId = selectImgResourcesId;
    }

    public int getSelectLvBgResourcesId() {
        return selectLvBgResourcesId;
    }

    public void setSelectLvBgResourcesId(int selectLvBgResourcesId) {
        this.selectLvBgResourcesId = selectLvBgResourcesId;
    }

    public int getSelectLvTcResourcesId() {
        return selectLvTcResourcesId;
    }

    public void setSelectLvTcResourcesId(int selectLvTcResourcesId) {
        this.selectLvTcResourcesId = selectLvTcResourcesId;
    }


}
