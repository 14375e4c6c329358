/*
 * Backs the editing screen for a list of stocks, where each row shows the stock's name and code, a
 * warning icon, a pin-to-top icon and a selection checkbox. Row views are reused through a
 * ViewHolder kept in the view tag, and each getView call rebinds the row's state and click
 * listeners for its current item. Which rows are selected for deletion is held by the
 * EditOptionalServiceImpl rather than by the views, so each bind reads the checkbox state back
 * from it. Pinning and removal change the adapter's list, and pinning then passes the new order to
 * the same service.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aqf.bean.OptionalBean;
import aqf.services.EditOptionalServiceImpl;
import aqf.utils.EventHelper;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.StockCodeUtil;

import com.android.thinkive.framework.compatible.TKFragment;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EarlyWarnActivity;
import com.jalvirex.android.quotation.fragments.editfragment.OptionalEditFragment;

import java.util.ArrayList;

public class TFEditOptionalAdapter extends ArrayAdapter<OptionalBean> {

    private LayoutInflater mInflater;
    private int mResourceId;
    /**
     * Same list object handed to the ArrayAdapter superclass, so remove, insert, clear and addAll
     * on the adapter change it directly and getOptionalList returns the current order.
     */
    private ArrayList<OptionalBean> mOptionalList;
    private TKFragment mOptionalFragment;
    private EditOptionalServiceImpl mEditOptionalService;
    /**
     * Reassigned by every getView call to the holder of the row being bound; setCheckBox and the
     * pin listener read this field.
     */
    private ViewHolder holder = null;
    /**
     * Request code passed with the EarlyWarnActivity launch so the hosting fragment can recognise
     * that result.
     */
    public final static int REQUESTCODE = 0x320B;

    /**
     * The fragment supplies the context for inflation and later starts the warning activity; the
     * list is kept by reference, not copied.
     */
    public TFEditOptionalAdapter(TKFragment optionalFragment, EditOptionalServiceImpl
            mEditOptionalService, int resource, ArrayList<OptionalBean> optionalBeens) {
        super(optionalFragment.getActivity(), resource, optionalBeens);

        mInflater = LayoutInflater.from(optionalFragment.getActivity());
        mResourceId = resource;
        mOptionalFragment = optionalFragment;
        this.mEditOptionalService = mEditOptionalService;
        this.mOptionalList = optionalBeens;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Child views are looked up only when a row is first inflated; recycled rows take the
        // cached holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(mResourceId, null);
            holder.mDrag = (ImageView) convertView.findViewById(R.id.iv_drag);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            holder.mCode = (TextView) convertView.findViewById(R.id.tv_stock_code);
            holder.mSetTop = (ImageView) convertView.findViewById(R.id.iv_set_top);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_check);
            holder.mWarn = (ImageView) convertView.findViewById(R.id.iv_set_warn);
            holder.mCheckHotArea = (RelativeLayout) convertView.findViewById(R.id.rela_check);
            holder.mLine = convertView.findViewById(R.id.iv_set_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // iv_set_line is hidden only at position 0; both branches are needed because a recycled
        // view may have been shown at either kind of position before.
        if (position == 0) {
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }

        OptionalBean optionalBean = getItem(position);
        holder.mName.setText(optionalBean.getName());
        holder.mCode.setText(optionalBean.getCode());

        // Each helper sets both state and listeners, since a recycled row still carries the
        // listeners bound for its previous item.
        setWarn(holder, optionalBean);

        setZD(holder, optionalBean, position);
        setCheckBox(holder, optionalBean, position);
        isNeedShowMarket(holder, optionalBean);

        return convertView;
    }

    private void isNeedShowMarket(ViewHolder holder, OptionalBean optionalBean) {
    }

    /**
     * Hides the icon (keeping its space) when the IS_WARN config value is "false"; otherwise shows
     * the set drawable when getIseray() is "1", else the unset one, and removes the icon from
     * layout for types that isIndex, isNDO, isGGT or isHK accept.
     */
    public void setWarn(final ViewHolder holder, final OptionalBean optionalBean) {
        if (QuotationConfigUtils.getConfigValue("IS_WARN").equals("false")) {
            holder.mWarn.setVisibility(View.INVISIBLE);
        } else {
            if ("1".equals(optionalBean.getIseray())) {
                // 以设置预警
                holder.mWarn.setImageResource(R.drawable.warn_settinged_icon);
            } else {
                holder.mWarn.setImageResource(R.drawable.warn_unsetting_icon);
            }

            String stockType = optionalBean.getType() + "";
            if (StockCodeUtil.isIndex(stockType) || StockCodeUtil.isNDO(stockType) || StockCodeUtil.isGGT(stockType) || StockCodeUtil.isHK(stockType)) {
                holder.mWarn.setVisibility(View.GONE);
            } else {
                holder.mWarn.setVisibility(View.VISIBLE);
            }
            // The activity is started through the fragment, not the context, so its result comes
            // back to the fragment under REQUESTCODE.
            holder.mWarn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mOptionalFragment.getActivity(), EarlyWarnActivity.class);
                    intent.putExtra("stockName", optionalBean.getName());
                    intent.putExtra("stockCode", optionalBean.getCode());
                    intent.putExtra("stockMarket", optionalBean.getMarket());
                    intent.putExtra("type", optionalBean.getType() + "");
                    mOptionalFragment.startActivityForResult(intent, REQUESTCODE);
                    EventHelper.get("101018", "10406").put("key","预警").event();
                }
            });
        }
    }


    /**
     * Pin action, disabled when the IS_STICK config value is "false"; a tap removes the bean and
     * reinserts it at index 0, so pinning position 3 of [A, B, C, D] gives [D, A, B, C].
     */
    public void setZD(ViewHolder holder, final OptionalBean optionalBean, final int position) {
        if (QuotationConfigUtils.getConfigValue("IS_STICK").equals("false")) {
            holder.mSetTop.setVisibility(View.INVISIBLE);
        } else {
            holder.mSetTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventHelper.get("101018","10406").put("key","置顶").event();
                    // Stops remove and insert from each redrawing the list; the final
                    // notifyDataSetChanged redraws once and also turns automatic notification back
                    // on.
                    setNotifyOnChange(false);
                    remove(optionalBean);
                    insert(optionalBean, 0);
                    // Only OptionalEditFragment exposes the drag-sort list, whose per-position
                    // check state is moved along with the item to row 0.
                    if (mOptionalFragment instanceof OptionalEditFragment) {
                        ((OptionalEditFragment) mOptionalFragment).getDragSortListView().moveCheckState(position, 0);
                    }
                    // The service is flagged that the order changed and is given the adapter's
                    // list, which now has the pinned bean first.
                    mEditOptionalService.setChageSort(true);
                    mEditOptionalService.setNewOptionalList(getOptionalList());
                    isNeedShowMarket(TFEditOptionalAdapter.this.holder, optionalBean);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * A tap anywhere in the hot area flips the checkbox and adds the bean to, or removes it from,
     * the service's delete selection; after the listener is set, the checkbox is loaded from
     * isSelected, so a recycled row shows its new item's selection.
     */
    private void setCheckBox(final ViewHolder finalHolder, final OptionalBean optionalBean, final int position) {
        holder.mCheckHotArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (finalHolder.mCheckBox.isChecked()) {
                    EventHelper.get("101018","10406").put("key","取消选中").event();
                    finalHolder.mCheckBox
                            .setChecked(!finalHolder.mCheckBox.isChecked());
                    mEditOptionalService.reMoveSelectedDeleteList(optionalBean);
                } else {
                    EventHelper.get("101018","10406").put("key","选中").event();
                    finalHolder.mCheckBox
                            .setChecked(!finalHolder.mCheckBox.isChecked());
                    mEditOptionalService.addSelectedDeleteList(optionalBean);

                }
            }
        });
        holder.mCheckBox.setChecked(mEditOptionalService.isSelected(optionalBean));
    }

    public ArrayList<OptionalBean> getOptionalList() {
        return mOptionalList;
    }

    /**
     * Select-all or clear-all for deletion, done in the service; the redraw makes each row re-read
     * isSelected. With a null service, selection is left as is but the list still redraws.
     */
    public void putToCheckMap(boolean ischecked) {
        if (ischecked) {
            if (mEditOptionalService != null) {
                mEditOptionalService.addAllSelectedDeleteList(mOptionalList);
            }
        } else {
            if (mEditOptionalService != null)
                mEditOptionalService.clearSelected();
        }
        notifyDataSetChanged();
    }

    public final class ViewHolder {
        public ImageView mDrag;
        public TextView mName;
        public TextView mCode;
        public ImageView mSetTop;
        public CheckBox mCheckBox;
        public RelativeLayout mCheckHotArea;
        public ImageView mWarn;
        public View mLine;
    }

    /**
     * Replaces all items with a single redraw at the end instead of one per change.
     */
    public void setData(ArrayList<OptionalBean> optionalBeens) {
        setNotifyOnChange(false);
        clear();
        addAll(optionalBeens);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input changes nothing and skips the redraw; otherwise each bean is removed by
     * equals and the list redraws once.
     */
    public void removeData(ArrayList<OptionalBean> optionalBeen) {
        if (optionalBeen != null && !optionalBeen.isEmpty()) {
            setNotifyOnChange(false);
            for (OptionalBean optionalBean : optionalBeen) {
                remove(optionalBean);
            }
            notifyDataSetChanged();
        }

    }


    /**
     * @param market     市场
     * @param stockCode  股票代码
     * @param isWarn 改变内容
     */
    public void changeIconState(String market, String stockCode, String isWarn) {
        // Matches on market and code joined, so market "M" with code "123" matches a bean whose
        // joined value is "M123"; only the first match is updated, and no redraw happens here, so
        // the icon changes on the next bind.
        for (int i = 0; i < getCount(); i++) {
            OptionalBean optionalBean = getItem(i);
            String targetStock = optionalBean.getMarket() + optionalBean.getCode();
            String currentStock = market + stockCode;
            if (targetStock.equals(currentStock)) {
                optionalBean.setIseray(isWarn);
                break;
            }
        }
    }

}
