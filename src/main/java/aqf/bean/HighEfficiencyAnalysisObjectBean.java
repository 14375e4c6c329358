/*
 * Wraps a list of rows with an error number and text and makes the whole reply Parcelable. The
 * list goes first and the two strings after it, on both the write and read side.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A reply parsed by the streaming type adapters: the rows of "results" and the error fields.
 */
public class HighEfficiencyAnalysisObjectBean<T> implements Parcelable {

    /**
     * Starts as an empty list, so a fresh bean has no rows rather than null; setResults can still
     * replace it with null.
     */
    private List<T> results = new ArrayList<T>();
    private String errorNo;
    private String errorInfo;

    public HighEfficiencyAnalysisObjectBean() {
    }

    /** RequestHandler hands the parsed reply on in a Bundle as a Parcelable. */
    @SuppressWarnings("unchecked")
    protected HighEfficiencyAnalysisObjectBean(Parcel in) {
        // The list is rebuilt with this class's loader, so Parcelable row classes must be loadable
        // through it; elements come back as whatever was written, and nothing checks that they are
        // T.
        results = in.readArrayList(HighEfficiencyAnalysisObjectBean.class.getClassLoader());
        errorNo = in.readString();
        errorInfo = in.readString();
    }

    public static final Creator<HighEfficiencyAnalysisObjectBean> CREATOR = new Creator<HighEfficiencyAnalysisObjectBean>() {
        @Override
        public HighEfficiencyAnalysisObjectBean createFromParcel(Parcel in) {
            return new HighEfficiencyAnalysisObjectBean(in);
        }

        @Override
        public HighEfficiencyAnalysisObjectBean[] newArray(int size) {
            return new HighEfficiencyAnalysisObjectBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each row must be a type Parcel can write, such as a String, a Parcelable or a boxed
        // number; any other row makes writeList throw.
        dest.writeList(results);
        dest.writeString(errorNo);
        dest.writeString(errorInfo);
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
