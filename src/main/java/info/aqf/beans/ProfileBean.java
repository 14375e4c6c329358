/*
 * Holds eight string fields named for company profile data, such as company name, listing date and
 * issue price, together with the inherited stock identity fields. The object travels between
 * Android components as a Parcelable. writeToParcel emits the four inherited fields and then the
 * eight profile fields, and the private Parcel constructor reads them back in that same sequence.
 * CREATOR is the entry point Android uses to rebuild instances, because the Parcel constructor
 * itself is private.
 */
package info.aqf.beans;

import android.os.Parcel;
import android.os.Parcelable;

import aqf.bean.BasicStockBean;

public class ProfileBean extends BasicStockBean {
    /**
     * Every profile value, including price and volume, is kept as a string, so parsing and
     * formatting are left to whoever reads it.
     */
    private String company_name;
    private String list_date;
    private String issue_price;
    private String issuevol;
    private String state;
    private String onelevel_name;
    private String businessMajor;//主营业务
    private String company_text;


    @Override
    public int describeContents() {
        return 12;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. The Parcel constructor reads positionally,
        // so swapping two lines here without the matching swap there silently moves values into
        // the wrong fields instead of failing.
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.market);
        dest.writeInt(this.type);
        dest.writeString(company_name);
        dest.writeString(list_date);
        dest.writeString(issue_price);
        dest.writeString(issuevol);
        dest.writeString(state);
        dest.writeString(onelevel_name);
        dest.writeString(businessMajor);
        dest.writeString(company_text);
    }

    public ProfileBean() {
    }

    /**
     * Private, so code outside this class gets instances from a Parcel through CREATOR.
     */
    private ProfileBean(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();
        this.company_name = in.readString();
        this.list_date = in.readString();
        this.issue_price = in.readString();
        this.issuevol = in.readString();
        this.state = in.readString();
        this.onelevel_name = in.readString();
        this.businessMajor = in.readString();
        this.company_text = in.readString();
    }

    public static final Parcelable.Creator<ProfileBean> CREATOR = new Parcelable.Creator<ProfileBean>() {
        @Override
        public ProfileBean createFromParcel(Parcel source) {
            return new ProfileBean(source);
        }

        @Override
        public ProfileBean[] newArray(int size) {
            // newArray returns an array of nulls of the requested length, which Android then fills
            // when unparceling typed arrays.
            return new ProfileBean[size];
        }
    };

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getList_date() {
        return list_date;
    }

    public void setList_date(String list_date) {
        this.list_date = list_date;
    }

    public String getIssue_price() {
        return issue_price;
    }

    public void setIssue_price(String issue_price) {
        this.issue_price = issue_price;
    }

    public String getIssuevol() {
        return issuevol;
    }

    public void setIssuevol(String issuevol) {
        this.issuevol = issuevol;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOnelevel_name() {
        return onelevel_name;
    }

    public void setOnelevel_name(String onelevel_name) {
        this.onelevel_name = onelevel_name;
    }

    public String getBusinessMajor() {
        return businessMajor;
    }

    public void setBusinessMajor(String businessMajor) {
        this.businessMajor = businessMajor;
    }

    public String getCompany_text() {
        return company_text;
    }

    public void setCompany_text(String company_text) {
        this.company_text = company_text;
    }
}
