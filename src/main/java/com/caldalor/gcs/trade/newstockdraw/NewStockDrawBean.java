/*
 * Holds one draw result as four text fields, filled by Gson from the reply's results array and
 * later copied one by one into the detail screen's extras under the same names.
 */
package com.caldalor.gcs.trade.newstockdraw;

public class NewStockDrawBean {

    /**
     * Field names must match the reply's JSON keys exactly, because Gson maps by field name;
     * renaming one leaves it null after parsing.
     */
    private String lunar_calendar;
    private String gregorian_calendar;
    private String suitable;
    private String not_suitable;

    public String getLunar_calendar() {
        return lunar_calendar;
    }

    public void setLunar_calendar(String lunar_calendar) {
        this.lunar_calendar = lunar_calendar;
    }

    public String getGregorian_calendar() {
        return gregorian_calendar;
    }

    public void setGregorian_calendar(String gregorian_calendar) {
        this.gregorian_calendar = gregorian_calendar;
    }

    public String getSuitable() {
        return suitable;
    }

    public void setSuitable(String suitable) {
        this.suitable = suitable;
    }

    public String getNot_suitable() {
        return not_suitable;
    }

    public void setNot_suitable(String not_suitable) {
        this.not_suitable = not_suitable;
    }
}
