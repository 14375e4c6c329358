/*
 * Wraps an EditText and a hint label that moves between two states. In the resting state it sits
 * in an empty, unfocused field at the larger size. In the raised state it sits above the field at
 * the smaller size, while the field is focused or holds text. Text changes (through the binding)
 * and focus changes both call updateHint, which picks the target state from focus, text and two
 * flags and starts a show method. A ReentrantLock serves as a busy flag: it is taken before a show
 * method and released once the label reaches its state. startWorking must be called to install the
 * focus handler and place the initial hint.
 */
package com.caldalor.gcs.common.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.android.jalvirex.framework.utils.ScreenUtil;
import com.caldalor.gcs.R;

import java.util.concurrent.locks.ReentrantLock;

public class AnimatedHintEditText extends FrameLayout {

    private static final int INPUT_TYPE_TEXT = 0;
    private static final int INPUT_TYPE_PHONE = 1;

    /**
     * Assigned by ButterKnife.bind in init; null before binding and after unbind.
     */
    @BindView(R.id.input)
    EditText mInput;
    @BindView(R.id.hint)
    TextView mHint;

    /**
     * Optional caller listener, invoked after the hint has been updated for each focus change.
     */
    private View.OnFocusChangeListener mOnInputFocusChangeListener;

    /**
     * Set once in init, from the styled attributes or the defaults.
     */
    @NonNull
    private MyAttrs mMyAttrs;

    /**
     * Held from the start of a hint change until the label reaches its state, which for an
     * animation is the end callback.
     */
    private final ReentrantLock mHintAnimatorLock = new ReentrantLock();

    /**
     * True once either hint state has been placed; mFocusedHintShown tells whether that state is
     * the raised one. Both are updated together.
     */
    private boolean mHintShown = false;
    private boolean mFocusedHintShown = false;

    public AnimatedHintEditText(@NonNull Context context) {
        this(context, null);
    }

    public AnimatedHintEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedHintEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Inflating with this view as root attaches the children here before bind looks them up.
        inflate(context, R.layout.view_animated_hint_edit_text, this);
        ButterKnife.bind(this);

        // Turns off child clipping, so the hint label is not clipped when it is translated.
        setClipChildren(false);

        mMyAttrs = retrieveMyAttrs(attrs, defStyleAttr);

        updateByMyAttrs(mMyAttrs);
    }

    @NonNull
    private MyAttrs retrieveMyAttrs(@Nullable AttributeSet attrs, int defStyleAttr) {
        MyAttrs result = new MyAttrs();
        if (attrs != null) {
            // Resolved through the theme with defStyleAttr, so styles apply too. Any attribute
            // that is absent keeps the MyAttrs default.
            final TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.AnimatedHintEditText, defStyleAttr, 0);
            // 按 AnimatedHintEditText 中的属性下标读取
            result.inputType = typedArray.getInt(0, INPUT_TYPE_TEXT);
            result.maxLength = typedArray.getInt(1, -1);
            result.hintUnfocused = typedArray.getString(2);
            result.hintFocused = typedArray.getString(3);
            typedArray.recycle();
        }
        return result;
    }

    private void updateByMyAttrs(@NonNull MyAttrs myAttrs) {
        // Any value other than the phone constant gives plain text input.
        mInput.setInputType(myAttrs.inputType == INPUT_TYPE_PHONE ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);

        final InputFilter[] filters;
        // -1 means no limit. Any value from 0 up installs a length filter, e.g. 11 caps input at
        // 11 characters. setFilters replaces every filter already on the field, including those
        // from the layout.
        if (myAttrs.maxLength > -1) {
            filters = new InputFilter[]{new InputFilter.LengthFilter(myAttrs.maxLength)};
        } else {
            filters = new InputFilter[0];
        }
        mInput.setFilters(filters);
    }

    @NonNull
    public EditText getRawEditText() {
        return mInput;
    }

    /**
     * Only stored. It is called from the focus handler that startWorking installs, so it has no
     * effect before that call.
     */
    public void setOnRawEditTextFocusChangeListener(@Nullable View.OnFocusChangeListener onFocusChangeListener) {
        mOnInputFocusChangeListener = onFocusChangeListener;
    }

    @OnTextChanged(R.id.input)
    void onInputTextChanged(@NonNull Editable text) {
        updateHint();
    }

    private void updateHint() {
        // A ReentrantLock lets its owner lock again, so the held-by-current-thread check is what
        // drops updates from the thread that started a running change. tryLock drops updates from
        // any other thread while the lock is held.
        if (!mHintAnimatorLock.isHeldByCurrentThread() && mHintAnimatorLock.tryLock()) {
            // Unfocused and empty means the hint should rest inside the field.
            if (!mInput.hasFocus() && TextUtils.isEmpty(mInput.getText())) {
                if (!mInput.hasFocus() && TextUtils.isEmpty(mInput.getText())) {
                    // Animates down only from the raised state, and places the hint directly when
                    // nothing was shown yet. If the hint already rests, it only releases the lock.
                    if (mHintShown && mFocusedHintShown) {
                        showUnfocusedHint(true);
                    } else if (!mHintShown && !mFocusedHintShown) {
                        showUnfocusedHint(false);
                    } else {
                        // Every branch that starts no show method must release the lock here,
                        // otherwise every later update would be dropped.
                        mHintAnimatorLock.unlock();
                    }
                } else {
                    mHintAnimatorLock.unlock();
                }
            } else {
                // Focused or holding text means the hint should be raised. It animates only when
                // the field is empty, e.g. focusing an empty field animates, while text set on an
                // unfocused field moves the hint up at once.
                if (!mFocusedHintShown) {
                    showFocusedHint(TextUtils.isEmpty(mInput.getText()));
                } else {
                    mHintAnimatorLock.unlock();
                }
            }
        }
    }

    private void showFocusedHint(boolean animated) {
        if (animated) {
            // ObjectAnimator drives the label's setTextSize and setTranslationY setters by
            // property name, from the resting values to the raised ones.
            final PropertyValuesHolder textSize = PropertyValuesHolder.ofFloat("textSize", calculateUnfocusedHintTextSize(), calculateFocusedHintTextSize());
            final PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", 0, calculateTranslationY());
            final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mHint, textSize, translationY);
            animator.setDuration(getResources().getInteger(R.integer.animated_hint_duration));
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Without a focused hint text, the label keeps the text it already shows.
                    if (!TextUtils.isEmpty(mMyAttrs.hintFocused)) {
                        mHint.setText(mMyAttrs.hintFocused);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The flags and the lock change only when the animation ends, so updates
                    // during the animation are ignored.
                    mHintShown = true;
                    mFocusedHintShown = true;
                    animator.removeAllListeners();
                    mHintAnimatorLock.unlock();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        } else {
            // Same final state as the animated path, applied immediately, with the lock released
            // before returning.
            if (!TextUtils.isEmpty(mMyAttrs.hintFocused)) {
                mHint.setText(mMyAttrs.hintFocused);
            }
            mHint.setTextSize(calculateFocusedHintTextSize());
            mHint.setTranslationY(calculateTranslationY());
            mHintShown = true;
            mFocusedHintShown = true;
            mHintAnimatorLock.unlock();
        }
    }

    private void showUnfocusedHint(boolean animated) {
        if (animated) {
            final PropertyValuesHolder textSize = PropertyValuesHolder.ofFloat("textSize", calculateFocusedHintTextSize(), calculateUnfocusedHintTextSize());
            final PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", calculateTranslationY(), 0);
            final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mHint, textSize, translationY);
            animator.setDuration(getResources().getInteger(R.integer.animated_hint_duration));
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The unfocused hint text is applied even when it is null.
                    mHint.setText(mMyAttrs.hintUnfocused);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mHintShown = true;
                    mFocusedHintShown = false;
                    animator.removeAllListeners();
                    mHintAnimatorLock.unlock();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        } else {
            mHint.setText(mMyAttrs.hintUnfocused);
            mHint.setTextSize(calculateUnfocusedHintTextSize());
            mHint.setTranslationY(0);
            mHintShown = true;
            mFocusedHintShown = false;
            mHintAnimatorLock.unlock();
        }
    }

    /**
     * Converts the dimension's pixel value back with ScreenUtil.pxToDp before it is passed to
     * setTextSize.
     */
    private float calculateUnfocusedHintTextSize() {
        return ScreenUtil.pxToDp(getContext(), getResources().getDimension(R.dimen.SP_34PX));
    }

    private float calculateFocusedHintTextSize() {
        return ScreenUtil.pxToDp(getContext(), getResources().getDimension(R.dimen.SP_24PX));
    }

    /**
     * Negative, so the raised hint moves up by this many pixels.
     */
    private int calculateTranslationY() {
        return -getResources().getDimensionPixelSize(R.dimen.DP_43PX);
    }

    /**
     * Installs a focus handler on the EditText, replacing any listener set on it directly, then
     * places the hint for the current focus and text.
     */
    public void startWorking() {
        mInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateHint();
                if (mOnInputFocusChangeListener != null) {
                    mOnInputFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
        // If the field is already focused, the focused hint is placed without animation. If it is
        // unfocused and empty, the unfocused hint is set without animation.
        if (mInput.hasFocus() && !mHintShown && !mHintAnimatorLock.isHeldByCurrentThread() && mHintAnimatorLock.tryLock()) {
            // The lock taken in the condition is released inside showFocusedHint.
            showFocusedHint(false);
        }
        // Runs the new handler once by hand, so the hint reaches its state without waiting for a
        // focus change, and the caller's listener is called too. If the branch above already
        // raised the hint, updateHint finds the raised state and only releases the lock.
        mInput.getOnFocusChangeListener().onFocusChange(mInput, mInput.hasFocus());
    }

    /**
     * Parsed attribute values; the defaults match the fallbacks used in retrieveMyAttrs.
     */
    private static class MyAttrs {
        private int inputType = INPUT_TYPE_TEXT;
        private int maxLength = -1;
        @Nullable
        private String hintUnfocused = null;
        @Nullable
        private String hintFocused = null;
    }
}
