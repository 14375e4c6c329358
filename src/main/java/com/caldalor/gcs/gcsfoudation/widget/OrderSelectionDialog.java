/*
 * Builds a dialog that cannot be cancelled and shows an order as key/value rows, or a single HTML
 * content text when no rows are given, plus an optional tip line. The constructors are private, so
 * the nested Builder is the only way to create it. Its chained setters fill its own fields and
 * those it inherits from BaseDialogBuilder. create() inflates the layout, runs configureDialogView
 * and then configureTipContent, and finally sets a fixed width with a wrapped height.
 * configureContent overrides a base-builder hook and chooses between the row list and the content
 * text.
 */
package com.caldalor.gcs.gcsfoudation.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldalor.gcs.gcsfoudation.R;
import com.caldalor.gcs.gcsfoudation.utils.HtmlTextUtils;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderSelectionDialog extends Dialog {
    private OrderSelectionDialog(@NonNull Context context) {
        super(context);
    }

    private OrderSelectionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * One row of the order: the key is shown as plain text and the value is rendered as HTML.
     */
    public static class OrderItem {
        public String itemKey;

        public String itemValue;

        public OrderItem(String key, String value) {
            itemKey = key;
            itemValue = value;
        }
    }


    public final static class Builder extends BaseDialogBuilder<OrderSelectionDialog> {
        private String mTipContent;

        /**
         * Starts as an empty list, so a builder that is given no items falls back to mContent.
         */
        @NonNull
        private List<OrderItem> mContentItems = new ArrayList<>();

        public Builder(@NonNull Activity context) {
            super(context);
        }


        /**
         * 设置显示的内容Items
         */
        public Builder setContentItems(@NonNull List<OrderItem> items) {
            // The caller's list is kept by reference, so changes made to it before create() still
            // show up.
            mContentItems = items;
            return this;
        }




        public Builder setContent(@NonNull String content) {
            mContent = content;
            return this;
        }

        /**
         * 设置提示内容
         */
        public Builder setTipContent(@NonNull String tipContent) {
            // A blank tip is ignored when the dialog is created; see configureTipContent.
            mTipContent = tipContent;
            return this;
        }

        public Builder setTitle(@Nullable String title) {
            mTitle = title;
            return this;
        }

        public Builder setCloseButton(boolean show, @Nullable DialogInterface.OnClickListener onClickListener) {
            mCloseButtonFlag = show;
            mCloseButtonClickListener = onClickListener;
            return this;
        }

        public Builder setBottomButtons(List<CommonDialogButton> buttons) {
            mBottomButtons = buttons;
            return this;
        }

        public Builder setBottomButton(CommonDialogButton button) {
            List<CommonDialogButton> list = new ArrayList<>();
            list.add(button);
            mBottomButtons = list;
            return this;
        }

        public void show() {
            create().show();
        }

        @NonNull
        public OrderSelectionDialog create() {
            OrderSelectionDialog result = new OrderSelectionDialog(mContext, R.style.dialog_anim);
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            // Inflated with a null root, so the XML root's layout params are dropped; this is why
            // setContentView gets explicit LayoutParams.
            View dialogView = layoutInflater.inflate(R.layout.dialog_layout_order_selection, null);
            configureDialogView(result, dialogView);
            // Runs after the base configuration and before setContentView, and touches only the
            // tip view.
            configureTipContent(dialogView);
            result.setContentView(dialogView, new ViewGroup.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.selection_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT));
            // Neither the back key nor a touch outside can close this dialog.
            result.setCancelable(false);
            result.setCanceledOnTouchOutside(false);
            return result;
        }

        private void configureTipContent(@NonNull View dialogView) {
           // The tip view is shown only when StringUtils.isNullOrWhiteSpacesOnly returns false;
           // otherwise it keeps the visibility set in the layout.
           if(! StringUtils.isNullOrWhiteSpacesOnly(mTipContent)){
               TextView title = dialogView.findViewById(R.id.dialog_tips_content);
               title.setVisibility(View.VISIBLE);
               title.setText(mTipContent);
           }
        }

        @Override
        protected void configureContent(@NonNull View dialogView) {
            // Items take priority, and on that path this method does not show mContent. With no
            // items, the content view is made visible only when mContent is non-empty, so null or
            // an empty string leaves it as the layout set it.
            if (mContentItems == null || mContentItems.size() == 0) {
               if(! TextUtils.isEmpty(mContent)){
                   TextView content = dialogView.findViewById(R.id.dialog_content);
                   content.setText(HtmlTextUtils.fromHtml(mContent));
                   content.setVisibility(View.VISIBLE);
               }

                return;
            }
            ViewGroup container = dialogView.findViewById(R.id.dialog_content_container);
            // The row container is revealed only on this path; for example, two items give two
            // inflated dialog_order_item rows in list order.
            container.setVisibility(View.VISIBLE);
            int count = mContentItems.size();
            for (int i = 0; i < count; i++) {
                final OrderItem item = mContentItems.get(i);
                LayoutInflater inflater = LayoutInflater.from(dialogView.getContext());

                int resLayoutId = R.layout.dialog_order_item;

                // The cast requires the root of dialog_order_item to be a LinearLayout. The row is
                // inflated against the container without attaching and is added explicitly below.
                LinearLayout viewgroup = (LinearLayout) inflater.inflate(resLayoutId, container, false);

                TextView keyTextView = viewgroup.findViewById(R.id.tv_order_key);
                keyTextView.setText(item.itemKey);

                TextView valueTextView = viewgroup.findViewById(R.id.tv_order_value);
                valueTextView.setText(HtmlTextUtils.fromHtml(item.itemValue));

                container.addView(viewgroup);
            }

        }
    }
    }
