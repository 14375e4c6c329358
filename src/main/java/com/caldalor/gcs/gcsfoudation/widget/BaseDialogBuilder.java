/*
 * Holds a dialog's settings (optional title, HTML content, an optional close button and an ordered
 * list of bottom buttons) and writes them into an already inflated dialog view.
 * configureDialogView runs four steps in turn, and each looks up its own child views by id in that
 * view. Every button, including the close button, dismisses the dialog before calling its
 * listener. The dialog type is a type parameter, so a subclass can bind it to its own Dialog
 * class.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.caldalor.gcs.gcsfoudation.R;
import com.caldalor.gcs.gcsfoudation.utils.HtmlTextUtils;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseDialogBuilder<T extends Dialog> {
    /**
     * 弹窗标题，可以为空
     */
    @Nullable
    protected String mTitle;
    /**
     * 弹窗内容，支持html
     */
    @NonNull
    protected String mContent;

    /**
     * 标识是否显示关闭按钮
     */
    protected boolean mCloseButtonFlag = false;

    /**
     * Called after the close button has dismissed the dialog, with BUTTON_NEGATIVE as the which
     * argument; null means no callback.
     */
    protected DialogInterface.OnClickListener mCloseButtonClickListener;

    /**
     * Bottom buttons in display order; the first gets the primary layout and the last gets the
     * extra background.
     */
    protected List<CommonDialogButton> mBottomButtons = new ArrayList<>();

    @NonNull
    protected Context mContext;

    public BaseDialogBuilder(@NonNull Activity activity) {
        mContext = activity;
    }

    /*****************************************************************
     * .......................配置Dialog布局........................
     * ***************************************************************/

    protected void configureDialogView(@NonNull final T dialog, @NonNull View dialogView) {
        // The view passed in must be the inflated layout that holds every id these steps look up.
        configureTitle(dialogView);
        configureContent(dialogView);
        configureCloseButton(dialogView, dialog);
        configureBottomButtons(dialog, dialogView);
    }

    protected void configureTitle(@NonNull View dialogView) {
        // When the title fails this check, the title view is left exactly as the layout defined
        // it.
        if (!StringUtils.isNullOrWhiteSpacesOnly(mTitle)) {
            TextView titleTv = dialogView.findViewById(R.id.dialog_title);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(mTitle);
        }
    }

    protected void configureContent(@NonNull View dialogView) {
        TextView contentTv = dialogView.findViewById(R.id.dialog_content);
        // The content is always parsed as HTML, and the scrolling movement method lets long text
        // scroll inside the text view.
        contentTv.setText(HtmlTextUtils.fromHtml(mContent));
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    protected void configureCloseButton(@NonNull View dialogView, @NonNull final T dialog) {
        if (mCloseButtonFlag) {
            ImageView closeBtn = dialogView.findViewById(R.id.dialog_close_button);
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal happens first, so the listener always sees an already dismissed
                    // dialog.
                    dialog.dismiss();
                    if (mCloseButtonClickListener != null) {
                        mCloseButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
        }
    }

    protected void configureBottomButtons(@NonNull final T dialog, @NonNull View dialogView) {
        // With no buttons the bottom container is left untouched.
        if (mBottomButtons == null || mBottomButtons.size() == 0) {
            return;
        }
        ViewGroup container = dialogView.findViewById(R.id.dialog_bottom_container);
        int count = mBottomButtons.size();
        for (int i = 0; i < count; i ++) {
            final CommonDialogButton button = mBottomButtons.get(i);
            // Index 0 gets the primary layout and every later index the secondary one, so three
            // buttons give primary, secondary, secondary; attachToRoot is false because the view
            // is added explicitly below.
            TextView textView = (TextView)LayoutInflater.from(dialogView.getContext()).inflate(i == 0 ?
                    R.layout.dialog_bottom_primary_button : R.layout.dialog_layout_secondary_button, container, false);
            textView.setText(button.mText);
            textView.setOnClickListener(new OnNonFastDoubleClickListener() {
                @Override
                protected void onNonFastDoubleClick(@NonNull View view) {
                    dialog.dismiss();
                    if (button.mClickListener != null) {
                        // Each bottom button reports BUTTON_NEUTRAL whatever its position in the
                        // list.
                        button.mClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                }
            });
            // With a single button, index 0 is also the last, so it gets both the primary layout
            // and this background.
            if (i == count - 1) {
                textView.setBackgroundResource(R.drawable.btn_bg_bottom_selecting_state);
            }
            container.addView(textView);
        }
    }
}
