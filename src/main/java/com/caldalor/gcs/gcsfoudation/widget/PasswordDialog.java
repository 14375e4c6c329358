/*
 * A password-entry dialog that builds its whole view in the constructor and switches between
 * input, loading and error states. init() inflates the layout and wires the close button, the
 * password field, the commit button and a show listener, then fixes the size and turns off
 * cancelling. The caller supplies a commit click listener and drives the OnPSWSubmitListener
 * callbacks, which toggle a frame animation, a loading view and the commit button. Editing the
 * password hides the error text left by onSubmitFailed, and commit is enabled only while the input
 * is complete.
 */
package com.caldalor.gcs.gcsfoudation.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldalor.gcs.gcsfoudation.R;
import com.caldalor.gcs.gcsfoudation.utils.HtmlTextUtils;

public class PasswordDialog extends Dialog implements OnPSWSubmitListener {

    private View dialogView;
    private PasswordEditView editPswView;
    private TextView tvPswError;
    private View loadingView;
    private ImageView mAnimalImageView;
    private TextView tvCommit;
    /**
     * Taken from the loading ImageView's drawable; it is started while submitting and stopped on
     * every result and on dismiss.
     */
    private AnimationDrawable mAnimationDrawable;
    private View.OnClickListener mOnCommitClickListener;
    /**
     * The caller's show listener, kept separately because init() uses the Dialog's own
     * show-listener slot.
     */
    private DialogInterface.OnShowListener mOnShowListener;

    public PasswordDialog(@NonNull Context context) {
        this(context, R.style.dialog_anim);
    }

    public PasswordDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard and stops the animation before the window goes away; the close button
        // also goes through this override.
        editPswView.hideSoftInput();
        mAnimationDrawable.stop();
        super.dismiss();
    }

    /**
     * Only stores the listener; calling super here would replace the internal listener set in
     * init(), and the keyboard would no longer open on show.
     */
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        mOnShowListener = listener;
    }

    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        dialogView = layoutInflater.inflate(R.layout.dialog_layout_password, null, false);

        dialogView.findViewById(R.id.dialog_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvPswError = dialogView.findViewById(R.id.tv_psw_error);
        loadingView = dialogView.findViewById(R.id.view_loading);

        editPswView = dialogView.findViewById(R.id.view_password);

        tvCommit = dialogView.findViewById(R.id.dialog_positive_button);

        // Runs the caller's listener first, then opens the keyboard for the password field.
        super.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mOnShowListener != null) {
                    mOnShowListener.onShow(dialog);
                }
                editPswView.showSoftInput();
            }
        });

        editPswView.setPasswordListener(new PasswordEditView.OnEditPSWListener() {
            @Override
            public void onPSWChange(boolean isComplete) {
                tvCommit.setEnabled(isComplete);
                tvPswError.setVisibility(View.GONE);
            }

            @Override
            public void onKeyEnterPress(String password, boolean isComplete) {

            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCommitClickListener != null) {
                    mOnCommitClickListener.onClick(v);
                }
            }
        });

        mAnimalImageView = dialogView.findViewById(R.id.img_loading_anim);
        // The cast needs the img_loading_anim drawable to be an AnimationDrawable; otherwise the
        // constructor throws a ClassCastException.
        mAnimationDrawable = (AnimationDrawable) mAnimalImageView.getDrawable();

        // Unlike the builder dialogs, both width and height come from dimensions.
        setContentView(dialogView, new ViewGroup.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.selection_dialog_width),
            getContext().getResources().getDimensionPixelSize(R.dimen.password_dialog_height)));

        // The back key and touches outside are ignored, so the dialog closes only through the
        // close button or a dismiss() call.
        setCancelable(false);

        setCanceledOnTouchOutside(false);

    }


    /**
     * The title view is made visible only once a title is set.
     */
    public void setTitle(String title) {
        TextView titleView = dialogView.findViewById(R.id.dialog_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public void setContent(String content) {
        TextView contentView = dialogView.findViewById(R.id.dialog_content);
        contentView.setText(HtmlTextUtils.fromHtml(content));
    }

    /**
     * This listener is the only reaction to the commit button; nothing in this class calls its own
     * submit callbacks.
     */
    public void setCommitClickListener(View.OnClickListener listener) {
        mOnCommitClickListener = listener;
    }


    @Override
    public void onSubmitting() {
        // Swaps the commit button for the loading view while the animation runs.
        mAnimationDrawable.start();
        loadingView.setVisibility(View.VISIBLE);
        tvCommit.setVisibility(View.GONE);
    }

    @Override
    public void onSubmitSuccess() {
        // Brings back the commit button and leaves its enabled state and the error text as they
        // were.
        mAnimationDrawable.stop();
        loadingView.setVisibility(View.GONE);
        tvCommit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubmitFailed() {
        mAnimationDrawable.stop();
        loadingView.setVisibility(View.GONE);
        tvCommit.setVisibility(View.VISIBLE);
        // Commit stays disabled until the next edit reports complete input, and the field is put
        // in error mode with the error text shown.
        tvCommit.setEnabled(false);

        editPswView.setErrorMode(true);
        tvPswError.setVisibility(View.VISIBLE);
    }
}
