/*
 * Keeps static state shared by the quotation screens and lazily fills static caches from two XML
 * resources. loadQuotationConfig parses quotation_configuration into two FragmentConfig lists and
 * an item name/value map; each fragment lookup calls it first, so the first lookup parses and
 * later ones reuse the lists. loadQuotationOthers fills othersMap from quotation_others on the
 * first getOthersMap call. Both loaders share the static xmlParser field and close and clear it
 * when done, so they must not run at the same time. Callers register services that
 * restartQuotationTimer and reMoveQuntationService act on, and initThemePlan builds the theme
 * plans that getCurrentTheme picks by sCurThemeIndex.
 */
package aqf.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import aqf.bean.FragmentConfig;
import aqf.bean.QutiationListOthersBean;
import aqf.bean.ThemePlan;
import aqf.constants.ThemeConstants;
import aqf.services.BasicQuntationService;

import com.android.jalvirex.framework.utils.Log;
import com.android.thinkive.framework.utils.ResourceUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class QuotationConfigUtils {

    /**
     * 刷新股指期的时间间隔
     */
    public static final int sQuotaRefreshInterval = 10 * 1000 * 30;

    public static QuotationConfigUtils quotationConfigUtils = null;

    // 已注册的行情服务
    public static ArrayList<BasicQuntationService> sServiceArrayList = new ArrayList<>();

    // 获取数据流的时间间隔，单位毫秒
    public static int sPriceRefreshInterval = 5 * 1000;
    public static boolean sPriceChage = false;
    // 设置主体色
    public static String sThemeColor = "#fa8919";
    public static String sPriceUpColor = "#f45834";
    public static String sPriceDownColor = "#24a168";
    public static String sPriceNorColor = "#999999";
    public static String sPricelowColor = "#999999";
    public static String sPricelowColorBLK = "#000000";

    public static long time = 0;
    public static String pushID = "";
    public static long PushNowTime = -1;
    public static boolean IsPushHadLife = false;

    // 当前主题索引: 0 蓝色主题 1 红色主题
    public static int sCurThemeIndex = 0;

    // 主题方案列表
    public static ArrayList<ThemePlan> sThemePlans = new ArrayList<>();

    public static int ActiveQuaryOptionalTag = 0;
    // 最后一次自选股同步的时间
    public static long lastOptionalStockSyncTime = 0;
    // 最后一次自选股同步成功的时间
    public static long lastOptionalStockSyncSuccessTime = 0;

    public static int ChartSelectedServiceType = 0;

    /**
     * Tag names are matched ignoring case by loadQuotationConfig; ITEM_TAG is also used by
     * loadQuotationOthers.
     */
    private static final String FRAGMENTS_TAG_NAME = "fragments";
    private static final String MODULES_TAG_NAME = "modules";
    private static final String MODULE_TAG_NAME = "module";
    private static final String MODULES_FRAGMENT_TAG_NAME = "moduleFragment";
    private static final String FRAGMENT_TAG_NAME = "fragment";
    private static final String ITEM_TAG = "item";

    /**
     * Shared by both loaders: each opens it only when it is null and closes and nulls it in its
     * finally block, so it is non-null only while a parse is running.
     */
    private static XmlResourceParser xmlParser = null;
    /**
     * Filled from moduleFragment elements in document order and searched before mFragmentsList.
     */
    private static List<FragmentConfig> mModuleFragmentsList = new ArrayList<FragmentConfig>(); //模块页面列表
    private static List<FragmentConfig> mFragmentsList = new ArrayList<FragmentConfig>(); //页面列表

    /**
     * Maps a group key to its item beans; LinkedHashMap keeps groups in the order their OtherList
     * elements close, and a repeated key replaces the earlier list while keeping its first
     * position.
     */
    private static LinkedHashMap<String, ArrayList<QutiationListOthersBean>> othersMap = new LinkedHashMap<String, ArrayList<QutiationListOthersBean>>();
    /**
     * Item name/value pairs from quotation_configuration; a repeated name keeps the last value
     * read.
     */
    private static HashMap<String, String> config = new HashMap<String, String>();

    /**
     * Returns the live map, not a copy, and does not trigger loading, so it stays empty until
     * loadQuotationConfig has put items into it.
     */
    public static HashMap<String, String> getConfig() {
        return config;
    }

    /**
     * Replaces the map reference; a later loadQuotationConfig parse puts its items into the
     * replacement map.
     */
    public static void setConfig(HashMap<String, String> config) {
        QuotationConfigUtils.config = config;
    }

    /**
     * Loads the configuration if needed, then returns the first entry whose class canonical name
     * equals that of clz ignoring case, trying module fragments before plain fragments. Returns
     * null when nothing matches and also when an exception escapes, such as a null clz or a
     * failure while opening the resource.
     */
    public static FragmentConfig getFragmentConfig(Context context, Class clz) {
        try {
            QuotationConfigUtils.loadQuotationConfig(context);
            for (int i = 0; i < mModuleFragmentsList.size(); i++) {
                FragmentConfig fc = mModuleFragmentsList.get(i);
                if (fc.getFragmentClz().getCanonicalName().equalsIgnoreCase(clz.getCanonicalName())) {
                    return fc;
                }
            }
            for (int i = 0; i < mFragmentsList.size(); i++) {
                FragmentConfig fc = mFragmentsList.get(i);
                if (fc.getFragmentClz().getCanonicalName().equalsIgnoreCase(clz.getCanonicalName())) {
                    return fc;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses quotation_configuration into the static lists: a moduleFragment or fragment start tag
     * builds a FragmentConfig from classPath and display, a modules element collects each module
     * value and attaches the list to the current FragmentConfig when it closes, and the
     * FragmentConfig joins its list when its own tag closes. Item tags go into config. Exceptions
     * from opening the resource reach the caller.
     */
    public static void loadQuotationConfig(Context context) {
        // Empty lists are the only load guard, so a resource with no fragment tags, or a parse
        // that failed before adding any, is parsed again on every call.
        if (mModuleFragmentsList.size() + mFragmentsList.size() == 0) {
            if (xmlParser == null) {
                xmlParser = context.getResources().getXml(
                        ResourceUtil.getResourceID(context, "xml", "quotation_configuration"));
            }
            if (xmlParser == null) {
                Log.d("没有发现配置文件 --- quotation_configuration --- ");
            } else {
                try {
                    List<String> modules = null;
                    FragmentConfig fc = null;
                    // Each pass handles one event; the loop ends at END_DOCUMENT or at the first
                    // exception, and entries added before an exception stay in the lists.
                    while (true) {
                        try {
                            xmlParser.next();
                            String tagName = xmlParser.getName();
                            int event = xmlParser.getEventType();
                            switch (event) {
                                case XmlPullParser.START_DOCUMENT:
                                    break;
                                case XmlPullParser.START_TAG:
                                    if (FRAGMENTS_TAG_NAME.equalsIgnoreCase(tagName)) {
                                        break;
                                    } else if (MODULES_FRAGMENT_TAG_NAME.equalsIgnoreCase(tagName) ||
                                            FRAGMENT_TAG_NAME.equalsIgnoreCase(tagName)) {
                                        // fc stays the current config until the next fragment
                                        // start tag, so the modules and end-tag branches below
                                        // apply to the most recently opened fragment.
                                        fc = new FragmentConfig();

                                        // Class.forName throws for an unknown or absent classPath;
                                        // the inner catch then stops the whole parse, so later
                                        // fragments are not loaded.
                                        Class clz = Class.forName(xmlParser.getAttributeValue(null, "classPath"));
                                        String display = xmlParser.getAttributeValue(null, "display");

                                        fc.setDisplay(display);
                                        fc.setFragmentClz(clz);

                                    } else if (MODULES_TAG_NAME.equalsIgnoreCase(tagName)) {
                                        // A fresh list per modules element; a module tag outside
                                        // any modules element finds modules null and the resulting
                                        // exception ends the parse.
                                        modules = new ArrayList<String>();
                                    } else if (MODULE_TAG_NAME.equalsIgnoreCase(tagName)) {
                                        String moduleValue = xmlParser.getAttributeValue(null, "value");
                                        modules.add(moduleValue);
                                    } else if (ITEM_TAG.equalsIgnoreCase(tagName)) {
                                        String name = xmlParser.getAttributeValue(null, "name");
                                        String value = xmlParser.getAttributeValue(null, "value");
                                        config.put(name, value);
                                    }
                                    break;
                                case XmlPullParser.END_TAG:
                                    if (MODULES_TAG_NAME.equalsIgnoreCase(tagName)) {
                                        // Needs an enclosing fragment start tag, since with no fc
                                        // yet this throws and stops parsing. For example, a
                                        // moduleFragment holding a modules element with module
                                        // values a and b gets the list [a, b].
                                        fc.setModulesList(modules);
                                    } else if (MODULES_FRAGMENT_TAG_NAME.equalsIgnoreCase(tagName)) {
                                        mModuleFragmentsList.add(fc);
                                    } else if (FRAGMENT_TAG_NAME.equalsIgnoreCase(tagName)) {
                                        mFragmentsList.add(fc);
                                    }
                                    break;
                            }
                            // Checked after the switch because next() can land on END_DOCUMENT,
                            // the only normal way out of the loop.
                            if (xmlParser.getEventType() == XmlPullParser.END_DOCUMENT) {
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            android.util.Log.d("解析行情配置文件失败", "解析行情配置文件失败");
                            break;
                        }
                    }
                } finally {
                    // Closing and nulling here, even after a failure, lets either loader open a
                    // fresh parser next time.
                    if (xmlParser != null) {
                        xmlParser.close();
                        xmlParser = null;
                    }
                }
            }
        }
    }

    /**
     * Returns the shared othersMap itself after loading, so changes made by the caller alter the
     * cache.
     */
    public static LinkedHashMap<String, ArrayList<QutiationListOthersBean>> getOthersMap(Context context) {
        QuotationConfigUtils.loadQuotationOthers(context);
        if (othersMap != null) {
            return othersMap;
        } else {
            return null;
        }
    }

    /**
     * Parses quotation_others into othersMap: each OtherList element becomes one entry whose value
     * is the list of its item beans, keyed by the last element name seen outside an OtherList or,
     * inside one, by the name attribute of any start tag other than item. Unlike
     * loadQuotationConfig, a failure to open the resource is logged and swallowed here.
     */
    public static void loadQuotationOthers(Context context) {
        // An empty map is the only load guard, so a resource without any OtherList is parsed again
        // on each call.
        if (QuotationConfigUtils.othersMap.size() == 0) {
            if (xmlParser == null) {
                try {
                    xmlParser = context.getResources().getXml(
                            ResourceUtil.getResourceID(context, "xml", "quotation_others"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("没有发现配置文件 --- quotation_others --- ");
                    return;
                }
            }
            if (xmlParser == null) {
                Log.d("没有发现配置文件 --- quotation_others --- ");
            } else {
                // isNowBegin is true between an OtherList start tag and its end tag; the buffer
                // below collects that group's beans.
                boolean isNowBegin = false;
                ArrayList<QutiationListOthersBean> qutiationListOtherseBeen = new ArrayList<QutiationListOthersBean>();
                String tempMapKey = "";
                try {
                    while (true) {
                        xmlParser.next();
                        String tagName = xmlParser.getName();
                        int event = xmlParser.getEventType();
                        // Runs for start and end tags alike, before the switch. Example: with an
                        // OtherList nested in an element named hot, the start tag of hot sets the
                        // key to hot, the OtherList start is skipped by name, and the closing
                        // OtherList stores its items under hot.
                        if (!isNowBegin && tagName != null && !tagName.equals("OtherList") && !tagName.equals("item")) {
                            tempMapKey = tagName;
                        }
                        switch (event) {
                            case XmlPullParser.START_DOCUMENT:
                                break;
                            case XmlPullParser.START_TAG:
                                if ("OtherList".equalsIgnoreCase(tagName)) {
                                    isNowBegin = true;
                                    break;
                                } else if (ITEM_TAG.equalsIgnoreCase(tagName)) {
                                    QutiationListOthersBean qutiationListOthersBean = new QutiationListOthersBean();
                                    String className = xmlParser.getAttributeValue(null, "class");
                                    // A missing or empty class attribute leaves services null; a
                                    // class name that cannot be loaded throws and ends the parse.
                                    if (className != null && !className.equals("")) {
                                        Class clz = Class.forName(className);
                                        qutiationListOthersBean.setClassPath(className);
                                        qutiationListOthersBean.setServices(clz);
                                    } else {
                                        qutiationListOthersBean.setServices(null);
                                    }
                                    String name = xmlParser.getAttributeValue(null, "name");
                                    String description = xmlParser.getAttributeValue(null, "description");
                                    String type = xmlParser.getAttributeValue(null, "type");
                                    String subtitle = xmlParser.getAttributeValue(null, "subtitle");
                                    String sortBy = xmlParser.getAttributeValue(null, "sortBy");
                                    String order = xmlParser.getAttributeValue(null, "order");
                                    String sortByColIndex = xmlParser.getAttributeValue(null, "sortByColIndex");
                                    String paramType = xmlParser.getAttributeValue(null, "paramType");
                                    qutiationListOthersBean.setName(name);
                                    qutiationListOthersBean.setDescription(description);
                                    qutiationListOthersBean.setType(type);
                                    qutiationListOthersBean.setSubtitle(subtitle);
                                    qutiationListOthersBean.setSortBy(sortBy);
                                    qutiationListOthersBean.setOrder(order);
                                    qutiationListOthersBean.setSortByColIndex(sortByColIndex);
                                    qutiationListOthersBean.setParamType(paramType);
                                    qutiationListOtherseBeen.add(qutiationListOthersBean);


                                } else if (isNowBegin) {
                                    // A non-item start tag inside an OtherList overrides the key
                                    // with its name attribute, or with null if it has none.
                                    tempMapKey = xmlParser.getAttributeValue(null, "name");
                                }

                                break;

                            case XmlPullParser.END_TAG:
                                if ("OtherList".equalsIgnoreCase(tagName)) {
                                    isNowBegin = false;
                                    // The buffer is copied before being cleared, so it can be
                                    // reused for the next group without emptying the list stored
                                    // in the map.
                                    ArrayList<QutiationListOthersBean> tmepList = new ArrayList<>();
                                    tmepList.addAll(qutiationListOtherseBeen);
                                    qutiationListOtherseBeen.clear();
                                    othersMap.put(tempMapKey, tmepList);
                                }
                                break;
                        }
                        if (xmlParser.getEventType() == XmlPullParser.END_DOCUMENT) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the parse; groups already put into othersMap remain, so
                    // the next call sees a non-empty map and does not parse again.
                    e.printStackTrace();
                    android.util.Log.d("解析行情配置文件失败", "解析行情配置文件失败");
                } finally {
                    if (xmlParser != null) {
                        xmlParser.close();
                        xmlParser = null;
                    }
                }
            }
        }

    }

    /**
     * Searches only moduleFragment entries and returns the modules list attached when the matching
     * entry's modules element closed, or null for a plain fragment class or no match. Unlike
     * getFragmentConfig, nothing here catches a null clz or a loader exception.
     */
    public static List<String> getModuleList(Context context, Class clz) {
        QuotationConfigUtils.loadQuotationConfig(context);
        if (mModuleFragmentsList != null) {
            for (int i = 0; i < mModuleFragmentsList.size(); i++) {
                FragmentConfig fc = mModuleFragmentsList.get(i);
                if (fc.getFragmentClz().getCanonicalName().equalsIgnoreCase(clz.getCanonicalName())) {
                    return fc.getModulesList();
                }
            }
        }
        return null;
    }

    /**
     * Builds a new list of the fragment classes in document order; an empty result means no
     * fragment tags were loaded.
     */
    public static List<Class> getFragmentList(Context context) {
        List<Class> fglist = new ArrayList<Class>();
        QuotationConfigUtils.loadQuotationConfig(context);
        for (int i = 0; i < mFragmentsList.size(); i++) {
            fglist.add(mFragmentsList.get(i).getFragmentClz());
        }
        return fglist;
    }

    /**
     * Returns the cached list itself rather than a copy, so changes made by the caller affect
     * later lookups.
     */
    public static List<FragmentConfig> getModuleFragmentsList(Context context) {
        QuotationConfigUtils.loadQuotationConfig(context);
        if (mModuleFragmentsList != null) {
            return mModuleFragmentsList;
        } else {
            return null;
        }
    }

    /**
     * Same as getFragmentList, but over the moduleFragment entries.
     */
    public static List<Class> getModuleFragmentList(Context context) {
        List<Class> fglist = new ArrayList<Class>();
        QuotationConfigUtils.loadQuotationConfig(context);
        for (int i = 0; i < mModuleFragmentsList.size(); i++) {
            fglist.add(mModuleFragmentsList.get(i).getFragmentClz());
        }
        return fglist;
    }

    /**
     * Gives an empty string for an absent name or a null value; it reads config without loading
     * it, so values appear only after loadQuotationConfig has run.
     */
    public static String getConfigValue(String name) {
        return config.get(name) == null ? "" : config.get(name);
    }

    /**
     * 重置刷新股指流操作器
     *
     * @param periodSecond 毫秒
     */
    public static void restartQuotationTimer(int periodSecond) {
        // Stored before the restarts, so any service that reads sPriceRefreshInterval when
        // resuming uses the new value; inactive services are not touched.
        sPriceRefreshInterval = periodSecond;
        for (BasicQuntationService service : sServiceArrayList) {
            if (service.isActive()) {
                //先停止服务
                service.onStop();
                //再重新启动服务
                service.onResume();
            }
        }
    }

    /**
     * 移除行情服务
     *
     * @param service 要移除的行情服务
     */
    public static void reMoveQuntationService(BasicQuntationService service) {
        // Null or unregistered services are ignored; a registered one is stopped, then has its
        // memory released, and only then leaves the list.
        if (service != null && sServiceArrayList.contains(service)) {
            service.onStop();
            service.releaseMemory();
            sServiceArrayList.remove(service);
        }
    }

    /**
     * 初始化主题方案
     */
    public static void initThemePlan(Context context) {
        //第一个主题方案
        ThemePlan themePlan = new ThemePlan();
        // The red plan below sets the same fields from the same drawable names with theme_red_ in
        // place of theme_blue_, so the two blocks must stay in step for both plans to fill every
        // field.
        themePlan.setThemePlanName(ThemeConstants.BLUE_THEME.get());
        themePlan.setThemeColor("#009be7");
        themePlan.setArrowUpImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_common_functionbar_arrow_up"));
        themePlan.setArrowDownImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_common_functionbar_arrow_down"));
        themePlan.setAddOptionalBigImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_add_zxg_big"));
        themePlan.setAddOptionalSmallImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_add_zxg"));
        themePlan.setDeleteOptionalSmallImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_unadd_zxg"));
        themePlan.setRadioBgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_selector_radiobutton_threeline_bg"));
        themePlan.setRadioTextResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_selector_radiobutton_textcolor"));
        themePlan.setRefreshResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_price_refresh_progressbar_drawable"));
        themePlan.setCornnerBorderLineResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_shape_round_border"));
        themePlan.setCornnerBorderLineSolidResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_cornner_borderline_solid"));
        themePlan.setCornnerSolidResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_cornner_solid"));
        themePlan.setNoCornnerBorderLineResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_no_cornner_borderline"));
        themePlan.setCancelImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_cancel"));
        themePlan.setSelectImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_select"));
        themePlan.setSelectLvBgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_selector_ndo_target_contract_lv_item_bg"));
        themePlan.setSelectLvTcResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_selector_ndo_target_contract_lv_item_tc"));
        sThemePlans.add(themePlan);
        //第二个主题方案
        themePlan = new ThemePlan();
        // Named with a literal, unlike the blue plan, which takes its name from ThemeConstants.
        themePlan.setThemePlanName("red_theme");
        themePlan.setThemeColor("#d70b17");
        themePlan.setArrowUpImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_common_functionbar_arrow_up"));
        themePlan.setArrowDownImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_common_functionbar_arrow_down"));
        themePlan.setAddOptionalBigImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_add_zxg_big"));
        themePlan.setAddOptionalSmallImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_add_zxg"));
        themePlan.setDeleteOptionalSmallImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_unadd_zxg"));
        themePlan.setRadioBgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_selector_radiobutton_threeline_bg"));
        themePlan.setRadioTextResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_selector_radiobutton_textcolor"));
        themePlan.setRefreshResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_price_refresh_progressbar_drawable"));
        themePlan.setCornnerBorderLineResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_shape_round_border"));
        themePlan.setCornnerBorderLineSolidResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_cornner_borderline_solid"));
        themePlan.setCornnerSolidResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_cornner_solid"));
        themePlan.setNoCornnerBorderLineResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_no_cornner_borderline"));
        themePlan.setCancelImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_cancel"));
        themePlan.setSelectImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_select"));
        themePlan.setSelectLvBgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_selector_ndo_target_contract_lv_item_bg"));
        themePlan.setSelectLvTcResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_selector_ndo_target_contract_lv_item_tc"));
        sThemePlans.add(themePlan);
    }

    public static ThemePlan getCurrentTheme() {
        // Returns null instead of throwing when sCurThemeIndex is past the end, for example index
        // 1 when only one plan has been added.
        return sThemePlans.size() > sCurThemeIndex ? sThemePlans.get(sCurThemeIndex) : null;
    }
}
