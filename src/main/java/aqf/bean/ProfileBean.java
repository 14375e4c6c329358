/*
 * Carries a company profile for one stock on top of the inherited name, code, market and type: a
 * company name, listing date, registered address, line of business and introductory text, all as
 * strings. writeToParcel flattens the four identity fields and then the five profile strings. The
 * private Parcel constructor, reachable only through CREATOR, reads them back in the same order.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileBean extends BasicStockBean {

    /**
     * No field has an initializer, so each getter returns null until set, and null strings pass
     * through the parcel as null.
     */
    private String chiname;// 公司名称
    private String marketTime;// 上市日期
    private String registerAdress;// 地址
    private String mainBussiness;// 行业
    private String companyProfile;// 简介

    /**
     * @return the chiname
     */
    public String getChiname() {
        return chiname;
    }

    /**
     * @param chiname the chiname to set
     */
    public void setChiname(String chiname) {
        this.chiname = chiname;
    }

    /**
     * @return the marketTime
     */
    public String getMarketTime() {
        return marketTime;
    }

    /**
     * @param marketTime the marketTime to set
     */
    public void setMarketTime(String marketTime) {
        this.marketTime = marketTime;
    }

    /**
     * @return the registerAdress
     */
    public String getRegisterAdress() {
        return registerAdress;
    }

    /**
     * @param registerAdress the registerAdress to set
     */
    public void setRegisterAdress(String registerAdress) {
        this.registerAdress = registerAdress;
    }

    /**
     * @return the mainBussiness
     */
    public String getMainBussiness() {
        return mainBussiness;
    }

    /**
     * @param mainBussiness the mainBussiness to set
     */
    public void setMainBussiness(String mainBussiness) {
        this.mainBussiness = mainBussiness;
    }

    /**
     * @return the companyProfile
     */
    public String getCompanyProfile() {
        return companyProfile;
    }

    /**
     * @param companyProfile the companyProfile to set
     */
    public void setCompanyProfile(String companyProfile) {
        this.companyProfile = companyProfile;
    }

    /**
     * A value of 0 means the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        dest.writeString(chiname);
        dest.writeString(marketTime);
        dest.writeString(registerAdress);
        dest.writeString(mainBussiness);
        dest.writeString(companyProfile);
    }

    /**
     * Android finds this static field by name when unparcelling, and it is the only outside path
     * to the private Parcel constructor.
     */
    public static final Parcelable.Creator<ProfileBean> CREATOR = new Parcelable.Creator<ProfileBean>() {
        @Override
        public ProfileBean createFromParcel(Parcel source) {
            return new ProfileBean(source);
        }

        @Override
        public ProfileBean[] newArray(int size) {
            return new ProfileBean[size];
        }
    };

    public ProfileBean() {
        super();
    }

    /**
     * Read order mirrors writeToParcel exactly. Adding a profile field means putting it at the
     * same position in both methods, or later reads take the wrong strings.
     */
    private ProfileBean(Parcel in) {
        super();
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();
        chiname = in.readString();
        marketTime = in.readString();
        registerAdress = in.readString();
        mainBussiness = in.readString();
        companyProfile = in.readString();
    }

}
