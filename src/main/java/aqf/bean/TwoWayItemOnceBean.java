package aqf.bean;

/**
 * One value cell of a row in the two-way (contrast result) list, with its colour.
 */
public class TwoWayItemOnceBean {

    private String value1 = "";
    private int color;

    public TwoWayItemOnceBean() {
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
