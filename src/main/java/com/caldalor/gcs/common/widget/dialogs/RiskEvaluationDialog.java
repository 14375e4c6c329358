package com.caldalor.gcs.common.widget.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.H5Activity;
import com.caldalor.gcs.common.activities.PDFActivity;
import com.caldalor.gcs.common.entities.implementations.RiskEvaluationDialogInput;
import com.caldalor.gcs.common.utils.RichTextSetter;
import com.caldalor.gcs.gcsfoudation.utils.HtmlTextUtils;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;
import com.jalvirex.android.quotation.interfaces.OnNoDoubleClickListener;

import java.util.Iterator;
import java.util.List;

/**
 * Dialog that prints content of risk evaluation(风险揭示函).
 */
public class RiskEvaluationDialog extends Dialog {
    /**
     * Shared by every instance, so at most one RiskEvaluationDialog is shown at a time across the
     * whole process, not just per dialog object.
     */
    private static boolean sShowing;

    public RiskEvaluationDialog(@NonNull Context context) {
        super(context);
    }

    public RiskEvaluationDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected RiskEvaluationDialog(@NonNull Context context,
                                 boolean cancelable,
                                 @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Returns false both when the box is unchecked and when the dialog has no checkbox view to
     * find, for example before its content view is set.
     */
    public boolean agreeWithAgreement() {
        CheckBox checkBox = (CheckBox) findViewById(R.id.risk_evaluation_dialog_checkbox);
        return checkBox != null && checkBox.isChecked();
    }

    /**
     * If another instance is already showing, this call does nothing and this dialog stays hidden.
     * The check and the set share one class lock so two callers cannot both pass.
     */
    @Override
    public void show() {
        synchronized (RiskEvaluationDialog.class) {
            if (!sShowing) {
                super.show();
                // Set only after super.show() returns, so a show that throws leaves the flag
                // clear.
                sShowing = true;
            }
        }
    }

    /**
     * Clears the shared flag whichever instance is dismissed, so any dismiss re-opens the way for
     * the next show().
     */
    @Override
    public void dismiss() {
        super.dismiss();
        sShowing = false;
    }

    /**
     * Also clears the shared flag when the window goes without dismiss(), as it does when the host
     * activity is destroyed while this dialog shows.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        sShowing = false;
    }

    public static final class Builder {
        /**
         * The {@code Context} used to create ui, this {@code Context} is passed during
         * {@link Builder}'s construction and never change during this {@link Builder}'s life time.
         */
        @NonNull
        private Context mContext;
        /**
         * The string used to create content of this dialog, this string is passed during
         * {@link Builder}'s construction and never change during this {@link Builder}'s life time.
         */
        @NonNull
        private String mContent;
        /**
         * This dialog's title, this title can be set by {@link #setTitle(String)} method and can
         * be absent, as long as it was set.
         */
        @Nullable
        private String mTitle;
        /**
         * Text of positive button, this text can be set by {@link #setPositiveButton(String, DialogInterface.OnClickListener)}.
         */
        @Nullable
        private String mPositiveButtonText;
        /**
         * Text of negative button, this text can be set by {@link #setNegativeButton(String, DialogInterface.OnClickListener)}.
         */
        @Nullable
        private String mNegativeButtonText;
        /**
         * Text of neutral button, this text can be set by {@link #setNeutralButton(String, DialogInterface.OnClickListener)}.
         */
        @Nullable
        private String mNeutralButtonText;
        /**
         * OnClickListener of positive button, this listener can be set by
         * {@link #setPositiveButton(String, DialogInterface.OnClickListener)} and is the same object
         * as the {@code listener} which is passed as a parameter of this method.
         *
         * {@link Builder} will use this member to create view during the build process.
         */
        @Nullable
        private DialogInterface.OnClickListener mPositiveButtonClickListener;
        /**
         * OnClickListener of negative button, this listener can be set by
         * {@link #setNegativeButton(String, DialogInterface.OnClickListener)} and is the same object
         * as the {@code listener} which is passed as a parameter of this method.
         *
         * {@link Builder} will use this member to create view during the build process.
         */
        @Nullable
        private DialogInterface.OnClickListener mNegativeButtonClickListener;
        /**
         * OnClickListener of nautral button, this listener can be set by
         * {@link #setNeutralButton(String, DialogInterface.OnClickListener)} and is the same object
         * as the {@code listener} which is passed as a parameter of this method.
         *
         * {@link Builder} will use this member to create view during the build process.
         */
        @Nullable
        private DialogInterface.OnClickListener mNeutralButtonClickListener;
        /**
         * The agreements that will be applied in risk evaluation process.
         */
        @Nullable
        private List<RiskEvaluationDialogInput.Agreement> mAgreements;

        public Builder(@NonNull Context context, @NonNull String content) {
            mContext = context;
            mContent = content;
        }

        /**
         * Set title of risk evaluation dialog.
         *
         * @param title title of dialog, the parameter can be null or empty, in this case, a empty
         *              title will not be displayed.
         * @return this {@link Builder} to support chain invoking.
         */
        public Builder setTitle(@Nullable String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * Set agreements that will be used in risk evaluation dialog.
         *
         * @param agreements a {@link List} object contain agreement item, an agreement will be
         *                   removed if it is null or its {@code title} is null or blank, product of building
         *                   process manage agreement according to the size of {@code agreements}:
         *                   - agreement is not set when {@code agreements} is {@code null} or its size is 0
         *                   - specific agreement will be display when {@code agreements} is not {@code null}
         *                     and its size is not 0.
         * @return this {@link Builder} to support chain invoking.
         */
        public Builder setAgreements(@Nullable List<RiskEvaluationDialogInput.Agreement> agreements) {
            // The caller's list is kept and edited in place, not copied. It must support
            // Iterator.remove(), or an UnsupportedOperationException is thrown as soon as a null
            // or blank-titled entry is met. Later changes the caller makes to the list still
            // affect create().
            mAgreements = agreements;
            if (null != mAgreements && 0 != mAgreements.size()) {
                Iterator<RiskEvaluationDialogInput.Agreement> iterator = mAgreements.iterator();
                while (iterator.hasNext()) {
                    RiskEvaluationDialogInput.Agreement agreement = iterator.next();
                    if (null == agreement || StringUtils.isNullOrWhiteSpacesOnly(agreement.title)) {
                        iterator.remove();
                    }
                }
            }
            return this;
        }

        /**
         * Set positive button of risk evaluation dialog.
         *
         * @param text text of positive button, {@code null} or empty string will cause the positive
         *             button hiding.
         * @param listener listener of positive button click event, can be {@code null}.
         * @return this {@link Builder} to support chain invoking.
         */
        public Builder setPositiveButton(
                @Nullable String text,
                @Nullable DialogInterface.OnClickListener listener) {
            mPositiveButtonText = text;
            mPositiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set negative button of risk evaluation dialog.
         *
         * @param text text of negative button, {@code null} or empty string will cause the negative
         *             button hiding.
         * @param listener listener of negative button click event, can be {@code null}.
         * @return this {@link Builder} to support chain invoking.
         */
        public Builder setNegativeButton(
                @Nullable String text,
                @Nullable DialogInterface.OnClickListener listener) {
            mNegativeButtonText = text;
            mNegativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set neutral button of risk evaluation dialog.
         *
         * @param text text of neutral button, {@code null} or empty string will cause the neutral
         *             button hiding.
         * @param listener listener of neutral button click event, can be {@code null}.
         * @return this {@link Builder} to support chain invoking.
         */
        public Builder setNeutralButton(
                @Nullable String text,
                @Nullable DialogInterface.OnClickListener listener) {
            mNeutralButtonText = text;
            mNeutralButtonClickListener = listener;
            return this;
        }

        /**
         * Use current settings to create a new {@link RiskEvaluationDialog} object, then show it.
         * This method should be invoked after all necessary parameters being set.
         */
        public void show() {
            create().show();
        }

        /**
         * Use current settings to create a new {@link RiskEvaluationDialog} object.
         */
        @NonNull
        public RiskEvaluationDialog create() {
            RiskEvaluationDialog result = new RiskEvaluationDialog(mContext, R.style.dialog);
            @SuppressLint("InflateParams")
            View dialogView = LayoutInflater.from(mContext)
                    .inflate(R.layout.dialog_risk_evaluation, null, false);
            configureDialogView(result, dialogView);
            result.setContentView(dialogView, new ViewGroup.LayoutParams(
                    mContext.getResources().getDimensionPixelSize(R.dimen.risk_evaluation_dialog_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            result.setCancelable(true);
            result.setCanceledOnTouchOutside(true);
            return result;
        }

        /**
         * Configure dialog view, this method assumes that the parameters are not {@code null}.
         *
         * @param dialog a {@link RiskEvaluationDialog} object that is been built.
         * @param dialogView dialog view, it is a layout previously defined.
         */
        private void configureDialogView(
                @NonNull RiskEvaluationDialog dialog,
                @NonNull View dialogView) {
            // The agreement section must know whether agreements exist before the buttons are set
            // up, because configureButton disables the positive button in that case.
            configureTitle(dialogView);
            configureContent(dialogView);
            configAgreement(dialogView);
            configureButton(mPositiveButtonText, dialogView, R.id.risk_evaluation_dialog_positive_button,
                    mPositiveButtonClickListener, dialog, Dialog.BUTTON_POSITIVE);
            configureButton(mNegativeButtonText, dialogView, R.id.risk_evaluation_dialog_negative_button,
                    mNegativeButtonClickListener, dialog, Dialog.BUTTON_NEGATIVE);
            configureButton(mNeutralButtonText, dialogView, R.id.risk_evaluation_dialog_neutral_button,
                    mNeutralButtonClickListener, dialog, Dialog.BUTTON_NEUTRAL);
        }

        /**
         * Configure content of dialog title.
         *
         * @param dialogView dialog view, it contain a title view, whose id is
         *                   {@code R.id.risk_evaluation_dialog_title}.
         */
        private void configureTitle(@NonNull View dialogView) {
            // A null or blank title leaves the title view at its layout visibility. Only a
            // non-blank title makes it visible.
            if (!StringUtils.isNullOrWhiteSpacesOnly(mTitle)) {
                TextView title = (TextView) dialogView.findViewById(R.id.risk_evaluation_dialog_title);
                title.setVisibility(View.VISIBLE);
                title.setText(mTitle);
            }
        }

        /**
         * Configure content of dialog. Content is an HMTL text but the supported tags are limited,
         * you can invoke {@code fromHtml} method to know which tags are supported.
         *
         * @param dialogView dialog view, it contain a content view, whose id is
         *                   {@code R.id.risk_evaluation_dialog_content}
         *
         * @see HtmlTextUtils#fromHtml(String)
         */
        private void configureContent(@NonNull View dialogView) {
            TextView content = (TextView) dialogView.findViewById(R.id.risk_evaluation_dialog_content);
            content.setText(HtmlTextUtils.fromHtml(mContent));
        }

        /**
         * Configure agreement.
         *
         * This method will handle agreement checkbox and related text view construction including part of
         * agreement title and click event of it.
         *
         * @param dialogView dialog view, it contain an agreement view-holder whose id is {@code R.id.risk_evaluation_dialog_agreement_holder}.
         */
        private void configAgreement(@NonNull View dialogView) {
            if (hasAgreement()) {
                final View agreementHolder = dialogView.findViewById(R.id.risk_evaluation_dialog_agreement_holder);
                final CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.risk_evaluation_dialog_checkbox);
                TextView agreeWithAgreementsText = (TextView) dialogView.findViewById(R.id.risk_evaluation_dialog_agree_with_agreements_text);
                agreementHolder.setVisibility(View.VISIBLE);
                // Checking the box swaps the holder background and enables the positive button.
                // Unchecking disables it again, so confirming is only possible while the box is
                // checked.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        agreementHolder.setBackgroundResource(checkBox.isChecked() ?
                                R.drawable.bg_risk_evaluation_agreement_agree :
                                R.drawable.bg_risk_evaluation_agreement_not_agree);
                        dialogView.findViewById(R.id.risk_evaluation_dialog_positive_button).setEnabled(isChecked);
                    }
                });
                // Rich text ids are positional. Id 0 is the leading "agree" text, and agreement i
                // gets id i + 1, which onAgreementClick maps back with richTextId - 1.
                RichTextSetter richTextSetter = new RichTextSetter(
                        agreeWithAgreementsText,
                        Color.parseColor("#FFFA8919"))
                        .appendRichText(0, mContext.getString(R.string.risk_evaluation_agree), Color.parseColor("#FF666666"));
                for (RiskEvaluationDialogInput.Agreement agreement : mAgreements) {
                    // The id comes from indexOf, which returns the first equal element. Agreements
                    // that compare equal therefore share one id and all open the first match.
                    int index = mAgreements.indexOf(agreement);
                    richTextSetter.appendRichText(index + 1, mContext.getString(R.string.risk_evaluation_agreement, agreement.title));
                    // The separator goes between entries only. With three agreements the text
                    // reads agree, title1、title2、title3, with nothing after the last.
                    if (index < mAgreements.size() - 1) {
                        richTextSetter.appendText("、");
                    }
                }
                richTextSetter.setOnNonFastDoubleClickRichTextListener(new RichTextSetter.OnNonFastDoubleClickRichTextListener() {
                    @Override
                    public void onNonFastDoubleClick(int richTextId) {
                        switch (richTextId) {
                            case 0:
                                // Tapping the leading text toggles the box, which fires the
                                // checked-change listener above just like a direct tap.
                                checkBox.toggle();
                                break;
                            default:
                                onAgreementClick(richTextId);
                                break;
                        }
                    }
                }).setText();
            }
        }

        /**
         * Configure a button of this risk evaluation dialog.
         *
         * @param text text of button, can be {@code null} or empty string.
         * @param dialogView dialog view, it contain a button view, whose id is passed as
         *                   {@code buttonIdRes}.
         * @param buttonIdRes id of button view, it can be one of {@code com.caldalor.gcs.R.id.risk_evaluation_dialog_positive_button},
         *                    {@code com.caldalor.gcs.R.id.risk_evaluation_dialog_negative_button} and
         *                    {@code com.caldalor.gcs.R.id.risk_evaluation_dialog_neutral_button}.
         * @param onClickListener OnClickListener of button, can be {@code null}.
         * @param dialog DialogInterface object that listener is bound to.
         * @param which which button is clicked.
         *
         * @see DialogInterface.OnClickListener#onClick(DialogInterface dialog, int which)
         */
        private void configureButton(
                @Nullable String text,
                @NonNull View dialogView,
                @IdRes int buttonIdRes,
                @Nullable final DialogInterface.OnClickListener onClickListener,
                @NonNull final RiskEvaluationDialog dialog,
                final int which) {
            // A null or blank text leaves the button at its layout visibility, and no click
            // listener is attached to it.
            if (!StringUtils.isNullOrWhiteSpacesOnly(text)) {
                TextView button = (TextView) dialogView.findViewById(buttonIdRes);
                button.setVisibility(View.VISIBLE);
                button.setText(text);
                // Fast repeated taps are filtered out. The click does not dismiss the dialog, so
                // the supplied listener has to do that itself if wanted.
                button.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNonFastDoubleClick(@NonNull View view) {
                        // A null listener still gets a visible button, but tapping it does
                        // nothing.
                        if (null != onClickListener) {
                            onClickListener.onClick(dialog, which);
                        }
                    }
                });
                // With agreements present, the positive button starts disabled. Only the checkbox
                // listener in configAgreement enables it.
                if (DialogInterface.BUTTON_POSITIVE == which && hasAgreement()) {
                    button.setEnabled(false);
                }
            }
        }

        /**
         * Detect if this dialog has specific agreement.
         *
         * @return {@code true} if so, {@code false} otherwise.
         */
        private boolean hasAgreement() {
            return null != mAgreements && 0 != mAgreements.size();
        }

        /**
         * Handle agreement click event.
         *
         * @param richTextId rich text id, to identify agreement.
         */
        private void onAgreementClick(int richTextId) {
            // richTextId is at least 1 here, because id 0 is handled by the checkbox toggle. Id 1
            // opens the first agreement.
            RiskEvaluationDialogInput.Agreement agreement = mAgreements.get(richTextId - 1);
            // type 0 is a PDF agreement, anything else is opened as an H5 page
            if (agreement.type == 0) {
                startPdfActivity(agreement);
            } else {
                startH5Activity(agreement);
            }
        }

        /**
         * Create a new pdf activity and start it.
         *
         * @param agreement Agreement item to open, mainly use its {@code url} and {@code title} properties.
         */
        private void startPdfActivity(@NonNull RiskEvaluationDialogInput.Agreement agreement) {
            Intent intent = new Intent(mContext, PDFActivity.class);
            intent.putExtra("title", agreement.title);
            intent.putExtra("back_text", agreement.backText);
            intent.putExtra("filePath", agreement.url);
            intent.putExtra("has_return_button", false);
            mContext.startActivity(intent);
        }

        /**
         * Create and start a H5 activity.
         *
         * @param agreement Agreement item to open, mainly use its {@code url} and {@code tile} properties.
         */
        private void startH5Activity(@NonNull RiskEvaluationDialogInput.Agreement agreement) {
            Intent intent = new Intent(mContext, H5Activity.class);
            intent.putExtra("title", agreement.title);
            intent.putExtra("url", completeH5Url(agreement));
            intent.putExtra("has_actionbar", false);
            mContext.startActivity(intent);
        }

        /**
         * Complete H5's url.
         *
         * @param agreement an agreement bundle, mainly use its {@code url} property.
         * @return URL string.
         */
        private String completeH5Url(@NonNull RiskEvaluationDialogInput.Agreement agreement) {
            String result;
            // The marker is appended only once: "a/b.html" becomes "a/b.html?from=app", and a url
            // already ending with it is kept as it is. A null or blank url passes through
            // unchanged.
            if (!StringUtils.isNullOrWhiteSpacesOnly(agreement.url) && !agreement.url.endsWith("?from=app")) {
                result = String.format("%1$s?from=app", agreement.url);
            } else {
                result = agreement.url;
            }
            return result;
        }
    }
}
