/*
 * Builds one HTML string from plain and marked pieces. On setText it parses that string and swaps
 * every link span for a span that colors its text, drops the underline and reports the piece's id
 * on click. The id and color of each marked piece ride in the anchor's href as "id_color" and are
 * decoded again in createRichTextUrlSpan. Appends must come before setText; the listener is read
 * only at click time, so it can be set before or after.
 */
package com.caldalor.gcs.common.utils;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.android.jalvirex.framework.utils.CommonViewUtil;

/**
 * 当需要给某个TextView设置部分可以被标记颜色且可点击的富文本时，<br/>
 * 此类可以完成该工作。
 * <p>拼接的内容按Html文本解析，调用 {@link #setText()} 后将替换{@link TextView} 原有的内容。</p>
 */
public class RichTextSetter {
    @NonNull
    private TextView mTextView;
    @ColorInt
    private int mDefaultRichTextColor;

    /**
     * Never cleared, so a later setText renders everything appended since construction again.
     */
    @NonNull
    private StringBuilder mRichTextBuilder;

    /**
     * 点击标记文本的监听器。
     */
    public interface OnNonFastDoubleClickRichTextListener {
        /**
         * 非快速双击点击时的回调。
         *
         * @param id 标记文本的id，通过 {@link RichTextSetter#appendRichText(int, String)} 或者
         *           {@link RichTextSetter#appendRichText(int, String, int)} 设置。
         */
        void onNonFastDoubleClick(int id);
    }

    @Nullable
    private OnNonFastDoubleClickRichTextListener mOnNonFastDoubleClickRichTextListener;

    /**
     * 在此构造函数中，设置需要拼接富文本的{@link TextView} ，以及TextView的标记文本使用的
     * 默认颜色。
     *
     * @param textView             需要设置的TextView对象。
     * @param defaultRichTextColor 需要设置的TextView对象的标记文本默认颜色。
     */
    public RichTextSetter(@NonNull TextView textView, @ColorInt int defaultRichTextColor) {
        mTextView = textView;
        mDefaultRichTextColor = defaultRichTextColor;

        mRichTextBuilder = new StringBuilder();
    }

    /**
     * 为TextView拼接普通文本。
     * <p>拼接的文本按Html文本解析。</p>
     *
     * @param text 需要追加的文本字串。
     * @return 当前 {@link RichTextSetter} 对象。
     */
    @NonNull
    public RichTextSetter appendText(@NonNull String text) {
        mRichTextBuilder.append(text);

        return this;
    }

    /**
     * 为TextView追加使用默认颜色标记的文本。
     *
     * @param richTextId 当前标记文本的唯一标识符ID。
     * @param richText   需要追加的文本字串。
     * @return 当前 {@link RichTextSetter} 对象。
     */
    @NonNull
    public RichTextSetter appendRichText(int richTextId, @NonNull String richText) {
        return appendRichText(richTextId, richText, mDefaultRichTextColor);
    }

    /**
     * 为TextView追加标记的文本。
     *
     * @param richTextId    当前标记文本的唯一标识符ID。
     * @param richText      需要追加的文本字串。
     * @param richTextColor 当前标记文本对应的颜色。
     * @return 当前 {@link RichTextSetter} 对象。
     */
    @NonNull
    public RichTextSetter appendRichText(int richTextId, @NonNull String richText,
            @ColorInt int richTextColor) {
        // href中以"ID_颜色"的形式保存标记文本的信息
        mRichTextBuilder.append("<a style='text-decoration:none;' ")
                .append("href='")
                .append(richTextId)
                .append("_")
                .append(richTextColor)
                .append("'>")
                .append(richText)
                .append("</a>");

        return this;
    }

    /**
     * 设置标记文本的回调监听器。
     * <p>特别注意，回调监听器内部使用 {@link com.android.jalvirex.framework.utils.CommonViewUtil#isFastDoubleClick()}
     * 进行过滤，只有非双击快速点击时，才会被回调。</p>
     *
     * @param listener 标记文本的回调监听器。
     * @return 当前 {@link RichTextSetter} 对象。
     */
    public RichTextSetter setOnNonFastDoubleClickRichTextListener(
            @Nullable OnNonFastDoubleClickRichTextListener listener) {
        mOnNonFastDoubleClickRichTextListener = listener;
        return this;
    }

    /**
     * 调用后，将根据之前设置的文本，设置到 {@link TextView} 中。
     */
    public void setText() {
        Spanned sp = Html.fromHtml(mRichTextBuilder.toString());
        URLSpan[] originUrlSpans = sp.getSpans(0, sp.length(), URLSpan.class);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sp);
        // Removes every span copied from the parsed HTML, not just links, so the original URLSpans
        // no longer open their href on click; any other HTML styling is dropped as well.
        spannableStringBuilder.clearSpans();

        for (URLSpan span : originUrlSpans) {
            RichTextUrlSpan urlSpan = createRichTextUrlSpan(span);
            // Offsets are read from sp, which holds the same text as the builder, so each new span
            // covers exactly the original link text.
            spannableStringBuilder.setSpan(urlSpan, sp.getSpanStart(span), sp.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The transparent highlight hides the pressed-link highlight. Without LinkMovementMethod
        // the ClickableSpans would receive no clicks.
        mTextView.setHighlightColor(Color.TRANSPARENT);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText(spannableStringBuilder);
    }

    @NonNull
    private RichTextUrlSpan createRichTextUrlSpan(@NonNull URLSpan urlSpan) {
        String url = urlSpan.getURL();
        // Splits only at the first underscore. For id 5 and color 0xFFFF0000, appendRichText wrote
        // "5_-65536", which splits into "5" and "-65536", and parseInt turns the second back into
        // the same ARGB int. Every anchor in the built HTML, including any written through
        // appendText, must follow this form: an href without an underscore throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String idStr = url.split("_", 2)[0];
        String colorStr = url.split("_", 2)[1];

        int id = Integer.parseInt(idStr);
        int color = Integer.parseInt(colorStr);

        return new RichTextUrlSpan(id, color);
    }

    /**
     * An inner class rather than a static one, so each click reads the outer instance's current
     * listener field.
     */
    private class RichTextUrlSpan extends ClickableSpan {
        private int mRichTextColor;
        private int mId;

        private RichTextUrlSpan(int id, @ColorInt int color) {
            mId = id;
            mRichTextColor = color;
        }

        /**
         * 非快速双击时，将标记文本的ID回调给监听器。
         *
         * @param widget 被点击的View。
         */
        @Override
        public void onClick(View widget) {
            // Clicks flagged by isFastDoubleClick, or arriving while no listener is set, are
            // ignored.
            if (!CommonViewUtil.isFastDoubleClick()
                    && mOnNonFastDoubleClickRichTextListener != null) {
                mOnNonFastDoubleClickRichTextListener.onNonFastDoubleClick(mId);
            }
        }

        /**
         * 去掉下划线，并使用标记文本的颜色。
         *
         * @param ds 绘制文本使用的画笔。
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(mRichTextColor);
        }
    }
}
