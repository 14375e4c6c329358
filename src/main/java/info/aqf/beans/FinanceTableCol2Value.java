package info.aqf.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One column of values of a finance table: the report season, its mark and the values, row by row.
 */
public class FinanceTableCol2Value implements Serializable {

    private String tableSeason;
    private String mark;
    private ArrayList<String> col2 = new ArrayList<String>();

    public FinanceTableCol2Value() {
    }

    public String getTableSeason() {
        return tableSeason;
    }

    public void setTableSeason(String tableSeason) {
        this.tableSeason = tableSeason;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public ArrayList<String> getCol2() {
        return col2;
    }

    public void setCol2(ArrayList<String> col2) {
        this.col2 = col2;
    }
}
