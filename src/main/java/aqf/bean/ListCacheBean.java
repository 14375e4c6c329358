/*
 * Carries one cached list row for Android parcel transport: the inherited name, code, market and
 * type plus four generic string columns, a reference update date and time, a selection type and a
 * group index. The Parcel constructor, reached through CREATOR, reads the values in exactly the
 * order writeToParcel writes them, so the two methods must be edited together.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 列表缓存的数据
 */
public class ListCacheBean extends BasicStockBean {

	/**
	 * Every own string field starts as an empty string, so a bean made by the no-arg constructor
	 * returns "" rather than null from its getters.
	 */
	protected String	cacheCol1			= "";
	protected String	cacheCol2			= "";
	protected String	cacheCol3			= "";
	protected String	cacheCol4			= "";

	// 缓存数据的的相关时间（参考时间）
	protected String	updateDate			= "";
	protected String	updateTime			= "";
	
	protected String	selectType			= "";
	
	protected String	groupIndex			= "";

	public String getCacheCol1() {
		return cacheCol1;
	}

	public void setCacheCol1(String cacheCol1) {
		this.cacheCol1 = cacheCol1;
	}

	public String getCacheCol2() {
		return cacheCol2;
	}

	public void setCacheCol2(String cacheCol2) {
		this.cacheCol2 = cacheCol2;
	}

	public String getCacheCol3() {
		return cacheCol3;
	}

	public void setCacheCol3(String cacheCol3) {
		this.cacheCol3 = cacheCol3;
	}

	public String getCacheCol4() {
		return cacheCol4;
	}

	public void setCacheCol4(String cacheCol4) {
		this.cacheCol4 = cacheCol4;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * @return the selectType
	 */
	public String getSelectType() {
		return selectType;
	}

	/**
	 * @param selectType the selectType to set
	 */
	public void setSelectType(String selectType) {
		this.selectType = selectType;
	}

	/**
	 * @return the groupIndex
	 */
	public String getGroupIndex() {
		return groupIndex;
	}

	/**
	 * @param groupIndex the groupIndex to set
	 */
	public void setGroupIndex(String groupIndex) {
		this.groupIndex = groupIndex;
	}

	/**
	 * Android looks this static field up by name to rebuild beans from a parcel; createFromParcel
	 * delegates to the Parcel constructor and newArray only allocates an array of the requested
	 * size.
	 */
	public static final Parcelable.Creator<ListCacheBean>	CREATOR	= new Parcelable.Creator<ListCacheBean>() {
		@Override
		public ListCacheBean createFromParcel(Parcel source) {
			return new ListCacheBean(source);
		}

		@Override
		public ListCacheBean[] newArray(int size) {
			return new ListCacheBean[size];
		}
	};

	public ListCacheBean() {

	}

	/**
	 * Read order is the base name, code and market, then type as an int, then the eight own
	 * strings. Inserting a field in only one of this constructor and writeToParcel shifts every
	 * later read onto the wrong value. A string written as null reads back as null and replaces
	 * the empty default.
	 */
	public ListCacheBean(Parcel in) {
		super();
		name = in.readString();
		code = in.readString();
		market = in.readString();
		type = in.readInt();
		cacheCol1 = in.readString();
		cacheCol2 = in.readString();
		cacheCol3 = in.readString();
		cacheCol4 = in.readString();
		updateDate = in.readString();
		updateTime = in.readString();
		selectType = in.readString();
		groupIndex = in.readString();
	}

	@Override
	public int describeContents() {
		return 12;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(market);
		dest.writeInt(type);
		dest.writeString(cacheCol1);
		dest.writeString(cacheCol2);
		dest.writeString(cacheCol3);
		dest.writeString(cacheCol4);
		dest.writeString(updateDate);
		dest.writeString(updateTime);
		dest.writeString(selectType);
		dest.writeString(groupIndex);
	}

}
