/*
 * Builds list rows for a message list of new-stock notices, where each item carries a date, a
 * time, a subtype and one of two nested lists. AbsDateSortedAdapter takes the string from getDate
 * as the sort key and asks getItemView for each row. Rows are recycled through an ItemViewHolder
 * kept in the view tag. Binding picks a branch by subtype, rewrites the title, the header
 * visibility and the timestamp, then rebuilds the inner container from freshly inflated child
 * rows. Each child's market code passes through getStockMarket, which both the icon text and the
 * icon color switch on, so the two agree.
 */
package com.caldalor.gcs.msgcenter;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.adapters.AbsDateSortedAdapter;
import com.caldalor.gcs.common.entities.implementations.RawNewStockBean;
import com.caldalor.gcs.common.entities.implementations.RawNewStockSuccessBean;
import com.caldalor.gcs.common.entities.interfaces.INewStockBean;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

import java.util.List;

public class NewStockAdapter extends AbsDateSortedAdapter<INewStockBean> {

    public NewStockAdapter(@NonNull final Context context,
                           @Nullable final List<INewStockBean> newStocks,
                           final boolean isAsc) {
        // isAsc goes straight to the base class, which owns the sort direction, and the list is
        // handed on as given, null included.
        super(context, newStocks, isAsc);
        // Turns off date rows in the base class before any binding, since this adapter builds only
        // item rows through getItemView.
        setNeedDateItem(false);
    }

    @Nullable
    @Override
    protected String getDate(@NonNull final INewStockBean newStock) {
        // The raw date string is the sort key given to the base class, and items with a blank date
        // fail isLegalItem.
        return newStock.getDate();
    }

    @NonNull
    @Override
    protected View getDateView(@NonNull final String date, final View convertView, final ViewGroup parent) {
        return null;
    }

    @NonNull
    @Override
    protected View getItemView(@NonNull final INewStockBean newStock,
                               View convertView,
                               final ViewGroup parent,
                               final boolean isFirstItem,
                               final boolean isFinalItemInDate,
                               final boolean isFinalItem) {
        ItemViewHolder viewHolder;
        // A null convertView means there is no row to recycle. The parent layout is inflated
        // against parent without attaching, and its child views are looked up once and cached in
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_newstock_parent, parent, false);
            viewHolder = createItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // The cast relies on recycled rows carrying the holder stored when they were inflated
            // above.
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        // Binding runs for both fresh and recycled rows, so setItemViewHolderValues must reset
        // every field the holder shows.
        setItemViewHolderValues(viewHolder, newStock);
        return convertView;
    }

    @Override
    protected boolean isLegalItem(@NonNull final INewStockBean newStock) {
        // Items whose date the StringUtils check reports as null or whitespace-only are rejected.
        return !StringUtils.isNullOrWhiteSpacesOnly(newStock.getDate());
    }

    @NonNull
    private ItemViewHolder createItemViewHolder(@NonNull final View convertView) {
        // findViewById runs once per inflated row here instead of on every bind, using ids from
        // item_newstock_parent.
        final ItemViewHolder result = new ItemViewHolder();
        result.message_newstock_title = (TextView) convertView.findViewById(R.id.message_newstock_title);
        result.message_newstock_apply = (TextView) convertView.findViewById(R.id.message_newstock_apply);
        result.message_newstock_payment = (TextView) convertView.findViewById(R.id.message_newstock_payment);
        result.message_newstock_container = (LinearLayout) convertView.findViewById(R.id.message_newstock_container);
        result.date = (TextView) convertView.findViewById(R.id.date);
        return result;
    }

    @ColorInt
    private int getStockMarketIconBgColor(@NonNull final String market) {
        // Maps the market string to a color resource id, then resolves it through getColor. For
        // example, "SH" gives the shanghai color, "18" the chuangyeban one, and any other value
        // the shenzhen one.
        @ColorRes int resultResId;

        switch (getStockMarket(market)) {
            case SHANGHAI:
                resultResId = R.color.apply_for_purchase_new_stocks_stock_market_icon_bg_color_shanghai;
                break;
            case SHENZHEN:
                resultResId = R.color.apply_for_purchase_new_stocks_stock_market_icon_bg_color_shenzhen;
                break;
            case CHUANGYEBAN:
                resultResId = R.color.apply_for_purchase_new_stocks_stock_market_icon_bg_color_chuangyeban;
                break;
            // getStockMarket returns only the three listed values, so this branch is not reached
            // now; it repeats the SHENZHEN choice so that a new enum value would still get a
            // color.
            default:
                resultResId = R.color.apply_for_purchase_new_stocks_stock_market_icon_bg_color_shenzhen;
                break;
        }

        return getColor(resultResId);
    }

    @ColorInt
    private int getColor(@ColorRes final int colorResId) {
        // Resolves the resource id against the adapter's context into a packed ARGB int, matching
        // the @ColorInt return.
        return getContext().getResources().getColor(colorResId);
    }

    private void setItemViewHolderValues(@NonNull final ItemViewHolder holder,
                                         @NonNull final INewStockBean newStock) {

        // The constant is on the left of equals, so a null subtype falls through to the last
        // branch without a NullPointerException.
        if ("1".equals(newStock.getSubt())) {
            holder.message_newstock_title.setText("新股日历");
            // At most one of the two header views shows per row: apply for subtype "1", payment
            // for "2", neither otherwise.
            holder.message_newstock_apply.setVisibility(View.VISIBLE);
            holder.message_newstock_payment.setVisibility(View.GONE);
            List<RawNewStockBean> list = newStock.getmRawNewStockBean();
            // A recycled row still holds the children of its previous item, so the container must
            // be emptied before new child rows are added.
            holder.message_newstock_container.removeAllViews();

            String time = newStock.getDate();
            String mTime = newStock.getTime();
            // Dashes in the date become slashes and the time follows after one space, so date
            // "YYYY-MM-DD" with time "hh:mm" shows as "YYYY/MM/DD hh:mm".
            time = time.replace("-","/");
            holder.date.setText(time + " " +mTime);

            if (list != null) {
                for (RawNewStockBean bean : list) {
                    // The flag is true only for the entry at the list's final index, and it hides
                    // that row's divider.
                    View view = generateApplyContentView(bean, list.indexOf(bean) == list.size() - 1);
                    holder.message_newstock_container.addView(view);
                }
            }
        } else if ("2".equals(newStock.getSubt())) {
            holder.message_newstock_title.setText("中签消息");
            holder.message_newstock_apply.setVisibility(View.GONE);
            holder.message_newstock_payment.setVisibility(View.VISIBLE);
            // Follows the same steps as subtype "1", using the success list and the success row
            // layout.
            List<RawNewStockSuccessBean> list = newStock.getmRawNewStockSuccesslist();
            holder.message_newstock_container.removeAllViews();

            String time = newStock.getDate();
            String mTime = newStock.getTime();
            time = time.replace("-","/");
            holder.date.setText(time + " " +mTime);

            if (list != null) {

                for (RawNewStockSuccessBean bean : list) {
                    View view = generatesuccessContentView(bean, list.indexOf(bean) == list.size() - 1);
                    holder.message_newstock_container.addView(view);
                }
            }
        } else {
            // Unknown subtypes clear everything a recycled row might still show, leaving an empty
            // title, no headers, no children and no timestamp.
            holder.message_newstock_title.setText("");
            holder.message_newstock_apply.setVisibility(View.GONE);
            holder.message_newstock_payment.setVisibility(View.GONE);
            holder.message_newstock_container.removeAllViews();
            holder.date.setText("");
        }
    }


    private View generateApplyContentView(RawNewStockBean bean, boolean isend) {
        // Each call inflates a new child row with no parent, so child rows are never reused
        // between binds; the container takes it through addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_new_stock_content, null, false);
        TextView stock_market_icon = (TextView) view.findViewById(R.id.stock_market_icon);
        TextView stock_name = (TextView) view.findViewById(R.id.stock_name);
        TextView stock_code = (TextView) view.findViewById(R.id.stock_code);
        TextView stock_date = (TextView) view.findViewById(R.id.stock_date);
        View newstock_line = view.findViewById(R.id.newstock_line);
        stock_market_icon.setText(getStockMarketIconText(bean.getMarket()));
        stock_market_icon.setBackgroundColor(getStockMarketIconBgColor(bean.getMarket()));
        stock_name.setText(bean.getStock_name());
        stock_code.setText(bean.getStock_code());
        stock_date.setText(bean.getApplyData());
        // Because every child row is freshly inflated, only the last row's divider needs changing,
        // and earlier rows never have to be set back to visible.
        if (isend) {
            newstock_line.setVisibility(View.GONE);
        }
        return view;
    }

    private View generatesuccessContentView(RawNewStockSuccessBean bean, boolean isend) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_meesage_success, null, false);
        TextView stock_market_icon = (TextView) view.findViewById(R.id.stock_market_icon);
        TextView stock_name = (TextView) view.findViewById(R.id.stock_name);
        TextView stock_code = (TextView) view.findViewById(R.id.stock_code);
        TextView tv_success_count = (TextView) view.findViewById(R.id.tv_success_count);
        TextView tv_success_stock_count = (TextView) view.findViewById(R.id.tv_success_stock_count);
        TextView tv_apply_price = (TextView) view.findViewById(R.id.tv_apply_price);
        TextView tv_pay_price = (TextView) view.findViewById(R.id.tv_pay_price);
        View newstock_line = view.findViewById(R.id.newstock_line);
        stock_market_icon.setText(getStockMarketIconText(bean.getMarket()));
        stock_market_icon.setBackgroundColor(getStockMarketIconBgColor(bean.getMarket()));
        stock_name.setText(bean.getBallot_stock_name());
        stock_code.setText(bean.getBallot_stock_code());
        // Count and amount are turned into text with a fixed unit character appended, while the
        // two prices are set exactly as the bean returns them.
        tv_success_count.setText(bean.getBallot_count() + "个");
        tv_success_stock_count.setText(bean.getBallot_amount() + "股");
        tv_apply_price.setText(bean.getBallot_unit_price());
        tv_pay_price.setText(bean.getBallot_price());
        if (isend) {
            newstock_line.setVisibility(View.GONE);
        }
        return view;
    }

    @NonNull
    private String getStockMarketIconText(@NonNull final String market) {
        @StringRes int textResId;
        // Uses the same market mapping as getStockMarketIconBgColor, so a row's icon label and
        // icon color come from the same enum value.
        switch (getStockMarket(market)) {
            case SHANGHAI:
                textResId = R.string.apply_for_purchase_new_stocks_stock_market_icon_shanghai;
                break;
            case SHENZHEN:
                textResId = R.string.apply_for_purchase_new_stocks_stock_market_icon_shenzhen;
                break;
            case CHUANGYEBAN:
                textResId = R.string.apply_for_purchase_new_stocks_stock_market_icon_changyeban;
                break;
            default:
                textResId = R.string.apply_for_purchase_new_stocks_stock_market_icon_shenzhen;
                break;
        }
        return getContext().getString(textResId);
    }

    @NonNull
    private StockMarket getStockMarket(@NonNull final String market) {
        final StockMarket result;
        // The constants sit on the left of equals, so a null market also maps to SHENZHEN. The
        // second test compares against the string form of 18, and every value matching neither
        // test maps to SHENZHEN.
        if ("SH".equals(market)) {
            result = StockMarket.SHANGHAI;
        } else if (String.valueOf(18).equals(market)) {
            result = StockMarket.CHUANGYEBAN;
        } else {
            result = StockMarket.SHENZHEN;
        }
        return result;
    }


    /**
     * The three market groups getStockMarket can return, on which both icon switches branch.
     */
    private enum StockMarket {

        SHANGHAI,
        SHENZHEN,
        CHUANGYEBAN
    }

    /**
     * Child views of one item_newstock_parent row, looked up once in createItemViewHolder and
     * reused while the row is recycled.
     */
    private class ItemViewHolder {
        TextView message_newstock_title;
        TextView message_newstock_apply;
        TextView message_newstock_payment;
        LinearLayout message_newstock_container;
        TextView date;
    }

    private class DateViewHolder {
        TextView date;
    }
}
