/*
 * Pairs one Bitmap with a list of ItemData for a row. It is a plain holder, not Parcelable, and
 * its two fields are null until set and are stored by reference.
 */
package aqf.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class RowItemData {

    private Bitmap bitmap;
    private ArrayList<ItemData> itemDataList;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ArrayList<ItemData> getItemDataList() {
        return itemDataList;
    }

    public void setItemDataList(ArrayList<ItemData> itemDataList) {
        this.itemDataList = itemDataList;
    }

}
