/*
 * Full-size placeholder that adds a secondary text button and uses its own layout. The base
 * constructor calls the overridden init, which lets the base inflate, bind and apply its
 * attributes, then reads the MatchParentDefaultView styleable attributes and applies the
 * sub-button's visibility and text. The main button's visibility is set by then, and the
 * sub-button's visibility depends on it.
 */
package com.caldalor.gcs.gcsfoudation.view.defaultview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.caldalor.gcs.gcsfoudation.R;

public class MatchParentDefaultView extends AbsDefaultView {

    /**
     * Defaults: sub-button hidden, no text.
     */
    private static class MatchParentDefaultViewAttrs {
        private boolean mShowSubButton = false;
        @Nullable
        private String mSubButtonText = null;
    }

    /**
     * Filled during the base init by this class's binding, before the attributes below are
     * applied.
     */
    @BindView(R.id.default_view_sub_button)
    TextView mSubButton;

    public MatchParentDefaultView(Context context) {
        super(context);
    }

    public MatchParentDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchParentDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_match_parent_default;
    }

    @Override
    protected void init(@Nullable AttributeSet attrs, int defStyleAttr) {
        // Must come first, because it binds mSubButton and sets the main button's visibility,
        // which the sub-button setters use.
        super.init(attrs, defStyleAttr);

        final MatchParentDefaultViewAttrs matchParentDefaultViewAttrs = retrieveMatchParentDefaultViewAttrs(attrs, defStyleAttr);
        updateByDefaultViewAttrs(matchParentDefaultViewAttrs);
    }

    @NonNull
    private MatchParentDefaultViewAttrs retrieveMatchParentDefaultViewAttrs(@Nullable AttributeSet attributeSet, int defStyleAttr) {

        final MatchParentDefaultViewAttrs result = new MatchParentDefaultViewAttrs();

        if (null != attributeSet) {
            final TypedArray typedArray =
                    getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.MatchParentDefaultView, defStyleAttr, 0);

            result.mShowSubButton = typedArray.getBoolean(R.styleable.MatchParentDefaultView_default_showSubButton, false);
            result.mSubButtonText = typedArray.getString(R.styleable.MatchParentDefaultView_default_subButtonText);

            typedArray.recycle();

        }

        return result;
    }

    /**
     * Overloads rather than overrides the private base method of this name, so each class applies
     * only its own attributes.
     */
    private void updateByDefaultViewAttrs(@NonNull MatchParentDefaultViewAttrs matchParentDefaultViewAttrs) {
        setShowSubButton(matchParentDefaultViewAttrs.mShowSubButton);
        setSubButtonText(matchParentDefaultViewAttrs.mSubButtonText);
    }

    /**
     * Example: setShowButton(false) then setShowSubButton(true) gives GONE, and a later
     * setShowButton(true) does not bring the sub-button back, so call this again after it.
     */
    public void setShowSubButton(boolean showSubButton) {
        // 小按钮显示  当且仅当  大按钮显示  且 此setter方法的调用传参为true
        mSubButton.setVisibility(mButton.getVisibility() == VISIBLE && showSubButton ? VISIBLE : GONE);
    }

    public void setSubButtonText(@NonNull String text) {
        mSubButton.setText(text);
    }

    public void setSubButtonText(@StringRes int textStringRes) {
        mSubButton.setText(textStringRes);
    }

    public void setSubButtonOnClickListener(@Nullable OnNonFastDoubleClickListener onNonFastDoubleClickListener) {
        mSubButton.setOnClickListener(onNonFastDoubleClickListener);
    }
}
