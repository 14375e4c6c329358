/*
 * Holds one process-wide copy of the information module's tab setup: the list fragments shown as
 * tabs and the title bar color. loadInfoXmlConfig reads entries from the info_configuration XML
 * resource and reconciles them with the column table in the local database. It then builds one
 * fragment per remaining entry, falling back to four built-in tabs whenever nothing usable is
 * left. getConfigFragments returns null until loadInfoXmlConfig has run on the current instance,
 * and release drops both the list and the instance, so a later getInstance starts again from the
 * default color.
 */
package com.caldalor.gcs.info.tools;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.text.TextUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.log.Log;
import com.android.thinkive.framework.utils.ResourceUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.info.edit.InfoUtil;
import com.caldalor.gcs.info.edit.bean.InfoConfigBean;
import com.caldalor.gcs.info.edit.db.TitleSQLiteOperate;
import com.caldalor.gcs.info.ui.fragments.AbsInfoListFragment;
import com.caldalor.gcs.info.ui.fragments.NormalInfoListFragment;
import com.caldalor.gcs.info.ui.fragments.WindWalkerInfoListFragment;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯模块配置，单例
 * 负责读取并维护资讯模块配置
 */
public final class InfoConfigManager {
    /**
     * Tag name of each tab entry in the XML; matched without regard to case.
     */
    private static final String INFO_LIST = "info-list";
    /** 日志标识 */
    private static final String TAG = "资讯配置管理";
    /**
     * Created lazily under the class lock in getInstance and set back to null by release.
     */
    private static InfoConfigManager sInstance;
    /**
     * Null until loadInfoXmlConfig runs; replaced wholesale on each load rather than edited in
     * place.
     */
    private ArrayList<AbsInfoListFragment> mConfigFragments;
    /**
     * Holds a resolved color value, not a resource ID.
     */
    private int mTitleColor;

    /**
     * The default color is resolved at construction, so the framework initializer must already
     * hold a context when getInstance is first called.
     */
    private InfoConfigManager() {
        setTitleColor(R.color.jalvirex_standard_blue);
    }

    /**
     * 获取实例
     */
    public static InfoConfigManager getInstance() {
        // The null check and the assignment both sit inside the class lock, so two threads cannot
        // each create an instance.
        synchronized (InfoConfigManager.class) {
            if (sInstance == null) {
                sInstance = new InfoConfigManager();
            }
            return sInstance;
        }
    }

    /**
     * 释放资源
     */
    public static void release() {
        synchronized (InfoConfigManager.class) {
            if (sInstance != null) {
                // The list is cleared before the reference is dropped, so a caller still holding
                // the list from getConfigFragments sees it empty too.
                if (sInstance.mConfigFragments != null) {
                    sInstance.mConfigFragments.clear();
                    sInstance.mConfigFragments = null;
                }
                sInstance = null;
            }
        }
    }

    /**
     * 解析资讯模块XML配置文件
     */
    public void loadInfoXmlConfig(Context context) {
        // The previous list is discarded at once, even if parsing later fails.
        mConfigFragments = new ArrayList<AbsInfoListFragment>();
        XmlResourceParser xml = null;
        List<InfoConfigBean> infoConfigBeanList = new ArrayList<InfoConfigBean>();
        try {
            // The XML resource is looked up by name at run time.
            int identifierId = ResourceUtil.getResourceID(context, "xml", "info_configuration");
            xml = context.getResources().getXml(identifierId);
            if (xml != null) {
                InfoConfigBean infoConfigBean;
                // next() is called before the event is read, so the first event handled is the one
                // after START_DOCUMENT, and the loop ends once END_DOCUMENT has been reached.
                do {
                    xml.next();
                    String tag = xml.getName();
                    int eventType = xml.getEventType();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            // Only start tags named info-list are used; every other event,
                            // including end tags and text, falls through to break.
                            if (INFO_LIST.equalsIgnoreCase(tag)) {
                                // 读取子节点配置
                                String name = xml.getAttributeValue(null, "name");
                                String catalogid = xml.getAttributeValue(null, "catalogid");
                                String description = xml.getAttributeValue(null, "description");
                                String isDefault = xml.getAttributeValue(null, "isDefault");
                                String isImage = xml.getAttributeValue(null, "isImage");
                                String isScroll = xml.getAttributeValue(null, "isScroll");
                                String objectIdPrefix = xml.getAttributeValue(null, "objectidprefix");
                                // An entry missing name, catalogid or objectidprefix is logged and
                                // skipped, and the rest of the file is still read; description,
                                // isDefault, isImage and isScroll may be absent.
                                if (name == null || catalogid == null || objectIdPrefix == null) {
                                    Log.e(TAG, "请检查资讯模块配置文件，是否有标签漏掉必要属性");
                                } else {
                                    infoConfigBean = new InfoConfigBean();
                                    infoConfigBean.setName(name);
                                    infoConfigBean.setCatalogid(catalogid);
                                    infoConfigBean.setDescription(description);
                                    // 图片 / 滚动
                                    if (!TextUtils.isEmpty(isImage) && isImage.equals("true")) {
                                        infoConfigBean.setImage(true);
                                    } else if (!TextUtils.isEmpty(isScroll) && isScroll.equals("true")) {
                                        infoConfigBean.setScroll(true);
                                    }

                                    // An absent or empty isDefault means false, and so does any
                                    // value other than exactly "true", such as "TRUE".
                                    if (TextUtils.isEmpty(isDefault)) {
                                        infoConfigBean.setDefault(false);
                                    } else {
                                        infoConfigBean.setDefault(isDefault.equals("true"));
                                    }
                                    infoConfigBean.setObjectIdPrefix(objectIdPrefix);
                                    infoConfigBeanList.add(infoConfigBean);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } while (xml.getEventType() != XmlPullParser.END_DOCUMENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The parser is closed on every path, including after an exception.
            if (xml != null) {
                xml.close();
            }
        }

        // 无配置时使用默认配置
        if (infoConfigBeanList.size() == 0) {
            mConfigFragments = getDefaultConfig();
        } else {
            // 与本地数据库中保存的栏目同步
            TitleSQLiteOperate operate = new TitleSQLiteOperate(context);
            // An empty table is rebuilt from the XML entries.
            if (operate.getCount() == 0) {
                operate.deleteTable();
                operate.initAllTitle(InfoUtil.getInfoBeanList(infoConfigBeanList));
            } else {
                List<String> infoConfigNameList = InfoUtil.getInfoNameList(infoConfigBeanList);
                // When isUpdateTable reports the stored columns out of step with the configured
                // names, the table is dropped and rebuilt from the XML. Otherwise the stored rows
                // are refreshed through updateAllTitleSummary, and the entry list is replaced by
                // whatever updateInfoConfigList returns for the configured and stored beans, which
                // may be null.
                if (operate.isUpdateTable(infoConfigNameList)) {
                    operate.deleteTable();
                    operate.initAllTitle(InfoUtil.getInfoBeanList(infoConfigBeanList));
                } else {
                    operate.updateAllTitleSummary(InfoUtil.getInfoBeanList(infoConfigBeanList));
                    infoConfigBeanList = InfoUtil.updateInfoConfigList(infoConfigBeanList, operate.getAllInfoBean());
                }
            }
            // Merging or fragment building can still yield nothing, in which case the built-in
            // tabs are used as well.
            if (infoConfigBeanList == null || infoConfigBeanList.size() == 0) {
                mConfigFragments = getDefaultConfig();
            } else {
                mConfigFragments = InfoUtil.getInfoListFragments(infoConfigBeanList);
                if (mConfigFragments == null || mConfigFragments.size() == 0) {
                    mConfigFragments = getDefaultConfig();
                }
            }
            // The helper is closed only on this branch because it is only opened here.
            operate.close();
        }

    }

    /**
     * 添加默认的资讯大类：VIP、沪深、港股、美股
     */
    private ArrayList<AbsInfoListFragment> getDefaultConfig() {
        // The list is built fresh on each call, so each load gets new fragment instances.
        ArrayList<AbsInfoListFragment> resultFragments = new ArrayList<AbsInfoListFragment>();
        // Tab titles come from string resources, read through the application context held by the
        // framework initializer.
        Context appCntext = ThinkiveInitializer.getInstance().getContext();

        // The first tab uses a different fragment class from the other three and an empty
        // areacode.
        WindWalkerInfoListFragment vipInfoListFragment = new WindWalkerInfoListFragment();
        Bundle vipBundle = new Bundle();
        vipBundle.putString("catalogid", "1");
        vipBundle.putString("areacode", "");
        vipInfoListFragment.setArguments(vipBundle);
        vipInfoListFragment.setName(appCntext.getString(R.string.info_vip));

        NormalInfoListFragment AInfoListFragment = new NormalInfoListFragment();
        Bundle aBundle = new Bundle();
        aBundle.putString("catalogid", "2");
        aBundle.putString("areacode", "142");
        AInfoListFragment.setArguments(aBundle);
        AInfoListFragment.setName(appCntext.getString(R.string.info_hushen));

        NormalInfoListFragment HKInfoListFragment = new NormalInfoListFragment();
        Bundle hkBundle = new Bundle();
        hkBundle.putString("catalogid", "3");
        hkBundle.putString("areacode", "110");
        HKInfoListFragment.setArguments(hkBundle);
        HKInfoListFragment.setName(appCntext.getString(R.string.info_hk));

        NormalInfoListFragment USInfoListFragment = new NormalInfoListFragment();
        Bundle usBundle = new Bundle();
        usBundle.putString("catalogid", "4");
        usBundle.putString("areacode", "502");
        USInfoListFragment.setArguments(usBundle);
        USInfoListFragment.setName(appCntext.getString(R.string.info_us));

        // Insertion order is the tab order: VIP, Shanghai-Shenzhen, Hong Kong, US.
        resultFragments.add(vipInfoListFragment);
        resultFragments.add(AInfoListFragment);
        resultFragments.add(HKInfoListFragment);
        resultFragments.add(USInfoListFragment);

        return resultFragments;
    }

    /**
     * 返回资讯配置列表
     */
    public ArrayList<AbsInfoListFragment> getConfigFragments() {
        // Returns the live list, not a copy; it is null before loadInfoXmlConfig and after
        // release.
        return mConfigFragments;
    }

    /**
     * 获取资讯首页导航栏应用色
     */
    public int getTitleColor() {
        // Returns zero only if the resolved color itself is zero.
        return mTitleColor;
    }

    /**
     * 设置资讯首页导航栏应用色
     * @param resColorId 色值的资源ID，必须
     */
    public void setTitleColor(@ColorRes int resColorId) {
        // The resource is resolved immediately and stored as an int, so a later configuration
        // change does not alter the stored value.
        Context context = ThinkiveInitializer.getInstance().getContext();
        mTitleColor = context.getResources().getColor(resColorId);
    }
}
