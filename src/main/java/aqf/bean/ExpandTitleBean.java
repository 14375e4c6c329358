/*
 * Holds one group header's settings as plain fields with getters and setters; nothing here
 * validates, copies or derives a value. The class implements neither Parcelable nor Serializable.
 */
package aqf.bean;

/**
 * Title of one expandable group of a quotation list: the captions, the service class that loads
 * the group, its sort settings and how it is shown.
 */
public class ExpandTitleBean {

    /**
     * The String fields start empty, so their getters return "" on a fresh bean, while subtitle
     * and mClass start null.
     */
    private String title = "";
    private String goitle = "";
    private String[] subtitle;
    private String evenObjID = "";
    private String plateCode = "";
    /**
     * Held as a raw Class with no type bound, so any class can be stored and nothing here checks
     * it.
     */
    private Class mClass;
    private int type;
    /**
     * sortBy, order and sortByColIndex default to 0, and isGrid and isShow default to false, until
     * their setters run.
     */
    private int sortBy;
    private int order;
    private int sortByColIndex;
    private boolean isGrid;
    private boolean isShow;

    public ExpandTitleBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGoitle() {
        return goitle;
    }

    public void setGoitle(String goitle) {
        this.goitle = goitle;
    }

    /**
     * Returns the stored array itself, so changes to its elements show up in the bean; it is null
     * until setSubtitle runs.
     */
    public String[] getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String[] subtitle) {
        this.subtitle = subtitle;
    }

    public String getEvenObjID() {
        return evenObjID;
    }

    public void setEvenObjID(String evenObjID) {
        this.evenObjID = evenObjID;
    }

    public String getPlateCode() {
        return plateCode;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
    }

    public Class getmClass() {
        return mClass;
    }

    public void setmClass(Class mClass) {
        this.mClass = mClass;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSortBy() {
        return sortBy;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getSortByColIndex() {
        return sortByColIndex;
    }

    public void setSortByColIndex(int sortByColIndex) {
        this.sortByColIndex = sortByColIndex;
    }

    public boolean isGrid() {
        return isGrid;
    }

    public void setIsGrid(boolean isGrid) {
        this.isGrid = isGrid;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
}
