/*
 * Feeds a RecyclerView of a stock list: adapter position 0 is a header row, and every later
 * position p shows the bean at index p-1 of mListDatas. The header shows the first two entries of
 * mHeadDatas as index quotes above three sortable column titles. Rows cycle their third column
 * between change percent, change amount and total market value through mValueType, which is shared
 * by every row and changed by tapping any row's value. Data arrives through setListData and
 * setHeadData, and live quotes arrive through updateView, which copies fields into the matching
 * beans in place. Taps, swipe-menu actions and column switches are forwarded to an
 * ItemClickListenerT2, while openPosition remembers which row's swipe menu is open.
 */
package com.jalvirex.android.quotation.fragments.optional;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.bean.ListCacheBean;
import aqf.bean.OptionalBean;
import aqf.constants.OptionalType;
import aqf.services.OptionalServiceImpl;
import aqf.utils.EventHelper;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.StockCodeUtil;
import aqf.utils.UpdateViewSetObserver;
import aqf.utils.VerifyUtils;

import com.android.jalvirex.framework.utils.Log;
import com.jalvirex.android.quotation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing UpdateViewSetObserver is what lets pushed quote updates reach updateView.
 */
public class OptionalAdapter extends RecyclerView.Adapter<OptionalAdapter.BaseHolder>
        implements UpdateViewSetObserver {

    private final String TAG = "zk_OptionalAdapterT3";
    /**
     * Sort column ids. changeCol keeps SORT_COLNOR when it is the current sort; otherwise the sort
     * column follows the value type shown in the third column.
     */
    public static final int SORT_COL1 = 0;
    public static final int SORT_COL2 = 1;
    public static final int SORT_COL3 = 2;
    public static final int SORT_COLNOR = 3;
    /**
     * These three values are the states mValueType cycles through, so they must stay 0, 1 and 2 to
     * match the modulo in changeCol.
     */
    private static final short VALUE_TYPE_RISE_FALL_PERCENT = 0;// 涨跌幅
    private static final short VALUE_TYPE_RISE_FALL_AMOUNT = 1;// 涨跌额
    private static final short VALUE_TYPE_TOTAL_MARKET_VALUE = 2;// 市值
    /**
     * Compared against getIsSuspend(); a match makes showOptionsInfo replace the row value with
     * the suspended label.
     */
    private static final short SUSPEND = 1;// 停牌
    /**
     * Passed to onMenuClick to say which swipe-menu button was tapped.
     */
    public static final int MENU_TYPE_SELL = 1;
    public static final int MENU_TYPE_BUY = 2;
    public static final int MENU_TYPE_DEL = 3;
    /**
     * Number of value types changeCol cycles through, read once when the class loads. An empty
     * config value gives 3, so all three types are used; a value of 2 cycles only percent and
     * amount. A non-numeric value makes parseInt throw during class initialisation.
     */
    private static int CLICK_SWITCH_VALUE_COUNT = "".equals(QuotationConfigUtils.getConfigValue("CLICK_SWITCH_VALUE_COUNT"))
            ? 3 : Integer.parseInt(QuotationConfigUtils.getConfigValue("CLICK_SWITCH_VALUE_COUNT"));
    private Context mContext;
    private OptionalFragment mOptionalFragment;
    /**
     * Rows live here in adapter order minus one, because the header takes position 0. setListData
     * copies into this list instead of keeping the caller's list.
     */
    private ArrayList<OptionalBean> mListDatas = new ArrayList<>();
    /**
     * bindHeadHodler reads indexes 0 and 1, so once non-empty this must hold at least two entries.
     */
    private ArrayList<ListCacheBean> mHeadDatas = new ArrayList<>();
    /**
     * Starts at 1 so the header is shown before any list data arrives; setListData keeps it at
     * list size plus one.
     */
    private int mCount = 1;
    private int mValueType = 0;
    private OptionalServiceImpl mOptionalService;
    /**
     * View type ids returned by getItemViewType; HEAD_TYPE is set far from the list ids so the two
     * can never collide.
     */
    private int LIST_TYPE_1 = 1;
    private int LIST_TYPE_2 = 2;
    private int LIST_TYPE_3 = 3;
    private int HEAD_TYPE = 999;
    /**
     * List index of the row whose swipe menu is open, or -1 when none is. While a row is open,
     * showOptionsInfo leaves its name and code untouched.
     */
    private int openPosition = -1;
    /**
     * May be null; every click path checks it before calling.
     */
    private ItemClickListenerT2 clickListener;

    public OptionalAdapter(OptionalFragment optionalFragment,OptionalServiceImpl optionalService) {
        mContext = optionalFragment.getContext();
        mOptionalFragment = optionalFragment;
        mOptionalService = optionalService;
    }

    /**
     * Position 0 is the header. Other positions read the bean at position-1, so position 3 looks
     * at mListDatas index 2. Beans that StockCodeUtil reports as index or transfer types always
     * get the LIST_TYPE_2 layout. Any other bean gets LIST_TYPE_3 when the service's show type is
     * OptionalType.CC, and LIST_TYPE_1 otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 1;
        if (position == 0) {
            type = HEAD_TYPE;
        } else {
            OptionalBean optionalBean = mListDatas.get(position - 1);
            boolean isHKShare = StockCodeUtil.isIndex(optionalBean.getType()) || StockCodeUtil.isTransfer(optionalBean.getType());
            if (isHKShare) {
                type = LIST_TYPE_2;
            } else {
                if (OptionalType.CC == mOptionalService.getListShowType()) {
                    type = LIST_TYPE_3;
                } else {
                    type = LIST_TYPE_1;
                }
            }
        }
        return type;
    }

    /**
     * All three list layouts share HolderList, so each must contain the views it looks up. The
     * value view is required because it gets a click listener without a null check, while the
     * sell, buy and delete menus may be absent.
     */
    @Override
    public OptionalAdapter.BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEAD_TYPE) {
            return new OptionalAdapter.HolderHead(LayoutInflater.from(mContext).inflate(
                    R.layout.fragment_optional_head, parent, false));
        } else if(viewType == LIST_TYPE_1) {
            return new OptionalAdapter.HolderList(LayoutInflater.from(mContext).inflate(
                    R.layout.fragment_optional_item_t, parent, false));
        } else if(viewType == LIST_TYPE_2) {
            return new OptionalAdapter.HolderList(LayoutInflater.from(mContext).inflate(
                    R.layout.fragment_optional_item_t1, parent, false));
        }else if(viewType == LIST_TYPE_3) {
            return new OptionalAdapter.HolderList(LayoutInflater.from(mContext).inflate(
                    R.layout.fragment_optional_item_t3, parent, false));
        } else {
            // Reached only by a type that getItemViewType never returns.
            return null;
        }

    }

    /**
     * List holders get position-1 so they index mListDatas directly; the header keeps its adapter
     * position.
     */
    @Override
    public void onBindViewHolder(final OptionalAdapter.BaseHolder holder, final int position) {
        if (holder instanceof HolderList) {
            bindListHodler((HolderList) holder, position - 1, 0);
        } else if (holder instanceof HolderHead) {
            bindHeadHodler((HolderHead) holder, position, 0);
        }
    }
    /**
     * Position here is the list index. The split line is hidden only above the first row. The
     * helpers run in a fixed order: showOptionsInfo comes after showWhichColor and showWhichCol so
     * that a suspended stock's gray label overrides the colour and value they set.
     */
    private void bindListHodler(final HolderList holderList, final int position, int offsetTotal) {
        if(position == 0){
            holderList.spliteLine.setVisibility(View.INVISIBLE);
        }else{
            holderList.spliteLine.setVisibility(View.VISIBLE);
        }
        // Throws if mCount ever exceeds the list size plus one, since the index comes straight
        // from the adapter position.
        final OptionalBean mOptionalBean = mListDatas.get(position);
        if (mOptionalBean != null) {
            // The row's list index is stored on the swipe layout so the shared swipe listener can
            // record which row opened.
            holderList.swipeItemLayout.setTag(position);
            showWhichColor(mOptionalBean, holderList);
            showWhichCol(mOptionalBean, holderList);
            showWhichIcon(mOptionalBean, holderList);
            showOptionsInfo(mOptionalBean, holderList, position);
            if (clickListener != null) {
                // The listeners capture the position and bean current at bind time. They are set
                // again on every bind, so a recycled holder never keeps a stale row. Menu taps
                // clear openPosition before closing, so the row's name and code are written again
                // on its next bind.
                holderList.mListRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(position, holderList, mListDatas, false);
                    }
                });
                if (holderList.sellMenu != null) {
                    holderList.sellMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onMenuClick(position, mOptionalBean, MENU_TYPE_SELL);
                            openPosition = -1;
                            holderList.swipeItemLayout.close();
                        }
                    });
                }
                if (holderList.buyMenu != null) {
                    holderList.buyMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onMenuClick(position, mOptionalBean, MENU_TYPE_BUY);
                            openPosition = -1;
                            holderList.swipeItemLayout.close();
                        }
                    });
                }
                if (holderList.delMenu != null) {
                    holderList.delMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onMenuClick(position, mOptionalBean, MENU_TYPE_DEL);
                            openPosition = -1;
                            holderList.swipeItemLayout.close();
                        }
                    });
                }
            }
            // Paired with removeSwipeListener in onViewRecycled, so a holder reports swipes only
            // while it is bound.
            holderList.swipeItemLayout.addSwipeListener(listener);
        }
    }

    /**
     * Returns early when there is no head data, leaving the header's views as inflated. For each
     * of the two beans, col3 is a ratio whose sign picks the up, down or neutral colour for all
     * three texts. Only positive quotes get a leading "+" on the change and the percent. For
     * example, a col3 of 0.0123 is multiplied to 1.23 before formatting, then shown as "+"
     * followed by the formatted number and "%".
     */
    private void bindHeadHodler(final HolderHead holder, int position, int offsetTotal) {
        if (mHeadDatas == null || mHeadDatas.size() == 0) {
            return;
        }

        ListCacheBean shBean = mHeadDatas.get(0);
        // A missing or non-numeric col3 throws here and aborts the whole header bind.
        float shRatio = Float.parseFloat(shBean.getCacheCol3());
        if(shRatio>0){
            holder.headSHPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            holder.headSHRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            holder.headSHUpDownTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            holder.headSHPriceTv.setText(NumberUtils.format(shBean.getCacheCol1(), 2, true));
            holder.headSHUpDownTv.setText("+"+ NumberUtils.format(shBean.getCacheCol2(), 2, true));
            holder.headSHRatioTv.setText("+"+ NumberUtils.format(shRatio*100, 2, true) + "%");
        }else if(shRatio<0){
            holder.headSHPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            holder.headSHRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            holder.headSHUpDownTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            holder.headSHPriceTv.setText(NumberUtils.format(shBean.getCacheCol1(), 2, true));
            holder.headSHUpDownTv.setText(NumberUtils.format(shBean.getCacheCol2(), 2, true));
            holder.headSHRatioTv.setText(NumberUtils.format(shRatio*100, 2, true) + "%");
        }else{
            holder.headSHPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
            holder.headSHRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
            holder.headSHUpDownTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
            holder.headSHPriceTv.setText(NumberUtils.format(shBean.getCacheCol1(), 2, true));
            holder.headSHUpDownTv.setText(NumberUtils.format(shBean.getCacheCol2(), 2, true));
            holder.headSHRatioTv.setText(NumberUtils.format(shRatio*100, 2, true) + "%");
        }

        // A head list with only one entry throws here, after the first index is already drawn.
        ListCacheBean szBean = mHeadDatas.get(1);
        float szRatio = Float.parseFloat(szBean.getCacheCol3());
        if(szRatio>0){
            holder.headSZPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            holder.headSZRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            holder.headSZUpDownTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            holder.headSZPriceTv.setText(NumberUtils.format(szBean.getCacheCol1(), 2, true));
            holder.headSZUpDownTv.setText("+"+NumberUtils.format(szBean.getCacheCol2(), 2, true));
            holder.headSZRatioTv.setText("+"+NumberUtils.format(szRatio*100, 2, true) + "%");
        }else if(szRatio<0){
            holder.headSZPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            holder.headSZRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            holder.headSZUpDownTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            holder.headSZPriceTv.setText(NumberUtils.format(szBean.getCacheCol1(), 2, true));
            holder.headSZUpDownTv.setText(NumberUtils.format(szBean.getCacheCol2(), 2, true));
            holder.headSZRatioTv.setText(NumberUtils.format(szRatio*100, 2, true) + "%");
        }else{
            holder.headSZPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
            holder.headSZRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
            holder.headSZUpDownTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
            holder.headSZPriceTv.setText(NumberUtils.format(szBean.getCacheCol1(), 2, true));
            holder.headSZUpDownTv.setText(NumberUtils.format(szBean.getCacheCol2(), 2, true));
            holder.headSZRatioTv.setText(NumberUtils.format(szRatio*100, 2, true) + "%");
        }

        // All three arrows are reset first so an arrow from an earlier sort does not linger on a
        // reused header. The switch then marks only the active column: sortBy 2 shows up, 1 shows
        // down, and anything else stays neutral. SORT_COL1 and SORT_COLNOR leave every arrow
        // neutral.
        holder.defOptionalCol1Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
        holder.defOptionalCol2Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
        holder.defOptionalCol3Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
        switch (sortCol){
            case SORT_COL1:
            case SORT_COLNOR:
                holder.defOptionalCol1Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
                holder.defOptionalCol2Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
                holder.defOptionalCol3Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
                break;
            case SORT_COL2:
                if(sortBy == 2){
                    holder.defOptionalCol2Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_up);
                }else if(sortBy == 1){
                    holder.defOptionalCol2Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_down);
                }else{
                    holder.defOptionalCol2Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
                }
                break;
            case SORT_COL3:
                if(sortBy == 2){
                    holder.defOptionalCol3Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_up);
                }else if(sortBy == 1){
                    holder.defOptionalCol3Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_down);
                }else{
                    holder.defOptionalCol3Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
                }
                break;
        }

        // The fragment's pinned titles replace the layout text only when they are non-empty. The
        // third title is also kept current by showWhichCol and changeCol.
        if(!VerifyUtils.isEmptyStr(mOptionalFragment.getPinnedCol2Text())){
            holder.defOptionalCol2Tv.setText(mOptionalFragment.getPinnedCol2Text());
        }
        if(!VerifyUtils.isEmptyStr(mOptionalFragment.getPinnedCol3Text())){
            holder.defOptionalCol3Tv.setText(mOptionalFragment.getPinnedCol3Text());
        }
        if(!VerifyUtils.isEmptyStr(mOptionalFragment.getPinnedCol1Text())){
            holder.defOptionalCol1Tv.setText(mOptionalFragment.getPinnedCol1Text());
        }

        // The header click passes position 0, the head list and true; rows pass false, which is
        // how the listener tells the two apart.
        holder.headRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(0, holder, mHeadDatas, true);
                }
            }
        });

        holder.headNewsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.newsLayoutClick();
                }
            }
        });


        //设置点击事件
        holder.defOptionalCol1ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onHeadTitleClick(0,holder);
                }
            }
        });
        holder.defOptionalCol2ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onHeadTitleClick(1,holder);
                }
            }
        });
        holder.defOptionalCol3ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onHeadTitleClick(2,holder);
                }
            }
        });
    }

    /**
     * The sPriceChage flag swaps the up and down colours. When it is true, rises get the green
     * background and falls the red one; otherwise rises are red and falls green. A zero ratio gets
     * gray.
     */
    private void showWhichColor(OptionalBean mOptionalBean, HolderList holderList) {
        if (mOptionalBean.getChangeRatio() > 0) {// 如果涨了
            if (QuotationConfigUtils.sPriceChage) {
                holderList.mValue.setBackgroundResource(R.drawable.theme_circle_green_text);
            } else {
                holderList.mValue.setBackgroundResource(R.drawable.theme_circle_red_text);
            }
        } else if (mOptionalBean.getChangeRatio() < 0) {// 如果跌了
            if (QuotationConfigUtils.sPriceChage) {
                holderList.mValue.setBackgroundResource(R.drawable.theme_circle_red_text);
            } else {
                holderList.mValue.setBackgroundResource(R.drawable.theme_circle_green_text);
            }
        } else if (mOptionalBean.getChangeRatio() == 0) {// 如果平了
            holderList.mValue.setBackgroundResource(R.drawable.theme_circle_gray_text);
        }
    }

    /**
     * Besides setting the row value, every row bind also pushes the matching label to the
     * fragment's third pinned title, so the header text follows mValueType. Percent mode
     * multiplies the ratio by 100 and adds "+" for rises and a trailing "%", so 0.05 is shown as
     * "+" followed by the formatted 5 and "%". Amount mode formats by the bean's type and adds "+"
     * for rises. Market value mode shows "--" for zero and the formatToChinese form otherwise.
     */
    private void showWhichCol(OptionalBean mOptionalBean, HolderList holderList) {
        // 根据mValueType判断列沾上显示内容
        if(mValueType == OptionalAdapter.VALUE_TYPE_RISE_FALL_PERCENT ){
            String value = NumberUtils.format(mOptionalBean.getChangeRatio() * 100, 2, true);
            if (mOptionalBean.getChangeRatio() > 0) {
                value = "+" + value;
            }
            holderList.mValue.setText(value + "%");
            mOptionalFragment.setPinnedCol3Text("涨跌幅");
        }else if(OptionalAdapter.VALUE_TYPE_RISE_FALL_AMOUNT == mValueType){
            String value = NumberUtils.format(mOptionalBean.getChangeValue(),mOptionalBean.getType());
            if (mOptionalBean.getChangeValue() > 0) {
                value = "+" + value;
            }
            holderList.mValue.setText(value);
            mOptionalFragment.setPinnedCol3Text("涨跌额");
        }else if(OptionalAdapter.VALUE_TYPE_TOTAL_MARKET_VALUE == mValueType){
            String text;
            double totalValue = mOptionalBean.getTotalValue();
            if (totalValue == 0) {
                text = "--";
            } else {
                text = NumberUtils.formatToChinese(totalValue, 1, true);
            }
            holderList.mValue.setText(text);
            mOptionalFragment.setPinnedCol3Text("总市值");
        }
    }

    /**
     * Types 99 and 98 show "HK" in tag1, plus "融" in tag2 when getIsrong parses to a number above
     * 0. Every other type hides tag2 and uses tag1 for "融" when StockCodeUtil.isRzrq accepts the
     * flag. A non-numeric flag makes parseInt throw; the catch then hides both tags.
     */
    private void showWhichIcon(OptionalBean mOptionalBean, HolderList holderList) {
        try {
            int type = mOptionalBean.getType();
            if (type == 99 || type == 98) {
                holderList.mTag1.setVisibility(View.VISIBLE);
                holderList.mTag1.setBackgroundResource(R.color.theme_color);
                holderList.mTag1.setText("HK");
                if (!VerifyUtils.isEmptyStr(mOptionalBean.getIsrong()) && Integer.parseInt(mOptionalBean.getIsrong()) > 0) {
                    holderList.mTag2.setVisibility(View.VISIBLE);
                    holderList.mTag2.setText("融");
                } else {
                    holderList.mTag2.setVisibility(View.INVISIBLE);
                }
            } else {
                holderList.mTag2.setVisibility(View.INVISIBLE);
                if (StockCodeUtil.isRzrq(mOptionalBean.getIsrong())) {
                    holderList.mTag1.setBackgroundResource(R.color.theme_color);
                    holderList.mTag1.setVisibility(View.VISIBLE);
                    holderList.mTag1.setText("融");
                } else {
                    holderList.mTag1.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            holderList.mTag1.setVisibility(View.INVISIBLE);
            holderList.mTag2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Suspension overrides both the text and the background already set for the value view. The
     * price is always refreshed, but name and code are rewritten only for rows that do not have
     * their swipe menu open. A null name or code leaves the view's current text unchanged.
     */
    private void showOptionsInfo(OptionalBean mOptionalBean, OptionalAdapter.HolderList holderList, int position) {
        // 如果这只股票停牌，显示“停牌”
        if (mOptionalBean.getIsSuspend() == SUSPEND) {
            holderList.mValue.setText("停牌");
            holderList.mValue.setBackgroundResource(R.drawable.theme_circle_gray_text);
        }

        holderList.mNow.setText(NumberUtils.format(mOptionalBean.getNow(), mOptionalBean.getType()));

        if (position != openPosition) {
            if (mOptionalBean.getName() != null) {
                holderList.mName.setText(mOptionalBean.getName());
            }
            if (mOptionalBean.getCode() != null) {
                holderList.mCode.setText(mOptionalBean.getCode());
            }
        }
    }

    /**
     * Returns mCount rather than the list size, so the header is counted even when the list is
     * empty.
     */
    @Override
    public int getItemCount() {
        return this.mCount;
    }
    /**
     * Common supertype so one adapter can hand out both header and row holders.
     */
    static abstract class BaseHolder extends RecyclerView.ViewHolder {
        BaseHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A null list keeps the current rows but still recomputes the count, closes any open swipe row
     * and refreshes everything. When this adapter is wrapped by another adapter, the caller passes
     * the wrapper so the notify goes to the adapter the RecyclerView actually observes.
     */
    public void setListData(ArrayList<OptionalBean> datas, @Nullable RecyclerView.Adapter wrapperAdapter) {
        if (datas != null) {
            mListDatas.clear();
            mListDatas.addAll(datas);
        }
        mCount = mListDatas.size() + 1;

        Log.d("zk_OptionalAdapterT3setListData " + (datas == null ? 0 : datas.size()));

        cleanCache();

        openPosition = -1;
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        } else {
            this.notifyDataSetChanged();
        }
    }

    public void cleanCache(){
    }

    /**
     * Whether head data existed is checked before replacing it. On later updates only item 0, the
     * header, is refreshed; on the first fill everything is refreshed and any open swipe row is
     * forgotten. A null list with existing data still refreshes the header using the old data.
     */
    public void setHeadData(ArrayList<ListCacheBean> datas, @Nullable RecyclerView.Adapter wrapperAdapter) {
        boolean isHaveDataed = false;
        if (mHeadDatas.size() > 0) {
            isHaveDataed = true;
        }
        if (datas != null) {
            mHeadDatas.clear();
            mHeadDatas.addAll(datas);
        }
        if (isHaveDataed) {
            //仅更新头部
            if (wrapperAdapter != null) {
                wrapperAdapter.notifyItemRangeChanged(0, 1);
            } else {
                this.notifyItemRangeChanged(0, 1);
            }
        } else {
            openPosition = -1;
            if (wrapperAdapter != null) {
                wrapperAdapter.notifyDataSetChanged();
            } else {
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Detaches the shared swipe listener so a recycled holder stops updating openPosition.
     */
    @Override
    public void onViewRecycled(BaseHolder holder) {
        super.onViewRecycled(holder);
        if(holder instanceof HolderList){
            HolderList holderList = (HolderList) holder;
            holderList.swipeItemLayout.removeSwipeListener(listener);
        }
    }

    /**
     * Looks up its views once when the holder is created. Tapping the value view of any row calls
     * changeCol, which switches the third column for every row at once.
     */
    class HolderList extends BaseHolder {
        int createdTimes = 0;
        LinearLayout mListRoot;
        View spliteLine;
        TextView mName;
        TextView mNow;
        TextView mValue;
        TextView mCode;
        TextView mTag2;
        TextView mTag1;
        SwipeItemLayout swipeItemLayout;
        View sellMenu;
        View buyMenu;
        View delMenu;

        HolderList(View itemView) {
            super(itemView);
            createdTimes += 1;
            mListRoot = itemView.findViewById(R.id.activity_optional_item_stock_ll);
            spliteLine = itemView.findViewById(R.id.item_split_line);

            mName = itemView.findViewById(R.id.name);
            mNow = itemView.findViewById(R.id.now);
            mValue = itemView.findViewById(R.id.uppercent);
            mCode = itemView.findViewById(R.id.code);
            mTag2 = itemView.findViewById(R.id.optional_item_tag2);
            mTag1 = itemView.findViewById(R.id.optional_item_tag1);
            swipeItemLayout = itemView.findViewById(R.id.swipe_layout);

            sellMenu = itemView.findViewById(R.id.sell_menu);
            buyMenu = itemView.findViewById(R.id.buy_menu);
            delMenu = itemView.findViewById(R.id.del_menu);

            mValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeCol();
                }
            });
        }
    }

    //点击涨跌、涨幅、总市值切换
    private void changeCol() {
        mValueType = (mValueType + 1) % CLICK_SWITCH_VALUE_COUNT;
        int lastSortDectory = mOptionalService.getSortDirection();
        int lastSort = mOptionalService.getSortCol();
        boolean isNowPriceSort = lastSort == SORT_COLNOR;
        String type = "";
        switch (mValueType) {
            case VALUE_TYPE_RISE_FALL_PERCENT:
                type = "涨跌幅";
                mOptionalFragment.setCol3TvTag(0);
                mOptionalService.setSortCol(isNowPriceSort ? SORT_COLNOR : SORT_COL1);
                break;
            case VALUE_TYPE_RISE_FALL_AMOUNT:
                type = "涨跌额";
                mOptionalFragment.setCol3TvTag(1);
                mOptionalService.setSortCol(isNowPriceSort ? SORT_COLNOR : SORT_COL2);
                break;
            case VALUE_TYPE_TOTAL_MARKET_VALUE:
                type = "总市值";
                mOptionalFragment.setCol3TvTag(2);
                mOptionalService.setSortCol(isNowPriceSort ? SORT_COLNOR : SORT_COL3);
                break;
        }
        mOptionalFragment.setPinnedCol3Text(type);
        if (clickListener != null) {
            clickListener.onShowValueChange(type);
        }
        // The old direction is written back to both the adapter and the service so the header
        // arrow and the reloaded list agree. The list is then rebuilt from the service's stored
        // list for the current show type.
        this.sortBy = lastSortDectory;
        mOptionalService.setSortDirection(lastSortDectory);
        mOptionalFragment.showOptionalListView(mOptionalService.getDBList(mOptionalService.getListShowType()));

        // Records the switch as an analytics event, carrying the new label under "key".
        EventHelper.get("101013", "10403")
                .put("key", type)
                .event();
    }

    /**
     * Its createdTimes is static, so it counts header holders created across every adapter in the
     * process.
     */
    static class HolderHead extends BaseHolder {
        static int createdTimes = 0;
        View headRoot;

        View headNewsLayout;

        View headSHLayout;
        TextView headSHPriceTv;
        TextView headSHUpDownTv;
        TextView headSHRatioTv;
        TextView headSHNameTv;

        View headSZLayout;
        TextView headSZPriceTv;
        TextView headSZUpDownTv;
        TextView headSZRatioTv;
        TextView headSZNameTv;

        LinearLayout defOptionalTitlell;

        LinearLayout defOptionalCol1ll;
        TextView defOptionalCol1Tv;
        ImageView defOptionalCol1Img;

        LinearLayout defOptionalCol2ll;
        TextView defOptionalCol2Tv;
        ImageView defOptionalCol2Img;

        LinearLayout defOptionalCol3ll;
        TextView defOptionalCol3Tv;
        ImageView defOptionalCol3Img;


        HolderHead(View itemView) {
            super(itemView);
            createdTimes += 1;

            headRoot = itemView.findViewById(R.id.optional_title1);
            headNewsLayout = itemView.findViewById(R.id.optional_head_news_layout);
            headSHLayout = itemView.findViewById(R.id.optional_head_sh_layout);
            headSHPriceTv = itemView.findViewById(R.id.optional_head_sh_price);
            headSHUpDownTv = itemView.findViewById(R.id.optional_head_sh_updown);
            headSHRatioTv = itemView.findViewById(R.id.optional_head_sh_ratio);
            headSHNameTv = itemView.findViewById(R.id.optional_head_sh_name);

            headSZLayout = itemView.findViewById(R.id.optional_head_sz_layout);
            headSZPriceTv = itemView.findViewById(R.id.optional_head_sz_price);
            headSZUpDownTv = itemView.findViewById(R.id.optional_head_sz_updown);
            headSZRatioTv = itemView.findViewById(R.id.optional_head_sz_ratio);
            headSZNameTv = itemView.findViewById(R.id.optional_head_sz_name);

            defOptionalTitlell = itemView.findViewById(R.id.optional_def_listview_title);

            defOptionalCol1ll = itemView.findViewById(R.id.optional_def_listview_col1ll);
            defOptionalCol1Tv = itemView.findViewById(R.id.optional_def_listview_col1tv);
            defOptionalCol1Img = itemView.findViewById(R.id.optional_def_listview_col1img);

            defOptionalCol2ll = itemView.findViewById(R.id.optional_def_listview_col2ll);
            defOptionalCol2Tv = itemView.findViewById(R.id.optional_def_listview_col2tv);
            defOptionalCol2Img = itemView.findViewById(R.id.optional_def_listview_col2img);

            defOptionalCol3ll = itemView.findViewById(R.id.optional_def_listview_col3ll);
            defOptionalCol3Tv = itemView.findViewById(R.id.optional_def_listview_col3tv);
            defOptionalCol3Img = itemView.findViewById(R.id.optional_def_listview_col3img);

        }
    }

    /**
     * onItemClick gets a list index and the rows, or 0, the head list and true for the header.
     * onMenuClick gets a list index, the bean and a MENU_TYPE value. onShowValueChange gets the
     * new column label, and onHeadTitleClick gets a column index from 0 to 2.
     */
    interface ItemClickListenerT2 {
        void onItemClick(int position, OptionalAdapter.BaseHolder holder, ArrayList datas, boolean b);

        void onMenuClick(int position, OptionalBean mOptionalBean, int menuType);

        void onShowValueChange(String type);

        void onHeadTitleClick(int i, HolderHead holder);

        void newsLayoutClick();
    }

    public void setClickListener(ItemClickListenerT2 clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Synchronised on the adapter, and ignores pushes while the list is empty. Each incoming bean
     * is matched by isSameBean and copied into the stored bean, so the objects in mListDatas keep
     * their identity; beans with no match are dropped. If two stored beans match, only the first
     * is updated. The refresh is notified on this adapter, not on a wrapper, and being a
     * RecyclerView call it has to run on the main thread.
     */
    @Override
    public void updateView(List<OptionalBean> bean, int type) {
        synchronized (this) {
            if (mListDatas == null || mListDatas.isEmpty()) {
                return;
            }

            for (OptionalBean optionalBean : bean) {
                int position = findPosition(optionalBean);
                if (position >= 0) {
                    mListDatas.get(position).copy(optionalBean);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Linear scan that returns the first index whose bean isSameBean accepts, or -1 if none does.
     */
    private int findPosition(OptionalBean optionalBean) {
        for (int i = 0; i < mListDatas.size(); i++) {
            if (optionalBean.isSameBean(mListDatas.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds 1 to turn a list index into an adapter position past the header. Returns null for a
     * negative index, a missing recycler view, or a row that is not currently laid out.
     */
    private BaseHolder getHolderByPosition(int position) {
        if (position < 0) {
            return null;
        }
        if (mOptionalFragment == null || mOptionalFragment.getRecyclerView() == null) {
            return null;
        }
        //sticky 头部
        return (BaseHolder) mOptionalFragment.getRecyclerView().findViewHolderForAdapterPosition(position + 1);
    }

    /**
     * Animates from start to end over 500 ms. The gray selector background is applied only on a
     * frame whose value is exactly 1.0f, which the final frame gives when end is 1.0f.
     */
    private void startChangeBgAnimator(View view, float start, float end) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(500);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((Float) animation.getAnimatedValue() == 1.0f && view != null) {
                    view.setBackgroundResource(R.drawable.theme_blue_selector_list_item_gray);
                }
            }
        });
    }

    /**
     * The header sits at adapter position 0. Returns null when the recycler view is missing or the
     * header is not laid out.
     */
    public HolderHead getHeadHolder() {
        if (mOptionalFragment == null || mOptionalFragment.getRecyclerView() == null) {
            return null;
        }
        //sticky 头部
        return (HolderHead) mOptionalFragment.getRecyclerView().findViewHolderForAdapterPosition(0);
    }

    /**
     * Arrow state for the header's active column: 2 is up, 1 is down, anything else is neutral.
     * Set by setSortBy and by changeCol.
     */
    private int sortBy;

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    /**
     * Chooses which header column shows a sort arrow; it is set only through setSortCol.
     */
    private int sortCol;
    public void setSortCol(int sortCol) {
        this.sortCol = sortCol;
    }

    /**
     * One listener is shared by all rows, which is why each row's list index is kept in its tag.
     * Opening a row records its index. Closing clears openPosition only if the closing row is the
     * recorded one: if row 2 is open and row 5 then opens, openPosition is 5, and row 2's close
     * compares 2 with 5 and leaves it alone.
     */
    private SwipeItemLayout.SwipeListener listener = new SwipeItemLayout.SwipeListener() {
        @Override
        public void onSwipeOpen(SwipeItemLayout view) {
            if (view.getTag() != null) {
                openPosition = (int) view.getTag();
            }
        }

        @Override
        public void onSwipeClose(SwipeItemLayout view) {
            if (view.getTag() == null) {
                return;
            }
            //当openPosition 不相等时表示没有显示了
            if (openPosition == (int) view.getTag()) {
                openPosition = -1;
            }
        }
    };
}
