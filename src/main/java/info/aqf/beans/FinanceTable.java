package info.aqf.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A finance table: the row titles (first column) and one value column per report season.
 */
public class FinanceTable implements Serializable {

    private ArrayList<String> col1 = new ArrayList<String>();
    private ArrayList<FinanceTableCol2Value> valueList = new ArrayList<FinanceTableCol2Value>();

    public FinanceTable() {
    }

    public ArrayList<String> getCol1() {
        return col1;
    }

    public void setCol1(ArrayList<String> col1) {
        this.col1 = col1;
    }

    public ArrayList<FinanceTableCol2Value> getValueList() {
        return valueList;
    }

    public void setValueList(ArrayList<FinanceTableCol2Value> valueList) {
        this.valueList = valueList;
    }
}
