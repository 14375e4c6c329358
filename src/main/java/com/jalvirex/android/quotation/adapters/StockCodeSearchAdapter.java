/*
 * Shows stock search results as rows with name, the code passed through textHighlight with the
 * search keyword, two small tags chosen from the stock's type and margin-trading flag, and an add
 * or remove button for the optional-stock list held by OptionalStockManager. Each bind asks the
 * manager whether the stock is already in that list and shows exactly one of the two buttons. A
 * click flips the buttons at once, records an event through EventHelper, then calls addOptional or
 * deleteOptional. Either callback posts notifyDataSetChanged to the UI thread through the hosting
 * activity, so the row is rebuilt from the manager's current state.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aqf.bean.OptionalBean;
import aqf.bean.ThemePlan;
import aqf.interfaces.ICallBack;
import aqf.utils.EventHelper;
import aqf.utils.StockCodeUtil;
import aqf.utils.ToastUtils;

import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.caldalor.gcs.gcsfoudation.db.entities.Stock;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.util.OptionalStockManager;

import java.util.ArrayList;
import java.util.List;

public class StockCodeSearchAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Never replaced: setmDataList clears and refills this instance, so getData always returns the
     * same list object.
     */
    private List<Stock> mDataList = new ArrayList<>();
    private String mKeyword;
    /**
     * When false, both buttons are hidden at the end of getView whatever the stock's membership,
     * because that step runs after the membership branch.
     */
    private boolean isNeedAddImg = true;
    private TKFragmentActivity mTKFragmentActivity;
    private ThemePlan mThemePlan;
    public StockCodeSearchAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        // The context must be a TKFragmentActivity or this cast throws ClassCastException. The
        // activity is kept for runOnUiThread and toasts in the add and remove callbacks.
        mTKFragmentActivity = (TKFragmentActivity) context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_stock_code_search_item, null);
            holder.tag1 = ((TextView) convertView.findViewById(R.id.stock_search_item_tag1));
            holder.tag2 = ((TextView) convertView.findViewById(R.id.stock_search_item_tag2));
            holder.mName = ((TextView) convertView.findViewById(R.id.name));
            holder.mAddZXG = ((ImageView) convertView.findViewById(R.id.search_add));
            holder.mCode = ((TextView)convertView.findViewById(R.id.code));
            holder.mUnaddZXG = ((ImageView)convertView.findViewById(R.id.search_unadd));
            holder.mLine = convertView.findViewById(R.id.search_item_line);
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }

        // The first row hides its divider line. Because views are recycled, every other row must
        // set it back to VISIBLE.
        if (position == 0) {
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }

        final Stock searchResultPriceInfo = (Stock) getItem(position);
        if(searchResultPriceInfo != null) {
            holder.mName.setText(searchResultPriceInfo.getName());
            textHighlight(holder.mCode, searchResultPriceInfo.getCode(), mKeyword);

            // Integer.parseInt throws for a null or non-numeric type. The catch only prints the
            // stack trace, so the tags keep whatever state the recycled row had.
            try {
                int type = Integer.parseInt(searchResultPriceInfo.getType());
                // Types 99 and 98 take identical branches: tag1 shows "HK" on the theme colour,
                // and tag2 shows "融" when isRzrq is true. Otherwise tag2 is INVISIBLE, so it still
                // takes its space.
                if (type == 99) {
                    holder.tag1.setVisibility(View.VISIBLE);
                    holder.tag1.setBackgroundResource(R.color.theme_color);
                    holder.tag1.setText("HK");

                    //是否港股融资融券
                    if(StockCodeUtil.isRzrq(searchResultPriceInfo.marginTradingFlag)) {
                        holder.tag2.setVisibility(View.VISIBLE);
                        holder.tag2.setText("融");
                    } else {
                        holder.tag2.setVisibility(View.INVISIBLE);
                    }
                } else if (type == 98) {
                    holder.tag1.setVisibility(View.VISIBLE);
                    holder.tag1.setBackgroundResource(R.color.theme_color);
                    holder.tag1.setText("HK");

                    //是否港股融资融券
                    if(StockCodeUtil.isRzrq(searchResultPriceInfo.marginTradingFlag)) {
                        holder.tag2.setVisibility(View.VISIBLE);
                        holder.tag2.setText("融");
                    } else {
                        holder.tag2.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // For all other types tag2 is hidden, and the margin marker "融" moves into
                    // tag1. tag1 is hidden when the stock has no margin flag.
                    holder.tag2.setVisibility(View.INVISIBLE);
                    //是否融资融券
                    if(StockCodeUtil.isRzrq(searchResultPriceInfo.marginTradingFlag)) {
                        holder.tag1.setVisibility(View.VISIBLE);
                        holder.tag1.setText("融");
                    } else {
                        holder.tag1.setVisibility(View.INVISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The lookup uses code plus market code. A non-null bean means the stock is already in
            // the optional list, so the remove button is shown.
            final OptionalBean ZXGPriceInfo = OptionalStockManager.getInstance().getOptionalBean(searchResultPriceInfo.getCode(), searchResultPriceInfo.marketCode);
            if(ZXGPriceInfo != null) {
                //已添加自选股
                holder.mAddZXG.setClickable(false);
                holder.mUnaddZXG.setClickable(true);
                holder.mAddZXG.setVisibility(View.GONE);
                holder.mUnaddZXG.setVisibility(View.VISIBLE);
                // A final copy is needed so the anonymous listener can capture the holder.
                final ViewHolder finalItemView1 = holder;
                // The listener is set again on every bind, so a recycled button always acts on the
                // stock now shown in the row.
                holder.mUnaddZXG.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除自选股
                        finalItemView1.mAddZXG.setClickable(true);
                        finalItemView1.mUnaddZXG.setClickable(false);
                        finalItemView1.mAddZXG.setVisibility(View.VISIBLE);
                        finalItemView1.mUnaddZXG.setVisibility(View.GONE);

                        EventHelper.get("101028", "10410")
                                .put("stock_code", searchResultPriceInfo.getCode())
                                .put("i_stock_name", searchResultPriceInfo.getName())
                                .put("edit_type", "删除")
                                .event();

                        // The delete passes the name, marketCode and code fields directly, while
                        // the add call below uses the getters.
                        OptionalStockManager.getInstance().deleteOptional(searchResultPriceInfo.name, searchResultPriceInfo.marketCode, searchResultPriceInfo.code, new ICallBack() {
                            @Override
                            public void successCallBack(Object obj) {
                                // The refresh is posted through runOnUiThread so it runs on the UI
                                // thread whichever thread delivers the callback.
                                mTKFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void failCallBack(String errorCode, String errorInfo) {
                                mTKFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                        ToastUtils.Toast(mTKFragmentActivity, R.layout.toast_failed_layout, R.id.toast_msg_tv, "从 自选股 删除\n失败");
                                    }
                                });
                            }
                        });
                    }
                });
            } else {
                //未添加自选股
                holder.mAddZXG.setClickable(true);
                holder.mUnaddZXG.setClickable(false);
                holder.mAddZXG.setVisibility(View.VISIBLE);
                holder.mUnaddZXG.setVisibility(View.GONE);
                final ViewHolder finalItemView = holder;
                holder.mAddZXG.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalItemView.mAddZXG.setClickable(false);
                        finalItemView.mUnaddZXG.setClickable(true);
                        finalItemView.mAddZXG.setVisibility(View.GONE);
                        finalItemView.mUnaddZXG.setVisibility(View.VISIBLE);

                        EventHelper.get("101028", "10410")
                                .put("stock_code", searchResultPriceInfo.getCode())
                                .put("i_stock_name", searchResultPriceInfo.getName())
                                .put("edit_type", "增加")
                                .event();
                        //添加自选股
                        OptionalStockManager.getInstance().addOptional(searchResultPriceInfo.getName(), searchResultPriceInfo.getType() + "", searchResultPriceInfo.marketCode, searchResultPriceInfo.getCode(), 0, new ICallBack() {
                            @Override
                            public void successCallBack(Object obj) {
                                mTKFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void failCallBack(String errorCode, String errorInfo) {
                                mTKFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                        // The server's errorInfo is shown when present. Otherwise
                                        // the fixed add-failed text is used.
                                        ToastUtils.Toast(mTKFragmentActivity, R.layout.toast_failed_layout, R.id.toast_msg_tv, errorInfo == null ? "添加自选股\n失败" : errorInfo);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }

        // Only the add button's image follows the theme plan; the remove button keeps its layout
        // image.
        if(mThemePlan != null){
            holder.mAddZXG.setImageResource(mThemePlan.getAddOptionalSmallImgResourcesId());
        }

        if (!isNeedAddImg) {
            holder.mAddZXG.setVisibility(View.GONE);
            holder.mUnaddZXG.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // Guards a null list, but any position outside 0..size-1 still throws
        // IndexOutOfBoundsException.
        return mDataList == null ? null : mDataList.get(position);
    }

    private void textHighlight(TextView textView, String norString, String linkedSting){
        try {
            // Any non-empty keyword routes the code text through a SpannableStringBuilder built
            // from norString. A null or empty keyword sets the plain text.
            if (linkedSting != null && !linkedSting.equals("")) {
                SpannableStringBuilder builder = new SpannableStringBuilder(
                        norString);

                int indexDx = norString.indexOf(linkedSting);

                int endIndex = indexDx + linkedSting.length();//关键词结束的地方

                textView.setText(builder);
            } else {
                textView.setText(norString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public  void release() {

    }

    public final class ViewHolder {
        public TextView tag1;
        public TextView tag2;
        public TextView mName;
        public ImageView mAddZXG;
        public TextView mCode;
        public ImageView mUnaddZXG;
        public View mLine;
    }

    /**
     * Copies the results into the adapter's own list, so later changes to the caller's list do not
     * affect the rows. Null or empty input leaves the list empty. The keyword is stored for
     * highlighting. No notifyDataSetChanged is called here.
     */
    public void setmDataList(List<Stock> mDataList, String keyword) {
        this.mDataList.clear();
        if(mDataList != null && mDataList.size() > 0) {
            this.mDataList.addAll(mDataList);
        }

        mKeyword = keyword;
    }

    @NonNull
    public List<Stock> getData() {
        return mDataList;
    }

    public void setIsNeedAddImg(boolean isNeedAddImg) {
        this.isNeedAddImg = isNeedAddImg;
    }
}
