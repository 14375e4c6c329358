/*
 * Shows research reports in a list with two row layouts: a compact row with one linked stock, and
 * a wide-picture row with a summary and up to two linked stocks. getItemViewType picks the layout
 * from each report's picture type. getView then inflates or reuses that layout's holder and fills
 * in the texts. The picture goes through configureIcon, and each stock line goes through
 * updateStockDetail or clearStockDetail. A null report renders as a skeleton placeholder in the
 * wide layout. Icon pixel sizes are computed once in the constructor and reused for every row.
 */
package com.caldalor.gcs.info.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.jalvirex.framework.utils.GlideUtils;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.android.thinkive.framework.widgets.skeleton.SkeletonImageView;
import com.caldalor.gcs.R;
import com.caldalor.gcs.info.beans.ResearchReportBean;
import com.caldalor.gcs.info.beans.SimplifyStockDetail;
import com.caldalor.gcs.info.tools.InfoTools;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;

public class ResearchReportAdapter extends ArrayAdapter<ResearchReportBean> {

    /**
     * View-type values returned by getItemViewType: a report whose picture type is "1" gets the
     * small layout, and any other report, as well as a null placeholder, gets the big one.
     */
    private final static int TYPE_SMALL_IMAGE = 1;   //小图标
    private final static int TYPE_BIG_IMAGE = 2;   //大图标

    private Context mContext;
    /**
     * The same list instance handed to ArrayAdapter; getCount, getView and getItemViewType read it
     * directly.
     */
    private List<ResearchReportBean> mList;
    private LayoutInflater mInflater;
    /**
     * Target pixel sizes for the two icon layouts, passed to GlideUtils.load through
     * configureIcon.
     */
    private Point mSmallIconSize;
    private Point mBigIconSize;

    public ResearchReportAdapter(Context context, int resId, List<ResearchReportBean> list) {
        super(context, resId, list);
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);

        mSmallIconSize = new Point();
        mSmallIconSize.x = mContext.getResources().getDimensionPixelSize(R.dimen.research_report_small_icon_width);
        mSmallIconSize.y = mContext.getResources().getDimensionPixelSize(R.dimen.research_report_small_icon_height);

        // 宽为屏幕宽度减去两侧边距
        mBigIconSize = new Point();
        // For example, a 1080 px screen with a 32 px margin gives a big icon 1080 - 64 = 1016 px
        // wide.
        mBigIconSize.x = ScreenUtil.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.research_report_big_icon_margin_horizontal) * 2;
        mBigIconSize.y = mContext.getResources().getDimensionPixelSize(R.dimen.research_report_big_icon_height);
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every view type to lie in 0..count-1, so 3 is needed for the values 1
        // and 2 to be valid even though 0 is never returned.
        return 3;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView only passes back a convertView that was created for the same view type, so the
        // tag cast in each branch matches the holder class.
        final int type = getItemViewType(position);
        ResearchReportBean item = mList.get(position);
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;

        switch (type) {
            // The item here is never null for an in-range position, because getItemViewType routes
            // null reports to the big layout.
            case TYPE_SMALL_IMAGE:
                if (convertView == null) {
                    viewHolder1 = new ViewHolder1();
                    convertView = mInflater.inflate(R.layout.research_report_type1_item, null);
                    viewHolder1.news_content = (TextView) convertView.findViewById(R.id.news_content);
                    viewHolder1.stock_detail = (TextView) convertView.findViewById(R.id.stock_detail);
                    viewHolder1.time = (TextView) convertView.findViewById(R.id.time);
                    convertView.setTag(viewHolder1);
                } else {
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                }

                viewHolder1.news_content.setText(item.getReport_title());
                viewHolder1.time.setText(InfoTools.formatCommonInfoDate(InfoTools.formatStandardDateStr(item.getAudit_date() + item.getAudit_time()), "yyyy-MM-dd HH:mm:ss"));
                // Every path sets or clears each field, so a recycled row keeps nothing from the
                // report it showed before.
                configureIcon(mSmallIconSize, item, convertView);
                // Only the first linked stock is shown. The line is cleared when the list is null
                // or empty.
                if (item.getList() != null && item.getList().size() > 0) {
                    SimplifyStockDetail stockDetail = item.getList().get(0);
                    updateStockDetail(viewHolder1.stock_detail, stockDetail);
                } else {
                    clearStockDetail(viewHolder1.stock_detail);
                }
                break;
            case TYPE_BIG_IMAGE:
                if (convertView == null) {
                    viewHolder2 = new ViewHolder2();
                    convertView = mInflater.inflate(R.layout.research_report_type2_item, null);
                    viewHolder2.title = (TextView) convertView.findViewById(R.id.title);
                    viewHolder2.summary = (TextView) convertView.findViewById(R.id.summary);
                    viewHolder2.stock_detail1 = (TextView) convertView.findViewById(R.id.stock_detail1);
                    viewHolder2.stock_detail2 = (TextView) convertView.findViewById(R.id.stock_detail2);
                    viewHolder2.time = (TextView) convertView.findViewById(R.id.time);
                    convertView.setTag(viewHolder2);
                } else {
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                }

                // A null report is a loading placeholder: its texts are cleared and the icon shows
                // the skeleton.
                viewHolder2.title.setText(item == null ? "" : item.getReport_title());
                viewHolder2.summary.setText(item == null ? "" : item.getReport_summary());

                viewHolder2.time.setText(item == null ? "" : InfoTools.formatCommonInfoDate(InfoTools.formatStandardDateStr(item.getAudit_date() + item.getAudit_time()), "yyyy-MM-dd HH:mm:ss"));
                // A null report puts the icon into its skeleton state instead of loading a
                // picture.
                configureIcon(mBigIconSize, item, convertView);

                // Up to two linked stocks are shown. Null entries are skipped, and a list of one
                // clears the second line. No list clears both lines.
                if (item != null && item.getList() != null && item.getList().size() > 0) {
                    if (item.getList().get(0) != null) {
                        SimplifyStockDetail stockDetail = item.getList().get(0);
                        updateStockDetail(viewHolder2.stock_detail1, stockDetail);
                    }
                    if (item.getList().size() > 1 && item.getList().get(1) != null) {
                        SimplifyStockDetail stockDetail = item.getList().get(1);
                        updateStockDetail(viewHolder2.stock_detail2, stockDetail);
                    } else {
                        clearStockDetail(viewHolder2.stock_detail2);
                    }
                } else {
                    clearStockDetail(viewHolder2.stock_detail1);
                    clearStockDetail(viewHolder2.stock_detail2);
                }
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions and a null list fall back to the small type instead of failing.
        if (mList != null && position >= 0 && position <= getCount()) {
            return (mList.get(position) != null && mList.get(position).getReport_pic_type().equals("1")) ? TYPE_SMALL_IMAGE : TYPE_BIG_IMAGE;
        } else {
            return TYPE_SMALL_IMAGE;
        }

    }

    /**
     * Finds the SkeletonImageView in the row. For a placeholder it shows the skeleton; otherwise
     * it loads the report picture at the given size, with the narrow loading drawable as
     * placeholder.
     */
    private void configureIcon(@NonNull Point iconSize,
                               @Nullable ResearchReportBean report,
                               @NonNull View hotInfoView) {
        SkeletonImageView icon = hotInfoView.findViewById(R.id.research_report_icon);
        if (report == null) {
            icon.showSkeleton();
        } else {
            // The image goes into the view returned by showContentView, so the skeleton is
            // replaced by real content before the load starts.
            GlideUtils.load(getContext(), report.getReport_pic_url(),
                    iconSize.x, iconSize.y, R.drawable.icon_loading_image_narrow,
                    icon.showContentView(), true);
        }
    }

    /**
     * Writes one stock line: the stock name plus its change as a percentage. The text color and a
     * leading up or down arrow depend on the sign, and a zero change gets a neutral color and no
     * arrow.
     */
    private void updateStockDetail(TextView tv, SimplifyStockDetail stockDetail) {
        if (tv != null) {
            // The change arrives as a string and is parsed here, so a non-numeric value throws
            // NumberFormatException.
            double quoteChange = Double.valueOf(stockDetail.getQuote_change());

            // A percent format multiplies by 100 and keeps at least two decimals, so 0.0123
            // becomes "1.23%" and -0.05 becomes "-5.00%".
            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMinimumFractionDigits(2);
            nf.setRoundingMode(RoundingMode.HALF_UP);
            String price = nf.format(quoteChange);
            Drawable colorDrawable;
            // The formatter adds no sign to positive numbers, so "+" is prepended here; negative
            // values already carry their minus sign.
            if (quoteChange > 0) {
                tv.setTextColor(Color.parseColor("#F45834"));
                tv.setText(stockDetail.getStock_name() + " " + "+" + price);

                colorDrawable = mContext.getResources().getDrawable(R.drawable.up_price_icon);
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // first or the arrow would have zero size.
                colorDrawable.setBounds(0, 0, colorDrawable.getMinimumWidth(), colorDrawable.getMinimumHeight());
                tv.setCompoundDrawables(colorDrawable, null, null, null);
            } else if (quoteChange < 0) {
                tv.setTextColor(Color.parseColor("#24A168"));
                tv.setText(stockDetail.getStock_name() + " " + price);

                colorDrawable = mContext.getResources().getDrawable(R.drawable.down_price_icon);
                colorDrawable.setBounds(0, 0, colorDrawable.getMinimumWidth(), colorDrawable.getMinimumHeight());
                tv.setCompoundDrawables(colorDrawable, null, null, null);
            } else {
                tv.setTextColor(Color.parseColor("#999999"));
                tv.setText(stockDetail.getStock_name() + price);
                // A recycled row may still show an arrow from an earlier stock, so the zero case
                // removes it explicitly.
                tv.setCompoundDrawables(null, null, null, null);  //不要忘记恢复原状
            }
        }

    }

    /**
     * Empties a stock line and drops any arrow, so reused rows do not show a previous report's
     * stock.
     */
    private void clearStockDetail(TextView tv) {
        if (tv != null) {
            tv.setText("");
            tv.setCompoundDrawables(null, null, null, null);
        }
    }


    /**
     * Cached views of the small-picture row layout, stored as the row's tag.
     */
    private static class ViewHolder1 {
        private TextView news_content;
        private TextView stock_detail;
        private TextView time;
    }

    /**
     * Cached views of the big-picture row layout, which has two stock lines.
     */
    private static class ViewHolder2 {
        private TextView title;
        private TextView summary;
        private TextView time;
        private TextView stock_detail1;
        private TextView stock_detail2;
    }
}
