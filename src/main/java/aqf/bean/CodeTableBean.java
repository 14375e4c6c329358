/*
 * Stock code table entry that adds an abbreviation and a margin-trading flag to the base stock
 * fields and can be sent through a Parcel.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CodeTableBean extends BasicStockBean {

	public CodeTableBean(){
		super();
	}

	/**
	 * Reads fields in the exact order writeToParcel writes them; changing one order without the
	 * other shifts every later value.
	 */
	public CodeTableBean(Parcel in){
		name = in.readString();
		code = in.readString();
		market = in.readString();
		type = in.readInt();
		abbreviation = in.readString();
	}

	protected String abbreviation = "";

	/**
	 * Not parceled, so a copy rebuilt from a Parcel always holds "0".
	 */
	protected String isrong = "0" ; //默认为不是融资融券

	public void setIsrong(String isrong) {
		this.isrong = isrong;
	}

	public String getIsrong() {
		return isrong;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}
	public static final Parcelable.Creator<CodeTableBean> CREATOR = new Parcelable.Creator<CodeTableBean>() {
		@Override
		public CodeTableBean createFromParcel(Parcel source) {
			return new CodeTableBean(source);
		}

		@Override
		public CodeTableBean[] newArray(int size) {
			return new CodeTableBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 2;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(market);
		dest.writeInt(type);
		dest.writeString(abbreviation);
	}
}
