package aqf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A reply parsed by the list type adapter: one list of rows per result set, and the error fields.
 */
public class HighEfficiencyAnalysisListObjectBean<T> {

    private List<List<T>> results = new ArrayList<List<T>>();
    private String errorNo;
    private String errorInfo;

    public HighEfficiencyAnalysisListObjectBean() {
    }

    public List<List<T>> getResults() {
        return results;
    }

    public String getErrorNo() {
        return errorNo;
    }

    public void setErrorNo(String errorNo) {
        this.errorNo = errorNo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
