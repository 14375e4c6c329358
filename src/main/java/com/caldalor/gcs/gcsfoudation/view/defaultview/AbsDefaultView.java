/*
 * Placeholder view showing an icon, a message and an optional button, with the layout supplied by
 * a subclass and inflated into this layout itself. Each constructor ends in init, which inflates,
 * binds the three child views through ButterKnife, then reads the AbsDefaultView styleable
 * attributes into a holder and applies them through the public setters. Code that builds the view
 * without XML uses those same setters, so both paths reach the same state. Every setter uses a
 * bound child, so none may run before binding.
 */
package com.caldalor.gcs.gcsfoudation.view.defaultview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.caldalor.gcs.gcsfoudation.R;

public abstract class AbsDefaultView extends RelativeLayout {

    /**
     * Filled by ButterKnife.bind in init and null before then; the layout from getLayoutRes must
     * contain these three ids with matching types, or binding throws.
     */
    @BindView(R.id.default_view_icon)
    ImageView mIcon;
    @BindView(R.id.default_view_text)
    TextView mText;
    @BindView(R.id.default_view_button)
    Button mButton;

    /**
     * Parsed XML values, whose defaults (no icon, no text, button hidden, no button text) are what
     * a view created without attributes shows.
     */
    private static class AbsDefaultViewAttrs {

        @Nullable
        private Drawable mIconDrawable = null;
        @Nullable
        private String mText = null;
        private boolean mShowButton = false;
        @Nullable
        private String mButtonText = null;
    }

    public AbsDefaultView(Context context) {
        this(context, null);
    }

    public AbsDefaultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Called from the constructor, so a subclass override runs before the subclass constructor
        // body; overrides may rely only on bound views and the attribute set.
        init(attrs, defStyleAttr);
    }

    protected void init(@Nullable AttributeSet attrs, int defStyleAttr) {

        inflate(getContext(), getLayoutRes(), this);
        // ButterKnife chooses the binding for the runtime class, so a subclass binding also fills
        // its extra views here.
        ButterKnife.bind(this);

        final AbsDefaultViewAttrs absDefaultViewAttrs = retrieveDefaultViewAttrs(attrs, defStyleAttr);
        updateByDefaultViewAttrs(absDefaultViewAttrs);
    }

    @LayoutRes
    protected abstract int getLayoutRes();


    @NonNull
    private AbsDefaultViewAttrs retrieveDefaultViewAttrs(@Nullable AttributeSet attributeSet, int defStyleAttr) {

        final AbsDefaultViewAttrs result = new AbsDefaultViewAttrs();

        // With no attribute set, as when built from code, nothing is read and the defaults stand.
        if (null != attributeSet) {
            final TypedArray typedArray =
                    getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.AbsDefaultView, defStyleAttr, 0);
            try {
                result.mIconDrawable = typedArray.getDrawable(R.styleable.AbsDefaultView_default_icon);
            } catch (UnsupportedOperationException e) {
                // 无法读取图标时不显示图标
                result.mIconDrawable = null;
            }
            result.mText = typedArray.getString(R.styleable.AbsDefaultView_default_text);
            result.mShowButton = typedArray.getBoolean(R.styleable.AbsDefaultView_default_showButton, false);
            result.mButtonText = typedArray.getString(R.styleable.AbsDefaultView_default_buttonText);

            // Returns the array to the shared pool, so it must follow the last read.
            typedArray.recycle();
        }

        return result;
    }

    /**
     * Each value is applied on its own, so a null text or drawable just clears that child.
     */
    private void updateByDefaultViewAttrs(@NonNull AbsDefaultViewAttrs absDefaultViewAttrs) {
        setIcon(absDefaultViewAttrs.mIconDrawable);
        setText(absDefaultViewAttrs.mText);
        setShowButton(absDefaultViewAttrs.mShowButton);
        setButtonText(absDefaultViewAttrs.mButtonText);
    }

    public void setIcon(@Nullable Drawable iconDrawable) {
        mIcon.setImageDrawable(iconDrawable);
    }

    public void setText(@Nullable String textString) {
        mText.setText(textString);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no space; the subclass reads this
     * visibility for its sub-button, so call this first.
     */
    public void setShowButton(boolean showButton) {
        mButton.setVisibility(showButton ? VISIBLE : GONE);
    }

    public void setButtonText(@Nullable String buttonString) {
        mButton.setText(buttonString);
    }

    /**
     * Resource overloads matching the value setters, for code that builds the view, such as
     * DefaultViewFactory.
     */
    public void setIcon(@DrawableRes int iconDrawableRes) {
        mIcon.setImageResource(iconDrawableRes);
    }

    public void setText(@StringRes int textStringRes) {
        mText.setText(textStringRes);
    }

    public void setButtonText(@StringRes int buttonStringRes) {
        mButton.setText(buttonStringRes);
    }

    /**
     * Null clears any listener.
     */
    public void setButtonOnClickListener(@Nullable OnNonFastDoubleClickListener onNonFastDoubleClickListener) {
        mButton.setOnClickListener(onNonFastDoubleClickListener);
    }
}
