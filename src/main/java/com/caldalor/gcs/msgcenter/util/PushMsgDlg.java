/*
 * Shows an incoming push message as a small non-focusable panel pinned to the top of the screen at
 * full screen width, for system messages (type 1) and market warnings (type 16). The message bean
 * travels through the fragment arguments from getPushMsgDlg to onCreateView. onCreateView fills
 * the texts, looks up the sender's icon on the database thread, posts the Glide load back to the
 * main thread, and schedules a dismissal after three seconds. Tapping the panel dismisses it; for
 * a warning, the tap also opens the stock detail screen and records an analytics event. The host
 * activity captured in onAttach is used for the later handler posts and the activity launch.
 */
package com.caldalor.gcs.msgcenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.framework.CoreApplication;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.caldalor.gcs.R;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.msgcenter.dao.MsgDbOperator;
import com.caldalor.gcs.msgcenter.model.PublicContact;
import com.caldalor.gcs.msgcenter.model.PushMessageBean;
import com.caldalor.gcs.msgcenter.model.PushMsgEarlyWarn;
import com.caldalor.gcs.msgcenter.model.PushMsgSys;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;

import java.util.HashMap;

/**
 * 接收新消息弹窗
 **/
public class PushMsgDlg extends DialogFragment {
    /**
     * Set in onAttach. The delayed dismiss, the icon callback and the click handler all read it
     * after onCreateView, so it must be assigned before the view is built.
     */
    Activity context;
    PushMessageBean content;

    /**
     * Passing the bean as a Serializable argument lets the framework restore it from the
     * fragment's arguments when the fragment is recreated.
     */
    public static PushMsgDlg getPushMsgDlg(PushMessageBean pushMessageBean) {
        PushMsgDlg pushMsgDlg = new PushMsgDlg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("push_msg", pushMessageBean);
        pushMsgDlg.setArguments(bundle);
        return pushMsgDlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.custom_dialog_no_dim, R.style.custom_dialog_no_dim);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Not focusable, so focus and key input stay with the window underneath while the panel is
        // shown.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getDialog().setCanceledOnTouchOutside(true);   // 外部点击取消
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Uses a panel window type attached to the activity's window, placed at the top-left edge
        // by the gravity set below.
        getDialog().getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        getDialog().getWindow().getAttributes();
        getDialog().getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
        View view = inflater.inflate(R.layout.push_msg_tip_dialog, container, false);
        final TextView msgType = (TextView) view.findViewById(R.id.msg_type);
        final ImageView contactImage = (ImageView) view.findViewById(R.id.contactImage);
        final TextView msg_title = (TextView) view.findViewById(R.id.msg_title);
        final TextView msgTime = (TextView) view.findViewById(R.id.msgTime);
        final TextView msgBreviary = (TextView) view.findViewById(R.id.msgBreviary);

        content = (PushMessageBean) getArguments().getSerializable("push_msg");
        String msgTypeStr;
        String msgTitle;
        String msgContentStr;
        // Only types 1 and 16 produce a view. Any other type returns null here, before the
        // database lookup and timers are set up.
        switch (content.getMsg_type()) {
            case 1://msg_type：1代表系统消息
                PushMsgSys msgSys = (PushMsgSys) content.parseDataBean();
                msgTypeStr = "系统消息";
                msgTitle = msgSys.getMessage();
                msgContentStr = msgSys.getMessage();
                break;
            case 16://行情预警
                PushMsgEarlyWarn warn = (PushMsgEarlyWarn) content.parseDataBean();
                msgTypeStr = "行情预警";
                // The title joins the stock name and code, so name "X" and code "123" give "X
                // (123)".
                msgTitle = warn.getStockName()+" ("+warn.getStockCode()+")";
                msgContentStr = warn.getDataContent();
                break;

            default:
                return null;
        }

        // The contact lookup runs on the database thread, and the icon load is posted back to the
        // main looper because Glide's into() must run on the UI thread. If there is no contact or
        // its icon is empty, the layout's own image stays.
        MsgDbOperator.getInstance().runOnDBThread(new Runnable() {
            @Override
            public void run() {
                PublicContact contact = MsgDbOperator.getInstance().queryContact(UserManager.getInstance().getLoggingInUserInfo().suid,content.getMsg_type());
                if(contact!=null && !TextUtils.isEmpty(contact.getIcon())){
                    final String icon = contact.getIcon();
                    // The app's launcher icon serves as both the placeholder and the error image.
                    final int defaultIcon = context.getApplicationInfo().icon;
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(CoreApplication.getInstance()).load(icon).error(defaultIcon)
                                    .placeholder(defaultIcon).into(contactImage);
                        }
                    });
                }
            }
        });

        msgType.setText(msgTypeStr);
        msg_title.setText(msgTitle);
        msgTime.setText(content.getCreate_date());
        msgBreviary.setText(msgContentStr);

        view.findViewById(R.id.rootLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the activity is finishing, so nothing is dismissed or
                // launched on a closing host.
                if(!context.isFinishing()){
                    // The state-loss variant does not throw if the activity has already saved its
                    // state.
                    dismissAllowingStateLoss();
                    if (content != null) {
                        // Only warnings have a tap action; tapping a system message just closes
                        // the panel. The bean is parsed again here rather than reusing the value
                        // from the switch.
                        if (16 == content.getMsg_type()){
                            PushMsgEarlyWarn warn = (PushMsgEarlyWarn) content.parseDataBean();
                            Intent intent = new Intent(context, StockDetailsFragmentActivity.class);
                            intent.putExtra("stockName", warn.getStockName());
                            intent.putExtra("stockCode", warn.getStockCode());
                            intent.putExtra("stockMarket", warn.getStockMarket());
                            intent.putExtra("stockType", warn.getStockType() + "");
                            intent.putExtra("srcPage", "行情预警");
                            context.startActivity(intent);
                            HashMap<String, String> atts = new HashMap<>();
                            atts.put("msgType", String.valueOf(16));
                            atts.put("stock_code", warn.getStockCode());
                            atts.put("stock_market", warn.getStockMarket());
                            atts.put("stock_type", String.valueOf(warn.getStockType()));
                            // Reports the tap with the message type and the stock's code, market
                            // and type as attributes.
                            TkStatisticAgent.onEvent("100545", "2", "10207", atts);
                        }
                    }
                }
            }
        });
        // Auto-dismiss fires 3000 ms after the view is created, whether or not the panel was
        // already closed by a tap.
        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!context.isFinishing()) dismissAllowingStateLoss();
            }
        },3*1000);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and sets the window width to the screen width in pixels, replacing
        // the MATCH_PARENT width from onCreateView.
        Window mWindow = getDialog().getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        // 设置弹窗的的宽度是屏幕的宽度
        mLayoutParams.width = ScreenUtil.getScreenWidth(TfgcsApplication.getInstance());
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(mLayoutParams);
    }
}
