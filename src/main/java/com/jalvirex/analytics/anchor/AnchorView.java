/*
 * A draggable red circle in a window managed by WindowManager acts as a picker: dragging moves the
 * window under the finger, and lifting the finger hit-tests the current activity at the release
 * point. When the view found there is a TextView, it screenshots the page and the view. It then
 * fills an AnchorEvent with the text, screen location, size, screenshot paths and hashed path
 * string, and opens ShowActivity with it. The layout params must be handed in through setWmParams
 * before the first drag.
 */
package com.jalvirex.analytics.anchor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.jalvirex.framework.utils.ScreenUtil;
import com.jalvirex.analytics.TkStatisticAgent;
import com.android.thinkive.framework.utils.EncryptUtil;
import com.jalvirex.analytics.utils.ScreenShotUtil;
import com.jalvirex.analytics.utils.ViewCaptureUtil;

/**
 * Define an Anchor view
 *
 */

public class AnchorView extends View {

    /**
     * wmParams starts null and is only assigned by setWmParams; updateViewPosition writes into it
     * on every move.
     */
    private WindowManager wm = null;
    private WindowManager.LayoutParams wmParams = null;
    private float mTouchStartX, mTouchStartY; //重置触摸的起点坐标
    /**
     * These hold the last raw screen coordinates of the touch, shared between onTouchEvent and
     * updateViewPosition.
     */
    private float x, y;
    Paint mPaint;
    Context mContext;

    public AnchorView(Context context) {
        this(context, null);
    }

    public AnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mPaint = new Paint();
        mPaint.setAntiAlias(true); // Set anti-aliasing
        mPaint.setColor(Color.parseColor("#fd5938"));//Set up color
    }

    public void setWmParams(WindowManager.LayoutParams wmParams) {
        this.wmParams = wmParams;
    }

    /**
     * draw circular anchor
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The circle is centred in the view with a 17 dp radius, so the view must be at least 34
        // dp square to show it whole.
        canvas.drawCircle(width / 2, height / 2, ScreenUtil.dpToPx(mContext, 17), mPaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getRawX();
        // The raw y is shifted up by 25 pixels, and that shifted point is used both to place the
        // window and to hit-test the activity.
        y = event.getRawY() - 25;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                updateViewPosition();
                Log.e("AnchorView", "activity = " + TkStatisticAgent.getActivity());
                View view = ViewCaptureUtil.getViewAtActivity(TkStatisticAgent.getActivity(), (int) x, (int) y);
                if (view != null) {
                    // Only TextView and its subclasses produce an event; any other view, or no
                    // view, just ends the gesture.
                    if (view instanceof TextView) {
                        TextView txtView = (TextView) view;
                        Log.e("AnchorView", "view text = " + txtView.getText());

                        //创建屏幕截图
                        String pageBitmapPath = ScreenShotUtil.shoot(TkStatisticAgent.getActivity());
                        String widgetBitmapPath = ScreenShotUtil.shoot(view);

                        //创建一个事件实体
                        AnchorEvent anchorEvent = new AnchorEvent();
                        anchorEvent.setPageName(TkStatisticAgent.getActivity().getClass().getCanonicalName());
                        anchorEvent.setWidgetName(txtView.getText().toString());

                        //获取视图在屏幕中的位置
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);

                        anchorEvent.setWidgetX(location[0] + "");
                        anchorEvent.setWidgetY(location[1] + "");
                        anchorEvent.setWidgetHeight("" + view.getHeight());
                        anchorEvent.setWidgetWidth("" + view.getWidth());
                        anchorEvent.setPageBitmapSavePath(pageBitmapPath);
                        anchorEvent.setWidgetBitmapSavePath(widgetBitmapPath);

                        //对xPath进行MD5加密
                        ViewCaptureUtil.sViewPath = EncryptUtil.encryptToMD5(ViewCaptureUtil.sViewPath);
                        Log.e("AnchorView", "anchor xPath md5 = " + ViewCaptureUtil.sViewPath);
                        anchorEvent.setxPath(ViewCaptureUtil.sViewPath);

                        //查看预览
                        Intent intent = new Intent(TkStatisticAgent.getActivity(), ShowActivity.class);
                        intent.putExtra("bundle_anchor_event", anchorEvent);
                        TkStatisticAgent.getActivity().startActivity(intent);
                    }
                }
                mTouchStartX = mTouchStartY = 0;
                break;
        }
        // Returning true for every action keeps this view as the receiver of the rest of the
        // gesture, so MOVE and UP events keep arriving.
        return true;
    }

    //update view position
    private void updateViewPosition() {
        // Centres the window on the touch point: with a raw x of 500 and a 100 px wide view,
        // wmParams.x becomes 450.
        wmParams.x = (int) (x - getWidth() / 2);
        wmParams.y = (int) (y - getHeight() / 2);
        wm.updateViewLayout(this, wmParams);
    }

}
