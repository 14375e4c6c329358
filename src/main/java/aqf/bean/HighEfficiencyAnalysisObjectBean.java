package aqf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A reply parsed by the streaming type adapters: the rows of "results" and the error fields.
 */
public class HighEfficiencyAnalysisObjectBean<T> {

    private List<T> results = new ArrayList<T>();
    private String errorNo;
    private String errorInfo;

    public HighEfficiencyAnalysisObjectBean() {
    }

    public List<T> getResults() {
        return results;
    }

    public void setResults(List<T> results) {
        this.results = results;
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
