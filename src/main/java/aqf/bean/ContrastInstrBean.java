package aqf.bean;

/**
 * One entry of the contrast chart legend: the stock, its line colour and the value shown beside it.
 */
public class ContrastInstrBean extends BasicStockBean {

    private int color;
    private String value = "";

    public ContrastInstrBean() {
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
