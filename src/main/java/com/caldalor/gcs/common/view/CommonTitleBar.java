/*
 * Title bar that inflates a fixed layout, caches its child views and exposes setters for the
 * title, left and right texts, and icons. Only the constructors that take an AttributeSet apply
 * styled attributes, so a bar built in code keeps the layout's defaults. Clicks on the right area,
 * right text and right icon all go to the listener's right-button callback. The left area calls
 * the listener, or finishes the hosting Activity when no listener is set.
 */
package com.caldalor.gcs.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldalor.gcs.R;

public class CommonTitleBar extends RelativeLayout {
    /**
     * Used for inflation and for reading styled attributes, and finished as an Activity on a left
     * click when no listener is set.
     */
    private Context mContext = null;

    private TextView mTitle = null;

    private TextView mLeftText = null;

    private TextView mRightText = null;

    private View mLeftView = null;

    private View mRightView = null;

    private ImageView mRightViewIcon = null;

    private ImageView mLeftViewIcon = null;

    /**
     * Container inside the inflated layout that receives the configured background color.
     */
    private View mRootView = null;

    /**
     * While null, right clicks do nothing and left clicks try to finish the Activity.
     */
    private OnTitlebarClickListener mListener = null;

    public CommonTitleBar(Context context) {
        super(context);
        init(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initParams(attrs);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        initParams(attrs);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated without a parent and added below at full width and wrap-content height, so the
        // layout root's own layout params are not used.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_common_title_bar, null);
        mTitle = (TextView) rootView.findViewById(R.id.title_text);
        mLeftView = rootView.findViewById(R.id.titlebar_back_view);
        mRightView = rootView.findViewById(R.id.titlebar_right_view);
        mLeftText = (TextView) rootView.findViewById(R.id.title_left);
        mRightText = (TextView) rootView.findViewById(R.id.title_right);
        mRightViewIcon = (ImageView) rootView.findViewById(R.id.title_rightIcon);
        mLeftViewIcon = (ImageView) rootView.findViewById(R.id.titlebar_back_icon);
        mRootView = rootView.findViewById(R.id.titlebar_layout);
        // Must come after the lookups above, because the listeners are attached to the cached
        // views.
        initListener();
        addView(rootView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Protected, so a subclass can replace the click wiring; it runs from init before any styled
     * attributes are applied.
     */
    protected void initListener() {
        mLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read on every click, so setListener can be called at any time
                // after construction.
                if (mListener != null) {
                    mListener.onLeftButtonClick();
                } else if (mContext != null
                        && mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });

        mRightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightButtonClick();
                }
            }
        });
        mRightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightButtonClick();
                }
            }
        });
        mRightViewIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightButtonClick();
                }
            }
        });
    }

    /**
     * Reads the styleable by position. Absent entries fall back to opaque black text, a background
     * of 0 (fully transparent) and no icons.
     */
    private void initParams(AttributeSet attrs) {
        if (null != mContext) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs,
                    R.styleable.ViewCommonTitleBarStyle);
            // 按 ViewCommonTitleBarStyle 中的属性下标读取
            String strTitle = typedArray.getString(0);
            String strLeft = typedArray.getString(1);
            String strRight = typedArray.getString(2);
            int nTextColor = typedArray.getColor(3, 0xff000000);
            typedArray.getColor(7, 0);
            int nBackColor = typedArray.getColor(6, 0);
            int nResIcon = typedArray.getResourceId(4, 0);
            int nRightIcon = typedArray.getResourceId(5, 0);
            typedArray.recycle();

            // Empty values leave the layout's text in place. The exception is the right text,
            // which is hidden when empty.
            setTitle(strTitle);
            setRightViewText(strRight);
            setLeftViewText(strLeft);

            // A resource id of 0 means no icon was given, so the right icon is hidden rather than
            // left showing the layout's image.
            if (nRightIcon > 0) {
                mRightViewIcon.setVisibility(View.VISIBLE);
                mRightViewIcon.setImageResource(nRightIcon);
            } else {
                mRightViewIcon.setVisibility(View.GONE);
            }

            // Without a configured icon, the left icon keeps the image from the layout.
            if (nResIcon > 0) {
                mLeftViewIcon.setImageResource(nResIcon);
            }

            // One color is applied to all three texts.
            mLeftText.setTextColor(nTextColor);
            mTitle.setTextColor(nTextColor);
            mRightText.setTextColor(nTextColor);
            mRootView.setBackgroundColor(nBackColor);
        }
    }

    public void setTitle(String strTxt) {
        // Null or empty input is ignored, so this cannot clear the title.
        if (!TextUtils.isEmpty(strTxt)) {
            mTitle.setText(strTxt);
        }
    }

    /**
     * Visibility follows the text: non-empty text shows the right text, empty text hides it.
     */
    public void setRightViewText(String strTxt) {
        if (!TextUtils.isEmpty(strTxt)) {
            mRightText.setText(strTxt);
            mRightText.setVisibility(View.VISIBLE);
        } else {
            mRightText.setVisibility(View.GONE);
        }
    }

    public void setLeftViewText(String strTxt) {
        if (!TextUtils.isEmpty(strTxt)) {
            mLeftText.setText(strTxt);
        }
    }

    public void setListener(OnTitlebarClickListener listener) {
        mListener = listener;
    }

    /**
     * Unlike setRightViewIcon, sets the image without checking the id or changing visibility.
     */
    public void setLeftViewIcon(int nIcon) {
        mLeftViewIcon.setImageResource(nIcon);
    }

    /**
     * A non-positive id hides the icon; a positive one shows it with that image.
     */
    public void setRightViewIcon(int nResIcon) {
        if (nResIcon <= 0) {
            mRightViewIcon.setVisibility(View.GONE);
        } else {
            mRightViewIcon.setVisibility(View.VISIBLE);
            mRightViewIcon.setImageResource(nResIcon);
        }
    }

    /**
     * 隐藏左按钮的图标
     */
    public void hideLeftIcon() {
        mLeftViewIcon.setVisibility(View.GONE);
    }

    /**
     * 显示出左按钮的图标
     */
    public void showLeftIcon() {
        mLeftViewIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏右按钮文本
     */
    public void hideRightText() {
        mRightText.setVisibility(View.GONE);
    }

    /**
     * 更改右按钮文本颜色
     */
    public void changeRightTextColor(int color) {
        mRightText.setTextColor(color);
    }

    /**
     * 设置左侧文本是否显示
     */
    public void setLeftTextVisible(boolean bVisible) {
        // Uses INVISIBLE rather than GONE, so the hidden text still takes up its layout space.
        if (bVisible) {
            mLeftText.setVisibility(VISIBLE);
        } else {
            mLeftText.setVisibility(INVISIBLE);
        }
    }


    /**
     * Callbacks for the bar's clicks. The right callback serves all three right-side views.
     */
    public interface OnTitlebarClickListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }
}
