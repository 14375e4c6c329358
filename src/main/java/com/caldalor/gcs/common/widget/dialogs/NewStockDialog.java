/*
 * Dialog that lists new stocks, one inflated row per list entry, with a close button and a jump
 * button. The constructor sets the window flags first and then builds the views. The jump button
 * sends a module message addressed to the trade module and then dismisses even if sending threw.
 * Back can cancel the dialog, but a touch outside cannot.
 */
package com.caldalor.gcs.common.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.NewStockDataBean;

import java.util.List;

/**
 * 新股提示框，列出新股并可跳转到交易模块
 */
public class NewStockDialog extends Dialog {

    @BindView(R.id.but_newstock_jump)
    View but_newstock_jump;

    @BindView(R.id.but_newstock_close)
    View but_newstock_close;

    @BindView(R.id.ll_newstock)
    LinearLayout ll_newstock;

    private Context mContext;

    private List<NewStockDataBean> list;

    /**
     * 父类是context 子类可以是任何上下文
     *
     * @param context
     */
    public NewStockDialog(Context context, List<NewStockDataBean> list) {
        // Window features must be requested before content is set, which is why initSetting runs
        // before createViews.
        super(context, R.style.dialog);

        mContext = context;
        this.list = list;

        initSetting();
        createViews();
    }

    private void initSetting() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);   // 去除白色标题栏
        setCancelable(true);                          // 设置Dialog能否被用户取消，默认设置为true
        setCanceledOnTouchOutside(false);             // 设置能否通过触摸Dialog外部来取消dialog
    }

    private void createViews() {

        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_newstock, null);

        // Binding against rootView fills the three annotated fields before the loop and listeners
        // below use them.
        ButterKnife.bind(this, rootView);

        // Rows are added in list order; an empty list leaves the container empty, and the list
        // must not be null.
        for (NewStockDataBean bean : list) {

            final View v = LayoutInflater.from(mContext).inflate(R.layout.item_newstock_stockname, null);

            TextView tv = (TextView) v.findViewById(R.id.tv_stock);

            // Name and code are joined with no separator, so the code follows the name directly in
            // the row text.
            tv.setText(bean.getStock_name() + bean.getStock_code());

            ll_newstock.addView(v);

        }

        but_newstock_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        but_newstock_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from building or sending the message is only printed, so the
                // dialog still dismisses below.
                try {
                    ModuleMessage msg = new ModuleMessage();
                    msg.setMsgNo("103");
                    msg.setAction(0);
                    msg.setFromModule("message");
                    msg.setToModule("trade");
                    ModuleManager.getInstance().sendModuleMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dismiss();
            }
        });

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕的宽高
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The factor 1.0 makes the content as wide as the display in pixels, while the height
        // wraps the list.
        setContentView(rootView, new ViewGroup.LayoutParams((int) (dm.widthPixels * 1.0), LinearLayout.LayoutParams.WRAP_CONTENT));

    }


}
