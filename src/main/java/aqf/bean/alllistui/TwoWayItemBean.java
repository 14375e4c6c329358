package aqf.bean.alllistui;

import aqf.bean.BasicStockBean;
import aqf.bean.TwoWayItemOnceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the two-way list: the stock and its value cells; hide marks rows left out of view.
 */
public class TwoWayItemBean extends BasicStockBean {

    private List<TwoWayItemOnceBean> itemData = new ArrayList<TwoWayItemOnceBean>();
    private boolean hide;

    public TwoWayItemBean() {
    }

    public List<TwoWayItemOnceBean> getItemData() {
        return itemData;
    }

    public void setItemData(List<TwoWayItemOnceBean> itemData) {
        this.itemData = itemData;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }
}
