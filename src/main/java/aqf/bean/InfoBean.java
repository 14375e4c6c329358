package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The info item under the name the new stock screens use; the fields and their parcel form are
 * those of {@link info.aqf.beans.InfoBean}.
 */
public class InfoBean extends info.aqf.beans.InfoBean {

    public InfoBean() {
    }

    protected InfoBean(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<InfoBean> CREATOR = new Parcelable.Creator<InfoBean>() {
        @Override
        public InfoBean createFromParcel(Parcel source) {
            return new InfoBean(source);
        }

        @Override
        public InfoBean[] newArray(int size) {
            return new InfoBean[size];
        }
    };
}
