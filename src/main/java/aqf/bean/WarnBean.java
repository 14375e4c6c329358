/*
 * Collects alert settings for one stock: four thresholds for price and ratio moving up or down,
 * and a list of alert items. The thresholds are strings that show "--" until a setter replaces
 * them. writeToParcel writes no fields.
 */
package aqf.bean;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：首页预警基础数据Bean
 */
public class WarnBean extends BasicStockBean {
    private static final String TAG = "zk_WarnBean_";

    /**
     * Created here, so getInfoBeens returns an empty list rather than null before any item is
     * added.
     */
    private List<WarnItemBean> infoBeens = new ArrayList<>();
    private String priceRose = "--";//行情预警价格向上
    private String priceFall = "--";//行情预警价格向下
    private String ratioRose = "--";//行情预警比率向上
    private String ratioFall = "--";//行情预警比率向下

    public String getPriceRose() {
        return priceRose;
    }

    public void setPriceRose(String priceRose) {
        this.priceRose = priceRose;
    }

    public String getPriceFall() {
        return priceFall;
    }

    public void setPriceFall(String priceFall) {
        this.priceFall = priceFall;
    }

    public String getRatioRose() {
        return ratioRose;
    }

    public void setRatioRose(String ratioRose) {
        this.ratioRose = ratioRose;
    }

    public String getRatioFall() {
        return ratioFall;
    }

    public void setRatioFall(String ratioFall) {
        this.ratioFall = ratioFall;
    }

    /**
     * Returns the bean's own list, so a caller's changes to it change this bean.
     */
    public List<WarnItemBean> getInfoBeens() {
        return infoBeens;
    }

    /**
     * Despite the name, each call appends one item rather than replacing the list. Repeated calls
     * keep every item, duplicates and null included.
     */
    public void setInfoBeens(WarnItemBean infoBeen) {
        if (infoBeens != null) {
            infoBeens.add(infoBeen);
        }
    }

    @Override
    public int describeContents() {
        return 5;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * A single alert entry. warnValue starts as "-", while warnType, allCount and restCount start
     * as null until set.
     */
    public static class WarnItemBean {
        private String warnType;
        private String warnValue = "-";
        /**
         * allCount and restCount are strings, so any counting or comparison is done outside this
         * class.
         */
        private String allCount;    //总数
        private String restCount;

        public String getWarnType() {
            return warnType;
        }

        public void setWarnType(String warnType) {
            this.warnType = warnType;
        }

        public String getWarnValue() {
            return warnValue;
        }

        public void setWarnValue(String warnValue) {
            this.warnValue = warnValue;
        }

        public String getAllCount() {
            return allCount;
        }

        public void setAllCount(String allCount) {
            this.allCount = allCount;
        }

        public String getRestCount() {
            return restCount;
        }

        public void setRestCount(String restCount) {
            this.restCount = restCount;
        }
    }
}
