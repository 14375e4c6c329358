/*
 * Loads a named XML resource into a tree of ElementInfo nodes and answers dotted-path lookups
 * against it. parse reads the pull-parser events in order and keeps a stack of the Name attributes
 * of the open elements. Each start tag becomes a node. The node is stored in a flat map under its
 * dotted path and linked into its parent's child list and name map. After parsing, the node stored
 * under "root" becomes the origin for getString, so parse has to succeed before lookups return
 * anything.
 */
package com.caldalor.gcs.common.utils.config;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.Log;

import com.android.thinkive.framework.utils.ResourceUtil;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Stack;

/**
 * 配置类
 *
 */
public class ConfigReader{
	private static String TAG = "CONFIG_READER";

	public static void main(String[] args) {
		ConfigReader configReader = new ConfigReader();
		configReader.parse(null, "bsconfig.xml");
		System.out.println(configReader.getString("TFZQ.GroupID100.BranchID100.UserName.Value"));
	}

	/**
	 * Origin for getString. Each successful parse replaces it with the "root" map entry, which is
	 * null when no top-level element has Name root. A failed parse leaves it unchanged.
	 */
	private ElementInfo elementInfo = new ElementInfo();

	/**
	 * Every linked node, keyed by its dotted Name path such as root.A.B. A later element with the
	 * same path overwrites the earlier entry. The map is never cleared, so entries carry over
	 * between parse calls.
	 */
	private HashMap<String,ElementInfo> elementInfoHashMap = new HashMap<String,ElementInfo>();

	public ConfigReader(){
		super();
	}
	/**
	 * 解析xml配置文件，返回名为root的节点
	 * @param context 上下文
	 * @param configfileName 配置文件的名称
	 * @return ElementInfo
	 */
	public ElementInfo parse(Context context,String configfileName){
		try {
			// Resolves the resource id from the type "xml" and the given file name, then opens a
			// pull parser on it.
			XmlResourceParser xrp =  context.getResources().getXml(ResourceUtil.getResourceID(context, "xml", configfileName));
			int i = -1;
			Stack<String> stackXPathList = new Stack<String>();
			try {
				i = xrp.next();
				while(i!=XmlResourceParser.END_DOCUMENT){
					if(i ==XmlResourceParser.END_TAG){
						// Guarded pop, so an end tag never throws on an empty stack.
						if(stackXPathList.size()>0)
							stackXPathList.pop();
					}
					else if (i == XmlResourceParser.START_TAG) {
						ElementInfo itemTmp = new ElementInfo();
						// Dotted path of the open ancestors, or null when none is open; with null,
						// the element is stored under its own Name only.
						String strParent = stackJoin(stackXPathList);
						String strName = xrp.getAttributeValue(null, "Name");
						if(TextUtils.isEmpty(strParent)){
							elementInfoHashMap.put(strName, itemTmp);
						}
						else{
							ElementInfo itemParent = elementInfoHashMap.get(strParent);
							// When no node is registered under the parent path, the new node is
							// still filled in below but is neither linked nor stored, so lookups
							// cannot reach it.
							if(itemParent!=null){
								itemParent.getSonElements().add(itemTmp);
								itemParent.getNameElements().put(strName, itemTmp);
								elementInfoHashMap.put(strParent + "." + strName, itemTmp);
							}
						}
						itemTmp.setTagName(xrp.getName());
						itemTmp.setName(xrp.getAttributeValue(null, "Name"));
						for (int j = 0; j < xrp.getAttributeCount(); j++) {
							itemTmp.getAttributes().put(xrp.getAttributeName(j), xrp.getAttributeValue(j));
						}
						// Pushed only after the node is registered, so its children see it in
						// their parent path; the matching end tag pops it.
						stackXPathList.add(strName);
					}
					i = xrp.next();
				}
			}catch (Exception e) {
				Log.e(TAG, "parse failed", e);
				// An inner parse failure returns null before the origin is replaced. The finally
				// block still closes the parser.
				return null;
			} finally {
				xrp.close();
			}
			// Only a top-level element named root becomes the lookup origin; the path in getString
			// starts below it.
			elementInfo = elementInfoHashMap.get("root");
		} catch (Exception e) {
			Log.e("CONFIG_PARSE", e.getMessage());
			return null;
		}
		return elementInfo;
	}

	/**
	 * Joins the stack from bottom to top with dots, e.g. [root, A] gives "root.A". Returns null
	 * for an empty stack, so the caller can tell the top level apart.
	 */
	private String stackJoin(Stack<String> stackXPathList) {
		String strResult = null;
		if(!stackXPathList.empty()){
			strResult ="";
			Enumeration<String> enumration = stackXPathList.elements();
			while(enumration.hasMoreElements()){
				// Skips the separator before the first segment, so the result never starts with a
				// dot.
				if(TextUtils.isEmpty(strResult)){
					strResult = enumration.nextElement();
				}
				else{
					strResult +=".";
					strResult +=enumration.nextElement();
				}
			}
		}
		return strResult;
	}
	/**
	 * 根据以点分隔的节点路径获取相应的属性值
	 * @param strNodeTree 节点路径，最后一段为属性名
	 * @return String
	 */
	public String getString(String strNodeTree) {
		// Every segment except the last names a child in the current node's name map; the last
		// names an attribute. E.g. "A.B.Value" goes root→A→B and returns B's Value attribute.
		// Empty segments are skipped. Once a child is missing the node becomes null, every
		// remaining segment is skipped, and the method returns null.
		String[] arrayNodeName = strNodeTree.split("\\.");
		ElementInfo elementInfoTmp = elementInfo;
		for(int i = 0; i < arrayNodeName.length; i++){
			String keyTmp = arrayNodeName[i];
			if(!TextUtils.isEmpty(keyTmp)&&elementInfoTmp!=null){
				if(i==arrayNodeName.length-1){
					return elementInfoTmp.getAttributes().get(keyTmp);
				}
				elementInfoTmp = elementInfoTmp.getNameElements().get(keyTmp);
			}
		}
		return null;
	}

	public ElementInfo getElementInfo() {
		return elementInfo;
	}
}
