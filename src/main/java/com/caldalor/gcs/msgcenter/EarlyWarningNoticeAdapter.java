/*
 * Builds the rows of the early-warning notice list: one date header row per date and one content
 * row per notice. Each row is inflated once and then recycled, with its view holder kept in the
 * view's tag. getDate, getTime and isLegalItem give the base adapter each notice's date, time and
 * validity. An item is bound in three steps: background, then text colours, then text. The colours
 * and the detail template depend on the read flag, and the template also depends on the rise or
 * fall flag. The detail text is a formatted string resource shown as HTML, and it is public so the
 * fragment can reuse it.
 */
package com.caldalor.gcs.msgcenter;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.adapters.AbsDateTimeSortedAdapter;
import com.caldalor.gcs.common.entities.interfaces.IEarlyWarningNoticeBean;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

import java.util.List;

/**
 * 预警通知Adapter.<br/><br/>
 */
public class EarlyWarningNoticeAdapter extends AbsDateTimeSortedAdapter<IEarlyWarningNoticeBean> {

    /**
     * @param context Context
     * @param earlyWarningNotices 预警通知实体Bean列表
     * @param isAsc 预警通知列表是否按日期时间升序排列
     */
    public EarlyWarningNoticeAdapter(@NonNull Context context, @Nullable List<IEarlyWarningNoticeBean> earlyWarningNotices, boolean isAsc) {
        // Passes all three arguments straight to the base adapter; the notice list may be null.
        super(context, earlyWarningNotices, isAsc);
    }

    @NonNull
    @Override
    protected View getDateView(@NonNull String date, View convertView, ViewGroup parent) {
        final DateViewHolder viewHolder;
        // A row is inflated only when there is no view to recycle, and its holder is stored in the
        // tag so that later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_early_warning_notice_date, parent, false);
            viewHolder = createDateViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view must have come from this method, so its tag is taken to be a
            // DateViewHolder; any other tag would throw ClassCastException.
            viewHolder = (DateViewHolder) convertView.getTag();
        }

        viewHolder.date.setText(date);  // 填充日期
        return convertView;
    }

    @NonNull
    private DateViewHolder createDateViewHolder(@NonNull View convertView) {
        final DateViewHolder result = new DateViewHolder();
        result.date = (TextView) convertView.findViewById(R.id.date);
        return result;
    }

    @Nullable
    @Override
    protected String getDate(@NonNull IEarlyWarningNoticeBean earlyWarningNoticeBean) {
        // May return null, so the method is marked nullable; isLegalItem rejects null or blank
        // dates.
        return earlyWarningNoticeBean.getDate(); // 取Bean日期值
    }

    @Nullable
    @Override
    protected String getTime(@NonNull IEarlyWarningNoticeBean earlyWarningNoticeBean) {
        return earlyWarningNoticeBean.getTime(); // 取Bean时间值
    }

    /**
     * All four checks use the same null-or-whitespace test, so a value of "  " fails just as null
     * does.
     */
    @Override
    protected boolean isLegalItem(@NonNull IEarlyWarningNoticeBean earlyWarningNoticeBean) {
        /*
         * 判断预警通知项是否合法的。预警通知项在满足以下条件的情况下被认为是合法的:
         *  1. 预警通知日期不为空
         *  2. 预警通知时间不为空
         *  3. 股票名称不为空
         *  4. 股票代码不为空
         */
        return !StringUtils.isNullOrWhiteSpacesOnly(earlyWarningNoticeBean.getDate())
                && !StringUtils.isNullOrWhiteSpacesOnly(earlyWarningNoticeBean.getTime())
                && !StringUtils.isNullOrWhiteSpacesOnly(earlyWarningNoticeBean.getStockName())
                && !StringUtils.isNullOrWhiteSpacesOnly(earlyWarningNoticeBean.getStockCode());
    }

    @NonNull
    @Override
    protected View getItemView(@NonNull IEarlyWarningNoticeBean earlyWarningNoticeBean, View convertView, ViewGroup parent, boolean isFirstItem, boolean isFinalItemInDate, boolean isFinalItem) {
        final ItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_early_warning_notice_content, parent, false);
            viewHolder = createItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        // The background and colours are set on every bind, not only when the row is inflated,
        // because a recycled row keeps whatever the previous notice left on it.
        configureItemViewBackground(convertView, isFinalItemInDate);    // 配置预警通知Item的背景
        configureItemViewHolder(viewHolder, earlyWarningNoticeBean);    // 配置预警通知ViewHolder
        setItemViewHolderValues(viewHolder, earlyWarningNoticeBean);    // 设置预警通知ViewHolder数据
        return convertView;
    }

    @NonNull
    private ItemViewHolder createItemViewHolder(@NonNull View convertView) {
        final ItemViewHolder result = new ItemViewHolder();
        result.stockName = (TextView) convertView.findViewById(R.id.stock_name);
        result.stockCode = (TextView) convertView.findViewById(R.id.stock_code);
        result.noticeTime = (TextView) convertView.findViewById(R.id.notice_time);
        result.noticeDetail = (TextView) convertView.findViewById(R.id.notice_detail);
        return result;
    }

    private void configureItemViewBackground(@NonNull View itemView, boolean isFinalItemInDate) {
        // Both branches set a background, so a recycled row that was a non-final row loses its
        // drawable, and a final row gains one when needed.
        if (isFinalItemInDate) { // 若该预警通知项是某日期的末尾项,则不绘制分隔符
            itemView.setBackgroundColor(getColor(R.color.white));
        } else {
            itemView.setBackgroundResource(R.drawable.bg_msg_center_list_item_non_final_row);
        }
    }

    @ColorInt
    private int getColor(@ColorRes int colorResId) {
        // Looks up the colour through the context's resources on every call; nothing is cached.
        return getContext().getResources().getColor(colorResId);
    }

    private void configureItemViewHolder(@NonNull ItemViewHolder holder, @NonNull IEarlyWarningNoticeBean noticeBean) {
        // Each branch sets both text colours so that a recycled row never keeps the colours of an
        // earlier notice; the time and detail views are not recoloured here, and the detail
        // instead gets a read or unread template.
        if (noticeBean.isRead()) {  // 对于已读预警通知,其股票名称、股票代码采用已读文字颜色
            holder.stockName.setTextColor(getColor(R.color.msg_center_read_text));
            holder.stockCode.setTextColor(getColor(R.color.msg_center_read_text));
        } else { // 对于未读预警通知,其股票名称采用黑色
            holder.stockName.setTextColor(getColor(R.color.black));
            holder.stockCode.setTextColor(getColor(R.color.app_tv_text_color));
        }
    }

    private void setItemViewHolderValues(@NonNull ItemViewHolder viewHolder, @NonNull IEarlyWarningNoticeBean earlyWarningNoticeBean) {
        viewHolder.stockName.setText(earlyWarningNoticeBean.getStockName());    // 填充股票名称
        viewHolder.stockCode.setText(earlyWarningNoticeBean.getStockCode());    // 填充股票代码
        viewHolder.noticeTime.setText(earlyWarningNoticeBean.getTime());    // 填充预警通知时间
        // The detail string may carry markup from its template, so it goes through Html.fromHtml
        // instead of being set as plain text.
        viewHolder.noticeDetail.setText(Html.fromHtml(getNoticeDetailText(earlyWarningNoticeBean)));    // 填充预警通知内容
    }

    /**
     * 获取预警通知的内容文本(按涨跌及已读状态选择内容模板,填入最新价格与涨跌幅)
     * @param earlyWarningNoticeBean 预警通知实体Bean
     */
    @NonNull
    public String getNoticeDetailText(@NonNull IEarlyWarningNoticeBean earlyWarningNoticeBean) {
        // The chosen template is formatted with two arguments, latest price first and change
        // second, so every one of the four templates must expect them in that order; the returned
        // string still holds any markup.
        return getContext().getString(
                getNoticeContentResId(earlyWarningNoticeBean),
                earlyWarningNoticeBean.getLatestPrice(),
                earlyWarningNoticeBean.getIncrementOrDecrement());
    }

    @StringRes
    private int getNoticeContentResId(@NonNull IEarlyWarningNoticeBean earlyWarningNoticeBean) {
        // Picks one of four templates from two flags; for example, a risen, unread notice gets the
        // increased normal detail string, and a fallen, read notice gets the decreased read detail
        // string.
        @StringRes int result;
        if (earlyWarningNoticeBean.isIncreased()) {   // 预警通知为上涨型预警通知
            if (earlyWarningNoticeBean.isRead()) {  // 已读
                result = R.string.early_warning_notice_increased_read_detail;
            } else { // 未读
                result = R.string.early_warning_notice_increased_normal_detail;
            }
        } else {  // 预警通知为下跌型预警通知
            if (earlyWarningNoticeBean.isRead()) {  // 已读
                result = R.string.early_warning_notice_decreased_read_detail;
            } else { // 未读
                result = R.string.early_warning_notice_decreased_normal_detail;
            }
        }
        return result;
    }

    /**
     * 日期ViewHolder
     */
    private class DateViewHolder {
        TextView date;
    }

    /**
     * 预警通知Item ViewHolder
     */
    private class ItemViewHolder {
        /**
         * Filled once per inflated row by createItemViewHolder and reused on every later bind of
         * that row.
         */
        TextView stockName;
        TextView stockCode;
        TextView noticeTime;
        TextView noticeDetail;
    }
}
