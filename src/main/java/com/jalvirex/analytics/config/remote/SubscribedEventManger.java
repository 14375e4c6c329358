/*
 * Fetches the event-subscription config from the server, turns the XML inside the reply into
 * SubscribeEventBean objects, and answers lookups against that list. getSubscribedEvent sends at
 * most one request at a time, guarded by isRequesting, and hands the reply body to parseContent.
 * parseContent saves the config version in preferences and passes the XML to parseConfigXml.
 * parseConfigXml builds beans in a local list, then appends them to the shared list under the
 * instance lock and caches the whole list. The lookup methods lock the same instance, so they
 * never see a half-finished append.
 */
package com.jalvirex.analytics.config.remote;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvirex.analytics.TkConfiguration;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.analytics.config.local.AnalyticConfigManager;
import com.jalvirex.analytics.logger.Logger;
import com.jalvirex.analytics.request.NetWorkService;
import com.jalvirex.analytics.request.RequestBean;
import com.jalvirex.analytics.request.ResponseListener;
import com.jalvirex.analytics.utils.CacheUtils;
import com.jalvirex.analytics.utils.PreferenceUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SubscribedEventManger {
    /**
     * True from the moment a request is sent until onResponse or onError clears it; while it is
     * true, getSubscribedEvent returns without sending anything.
     */
    private AtomicBoolean isRequesting;
    /**
     * Shared list of parsed Object entries; every read and write of its contents in this class
     * happens while holding this instance's monitor.
     */
    private ArrayList<SubscribeEventBean> subscribeEventBeanArrayList;

    private SubscribedEventManger() {
        isRequesting = new AtomicBoolean(false);
        subscribeEventBeanArrayList = new ArrayList<>();
    }

    /**
     * Created eagerly when the class loads, and the constructor is private, so getInstance always
     * returns this same object.
     */
    private static final SubscribedEventManger sInstance = new SubscribedEventManger();

    public static SubscribedEventManger getInstance() {
        return sInstance;
    }

    /**
     * Attribute read for the name of Object, Property and Event elements alike; it is capitalised
     * while "desc" and "value" are lower case, and DOM attribute lookup is case-sensitive.
     */
    private static String NAME = "Name";

    /**
     * Swaps the reference without copying, so later parses append straight into the list passed
     * here.
     */
    public  synchronized void setSubscribeEventBeanArrayList(ArrayList<SubscribeEventBean> subscribeEventBeanArrayList) {
        this.subscribeEventBeanArrayList = subscribeEventBeanArrayList;
    }

    /**
     * 请求网络，获取数据
     */
    public void getSubscribedEvent() {
        // The flag is read here and set on the next line as two separate steps.
        if (!isRequesting.get()) {

            isRequesting.getAndSet(true);
            RequestBean requestBean = new RequestBean();
            // The request carries funcNo twice: once at the top level and once inside a
            // one-element JSON array under "data", e.g.
            // data=[{"funcNo":"1107021","conf_file_type":"1","program_id":"<id>"}], with key order
            // set by the HashMap.
            HashMap<String, String> jsonMap = new HashMap<>();
            jsonMap.put("funcNo", "1107021");
            jsonMap.put("conf_file_type", "1");
            String programId = AnalyticConfigManager.getInstance().getItemValue("program_id");
            jsonMap.put("program_id", programId);
            JSONObject jsonObject = new JSONObject(jsonMap);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject);
            HashMap<String, String> param = new HashMap<>();
            param.put("funcNo", "1107021");
            param.put("data", jsonArray.toString());

            requestBean.setParam(param);
            requestBean.setUrlAddress(TkConfiguration.serverAddress);
            NetWorkService.getInstance().request(requestBean, new ResponseListener() {
                @Override
                public void onResponse(String content) {
                    // The flag is cleared before parsing, so it is reset even if parseContent
                    // throws something it does not catch.
                    isRequesting.getAndSet(false);
                    parseContent(content);
                }

                @Override
                public void onError(Exception error) {
                    // On failure the existing list is kept and only the stack trace is printed; a
                    // later getSubscribedEvent call can try again.
                    isRequesting.getAndSet(false);
                    error.printStackTrace();
                }
            });
        }
    }

    /**
     * 解析返回内容
     */
    public void parseContent(@NonNull String content) {
        // Expects {"results":[{"conf_xml":...,"conf_version":...}]}; only the first element of
        // results is read, and a missing array or a non-object first element does nothing.
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(content);
            JSONArray jsonArray = jsonObject.optJSONArray("results");
            if (jsonArray != null) {
                JSONObject first = jsonArray.optJSONObject(0);
                if (first != null) {
                    String confXml = first.optString("conf_xml");
                    String confVersion = first.optString("conf_version");
                    //这里一定要把配置文件里的替换成单引号
                    confXml = confXml.replaceAll("\\\\\"", "'");
                    // A missing version is stored as 0. A value that is not a whole number, such
                    // as "1.2", makes parseInt throw; that is caught, the preference stays as it
                    // was, and the XML is still parsed.
                    if (TextUtils.isEmpty(confVersion)) {
                        confVersion = "0";
                    }
                    //内部更新埋点版本号
                    try {
                        PreferenceUtils.putInt(TkStatisticAgent.sApplication, "event_config_version", Integer.parseInt(confVersion));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // An empty conf_xml leaves the current list untouched.
                    if (!TextUtils.isEmpty(confXml)) {
                        parseConfigXml(confXml);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the expected shape: Object elements with Name/desc/value, each holding Property
     * children and Events children whose Event elements hold their own property elements.
     * getElementsByTagName matches Object elements at any depth under the root, not just direct
     * children.
     */
    private void parseConfigXml(@NonNull String xmlContent) {
        InputStream in = null;
        DocumentBuilderFactory factory;
        DocumentBuilder builder;
        Document document;
        Element root;
        NodeList nodelist;
        try {
            in = new ByteArrayInputStream(xmlContent.getBytes("gbk"));
            factory = DocumentBuilderFactory.newInstance();
            //禁止DOCTYPE，防止外部实体注入
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                //解析器不支持该特性
            }
            factory.setExpandEntityReferences(false);
            builder = factory.newDocumentBuilder();
            document = builder.parse(in);
            root = document.getDocumentElement();
            nodelist = root.getElementsByTagName("Object");
            int size = nodelist.getLength();
            Logger.w("SubscribedEventManger parseConfigXml size = " + size);
            // Beans are built here, outside the lock, so lookups are not blocked while the DOM is
            // walked.
            List<SubscribeEventBean> tmpList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                SubscribeEventBean subscribeEventBean = new SubscribeEventBean();
                //设置属性
                ArrayList<SubscribeEventBean.Property> propertyList = new ArrayList<>();
                ArrayList<SubscribeEventBean.Event> eventList = new ArrayList<>();
                Element element = (Element) nodelist.item(i);
                subscribeEventBean.setName(element.getAttribute(NAME));
                subscribeEventBean.setDesc(element.getAttribute("desc"));
                subscribeEventBean.setValue(element.getAttribute("value"));
                NodeList chileNodes = element.getChildNodes();

                // Whitespace between tags comes back as text nodes; only element nodes are
                // handled.
                for (int j = 0; j < chileNodes.getLength(); j++) {
                    //区分出text类型的node
                    if (chileNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {
                        Element childElement = (Element) chileNodes.item(j);
                        //获取到Property的标签
                        if ("Property".equals(chileNodes.item(j).getNodeName())) {
                            SubscribeEventBean.Property property = new SubscribeEventBean.Property();
                            property.setName(childElement.getAttribute(NAME));
                            property.setValue(childElement.getAttribute("value"));
                            property.setDesc(childElement.getAttribute("desc"));
                            propertyList.add(property);
                        } else if ("Events".equals(chileNodes.item(j).getNodeName())) {
                            //获取子节点

                            NodeList node = childElement.getChildNodes();
                            for (int h = 0; h < node.getLength(); h++) {
                                if (node.item(h).getNodeType() == Node.ELEMENT_NODE) {
                                    Element eventElement = (Element) node.item(h);

                                    SubscribeEventBean.Event event = new SubscribeEventBean.Event();
                                    ArrayList<SubscribeEventBean.Property> eventPropertyList = new ArrayList<>();
                                    event.setName(eventElement.getAttribute(NAME));
                                    event.setValue(eventElement.getAttribute("value"));
                                    event.setDesc(eventElement.getAttribute("desc"));


                                    NodeList eventChild = eventElement.getChildNodes();
                                    // Every element child of an Event becomes a property, whatever
                                    // its tag name.
                                    for (int k = 0; k < eventChild.getLength(); k++) {
                                        if (eventChild.item(k).getNodeType() == Node.ELEMENT_NODE) {
                                            Element Property = (Element) eventChild.item(k);
                                            SubscribeEventBean.Property property = new SubscribeEventBean.Property();
                                            property.setName(Property.getAttribute(NAME));
                                            property.setValue(Property.getAttribute("value"));
                                            property.setDesc(Property.getAttribute("desc"));
                                            eventPropertyList.add(property);
                                        }
                                    }
                                    event.setPropertyList(eventPropertyList);
                                    eventList.add(event);
                                }
                            }
                        }
                    }
                }
                subscribeEventBean.setPropertyList(propertyList);
                subscribeEventBean.setEventList(eventList);
                tmpList.add(subscribeEventBean);
            }
            // Entries are appended, not swapped in. Parsing the same XML twice holds each Object
            // twice, and lookups that stop at the first match return the earlier copy.
            synchronized (SubscribedEventManger.this){
                subscribeEventBeanArrayList.addAll(tmpList);
            }
            // The full shared list is cached, including entries from earlier parses.
            CacheUtils.getInstance().put("subscribe_event_config_xml", subscribeEventBeanArrayList);
            Logger.w("subscribeEventBeanArrayList size = " + subscribeEventBeanArrayList.size());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }


    /**
     * For each bean the property list becomes a name-to-property map, where a later duplicate name
     * wins. Both class_path and xpath must equal the arguments exactly; the first matching bean is
     * returned, or null if none matches.
     */
    public synchronized SubscribeEventBean getSubscribeEventBean(String xPath, String classPath) {
        SubscribeEventBean result = null;
        for (SubscribeEventBean subscribeEventBean : subscribeEventBeanArrayList) {
            //遍历subscribeEventBeanArrayList中所有的xpath和class_path
            ArrayList<SubscribeEventBean.Property> propertyList = subscribeEventBean.getPropertyList();
            HashMap<String, SubscribeEventBean.Property> propertyMap = new HashMap<>();
            for (SubscribeEventBean.Property property : propertyList) {
                propertyMap.put(property.getName(), property);
            }
            SubscribeEventBean.Property classPathProperty = propertyMap.get("class_path");
            if (classPathProperty != null && classPath.equals(classPathProperty.getValue())) {
                SubscribeEventBean.Property xPathProperty = propertyMap.get("xpath");
                if (xPathProperty != null && xPath.equals(xPathProperty.getValue())) {
                    result = subscribeEventBean;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Same matching as the class_path lookup, but keyed on the h5_url property together with
     * xpath.
     */
    public synchronized SubscribeEventBean getH5SubscribeEventBean(String xPath, String h5_url) {
        SubscribeEventBean result = null;
        for (SubscribeEventBean subscribeEventBean : subscribeEventBeanArrayList) {
            //遍历subscribeEventBeanArrayList中所有的xpath和h5_url
            ArrayList<SubscribeEventBean.Property> propertyList = subscribeEventBean.getPropertyList();
            HashMap<String, SubscribeEventBean.Property> propertyMap = new HashMap<>();
            for (SubscribeEventBean.Property property : propertyList) {
                propertyMap.put(property.getName(), property);
            }
            SubscribeEventBean.Property h5UrlProperty = propertyMap.get("h5_url");
            if (h5UrlProperty != null && h5_url.equals(h5UrlProperty.getValue())) {
                SubscribeEventBean.Property xPathProperty = propertyMap.get("xpath");
                if (xPathProperty != null && xPath.equals(xPathProperty.getValue())) {
                    result = subscribeEventBean;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * An empty h5_url returns every bean whose h5_url property is non-empty and not "-1".
     * Otherwise only exact matches are returned: with beans holding "a.html", "-1" and "", an
     * empty argument returns just the first, and "a.html" also returns just the first. The result
     * is never null.
     */
    public synchronized ArrayList<SubscribeEventBean> getH5SubscribeEventBeanList(String h5_url) {
        ArrayList<SubscribeEventBean> resultList = new ArrayList<>();
        for (SubscribeEventBean subscribeEventBean : subscribeEventBeanArrayList) {
            //遍历subscribeEventBeanArrayList中所有的h5_url
            ArrayList<SubscribeEventBean.Property> propertyList = subscribeEventBean.getPropertyList();
            HashMap<String, SubscribeEventBean.Property> propertyMap = new HashMap<>();
            for (SubscribeEventBean.Property property : propertyList) {
                propertyMap.put(property.getName(), property);
            }
            SubscribeEventBean.Property h5UrlProperty = propertyMap.get("h5_url");
            if (TextUtils.isEmpty(h5_url)) {
                if (h5UrlProperty != null && !TextUtils.isEmpty(h5UrlProperty.getValue()) && !"-1".equals(h5UrlProperty.getValue())) {
                    resultList.add(subscribeEventBean);
                }
            } else {
                if (h5UrlProperty != null && h5_url.equals(h5UrlProperty.getValue())) {
                    resultList.add(subscribeEventBean);
                }
            }
        }
        return resultList;
    }

    /**
     * 根据objectId查找符合的Object
     */
    public synchronized SubscribeEventBean getSubscribeEventBean(String objectId) {
        SubscribeEventBean result = null;
        for (SubscribeEventBean subscribeEventBean : subscribeEventBeanArrayList) {
            if (subscribeEventBean.getName().equals(objectId)) {
                result = subscribeEventBean;
                break;
            }
        }
        return result;
    }
}
