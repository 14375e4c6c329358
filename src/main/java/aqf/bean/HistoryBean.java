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

    /**
     * The same stock: market and code match. The contrast list (StockContrastListAdapter) keeps a
     * stock's check state across reloads from the database by this comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HistoryBean)) {
            return false;
        }
        HistoryBean other = (HistoryBean) o;
        return String.valueOf(getMarket()).equals(String.valueOf(other.getMarket()))
                && String.valueOf(getCode()).equals(String.valueOf(other.getCode()));
    }

    @Override
    public int hashCode() {
        return (String.valueOf(getMarket()) + ":" + getCode()).hashCode();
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
