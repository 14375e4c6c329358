package aqf.bean;

/**
 * One cell of a row: the text shown and its colour.
 */
public class ItemData {

    private String content = "";
    private int textColor;

    public ItemData() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
