/*
 * Push message about new stocks whose data string is JSON. Its "subt" value chooses which array is
 * read: "1" reads newstock_msgs into RawNewStockBean items, and "2" reads ballot_msgs into
 * RawNewStockSuccessBean items. Each array element is itself a JSON string, decoded by
 * GsonUtils.fromJson. Parsing happens once, in the constructor after the base class stores the
 * date and time, and the getters then expose the list that matches subt.
 */
package com.caldalor.gcs.common.entities.implementations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.thinkive.framework.utils.GsonUtils;
import com.caldalor.gcs.common.entities.asbtractimplementations.AbsMessageBean;
import com.caldalor.gcs.common.entities.interfaces.INewStockBean;
import com.caldalor.gcs.msgcenter.model.PushMessageBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewStockBean extends AbsMessageBean implements INewStockBean {

    //用于判断解析结构
    // subt为1 解析 newstock_msgs
    // subt为2 解析 ballot_msgs（中签推送）
    private String subt = "";
    /**
     * Set only when subt is "1" and every element has parsed. Otherwise it stays null.
     */
    private List<RawNewStockBean> mRawNewStockBeanlist;
    /**
     * Set only when subt is "2". It is created at the first element, so an empty ballot array
     * leaves it null, and entries added before a failure stay in it.
     */
    private List<RawNewStockSuccessBean> mRawNewStockSuccesslist;

    public NewStockBean(@NonNull PushMessageBean data) {
        super(data);
        parseRawNewStock(data.getData());
    }

    /**
     * Any exception, such as null or malformed data, a non-string element or a failed mapping, is
     * caught and printed, leaving the lists as they were at that point.
     */
    @NonNull
    private void parseRawNewStock(@Nullable String data) {
        // The local list shadows the field and is copied to it only after the whole array parses,
        // so a failure midway leaves the field null.
        List<RawNewStockBean> mRawNewStockBeanlist = new ArrayList<>();
        try {
            JSONObject ja = new JSONObject(data);
            // Overwrites the default subt. A missing key gives a value that matches neither
            // branch, so both lists stay null.
            subt = ja.optString("subt");
            if ("1".equals(subt)) {
                String newstock_msgs = ja.optString("newstock_msgs");
                JSONArray jsonArray = new JSONArray(newstock_msgs);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element must be a string holding JSON. A nested object fails this cast
                    // and ends parsing.
                    String obj = (String) jsonArray.get(i);
                    RawNewStockBean newstockBean = GsonUtils.fromJson(obj, RawNewStockBean.class);
                    mRawNewStockBeanlist.add(newstockBean);
                }
                this.mRawNewStockBeanlist = mRawNewStockBeanlist;
            } else if ("2".equals(subt)) {
                String ballot_msgs = ja.optString("ballot_msgs");
                JSONArray jsonArray = new JSONArray(ballot_msgs);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String obj = (String) jsonArray.get(i);
                    RawNewStockSuccessBean newstockBean = GsonUtils.fromJson(obj, RawNewStockSuccessBean.class);
                    if (mRawNewStockSuccesslist == null) {
                        mRawNewStockSuccesslist = new ArrayList<RawNewStockSuccessBean>();
                    }
                    mRawNewStockSuccesslist.add(newstockBean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getSubt() {
        return subt;
    }

    public void setSubt(String subt) {
        this.subt = subt;
    }

    @Override
    public List<RawNewStockBean> getmRawNewStockBean() {
        return mRawNewStockBeanlist;
    }

    public void setmRawNewStockBean(List<RawNewStockBean> mRawNewStockBean) {
        this.mRawNewStockBeanlist = mRawNewStockBean;
    }

    @Override
    public List<RawNewStockSuccessBean> getmRawNewStockSuccesslist() {
        return mRawNewStockSuccesslist;
    }

    public void setmRawNewStockSuccesslist(List<RawNewStockSuccessBean> mRawNewStockSuccesslist) {
        this.mRawNewStockSuccesslist = mRawNewStockSuccesslist;
    }

}
