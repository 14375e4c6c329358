/*
 * Header cell that inflates layout_ggt_quota_cell into itself and sets it up from the isCalendar,
 * quotaName and quotaHint XML attributes. In calendar mode the value and hint are hidden and a
 * calendar image is shown. setQuotaValue fills the value text, and setQuotaHint sets the hint text
 * and shows the hint only when it is non-empty.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;

public class GGTQuotaHeaderView extends LinearLayout {
    private TextView tvQuotaValue;
    private TextView tvQuotaName;
    private TextView tvQuotaHint;
    private String mQuotaName;
    private String mQuotaHint;
    private boolean mIsCalendar;

    public GGTQuotaHeaderView(Context context) {
        super(context);
        init(context, null);
    }

    public GGTQuotaHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GGTQuotaHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * With the null attrs from the one-argument constructor, obtainStyledAttributes returns
     * defaults: isCalendar is false and both strings are null.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GGTQuotaView);
        mIsCalendar = typedArray.getBoolean(R.styleable.GGTQuotaView_isCalendar,false);
        mQuotaName = typedArray.getString(R.styleable.GGTQuotaView_quotaName);
        mQuotaHint = typedArray.getString(R.styleable.GGTQuotaView_quotaHint);
        typedArray.recycle();//这是为重用做的准备，使得下次可以复用

        LayoutInflater.from(context).inflate(R.layout.layout_ggt_quota_cell,this);

        tvQuotaValue = (TextView) findViewById(R.id.tv_quota_value);
        tvQuotaName = (TextView) findViewById(R.id.tv_quota_name);
        tvQuotaHint = (TextView) findViewById(R.id.tv_quota_hint);

        // In calendar mode the hint starts hidden; setCalendarHint later shows it when the cached
        // hint is non-empty.
        if (mIsCalendar) {
            tvQuotaValue.setVisibility(GONE);
            tvQuotaHint.setVisibility(GONE);
            findViewById(R.id.img_quota_calendar).setVisibility(VISIBLE);
        }

        // An empty or missing attribute keeps the text defined in the layout.
        if (!TextUtils.isEmpty(mQuotaName)) {
            tvQuotaName.setText(mQuotaName);
        }

        if (!TextUtils.isEmpty(mQuotaHint)) {
            tvQuotaHint.setText(mQuotaHint);
        }

    }

    public void setQuotaValue(String value) {
        tvQuotaValue.setText(value);
    }

    public void setCalendarHint(String hintJson) {
        setQuotaHint(hintJson);
    }

    /**
     * A null or empty hint hides the view; the text is then set either way.
     */
    public void setQuotaHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            tvQuotaHint.setVisibility(VISIBLE);
        } else {
            tvQuotaHint.setVisibility(GONE);
        }
        tvQuotaHint.setText(hint);
    }
}
