package com.caldalor.gcs.gcsfoudation.view.defaultview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.caldalor.gcs.gcsfoudation.R;

/**
 * The default (empty / failed) view for places that size it to its content, such as the search
 * list and the company data panes. It shows the icon, text and button of {@link AbsDefaultView}
 * from the same layout as {@link MatchParentDefaultView}; its size comes from the layout it is
 * placed in.
 */
public class WrapContentDefaultView extends AbsDefaultView {

    public WrapContentDefaultView(Context context) {
        super(context);
    }

    public WrapContentDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_match_parent_default;
    }

    /** The shared layout's second button belongs to the match-parent view; it stays hidden here. */
    @Override
    protected void init(@Nullable AttributeSet attrs, int defStyleAttr) {
        super.init(attrs, defStyleAttr);
        View subButton = findViewById(R.id.default_view_sub_button);
        if (subButton != null) {
            subButton.setVisibility(GONE);
        }
    }
}
