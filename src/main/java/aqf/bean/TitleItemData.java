/*
 * Wraps a list of title strings. The list stays null until setTitleDataList is called.
 */
package aqf.bean;

import java.util.ArrayList;

public class TitleItemData {
	ArrayList<String> titleDataList;

	public ArrayList<String> getTitleDataList() {
		return titleDataList;
	}

	public void setTitleDataList(ArrayList<String> titleDataList) {
		this.titleDataList = titleDataList;
	}
}
