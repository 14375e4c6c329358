/*
 * Builds a notification dialog that cannot be cancelled, from a title, HTML content, an optional
 * close button and a row of bottom buttons. The Builder stores values through chained setters into
 * fields it inherits from BaseDialogBuilder. create() inflates the layout, hands the dialog and
 * view to configureDialogView, then sets the width, the owner activity and the cancel rules.
 * configureContent and configureBottomButtons override base-builder hooks that fill the inflated
 * view from those fields. show() is create() followed by Dialog.show(), so each call builds a
 * fresh dialog.
 */
package com.caldalor.gcs.gcsfoudation.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.caldalor.gcs.gcsfoudation.R;
import com.caldalor.gcs.gcsfoudation.utils.HtmlTextUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationDialog extends Dialog {
    public NotificationDialog(@NonNull Context context) {
        super(context);
    }

    public NotificationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public final static class Builder extends BaseDialogBuilder<NotificationDialog> {

        public Builder(@NonNull Activity context) {
            super(context);
        }

        public Builder setTitle(@Nullable String title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(@Nullable String content) {
            mContent = content;
            return this;
        }

        /**
         * The list reference is stored as given, and a later setBottomButton call replaces it
         * rather than adding to it.
         */
        public Builder setBottomButtons(List<CommonDialogButton> buttons) {
            mBottomButtons = buttons;
            return this;
        }

        /**
         * Wraps one button in a new single-element list, which discards any list set earlier.
         */
        public Builder setBottomButton(CommonDialogButton button) {
            List<CommonDialogButton> list = new ArrayList<>();
            list.add(button);
            mBottomButtons = list;
            return this;
        }

        /**
         * Only records the flag and the listener in inherited fields; nothing in this class reads
         * them directly.
         */
        public Builder setCloseButton(boolean show, @Nullable DialogInterface.OnClickListener onClickListener) {
            mCloseButtonFlag = show;
            mCloseButtonClickListener = onClickListener;
            return this;
        }

        public void show() {
            create().show();
        }

        @NonNull
        public NotificationDialog create() {
            NotificationDialog result = new NotificationDialog(mContext, R.style.dialog_anim);
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            // Inflated with no parent, so the root's XML layout params are not applied; the
            // explicit LayoutParams passed to setContentView supply width and height instead.
            View dialogView = layoutInflater.inflate(R.layout.dialog_layout_notification, null, false);
            configureDialogView(result, dialogView);

            // Width is a fixed dimension, and height wraps the content.
            result.setContentView(dialogView, new ViewGroup.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.notification_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT));
            // The cast relies on mContext being an Activity, which is what the Builder
            // constructor's parameter type asks for.
            result.setOwnerActivity((Activity) mContext);
            // Neither the back key nor a touch outside closes the dialog, so it must close through
            // its own controls.
            result.setCancelable(false);
            result.setCanceledOnTouchOutside(false);
            return result;
        }


        @Override
        protected void configureContent(@NonNull View dialogView) {
            TextView content = dialogView.findViewById(R.id.dialog_content);
            // The content is rendered as HTML by HtmlTextUtils.fromHtml, and the scrolling
            // movement method lets text taller than the view scroll inside it.
            content.setText(HtmlTextUtils.fromHtml(mContent));
            content.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        @Override
        protected void configureBottomButtons(@NonNull final NotificationDialog dialog, @NonNull View dialogView) {
            // With a null or empty list, no buttons are added and the container stays empty.
            if (mBottomButtons == null || mBottomButtons.size() == 0) {
                return;
            }
            ViewGroup container = dialogView.findViewById(R.id.dialog_bottom_container);
            int count = mBottomButtons.size();
            for (int i = 0; i < count; i++) {
                final CommonDialogButton button = mBottomButtons.get(i);
                LayoutInflater inflater = LayoutInflater.from(dialogView.getContext());

                // The first button uses the primary layout and every later one uses the secondary
                // layout; for example, with three buttons index 0 is primary and indexes 1 and 2
                // are secondary.
                int resLayoutId = (i == 0 ? R.layout.dialog_bottom_primary_button_60dp :
                    R.layout.dialog_layout_secondary_button_60dp);

                // Inflating against the container with attachToRoot false gives the view the
                // container's layout params; addView below attaches it.
                TextView btnView = (TextView) inflater.inflate(resLayoutId, container, false);
                btnView.setText(button.mText);

                btnView.setOnClickListener(new OnNonFastDoubleClickListener() {
                    @Override
                    protected void onNonFastDoubleClick(@NonNull View v) {
                        // Dismiss is requested before the button's listener runs. Every button
                        // reports -3 (DialogInterface.BUTTON_NEUTRAL) whatever its position, so a
                        // listener shared by several buttons cannot tell them apart by the which
                        // argument.
                        dialog.dismiss();
                        if (button.mClickListener != null) {
                            button.mClickListener.onClick(dialog, -3);
                        }
                    }
                });

                // Only the last button gets the bottom background; a single button at index 0 is
                // both primary and last, so it gets both.
                if (i == (count - 1)) {
                    btnView.setBackgroundResource(R.drawable.btn_bg_bottom_selecting_state);
                }
                container.addView(btnView);
            }

        }
    }
}
