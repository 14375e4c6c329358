/*
 * Models one row of the column editor with its current order and selection, plus a snapshot of
 * both taken when the row was read. A caller sets the snapshot with setBackOrder and
 * setBackIsSelected after loading, then edits order and selected, and finally calls isChange to
 * decide whether the row must be written back.
 */
package com.caldalor.gcs.info.edit.bean;

/**
 * 一个资讯栏目（栏目编辑表中的一行）：id、名称、说明、类型（0 固定，1 可选）、排序和是否选中。
 * backOrder / backIsSelected 记住读出时的值，isChange 据此判断编辑后是否需要写回。
 */
public class InfoBean {
    private int id;
    private String name;
    private String summary;
    private int type;
    private int order;
    private boolean selected;
    private int backOrder;
    private boolean backIsSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * No bounds check here, so the caller must keep order inside the list's range.
     */
    public void orderAddOne() {
        order++;
    }

    public void orderSubOne() {
        order--;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * If the snapshot is never set it stays 0 and false, so any row with a nonzero order or a
     * selection reports a change.
     */
    public void setBackOrder(int backOrder) {
        this.backOrder = backOrder;
    }

    public void setBackIsSelected(boolean backIsSelected) {
        this.backIsSelected = backIsSelected;
    }

    /**
     * 排序或选中状态与读出时不同
     */
    public boolean isChange() {
        // A row read with order 2 and selected, moved to 1 and then back to 2, gives false;
        // unselecting it gives true.
        return order != backOrder || selected != backIsSelected;
    }
}
