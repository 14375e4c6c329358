/*
 * Serializable push payload for a stock price alert. Setters fill the stock, trigger and threshold
 * strings. getDataContent hands the message text to the PushMessageBase contract. isExpired checks
 * the alert's time string against the device clock to decide whether the alert is still fresh.
 */
package com.caldalor.gcs.msgcenter.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PushMsgEarlyWarn extends PushMessageBase implements Serializable {
    private String message;
    /**
     * 股票更新时间
     */
    private String time;
    /**
     * 当前股票价格
     */
    private String triggerValue;

    private String subt;
    private String subitem;
    private String stockCode;
    private String stockName;
    private String stockMarket;
    private String stockType;
    private String warnType;
    /**
     * 预警阈值
     */
    private String warnValue;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSubt() {
        return subt;
    }

    public void setSubt(String subt) {
        this.subt = subt;
    }

    public String getSubitem() {
        return subitem;
    }

    public void setSubitem(String subitem) {
        this.subitem = subitem;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getWarnValue() {
        return warnValue;
    }

    public void setWarnValue(String warnValue) {
        this.warnValue = warnValue;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTriggerValue() {
        return triggerValue;
    }

    public void setTriggerValue(String triggerValue) {
        this.triggerValue = triggerValue;
    }

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public String getWarnType() {
        return warnType;
    }

    public void setWarnType(String warnType) {
        this.warnType = warnType;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }
    /**
     * Supplies the message field as the data content that PushMessageBase expects; it stays null
     * until setMessage is called.
     */
    @Override
    public String getDataContent() {
        return message;
    }

    /**
     * Created on first use by isExpired and then shared by all instances.
     */
    private static SimpleDateFormat timeParseFormat;

    /**
     * 判断给定时间和当前时间差是否大于60秒
     * 如果超过60s,则提醒时间过期，后台返回数据延迟，通知缺乏时效性
     */
    public boolean isExpired(){
        // Starts as expired, so a null or unparseable time, which throws into the catch below,
        // reports the alert as stale.
        boolean ifExpired = true;
        try {
            if(timeParseFormat == null){
                timeParseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
            Date earlyWarnTime = timeParseFormat.parse(time);
            if(earlyWarnTime != null) {
                Date currentTime = new Date();
                // Whole seconds between now and the alert time; integer division truncates, so
                // 59.9 s counts as 59. Example: time 10:00:00 with now 10:00:59 gives 59, not
                // expired, while now 10:01:00 gives 60, expired. A time in the future gives a
                // negative value and counts as fresh.
                long timeDiffs = (currentTime.getTime() - earlyWarnTime.getTime())/1000;
                if(timeDiffs < 60) {
                    ifExpired = false;
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        return ifExpired;
    }
}
