/*
 * Lists HistoryBean stocks with checkboxes for choosing stocks to compare. Selection is kept in
 * two structures: checkState maps a market-plus-code key to true for checked stocks, and
 * checekedList holds the checked beans. getView and row clicks keep the two in step. setData drops
 * selections for stocks missing from the new list before replacing it. setFirstItemStock and
 * checkOneItem preselect stocks by key. CheckListener is told of every toggle and receives the
 * live state map.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import aqf.bean.HistoryBean;

import com.jalvirex.android.quotation.R;
import com.caldalor.gcs.common.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StockContrastListAdapter extends BaseAdapter {
    private Context context;
    private List<HistoryBean> hisList = new ArrayList<>();
    // 存入相应的checkBox的选择状态
    private HashMap<String, Boolean> checkState = new HashMap<String, Boolean>();
    /**
     * Filled only as rows are bound or clicked, so a stock preselected by key appears here only
     * after its row has been drawn.
     */
    private ArrayList<HistoryBean> checekedList = new ArrayList<>();
    private String showingMarketCode;//正在走势图上面的股票
    private String checkMarketCode; //需要选中的股票

    private static final String TAG = "zk_StockContrastListAdapter_";
    public StockContrastListAdapter(Context context) {
        this.context = context;
    }


    public void setCheckListener(CheckListener listener) {
        this.checkListener = listener;
    }
    private CheckListener checkListener;

    /**
     * A null list is ignored completely. Otherwise stale selections are pruned against the old
     * list before it is replaced, and the list redraws.
     */
    public void setData(List<HistoryBean> list) {
        if (list != null) {
            checkMapRefresh(hisList,list);
            hisList.clear();
            hisList.addAll(list);
            checkUpListFirstItem();
            notifyDataSetChanged();
        }
    }

    /**
     * Compares beans with HistoryBean.equals, checking every old bean against every new one. Any
     * old bean with no match loses both its state key and its checekedList entry.
     */
    private void checkMapRefresh(List<HistoryBean> olds,List<HistoryBean> news) {
        boolean isHave = false;
        for (HistoryBean oldBean : olds) {
            // Reset for each old bean so one match does not carry over to the next.
            isHave = false;
            for (HistoryBean newBean : news) {
                if (oldBean.equals(newBean)) {
                    isHave = true;
                    break;
                }
            }
            if (!isHave) {
                // Built the same way as in getView; any change to the key format must be made in
                // both places.
                String martketCode = oldBean.getMarket() + oldBean.getCode();
                if (checkState != null && checkState.containsKey(martketCode)) {
                    checkState.remove(martketCode);
                }
                if (checekedList != null && checekedList.contains(oldBean)) {
                    checekedList.remove(oldBean);
                }
            }
        }
    }

    private void checkUpListFirstItem() {
    }

    @Override
    public int getCount() {
        return hisList.size();
    }

    @Override
    public Object getItem(int i) {
        return hisList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class Hodle {
        View checkRl;
        CheckBox checkBox;
        MarqueeTextView nametv;
        TextView codetv;
        View line;
        View marginLine;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final Hodle hodle;
        if (view == null){
            hodle = new Hodle();
            view = LayoutInflater.from(context).inflate(R.layout.item_stockcontrast_add_listitem,null);
            hodle.checkRl =  view.findViewById(R.id.stockcontrast_add_check_rl);
            hodle.checkBox =  (CheckBox) view.findViewById(R.id.stockcontrast_add_checkbox);
            hodle.nametv= (MarqueeTextView) view.findViewById(R.id.stockcontrast_add_item_name);
            hodle.codetv= (TextView) view.findViewById(R.id.stockcontrast_add_item_code);
            hodle.line =  view.findViewById(R.id.stockcontrast_add_line);
            hodle.marginLine =  view.findViewById(R.id.top_marg_line);
            view.setTag(hodle);
        }else{
            hodle = (Hodle) view.getTag();
        }

        if (position == 0){
            hodle.line.setVisibility(View.GONE);
            hodle.marginLine.setVisibility(View.VISIBLE);
        }else{
            hodle.line.setVisibility(View.VISIBLE);
            hodle.marginLine.setVisibility(View.GONE);
        }
        hodle.nametv.setText(hisList.get(position).getName()+"");
        hodle.codetv.setText(hisList.get(position).getCode()+"");

        // State is applied on every bind because a recycled checkbox still shows the previous
        // stock's tick. Drawing a row also adds it to or removes it from checekedList.
        if (checkState.containsKey(hisList.get(position).getMarket() + hisList.get(position).getCode())) {
            if (checkState.get(hisList.get(position).getMarket() + hisList.get(position).getCode())) {
                hodle.checkBox.setChecked(true);
                if (!checekedList.contains(hisList.get(position))) {
                    checekedList.add(hisList.get(position));
                }
            } else {
                hodle.checkBox.setChecked(false);
                if (checekedList.contains(hisList.get(position))) {
                    checekedList.remove(hisList.get(position));
                }
            }
        } else {
            hodle.checkBox.setChecked(false);
            if (checekedList.contains(hisList.get(position))) {
                checekedList.remove(hisList.get(position));
            }
        }
        // Rebound on each bind so the handler captures this row's position and holder, not those
        // of the view's earlier use.
        hodle.checkRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state map is updated before CheckListener is called, so the listener already
                // sees the new selection in the map.
                if (!hodle.checkBox.isChecked()) {
                    checkState.put(hisList.get(position).getMarket() + hisList.get(position).getCode(), true);
                    hodle.checkBox.setChecked(true);
                    if(checkListener != null) {
                        checkListener.checked(position,hisList.get(position),checkState);
                    }
                    if (!checekedList.contains(hisList.get(position))) {
                        checekedList.add(hisList.get(position));
                    }
                } else {
                    checkState.remove(hisList.get(position).getMarket() + hisList.get(position).getCode());
                    hodle.checkBox.setChecked(false);
                    if(checkListener != null) {
                        checkListener.unCheck(position,hisList.get(position),checkState);
                    }
                    if (checekedList.contains(hisList.get(position))) {
                        checekedList.remove(hisList.get(position));
                    }
                }
            }
        });
        return view;
    }

    public HashMap<String, Boolean> getCheckStateMap() {
        return checkState;
    }

    /**
     * The argument must use the same market-plus-code format as the rows to tick one. The list
     * redraws only when the caller notifies it.
     */
    public void setFirstItemStock(String stock) {
        showingMarketCode = stock;
        checkState.put(showingMarketCode, true);
    }
    public void checkOneItem(String martketCode) {
        checkMarketCode = martketCode;
        checkState.put(checkMarketCode, true);
    }

    /**
     * Counts keys, not rows, so preselected keys for stocks that are not listed, and any stored
     * false values, are included.
     */
    public int getCheckedStockSize() {
        return checkState.size();
    }

    /**
     * 选中的股票
     */
    public ArrayList<HistoryBean> getCheckedList() {
        // Returns the live list, which changes as rows are bound and clicked.
        return checekedList;
    }

    public interface CheckListener {
        public void checked(int p, HistoryBean bean, HashMap<String, Boolean> stateMap);

        public void unCheck(int p, HistoryBean bean, HashMap<String, Boolean> stateMap);
    }
}
