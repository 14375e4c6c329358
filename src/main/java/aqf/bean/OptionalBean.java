/*
 * Represents one stock entry in a user's grouped list: the inherited name, code, market and type,
 * plus quote figures, a group id and name, a sort value, an owner id, suspension and click
 * counters, a classification, a note and two flag strings. Identity is market plus code.
 * isSameBean compares only those two, equals routes OptionalBean arguments to it, and copy
 * overwrites every field from another bean. The Parcel constructor, reached through CREATOR, reads
 * the same twenty values in the same order writeToParcel writes them, so a field added to one must
 * go to the same position in the other.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionalBean extends BasicStockBean {

    private int gropuId = 0;// 分组ID
    private String optionalGroupName = "";// 分组名称
    private double now = 0;// 当前价格
    private double changeRatio = 0;// 涨跌幅
    private double changeValue = 0;// 涨跌额
    private double open = 0;// 开盘价

    /**
     * This field starts at -1 while every other int field starts at 0, so a fresh bean's sort
     * value differs from an assigned position 0.
     */
    private int sort = -1;// 排序值

    private double totalValue = 0;
    private String userId = "";

    private int isSuspend;// 是否停牌

    private int clickedCount;// 小于0即未点击过
    /**
     * This field has no initializer, so it is null until set, unlike the empty-string or "0"
     * defaults of the other String fields.
     */
    private String marketCodeName;

    private int classification = 0;// 0是普通股 ,1是基金 ,2 有天话（存在多重分类的情况，不能用正负数进行分类）

    private String stockNote = "";

    /**
     * Both flags are strings defaulting to "0". Only getIsrong normalises its value; getIseray
     * returns whatever was set.
     */
    private String isrong = "0";// 是否融资融券 ，1 是 其他不是
    private String iseray = "0";// 是否二元期权，1 是 其他不是

    /**
     * @return the iseray
     */
    public String getIseray() {
        return iseray;
    }

    /**
     * @param iseray the iseray to set
     */
    public void setIseray(String iseray) {
        this.iseray = iseray;
    }

    /**
     * 是否融资融券标记
     *
     * @return the isrong
     */
    public String getIsrong() {
        // Parses the stored flag and returns it re-printed as an integer, falling back to "0" on
        // any failure. For example, "1" gives "1" and "01" gives "1", while null, "" or " 1" make
        // parseInt throw and give "0".
        String result = "0";
        try {
            result = "" + Integer.parseInt(isrong);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * 是否融资融券标记
     *
     * @param isrong the isrong to set
     */
    public void setIsrong(String isrong) {
        this.isrong = isrong;
    }

    public int getGropuId() {
        return gropuId;
    }

    public void setGropuId(int gropuId) {
        this.gropuId = gropuId;
    }

    public String getOptionalGroupName() {
        return optionalGroupName;
    }

    public void setOptionalGroupName(String optionalGroupName) {
        this.optionalGroupName = optionalGroupName;
    }

    public String getMarketCodeName() {
        return marketCodeName;
    }

    public void setMarketCodeName(String marketCodeName) {
        this.marketCodeName = marketCodeName;
    }

    public int getIsSuspend() {
        return isSuspend;
    }

    public void setIsSuspend(int isSuspend) {
        this.isSuspend = isSuspend;
    }

    public double getNow() {
        return now;
    }

    public void setNow(double now) {
        this.now = now;
    }

    public double getChangeRatio() {
        return changeRatio;
    }

    public void setChangeRatio(double changeRatio) {
        this.changeRatio = changeRatio;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getChangeValue() {
        return changeValue;
    }

    public void setChangeValue(double changeValue) {
        this.changeValue = changeValue;
    }

    /**
     * 取得市值
     *
     * @return double
     */
    public double getTotalValue() {
        return totalValue;
    }

    /**
     * 设置市值
     *
     * @param totalValue void
     */
    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }


    public int getClickedCount() {
        return clickedCount;
    }

    public void setClickedCount(int clickedCount) {
        this.clickedCount = clickedCount;
    }

    public int getClassification() {
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public String getStockNote() {
        return stockNote;
    }

    public void setStockNote(String stockNote) {
        this.stockNote = stockNote;
    }

    public static final Parcelable.Creator<OptionalBean> CREATOR = new Parcelable.Creator<OptionalBean>() {
        @Override
        public OptionalBean createFromParcel(Parcel source) {
            return new OptionalBean(source);
        }

        @Override
        public OptionalBean[] newArray(int size) {
            return new OptionalBean[size];
        }
    };

    public OptionalBean() {

    }

    /**
     * Reads in the write order: identity, the four prices, sort, total value, user id, the suspend
     * and click counts, market code name, classification, group id and name, note and the two
     * flags. Group id and group name come late here even though they are declared first, so follow
     * this order, not the field order, when extending it.
     */
    public OptionalBean(Parcel in) {
        super();
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();
        now = in.readDouble();
        changeRatio = in.readDouble();
        changeValue = in.readDouble();
        open = in.readDouble();
        sort = in.readInt();
        totalValue = in.readDouble();
        userId = in.readString();
        isSuspend = in.readInt();
        clickedCount = in.readInt();
        marketCodeName = in.readString();
        classification = in.readInt();
        gropuId = in.readInt();
        optionalGroupName = in.readString();
        stockNote = in.readString();
        isrong = in.readString();
        iseray = in.readString();
    }

    /**
     * 判断与目标相等
     *
     * @param bean
     * @return
     */
    public boolean isSameBean(OptionalBean bean) {
        // Returns false when the argument or its market or code is null. Otherwise it is true only
        // when both market and code match this bean's, using case-sensitive String.equals. Price,
        // group and all other fields are ignored, so the same stock held in two groups compares
        // equal.
        return !(bean == null || bean.getMarket() == null || bean.getCode() == null)
                && (bean.getMarket().equals(getMarket()) && bean.getCode().equals(getCode()));
    }

    @Override
    public boolean equals(Object obj) {

        // Null or a non-OptionalBean falls back to the base class's equals; any OptionalBean,
        // including a subclass instance, goes to isSameBean.
        if (obj == null || !(obj instanceof OptionalBean)) {
            return super.equals(obj);
        }
        return isSameBean((OptionalBean) obj);
    }

    /**
     * Overwrites every field the parcel carries with the source's values, base identity included,
     * and a null source leaves this bean unchanged. String fields are assigned, not duplicated.
     */
    public void copy(OptionalBean bean) {
        if (bean == null) {
            return;
        }
        this.name = bean.name;
        this.code = bean.code;
        this.market = bean.market;
        this.type = bean.type;
        this.now = bean.now;
        this.changeRatio = bean.changeRatio;
        this.changeValue = bean.changeValue;
        this.open = bean.open;
        this.sort = bean.sort;
        this.totalValue = bean.totalValue;
        this.userId = bean.userId;
        this.isSuspend = bean.isSuspend;
        this.clickedCount = bean.clickedCount;
        this.marketCodeName = bean.marketCodeName;
        this.classification = bean.classification;
        this.gropuId = bean.getGropuId();
        this.optionalGroupName = bean.optionalGroupName;
        this.stockNote = bean.stockNote;
        this.isrong = bean.isrong;
        this.iseray = bean.iseray;
    }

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
        dest.writeDouble(now);
        dest.writeDouble(changeRatio);
        dest.writeDouble(changeValue);
        dest.writeDouble(open);
        dest.writeInt(sort);
        dest.writeDouble(totalValue);
        dest.writeString(userId);
        dest.writeInt(isSuspend);
        dest.writeInt(clickedCount);
        dest.writeString(marketCodeName);
        dest.writeInt(classification);
        dest.writeInt(gropuId);
        dest.writeString(optionalGroupName);
        dest.writeString(stockNote);
        dest.writeString(isrong);
        dest.writeString(iseray);
    }

    /**
     * Builds "name:" + name + "(" + code + "." + market + ")". For example, name X, code 600000
     * and market sh give "name:X(600000.sh)", and a null part prints as the text null.
     */
    public String getBaseInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("name:");
        sb.append(getName());
        sb.append("(");
        sb.append(getCode());
        sb.append(".");
        sb.append(getMarket());
        sb.append(")");
        return sb.toString();
    }

    @Override
    public String toString() {
        // Lists only this class's own fields and leaves out the inherited name, code, market and
        // type; getBaseInfo is what shows identity.
        return "OptionalBean{" +
                "gropuId=" + gropuId +
                ", optionalGroupName='" + optionalGroupName + '\'' +
                ", now=" + now +
                ", changeRatio=" + changeRatio +
                ", changeValue=" + changeValue +
                ", open=" + open +
                ", sort=" + sort +
                ", totalValue=" + totalValue +
                ", isSuspend=" + isSuspend +
                ", clickedCount=" + clickedCount +
                ", userId='" + userId + '\'' +
                ", marketCodeName='" + marketCodeName + '\'' +
                ", classification=" + classification +
                ", stockNote='" + stockNote + '\'' +
                ", isrong='" + isrong + '\'' +
                ", iseray='" + iseray + '\'' +
                '}';
    }
}
