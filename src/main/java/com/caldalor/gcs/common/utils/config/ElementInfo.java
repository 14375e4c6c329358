/*
 * Mutable holder for one parsed XML element: its tag name, its Name attribute, all its attributes,
 * and its children, both in document order and keyed by Name. The getters return the live
 * collections, and ConfigReader fills them in place through those getters.
 */
package com.caldalor.gcs.common.utils.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * xml的ELEMENT的简单封装
 *
 */
public 	class ElementInfo{

	private String name = null;

	private String tagName = null;

	private HashMap<String,String> attributes = new HashMap<String,String>();

	/**
	 * Children keyed by Name. A later sibling with the same Name replaces the earlier one here,
	 * while sonElements keeps both.
	 */
	private Map<String,ElementInfo> nameElements = new HashMap<String,ElementInfo>();

	/**
	 * Children in the order their start tags were parsed.
	 */
	private List<ElementInfo> sonElements = new ArrayList<ElementInfo>();
	public ElementInfo(){

	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public HashMap<String, String> getAttributes() {
		return attributes;
	}
	public void setAttributes(HashMap<String, String> attributes) {
		this.attributes = attributes;
	}
	public Map<String, ElementInfo> getNameElements() {
		return nameElements;
	}
	public void setNameElements(Map<String, ElementInfo> nameElements) {
		this.nameElements = nameElements;
	}
	public List<ElementInfo> getSonElements() {
		return sonElements;
	}
	public void setSonElements(List<ElementInfo> sonElements) {
		this.sonElements = sonElements;
	}
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

}
