/*
 * Chart data for comparing several stock lines. It extends StockDetailChartBean with a shared list
 * of dates, a map of named ContrastLineBean lines and a price range. It goes through a Parcel
 * field by field. clone gives a copy with its own dates list but the same lines map.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import chart.bean.BaseCrossBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ContrastChartBean extends StockDetailChartBean implements BaseCrossBean,Cloneable {
	public ContrastChartBean(){
		super();
	}

	/**
	 * Reads in the same order writeToParcel writes. The lists are filled in place, so they must
	 * already exist when this body runs, as dates and lines do from their initializers.
	 */
	public ContrastChartBean(Parcel in){
		name = in.readString();
		code = in.readString();
		market = in.readString();
		type = in.readInt();
		nowPrice = in.readDouble();
		averagePrice = in.readDouble();
		date = in.readString();
		volume = in.readDouble();
		yesterday = in.readDouble();
		YMaxPrice = in.readDouble();
		YMinPrice = in.readDouble();
		YMaxTurnover = in.readDouble();
		YMinTurnover = in.readDouble();
		in.readList(turnovers, List.class.getClassLoader());
		in.readStringList(leftScale);
		in.readStringList(rightScale);
		in.readStringList(bottomScale);

		in.readStringList(dates);
		// The class loader lets the map values be rebuilt as ContrastLineBean through its CREATOR.
		in.readMap(lines, ContrastLineBean.class.getClassLoader());
		maxPrice = in.readDouble();
		miniPrice = in.readDouble();

	}

	public static final Parcelable.Creator<ContrastChartBean> CREATOR = new Parcelable.Creator<ContrastChartBean>() {
		@Override
		public ContrastChartBean createFromParcel(Parcel source) {
			return new ContrastChartBean(source);
		}

		@Override
		public ContrastChartBean[] newArray(int size) {
			return new ContrastChartBean[size];
		}
	};


	@Override
	public int describeContents() {
		return 24;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(market);
		dest.writeInt(type);
		dest.writeDouble(nowPrice);
		dest.writeDouble(averagePrice);
		dest.writeString(date);
		dest.writeDouble(volume);
		dest.writeDouble(yesterday);
		dest.writeDouble(YMaxPrice);
		dest.writeDouble(YMinPrice);
		dest.writeDouble(YMaxTurnover);
		dest.writeDouble(YMinTurnover);
		dest.writeList(turnovers);
		dest.writeStringList(leftScale);
		dest.writeStringList(rightScale);
		dest.writeStringList(bottomScale);

		dest.writeStringList(dates);
		dest.writeMap(lines);
		dest.writeDouble(maxPrice);
		dest.writeDouble(miniPrice);

	}

	protected ArrayList<String> dates = new ArrayList<String>();

	/**
	 * LinkedHashMap keeps the lines in insertion order through parceling and cloning.
	 */
	private LinkedHashMap<String, ContrastLineBean> lines = new LinkedHashMap<String, ContrastLineBean>();

	private double maxPrice;

	private double miniPrice;

	public ArrayList<String> getDates() {
		return dates;
	}
	public void setDates(ArrayList<String> dates) {
		this.dates = dates;
	}
	public LinkedHashMap<String, ContrastLineBean> getLines() {
		return lines;
	}
	public void setLines(LinkedHashMap<String, ContrastLineBean> lines) {
		this.lines = lines;
	}
	public double getMaxPrice() {
		return maxPrice;
	}
	public void setMaxPrice(double maxPrice) {
		this.maxPrice = maxPrice;
	}
	public double getMiniPrice() {
		return miniPrice;
	}
	public void setMiniPrice(double miniPrice) {
		this.miniPrice = miniPrice;
	}

	@Override
	public ContrastChartBean clone() throws CloneNotSupportedException {
		// super.clone copies references only; the steps below give the copy its own dates list.
		ContrastChartBean beanClone = (ContrastChartBean)super.clone();
		ArrayList<String> datesClone = new ArrayList<String>();
		datesClone.addAll(dates);
		beanClone.setDates(datesClone);
		// The clone shares this map, so adding, removing or changing lines shows in both objects.
		beanClone.setLines(lines);
		beanClone.setMaxPrice(maxPrice);
		beanClone.setMiniPrice(miniPrice);
		return beanClone;
	}
}
