/*
 * Runs a screen where the user enters an 11-character phone number, asks for a verification code,
 * then submits both. Subclasses supply the title, the presenter, the statistic events and the
 * success and failure handling. Each raw input gets its own custom KeyboardManager, and focus
 * changes decide which one is shown. Text and focus changes re-run updateViewsState to refresh the
 * clear, send and submit controls. Sending calls the presenter with the user's suid; on success it
 * stores the returned serial number and starts a 60-second resend countdown on a Handler.
 * Submitting later passes that serial number back with the code.
 */
package com.caldalor.gcs.login;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.thinkive.framework.keyboard.KeyboardManager;
import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.thinkive.framework.storage.StorageManager;
import com.android.jalvirex.framework.utils.CommonViewUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.events.ActivateEvent;
import com.caldalor.gcs.common.events.CifLoginEvent;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.hack.VerifyPhoneHacker;
import com.caldalor.gcs.common.tools.JalvirexTools;
import com.caldalor.gcs.common.utils.JalvirexUtil;
import com.caldalor.gcs.common.widget.AnimatedHintEditText;
import com.caldalor.gcs.common.widget.dialogs.LoadingDialog;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 手机号验证页面的基类：输入手机号和验证码并提交
 */
public abstract class AbsVerifyPhoneFragment extends BaseFragment {

  private static final boolean NEED_VALIDATE_SUID = false;

  @BindView(R.id.close_button)
  ImageView mCloseButton;

  @BindView(R.id.verify_phone_clear_phone)
  View mClearPhone;

  @BindView(R.id.verify_phone_clear_verification_code)
  View mClearVerificationCode;

  @BindView(R.id.title)
  TextView mTitle;

  @BindView(R.id.verify_phone_phone_input)
  AnimatedHintEditText mPhoneInput;

  protected KeyboardManager mPhoneKeyboard;
  protected KeyboardManager mVerificationCodeKeyboard;

  @BindView(R.id.verify_phone_verification_code_input)
  AnimatedHintEditText mVerificationCodeInput;

  @BindView(R.id.verify_phone_send_verification_code)
  TextView mSendVerificationCode;

  @BindView(R.id.verify_phone_submit)
  View mSubmit;

  @BindView(R.id.verify_phone_error_info)
  TextView mErrorInfo;

  @BindView(R.id.declaration)
  TextView mDeclaration;

  /**
   * 用于从输入框移走焦点的占位 View
   */
  @BindView(R.id.focus_placeholder)
  View mFocusPlaceholder;

  /**
   * These are the EditTexts inside the animated hint wrappers. Length checks, text watchers and
   * the custom keyboards all work on them rather than on the wrappers.
   */
  private EditText mPhoneRawInput;
  private EditText mVerificationCodeRawInput;

  protected LoadingDialog mLoadingDialog;

  protected IVerifyPhonePresenter mPresenter;

  private Handler mHandler = new Handler();

  /**
   * A value of 60 means no countdown is running, and the send button may be enabled. Any other
   * value means a countdown is in progress and holds the seconds left.
   */
  private int mRestCountdownSeconds = 60;

  /**
   * This is the serial number returned when a code was sent. Submit passes it back to the
   * presenter, with null turned into an empty string.
   */
  private String mSerialNo;

  /**
   * Each run cuts the count by one and posts itself again after 1000 ms. Starting from 60, the
   * runs go 59, 58 … 0, and the following run resets the count to 60 without reposting, which ends
   * the loop. Every run refreshes the send button. Nothing happens once the countdown is stopped
   * or the activity is gone or finishing.
   */
  private Runnable mCountdownRunnable = new Runnable() {
    @Override
    public void run() {
      synchronized (AbsVerifyPhoneFragment.this) {
        if (!mCountdownStopped) {
          if (getActivity() != null && !getActivity().isFinishing()) {
            if (mRestCountdownSeconds > 0) {
              mRestCountdownSeconds--;
              mHandler.postDelayed(mCountdownRunnable, 1000);
            } else {
              mRestCountdownSeconds = 60;
            }
            updateSendVerificationCodeState();
          }
        }
      }
    }
  };

  /**
   * This is set only in onDetach, so any run still queued exits without reposting after the
   * fragment leaves its activity.
   */
  private boolean mCountdownStopped;

  @StringRes
  protected abstract int getTitleStringRes();

  @Override
  protected void initView(@Nullable Bundle fragmentArguments) {
    mTitle.setText(getTitleStringRes());

    mPhoneRawInput = mPhoneInput.getRawEditText();
    mPhoneKeyboard = JalvirexTools.initKeyBoard(getActivity(), mPhoneRawInput, (short) 20, (short) 1);

    mVerificationCodeRawInput = mVerificationCodeInput.getRawEditText();
    mVerificationCodeKeyboard = JalvirexTools.initKeyBoard(getActivity(), mVerificationCodeRawInput, (short) 20, (short) 1);

    // The system keyboard is hidden so that only the custom keyboards are used for these inputs.
    JalvirexUtil.hideSystemKeyBoard(getActivity());
    // This sets the starting state of the clear, send and submit controls from the empty inputs
    // before any listener is attached.
    updateViewsState();

    mDeclaration.setVisibility(showDeclaration() ? View.VISIBLE : View.GONE);

    mLoadingDialog = new LoadingDialog(getContext());
  }

  protected abstract boolean showDeclaration();

  private void updateViewsState() {
    updateClearPhoneState();
    updateClearVerificationCodeState();
    updateSendVerificationCodeState();
    updateSubmitState();
  }

  private void updateClearPhoneState() {
    // The clear button shows only while its field has focus and holds text. INVISIBLE rather than
    // GONE keeps the layout from shifting.
    mClearPhone.setVisibility(mPhoneInput.hasFocus() && mPhoneRawInput.length() > 0 ? View.VISIBLE : View.INVISIBLE);
  }

  private void updateClearVerificationCodeState() {
    mClearVerificationCode.setVisibility(mVerificationCodeInput.hasFocus() && mVerificationCodeRawInput.length() > 0 ? View.VISIBLE : View.INVISIBLE);
  }

  private void updateSendVerificationCodeState() {
    // The button is enabled only when no countdown is running and exactly 11 characters are
    // entered. During a countdown it shows the formatted remaining seconds, for example 45,
    // instead of the send label.
    mSendVerificationCode.setEnabled(60 == mRestCountdownSeconds && 11 == mPhoneRawInput.length());
    mSendVerificationCode.setText(60 == mRestCountdownSeconds ? getString(R.string.verify_phone_send_verification_code) : getString(R.string.verify_phone_countdown_format, mRestCountdownSeconds));
  }

  private void updateSubmitState() {
    // Submit needs an 11-character phone and a code of any non-zero length. The full checks run
    // again in trySubmit.
    mSubmit.setEnabled(11 == mPhoneRawInput.length() && mVerificationCodeRawInput.length() > 0);
  }

  @OnClick(R.id.close_button)
  void onClickCloseButton(@NonNull View view) {
    // Fast double clicks are ignored. The custom keyboards are dismissed before the activity
    // finishes so that none is left showing.
    if (!CommonViewUtil.isFastDoubleClick()) {
      dismissKeyboard();

      getActivity().finish();
    }
  }

  private void dismissKeyboard() {
    // Both keyboards are null-checked because they are created only in initView.
    if (mPhoneKeyboard != null && mPhoneKeyboard.isShowing()) {
      mPhoneKeyboard.dismiss();
    }
    if (mVerificationCodeKeyboard != null && mVerificationCodeKeyboard.isShowing()) {
      mVerificationCodeKeyboard.dismiss();
    }
  }

  @Override
  protected void setListeners() {
    mPhoneRawInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Any edit may change which buttons are enabled, and an error shown earlier no longer
        // applies to the new text, so it is hidden.
        updateViewsState();
        mErrorInfo.setVisibility(View.INVISIBLE);
      }
    });

    mVerificationCodeRawInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        updateViewsState();
        mErrorInfo.setVisibility(View.INVISIBLE);
      }
    });

    mPhoneInput.setOnRawEditTextFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The system keyboard is hidden again on every focus change. The field's own custom
        // keyboard follows its focus, and the refresh updates the clear buttons, which depend on
        // focus.
        JalvirexUtil.hideSystemKeyBoard(getActivity());

        if (hasFocus) {
          mPhoneKeyboard.show();
        } else {
          mPhoneKeyboard.dismiss();
        }

        updateViewsState();
      }
    });

    mVerificationCodeInput.setOnRawEditTextFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        JalvirexUtil.hideSystemKeyBoard(getActivity());

        if (hasFocus) {
          mVerificationCodeKeyboard.show();
        } else {
          mVerificationCodeKeyboard.dismiss();
        }

        updateViewsState();
      }
    });
  }

  @Override
  protected void setTheme() {
  }

  @Override
  protected void subscribeEvents(@NonNull List<Subscription> subscriptions) {
    super.subscribeEvents(subscriptions);

    trySubscribeLoginEvent(subscriptions);
  }

  private void trySubscribeLoginEvent(@NonNull List<Subscription> subscriptions) {
  }

  private void subscribeLoginEvent(@NonNull List<Subscription> subscriptions) {
    Subscription loginSubscription = RxBus.getDefault().toObserverable(CifLoginEvent.class).subscribe(new Action1<CifLoginEvent>() {
      @Override
      public void call(CifLoginEvent loginEvent) {
        if (loginEvent.isSuccess && !TextUtils.isEmpty(mPhoneRawInput.getText())) {
          sendVerificationCode(mPhoneRawInput.getText().toString());
        } else {
          showErrorInfo("");

          if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
          }
        }
      }
    });
    subscriptions.add(loginSubscription);
  }

  @OnClick(R.id.verify_phone_clear_phone)
  void onClickClearPhone(@NonNull View view) {
    mPhoneRawInput.setText("");
    mErrorInfo.setVisibility(View.INVISIBLE);
  }

  @OnClick(R.id.verify_phone_clear_verification_code)
  void onClickClearVerificationCode(@NonNull View view) {
    mVerificationCodeRawInput.setText("");
    mErrorInfo.setVisibility(View.INVISIBLE);
  }

  @OnClick(R.id.verify_phone_send_verification_code)
  public void onClickSendVerificationCode(@NonNull View view) {
    if (!CommonViewUtil.isFastDoubleClick()) {
      mErrorInfo.setVisibility(View.INVISIBLE);
      // The old error is hidden first, so a failed validation shows only the new message.
      trySendVerificationCode();
    }
  }

  private void trySendVerificationCode() {
    String phone = mPhoneRawInput.getText().toString();
    if (validatePhone(phone)) {
      sendSendVerifyStatisticEvent();

      sendVerificationCode(phone);

      // Moving focus to the code field brings up its custom keyboard through the focus listener.
      mVerificationCodeInput.requestFocus();
    }
  }

  protected abstract void sendSendVerifyStatisticEvent();

  private boolean validatePhone(@NonNull String phone) {
    // Only the length is checked, so any 11-character string passes.
    boolean valid = 11 == phone.length();
    if (!valid) {
      showErrorInfo(getString(R.string.verify_phone_invalidate_phone));
    }

    return valid;
  }

  private void sendVerificationCode(@NonNull String phone) {
    // The loading dialog shown here is dismissed by the presenter callbacks in
    // sendVerificationCode(phone, suid).
    mLoadingDialog.show(R.string.verify_phone_sending_verification_code);

    try {
      String suid = UserManager.getInstance().getLoggingInUserInfo().suid;
      // A suid is sent only when it is exactly 32 characters long. Any other length, or a
      // RuntimeException such as a NullPointerException from null user info or a null suid, falls
      // back to onInvalidateSuid.
      if (32 == suid.length()) {
        sendVerificationCode(phone, suid);
      } else {
        onInvalidateSuid(phone);
      }
    } catch (RuntimeException e) {
      onInvalidateSuid(phone);
    }
  }

  protected void showErrorInfo(@NonNull String errorInfoStr) {
    mErrorInfo.setText(errorInfoStr);
    mErrorInfo.setVisibility(View.VISIBLE);
  }

  private void sendVerificationCode(@NonNull String phone, @NonNull String suid) {
    mPresenter.sendVerificationCode(suid, phone, new OnGetDataListener<String>() {
      @Override
      public void onGetData(@Nullable String serialNo) {
        // The serial number is kept for submit, and posting the runnable starts the 60-second
        // countdown that disables the send button.
        mSerialNo = serialNo;

        mHandler.post(mCountdownRunnable);

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
          mLoadingDialog.dismiss();
        }
      }

      @Override
      public void onFailure(@NonNull String errorInfo, @NonNull Throwable throwable) {
        // On failure no countdown starts, so mRestCountdownSeconds stays 60 and the user can
        // request a code again at once.
        showErrorInfo(errorInfo);

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
          mLoadingDialog.dismiss();
        }
      }

      @Override
      public void onCancel() {
      }
    });
  }

  private void onInvalidateSuid(@NonNull String phone) {
    // "-1" replaces the suid whenever the logged-in user's suid is unusable, and the request is
    // still sent.
    sendVerificationCode(phone, "-1");
  }

  @Override
  protected void initData(@Nullable Bundle fragmentArguments) {
    // The presenter must exist before any send or submit click, since both call it without a null
    // check.
    mPresenter = createPresenter();

    mPhoneInput.startWorking();
    mVerificationCodeInput.startWorking();

    // Focus starts on the placeholder so that neither input is focused and no custom keyboard
    // opens when the screen appears.
    mFocusPlaceholder.requestFocus();
  }

  @NonNull
  protected abstract IVerifyPhonePresenter createPresenter();

  @Override
  protected boolean shouldConsumeClickEmptyAreaEvent() {
    return true;
  }

  @Override
  protected @Nullable
  List<View> getKeepKeyboardAreas() {
    // These input and button views are returned to the base class's keyboard handling, so taps on
    // them are told apart from taps on empty areas.
    List<View> result = new ArrayList<>();

    result.add(mPhoneInput);
    result.add(mClearPhone);
    result.add(mVerificationCodeInput);
    result.add(mClearVerificationCode);
    result.add(mSendVerificationCode);
    result.add(mSubmit);

    return result;
  }

  @Override
  protected void hideKeyboard() {
    super.hideKeyboard();

    // Moving focus to the placeholder takes it off both inputs, so their focus listeners dismiss
    // the custom keyboards and refresh the controls.
    mFocusPlaceholder.requestFocus();
  }

  @Override
  protected final View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_abs_verify_phone, container, false);
  }

  @OnClick(R.id.verify_phone_submit)
  public void onClickSubmit(@NonNull View view) {
    if (!CommonViewUtil.isFastDoubleClick()) {
      mErrorInfo.setVisibility(View.INVISIBLE);
      trySubmit();
    }
  }

  protected void trySubmit() {
    String phone          = mPhoneRawInput.getText().toString();
    String verificationCode = mVerificationCodeRawInput.getText().toString();
    // When the subclass allows it and VerifyPhoneHacker.hack accepts the input, the phone is
    // stored, an ActivateEvent is posted and onSubmitSuccess runs without any presenter call.
    if ((allowHackInDebugMode() && VerifyPhoneHacker.hack(phone, verificationCode))) {
      StorageManager.getInstance().encrySaveToDisk("login_PhoneNum", phone);

      RxBus.getDefault().post(new ActivateEvent(true));

      onSubmitSuccess();
    } else {
      // The phone is validated first, and only if it passes is the code validated. Each check
      // shows its own error message, so the user sees only the first problem found.
      if (validatePhone(phone) && validateVerificationCode(verificationCode)) {
        submit(phone, verificationCode);
      }
    }
  }

  protected abstract boolean allowHackInDebugMode();

  private boolean validateVerificationCode(@NonNull String verificationCode) {
    boolean valid = !TextUtils.isEmpty(verificationCode);
    if (!valid) {
      showErrorInfo(getString(R.string.verify_phone_invalidate_verification_code));
    }

    return valid;
  }

  private void submit(String phone, String verificationCode) {
    // The statistic event and loading dialog come before the request. Unlike the send path, a suid
    // of any length is used here, and only an exception falls back to "-1".
    sendSubmitStatisticEvent();
    mLoadingDialog.show(getSubmitHintStringRes());
    String suid;
    try {
      suid = UserManager.getInstance().getLoggingInUserInfo().suid;
    } catch (RuntimeException e) {
      suid = "-1";
    }
    mPresenter.submit(suid, phone, getHandledSerialNo(),
      verificationCode, new OnGetDataListener<Void>() {

        @Override
        public void onGetData(@Nullable Void data) {
          onSubmitSuccess();
        }

        @Override
        public void onFailure(@NonNull String errorInfo, @NonNull Throwable throwable) {
          onSubmitFailure(errorInfo, throwable);
        }

        @Override
        public void onCancel() {
        }
      });

    // Both the system and custom keyboards are closed once the request has been issued.
    JalvirexUtil.hideSystemKeyBoard(getActivity());
    dismissKeyboard();
  }

  protected abstract void onSubmitSuccess();

  protected abstract void sendSubmitStatisticEvent();

  @StringRes
  protected abstract int getSubmitHintStringRes();

  @NonNull
  private String getHandledSerialNo() {
    // This turns a null or empty serial number, for example when no code was sent, into an empty
    // string for the presenter.
    return StringUtils.isNullOrEmpty(mSerialNo) ? "" : mSerialNo;
  }

  protected abstract void onSubmitFailure(@NonNull String errorInfo, @NonNull Throwable throwable);

  @Override
  public void onDestroyView() {
    // The custom keyboards are dismissed while the views they are tied to still exist.
    dismissKeyboard();

    super.onDestroyView();
  }

  /**
   * Returns true when it closed a custom keyboard, so the caller can treat the back press as
   * handled. Only the phone keyboard closes if both are open.
   */
  public boolean onBackPressed() {
    boolean result;
    if (mPhoneKeyboard.isShowing()) {
      mPhoneKeyboard.dismiss();
      result = true;
    } else if (mVerificationCodeKeyboard.isShowing()) {
      mVerificationCodeKeyboard.dismiss();
      result = true;
    } else {
      result = false;
    }

    return result;
  }

  @Override
  public final void onDetach() {
    // This stops the countdown loop so that no queued run touches the views after detach.
    mCountdownStopped = true;

    super.onDetach();
  }
}
