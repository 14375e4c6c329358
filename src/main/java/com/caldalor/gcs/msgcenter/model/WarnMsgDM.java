/*
 * Alert message model. subMsgDMInit copies the stock alert fields out of the content JSON string.
 * getWarnSummery turns those fields into a one-line summary, colouring the price and the change by
 * direction while the message is unread. The getters expose the stock identity and the time.
 */
package com.caldalor.gcs.msgcenter.model;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import org.json.JSONObject;

/**
 * Description : 预警消息模型
 */

public class WarnMsgDM  extends MsgDMBase {

    private String message;
    private String time;
    private String stockName;
    private String stockCode;
    private String stockType;
    private String stockUppercent;
    private String stockMarket;
    private String stockNow;
    private String triggerValue;
    private String warnType;
    private String warnValue;



    @Override
    protected void subMsgDMInit(String contentJson) {
        // Null or empty content leaves every field null. Otherwise optString stores an empty
        // string for any missing key. A malformed JSON string is logged and leaves the fields as
        // they were.
        if(!TextUtils.isEmpty(contentJson)){
            try {
                JSONObject contentJS = new JSONObject(contentJson);
                message = contentJS.optString("message");
                time = contentJS.optString("time");

                triggerValue = contentJS.optString("triggerValue");
                warnValue = contentJS.optString("warnValue");
                stockType = contentJS.optString("stockType");
                stockCode = contentJS.optString("stockCode");
                warnType = contentJS.optString("warnType");
                stockName = contentJS.optString("stockName");
                stockUppercent = contentJS.optString("stockUppercent");
                stockNow = contentJS.optString("stockNow");
                stockMarket = contentJS.optString("stockMarket");
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * warnType
     * 1（上涨，大于），2（下跌，小于），3（上涨百分比），4（下跌百分比），
     */
    public SpannableString getWarnSummery(){
        // Grey by default; the rise or fall colour below replaces it, and it is kept when the
        // change is zero or empty.
        String attriColor = "#999999";
        String from = "最新价 ";


        StringBuilder sb= new StringBuilder(from);

        sb.append(stockNow).append("，");
        // An empty change counts as zero; a non-numeric one throws NumberFormatException out of
        // this method.
        float uppercent = TextUtils.isEmpty(stockUppercent) ? 0f : Float.valueOf(stockUppercent);
        if( uppercent > 0){
            sb.append("涨幅 +");
            attriColor = "#f45834";
            sb.append(stockUppercent);
            sb.append("%");
        }
        else if(uppercent < 0){
            sb.append("跌幅 ");
            attriColor = "#24a168";
            sb.append(stockUppercent);
            sb.append("%");
        }
        else{
            sb.append("涨幅 ");
            sb.append(stockUppercent).append("%");
        }


        // warnType selects the threshold wording; any other value ends the text after the change
        // percentage.
        if("1".equals(warnType)){
            sb.append("，上涨突破您设置的预警价");
            sb.append(warnValue);
            sb.append("元。");
        }
        else if("2".equals(warnType)){
            sb.append("，下跌突破您设置的预警价");
            sb.append(warnValue);
            sb.append("元。");
        }
        else if("3".equals(warnType)){
            sb.append("，上涨突破您设置的预警百分比");
            sb.append(warnValue).append("%。");
        }
        else if("4".equals(warnType)){
            sb.append("，下跌突破您设置的预警百分比");
            sb.append(warnValue).append("%。");
        }


        // The change span runs from the space after the first 幅 through the first %, so the sign
        // and the percentage are coloured. Example: 最新价 10.5，涨幅 +2.3% colours indices 4 up to 8
        // (the price) and the text from the space before +2.3% to its end.
        int uppercentFrom = sb.indexOf("幅 ")+1;
        int uppercentTo = sb.indexOf("%")+1;


        int attrStockNow=from.length();
        int attrStockNowEnd=sb.indexOf("，");

        SpannableString summarySpan = new SpannableString(sb.toString());
        // if_read is inherited from MsgDMBase; once a message is read, the summary comes back
        // uncoloured.
        if(!if_read){
            summarySpan.setSpan(new ForegroundColorSpan(Color.parseColor(attriColor)), attrStockNow, attrStockNowEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            summarySpan.setSpan(new ForegroundColorSpan(Color.parseColor(attriColor)), uppercentFrom, uppercentTo, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return summarySpan;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockType() {
        return stockType;
    }

    public String getStockMarket() {
        return stockMarket;
    }


    public String getTime() {
        return time;
    }
}
