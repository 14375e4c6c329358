/*
 * One line of a comparison chart: per-point change ratios and prices, date strings, a colour, a
 * visibility flag and an effective index. It travels through a Parcel, and clone returns a copy
 * that shares its arrays and list.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ContrastLineBean extends BasicStockBean {
	public ContrastLineBean(){
		super();
	}

	/**
	 * Reads in the same order writeToParcel writes. Field initializers run before this body, so
	 * getDatas() already returns an empty list to fill.
	 */
	public ContrastLineBean(Parcel in){
		// createDoubleArray returns null when a null array was written, so a null zdf or price
		// stays null after the round trip.
		zdf = in.createDoubleArray();
		price = in.createDoubleArray();
		in.readStringList(getDatas());
		lineColor = in.readInt();
		effectiveIndex = in.readInt();

	}

	public static final Parcelable.Creator<ContrastLineBean> CREATOR = new Parcelable.Creator<ContrastLineBean>() {
		@Override
		public ContrastLineBean createFromParcel(Parcel source) {
			return new ContrastLineBean(source);
		}

		@Override
		public ContrastLineBean[] newArray(int size) {
			return new ContrastLineBean[size];
		}
	};
	/** 线的颜色 */
	private int lineColor = 0xffeeeeee;

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	/** 是否需要显示 */
	private boolean isNeedShow = true;

	/** 当天对比点 */
	private ArrayList<String> datas = new ArrayList<String>();

	/** 当天对比点 */
	private double[] zdf;

	/** 当天对比点 */
	private double[] price;
	
	/** 有效的索引 **/
	private int effectiveIndex ;

	/**
	 * isNeedShow is not parceled, so a copy rebuilt from a Parcel returns true here.
	 */
	public boolean isNeedShow() {
		return isNeedShow;
	}

	public void setNeedShow(boolean needShow) {
		isNeedShow = needShow;
	}

	public double[] getZdf() {
		return zdf;
	}

	public void setZdf(double[] zdf) {
		this.zdf = zdf;
	}

	public double[] getPrice() {
		return price;
	}

	public void setPrice(double[] price) {
		this.price = price;
	}

	public ArrayList<String> getDatas() {
		return datas;
	}

	public void setDatas(ArrayList<String> datas) {
		this.datas = datas;
	}

	@Override
	public int describeContents() {
		return 8;
	}

	public int getEffectiveIndex() {
		return effectiveIndex;
	}

	public void setEffectiveIndex(int effectiveIndex) {
		this.effectiveIndex = effectiveIndex;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDoubleArray(zdf);
		dest.writeDoubleArray(price);
		dest.writeStringList(datas);
		dest.writeInt(lineColor);
		dest.writeInt(effectiveIndex);

	}

	@Override
	public ContrastLineBean clone() throws CloneNotSupportedException {
		ContrastLineBean beanClone = (ContrastLineBean)super.clone();
		// The copy gets the same array and list objects, so editing an element in one shows in the
		// other.
		beanClone.setZdf(zdf);
		beanClone.setPrice(price);
		beanClone.setDatas(datas);
		beanClone.setLineColor(lineColor);
		beanClone.setEffectiveIndex(effectiveIndex);
		return beanClone;
	}
}
