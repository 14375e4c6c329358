package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stock in the search history (and the contrast list): the code table fields of the stock.
 */
public class HistoryBean extends CodeTableBean {

    public HistoryBean() {
        super();
    }

    public HistoryBean(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<HistoryBean> CREATOR = new Parcelable.Creator<HistoryBean>() {
        @Override
        public HistoryBean createFromParcel(Parcel source) {
            return new HistoryBean(source);
        }

        @Override
        public HistoryBean[] newArray(int size) {
            return new HistoryBean[size];
        }
    };
}
