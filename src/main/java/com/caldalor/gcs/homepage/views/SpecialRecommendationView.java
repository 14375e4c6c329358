/*
 * Fills three fixed image slots, left, right top and right bottom, from the first three FloorPage
 * entries of a list. Each slot loads its entry's url with a placeholder and runs the entry's
 * instruction through FloorPageManager on click, after sending a statistics event. A null entry
 * paints the slot with the skeleton colour and removes its click handler.
 */
package com.caldalor.gcs.homepage.views;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.android.jalvirex.framework.utils.GlideUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.FloorPage;
import com.caldalor.gcs.common.managers.FloorPageManager;
import com.jalvirex.analytics.TkStatisticAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 首页专属推荐板块
 *
 */
public class SpecialRecommendationView extends RelativeLayout {

    private ImageView mIconLeft;
    private ImageView mIconRightTop;
    private ImageView mIconRightBottom;

    public SpecialRecommendationView(Context context) {
        this(context, null);
    }

    public SpecialRecommendationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialRecommendationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_specical_recommendation, this);
        findViews();
    }

    private void findViews() {
        mIconLeft = (ImageView) findViewById(R.id.icon_left);
        mIconRightTop = (ImageView) findViewById(R.id.icon_right_top);
        mIconRightBottom = (ImageView) findViewById(R.id.icon_right_bottom);
    }

    /**
     * floorPages must not be null, because size() is called on it directly. Entries past the third
     * are ignored.
     */
    public void setData(@NonNull final List<FloorPage> floorPages) {
        // Slots with no matching entry are left untouched. For example, a list of 2 leaves the
        // right bottom slot as it was.
        if (floorPages.size() >= 1) {
            setData(mIconLeft, floorPages.get(0), R.drawable.icon_loading_image_narrow, 0);
        }
        if (floorPages.size() >= 2) {
            setData(mIconRightTop, floorPages.get(1), R.drawable.icon_loading_image_wide, 1);
        }
        if (floorPages.size() >= 3) {
            setData(mIconRightBottom, floorPages.get(2), R.drawable.icon_loading_image_wide, 2);
        }
    }

    private void setData(@NonNull ImageView imageView, @Nullable final FloorPage floorPage, @DrawableRes int placeholderDrawableRes, final int position) {
        // position is the zero-based slot index that is reported in the click event.
        if (floorPage != null) {
            GlideUtils.load(getContext(), floorPage.url, placeholderDrawableRes, imageView, true);
            imageView.setOnClickListener(new OnNonFastDoubleClickListener() {
                @Override
                protected void onNonFastDoubleClick(@NonNull final View v) {
                    sendSpecialRecommendationsStatisticEvent(position, floorPage);
                    FloorPageManager.getInstance().doAction(floorPage.instruction, "home");
                }
            });
        }else {
            // The click listener is cleared so that a slot reused after real data no longer acts
            // on the old entry.
            imageView.setImageResource(R.color.common_skeleton_color);
            imageView.setOnClickListener(null);
        }
    }

    /**
     * 统计数据：特别推荐栏点击事件
     */
    private void sendSpecialRecommendationsStatisticEvent(final int index, @NonNull final FloorPage recommendedFloorPage) {
        final HashMap<String, String> map = new HashMap<>();
        // The slot index is reported one-based, so the left slot is number 1.
        map.put("i_number", String.valueOf(index + 1));
        map.put("i_name", FloorPageManager.getInstance().getTargetModuleName(recommendedFloorPage));
        map.put("i_module", "\u7279\u522b\u83dc\u5355\u680f");
        TkStatisticAgent.onEvent("100014", "2", "10000", map);
    }

}
