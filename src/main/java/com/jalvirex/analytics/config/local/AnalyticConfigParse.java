/*
 * Loads the app's analytic_config XML resource into an in-memory map of item beans keyed by their
 * name attribute. parseXml looks the resource up by name and does nothing when it is not found.
 * Otherwise it walks the pull-parser events, building an ItemBean on each item start tag and
 * storing it on the matching end tag. A parse or IO error is printed and ends the walk, and the
 * items stored up to that point remain available.
 */
package com.jalvirex.analytics.config.local;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.android.thinkive.framework.utils.ResourceUtil;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SDK本地配置文件解析类
 */

public class AnalyticConfigParse {

    /**
     * Filled only by parseXml. A repeated name replaces the earlier entry, so the last item with
     * that name in the file wins.
     */
    private HashMap<String, ItemBean> mItemMap = new HashMap<>(); // 保存配置项的键值对

    public AnalyticConfigParse() {

    }

    /**
     * 解析XML配置文件
     * @param context 上下文
     */
    public void parseXml(Context context) {
        // A result of zero or less is treated as no such resource, and nothing is parsed.
        int configFileID = ResourceUtil.getResourceID(context, "xml", "analytic_config");
        if (configFileID > 0) {
            XmlResourceParser xmlParser = context.getResources().getXml(configFileID);
            try {
                ItemBean itemBean = null;
                int eventType = xmlParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG :
                            String start_tag = xmlParser.getName();
                            if ("item".equals(start_tag)) {
                                itemBean = new ItemBean();
                                itemBean.setName(xmlParser.getAttributeValue(null, "name"));
                                itemBean.setDescription(xmlParser.getAttributeValue(null, "description"));
                                itemBean.setValue(xmlParser.getAttributeValue(null, "value"));
                            }
                            break;

                        case XmlPullParser.END_TAG :
                            String end_tag = xmlParser.getName();
                            if ("item".equals(end_tag)) {
                                mItemMap.put(itemBean.getName(), itemBean);
                            }
                            break;
                    }

                    eventType = xmlParser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the resource parser whether the walk ends normally
                // or by an exception.
                xmlParser.close();
            }
        }
    }

    /**
     * @param name item中的name属性
     * @return 返回item的value 取值
     */
    public String getItemValue(String name) {
        ItemBean itemBean = mItemMap.get(name);
        // An unknown name gives null, which the manager's flag getters treat as empty and map to
        // their defaults.
        return itemBean != null ? itemBean.getValue() : null;
    }

    public ItemBean getItemBean(String name) {
        return mItemMap.get(name);
    }
}
