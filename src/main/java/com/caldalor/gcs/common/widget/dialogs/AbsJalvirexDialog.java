/*
 * Base dialog that supplies a shared frame with a title, a divider, OK and cancel buttons and a
 * container for a subclass's own content. A subclass calls initDialogLayout first. It inflates the
 * frame, wires the buttons to the overridable onClickOk and onClickcancel hooks and sets the
 * content width to 80% of the screen. The title, container and visibility helpers only work after
 * that call. The hooks are empty here, so a button does nothing unless a subclass overrides it.
 */
package com.caldalor.gcs.common.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldalor.gcs.R;

/**
 * 弹框基类（需要自定义弹框界面的时候，需要继承此类） 请自定义，不要随便改动基类
 * 基类提供了标题，标题可以进行显示隐藏处理
 * 基类提供了两个按钮（可自定义按钮文本以及颜色风格样式），子类可重写方法onClickOk，和onClickcancel
 */

public abstract class AbsJalvirexDialog extends Dialog {
    
    /**
     * Context used for inflating and resource lookups; it is package-visible, so subclasses in
     * this package can also assign it.
     */
    Context mContext;
    private TextView mTvTitle;
    public View mLine;
    private TextView mTvOk;
    private TextView mTvCancel;
    
    /**
     * Only the dialogstyle theme is applied here; no views exist until initDialogLayout runs.
     */
    public AbsJalvirexDialog(Context context) {
        super(context, R.style.dialogstyle);
        this.mContext = context;
    }
    
    /**
     * 初始化弹框布局
     */
    public void initDialogLayout() {

        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_base_layout, null);

        mTvTitle = (TextView) layout.findViewById(R.id.tv_dialog_title_me);

        mLine = layout.findViewById(R.id.v_dialog_title_line);

        // 初始化ok按钮
        mTvOk = (TextView) layout.findViewById(R.id.tv_pop_ok);

        mTvCancel = (TextView) layout.findViewById(R.id.tv_pop_cancel);

        mTvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickOk();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickcancel();
            }
        });

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕的宽高
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Width is 80% of the display width in pixels, truncated, e.g. 1080 px gives 864 px, while
        // the height wraps the content.
        setContentView(layout, new ViewGroup.LayoutParams((int) (dm.widthPixels * 0.80), LinearLayout.LayoutParams.WRAP_CONTENT));


    }
    
    /**
     * Empty hooks called by the button listeners; they are package-private, so only subclasses in
     * this package can override them.
     */
    void onClickcancel() {
    }
    
    void onClickOk() {
    }
    
    /**
     * 把子view加到基类中
     */
     void setSubViewToParent(View v) {
        
        // The container is in the content view set by initDialogLayout, so this lookup needs that
        // call first; each call appends another child and does not replace an earlier one.
        FrameLayout container = (FrameLayout) findViewById(R.id.fl_dialog_container);
        container.addView(v);
    }

    public void setLayout() {
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * @param isVisiable true 显示标题;false 隐藏标题
     */
    public void setTitleBarVisiable(boolean isVisiable) {
        if (isVisiable) {
            mTvTitle.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
    }

    /**
     * @param isVisiable true 显示取消按钮;false 隐藏取消按钮
     */
    public void setCancelBtnVisiable(boolean isVisiable) {
        if (isVisiable) {
            mTvCancel.setVisibility(View.VISIBLE);
        } else {
            mTvCancel.setVisibility(View.GONE);
        }
    }

    /**
     * @param isVisiable true 显示按钮栏;false 隐藏按钮栏
     */
    public void setButtonBarVisiable(boolean isVisiable) {
        if (isVisiable) {
            // These views are looked up in the current content view each time, so this only works
            // after initDialogLayout has set it.
            findViewById(R.id.ll_dialog_button_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.dialog_line1).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_dialog_button_bar).setVisibility(View.GONE);
            findViewById(R.id.dialog_line1).setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题文本
     * 
     * @param resIdText 设置的文字内容
     */
    public void setTitleText(int resIdText) {
        // The id is resolved through mContext's resources before the text is set, so an unknown id
        // throws here.
        setTitleText(mContext.getResources().getString(resIdText));
    }

    /**
     * 设置标题文本
     * 
     * @param text 设置的文字内容
     */
    public void setTitleText(String text) {
        mTvTitle.setText(text);
    }
}
