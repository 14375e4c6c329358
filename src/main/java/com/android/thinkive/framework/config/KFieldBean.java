package com.android.thinkive.framework.config;

/**
 * K线字段：编号、类型（int、short、long、float、double、char、byte、bool、stock）与字节长度。
 */
public class KFieldBean {

    private String serNo;
    private String name;
    private String type;
    private int length;

    public String getSerNo() {
        return serNo;
    }

    public void setSerNo(String serNo) {
        this.serNo = serNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
