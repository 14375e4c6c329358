/*
 * Drives the fund-account login form. It prefills the most recently cached account for the current
 * fund account type and opens a custom keyboard whenever an input gains focus. It keeps the clear
 * buttons and the login button in step with what has been typed. A dropdown popup lists the cached
 * accounts so the user can pick one or delete it from the cache. A login hands the entered values
 * to LoginPresenter with two listeners: one closes the hosting activity with RESULT_OK or shows
 * the error text, the other only shows a toast. initData relies on the raw edit texts that
 * initView sets.
 */
package com.caldalor.gcs.login;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.keyboard.KeyboardManager;
import com.android.jalvirex.framework.listeners.OnFinishListener;
import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.jalvirex.framework.utils.CommonViewUtil;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.AccountCache;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.tools.JalvirexTools;
import com.caldalor.gcs.common.utils.JalvirexUtil;
import com.caldalor.gcs.common.widget.AnimatedHintEditText;
import com.caldalor.gcs.common.widget.dialogs.LoadingDialog;
import com.caldalor.gcs.gcsfoudation.entities.implementations.FundAccountType;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;
import com.jalvirex.analytics.TkStatisticAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FundLoginCoreAreaFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in retrieveFragmentArgs; changing one side
     * without the other silently drops that argument.
     */
    public static final String ARGUMENT_KEY_FUND_ACCOUNT_TYPE = "FUND_ACCOUNT_TYPE";
    public static final String ARGUMENT_KEY_LOGIN_TYPE = "LOGIN_TYPE";
    public static final String ARGUMENT_KEY_SOURCE_MODULE = "SOURCE_MODULE";
    public static final String ARGUMENT_KEY_LOGIN_PARAMS = "LOGIN_PARAMS";

    /**
     * Caps how many rows the history popup is sized for; with 8 cached accounts the popup is sized
     * for 5 rows and the list scrolls.
     */
    private static final int ACCOUNT_CACHE_INITIAL_PAGE_MAX_SIZE = 5;

    @BindView(R.id.login_account_input)
    AnimatedHintEditText mAccountInput;
    @BindView(R.id.login_password_input)
    AnimatedHintEditText mPasswordInput;

    @BindView(R.id.clear_account)
    ImageView mClearAccount;
    @BindView(R.id.clear_passwrod)
    ImageView mClearPassword;
    @BindView(R.id.password_visibility_switcher)
    ImageView mPasswordVisibilitySwitcher;
    @BindView(R.id.error_msg)
    TextView mErrorMsg;
    @BindView(R.id.login_button)
    TextView mLoginButton;
    @BindView(R.id.focus_placeholder)
    View mFocusPlaceholder;

    @BindView(R.id.login_historical_account_switcher)
    ImageView mHistoricalAccountSwitcher;

    /**
     * Inner EditTexts of the animated hint widgets; all text, focus and keyboard handling works on
     * these rather than on the wrappers.
     */
    private EditText mAccountRawInput;
    private EditText mPasswordRawInput;

    private KeyboardManager mAccountKeyboardManager;
    private KeyboardManager mPasswordKeyboardManager;

    /**
     * Set to true only by FundLoginCounterListener.onFinish, on the UI thread, and read through
     * isFundLoggedInCounter.
     */
    private boolean mIsFundLoggedInCounter;

    private LoginPresenter mLoginPresenter;

    private LoadingDialog mLoadingDialog;

    /**
     * Rebuilt on every showHistoricalAccount call; null until the popup has been shown once.
     */
    private PopupWindow mPopupWindow;
    /**
     * Replaced on each loadAccountCache call and shared by the adapter, the item click handler and
     * the delete handler; index 0 is taken as the last logged-in account.
     */
    private List<AccountCache> mHistoricalAccountCaches;
    /**
     * Created once with the row height measured on the first popup and reused afterwards.
     */
    private HistoricalAccountAdapter mHistoricalAccountAdapter;

    /**
     * True while the password is shown as plain digits; flipped only by
     * onClickPasswordVisibilitySwitcher.
     */
    private boolean mIsPasswrodVisible = false;

    /**
     * Filled from the arguments in retrieveFragmentArgs and replaced by setFundAccountType; caches
     * are looked up by its login type.
     */
    @NonNull
    private FundAccountType mFundAccountType;
    @Nullable
    private String mLoginType;
    @Nullable
    private String mSourceModule;
    @Nullable
    private String mLoginParams;

    @NonNull
    public static FundLoginCoreAreaFragment newInstance(@NonNull FundAccountType fundAccountType,
                                                        @Nullable String loginType,
                                                        @Nullable String sourceModule,
                                                        @Nullable String loginParams) {
        // The account type travels as its string value and is rebuilt with FundAccountType.create;
        // the three strings may be null.
        FundLoginCoreAreaFragment result = new FundLoginCoreAreaFragment();

        Bundle argument = new Bundle();
        argument.putString(ARGUMENT_KEY_FUND_ACCOUNT_TYPE, fundAccountType.getValue());
        argument.putString(ARGUMENT_KEY_LOGIN_TYPE, loginType);
        argument.putString(ARGUMENT_KEY_SOURCE_MODULE, sourceModule);
        argument.putString(ARGUMENT_KEY_LOGIN_PARAMS, loginParams);
        result.setArguments(argument);

        return result;
    }

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fund_login_core_area, container, false);
    }

    @Override
    protected void initView(@Nullable Bundle frgBundle) {
        // These must be set before the keyboards are bound and before initData, because
        // updateViews writes to both raw inputs.
        mAccountRawInput = mAccountInput.getRawEditText();
        mPasswordRawInput = mPasswordInput.getRawEditText();

        mAccountKeyboardManager = JalvirexTools.initKeyBoard(getActivity(), mAccountRawInput,
                (short) 20, (short) 1);
        mPasswordKeyboardManager = JalvirexTools.initKeyBoard(getActivity(), mPasswordRawInput,
                (short) 20, (short) 1);

        // Shown by onClickLoginButton and dismissed by either callback of
        // FundLoginCounterListener.
        mLoadingDialog = new LoadingDialog(getContext());
    }

    @Override
    protected void initData(@Nullable Bundle frgBundle) {
        // Order matters: updateViews loads caches through mLoginPresenter using mFundAccountType,
        // so both must exist first.
        retrieveFragmentArgs(frgBundle);

        mLoginPresenter = new LoginPresenter(getContext());
        mLoginPresenter.attachView(null);

        updateViews();
    }

    private void retrieveFragmentArgs(@Nullable Bundle fragmentBundle) {
        // A missing type key falls back to COMMON_TRADE.
        mFundAccountType = FundAccountType.create(fragmentBundle.getString(ARGUMENT_KEY_FUND_ACCOUNT_TYPE,
                FundAccountType.COMMON_TRADE.getValue()));
        mLoginType = fragmentBundle.getString(ARGUMENT_KEY_LOGIN_TYPE);
        mSourceModule = fragmentBundle.getString(ARGUMENT_KEY_SOURCE_MODULE);
        mLoginParams = fragmentBundle.getString(ARGUMENT_KEY_LOGIN_PARAMS);
    }

    private void updateViews() {
        // Prefills the account, then moves focus to the placeholder so neither input holds focus
        // and the focus listeners dismiss both custom keyboards.
        updateLastLoggedInAccount(mFundAccountType);

        mAccountInput.startWorking();
        mPasswordInput.startWorking();

        updateInputFocusState();
    }

    /**
     * Also wipes the password, so switching the account type discards whatever was typed; with no
     * cached account the account field ends up empty.
     */
    public void updateLastLoggedInAccount(@NonNull FundAccountType fundAccountType) {
        String lastLoggedInAccount = getLastLoggedInAccount(fundAccountType);
        mAccountRawInput.setText(lastLoggedInAccount);
        mPasswordRawInput.setText("");
    }

    private void updateInputFocusState() {
        mFocusPlaceholder.requestFocus();
    }

    @Nullable
    private String getLastLoggedInAccount(@NonNull FundAccountType fundAccountType) {
        loadAccountCache(fundAccountType);
        String result;

        if (mHistoricalAccountCaches == null
                || mHistoricalAccountCaches.size() == 0) {
            result = null;
        } else {
            result = mHistoricalAccountCaches.get(0).userName;
        }

        return result;
    }

    private void loadAccountCache(@NonNull FundAccountType fundAccountType) {
        // Assigns a new list reference; the adapter reads this field directly, so it sees the new
        // list on its next refresh.
        mHistoricalAccountCaches
                = mLoginPresenter.getAccountCaches(fundAccountType.getLoginType());
    }

    @Override
    protected void setListeners() {
        super.setListeners();

        // Any edit hides a shown error and recomputes clear-button and login-button state.
        mAccountRawInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                hideErrorMsg();
                updateViewsState();
            }
        });
        mAccountInput.setOnRawEditTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateViewsState();

                // The system keyboard is hidden first so only the custom keyboard is visible;
                // losing focus dismisses it.
                if (hasFocus) {
                    JalvirexUtil.hideSystemKeyBoard(getActivity());
                    mAccountKeyboardManager.show();
                } else {
                    mAccountKeyboardManager.dismiss();
                }
            }
        });

        mPasswordRawInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same handling as the account input: an edit hides the error and refreshes button
                // state.
                hideErrorMsg();
                updateViewsState();
            }
        });
        mPasswordInput.setOnRawEditTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateViewsState();

                if (hasFocus) {
                    // Same swap as for the account input, using the password keyboard.
                    JalvirexUtil.hideSystemKeyBoard(getActivity());
                    mPasswordKeyboardManager.show();
                } else {
                    mPasswordKeyboardManager.dismiss();
                }
            }
        });
    }

    public void hideErrorMsg() {
        mErrorMsg.setVisibility(View.INVISIBLE);
    }

    private void updateViewsState() {
        updateClearButtonsVisibility();
    }

    /**
     * Recomputes both clear buttons and the login button together, since any text or focus change
     * can affect all three.
     */
    private void updateClearButtonsVisibility() {
        updateClearButtonVisibility(mAccountRawInput, mClearAccount);
        updateClearButtonVisibility(mPasswordRawInput, mClearPassword);
        updateLoginButtonEnabled();
    }

    /**
     * Visible only when the input has focus and text: with an account typed but focus on the
     * password field, the account clear button is GONE.
     */
    private void updateClearButtonVisibility(@NonNull EditText input, @NonNull View clearButton) {
        if (input.hasFocus() && !TextUtils.isEmpty(input.getText())) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    private void updateLoginButtonEnabled() {
        // Enabled only when both fields are non-empty; no other validation happens before login.
        if (mAccountRawInput.length() > 0 && mPasswordRawInput.length() > 0) {
            mLoginButton.setEnabled(true);
        } else {
            mLoginButton.setEnabled(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the fragment is shown again, focus returns to the placeholder so no input reopens
        // its keyboard.
        if (!hidden) {
            updateInputFocusState();
        }
    }

    @OnClick(R.id.clear_account)
    public void onClickClearAccount(@NonNull View view) {
        mAccountRawInput.setText("");
    }

    @OnClick(R.id.login_historical_account_switcher)
    public void onClickHistoricalAccountSwitcher(@NonNull View view) {
        // Fast repeated taps are ignored; otherwise the tap toggles the popup, hiding the keyboard
        // before opening it.
        if (!CommonViewUtil.isFastDoubleClick()) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                hideKeyboard();
                showHistoricalAccount();
            }
        }
    }

    @Override
    protected void hideKeyboard() {
        super.hideKeyboard();

        // After the base class hides the keyboard, placeholder focus makes the inputs lose focus,
        // which also dismisses the custom keyboards.
        mFocusPlaceholder.requestFocus();
    }

    public void showHistoricalAccount() {
        // Reloads the cache; with nothing cached it returns before touching the icon or creating a
        // popup.
        loadAccountCache(mFundAccountType);
        if (mHistoricalAccountCaches == null
                || mHistoricalAccountCaches.size() == 0) {
            return;
        }

        mHistoricalAccountSwitcher.setImageResource(R.drawable.ic_login_historical_account_switcher_unfold);
        // Inflates one unparented row and measures it unconstrained to learn the row height used
        // for the popup size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_historical_account, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = mAccountInput.getWidth();
        int itemHeight = view.getMeasuredHeight();
        int count = Math.min(mHistoricalAccountCaches.size(), ACCOUNT_CACHE_INITIAL_PAGE_MAX_SIZE);
        // Height is rows times row height plus 2: with a 40 px row and 3 accounts, 40 * 3 + 2 =
        // 122; with 7 accounts it stays 40 * 5 + 2 = 202.
        int height = itemHeight * count + 2;
        mPopupWindow = new PopupWindow(width, height);
        ListView listView = new ListView(getContext());
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        listView.setBackgroundResource(R.drawable.bg_gray_border_ffcccccc);
        if (mHistoricalAccountAdapter == null) {
            mHistoricalAccountAdapter = new HistoricalAccountAdapter(itemHeight);
        }
        listView.setAdapter(mHistoricalAccountAdapter);
        // The adapter may be reused from an earlier popup while the list field was just replaced,
        // so it is told to refresh.
        mHistoricalAccountAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fills the account, restarts the hint widget and moves focus to the password
                // input, whose focus listener opens the password keyboard.
                AccountCache userSelectBean = mHistoricalAccountCaches.get(position);
                mAccountRawInput.setText(userSelectBean.userName);
                mAccountInput.startWorking();
                mPasswordRawInput.requestFocus();
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setContentView(listView);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);

        // Restores the folded icon however the popup is closed: item pick, switcher tap, outside
        // touch or emptying the list.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mHistoricalAccountSwitcher.setImageResource(R.drawable.ic_login_historical_account_switcher_fold);
            }
        });

        // Anchored under the account input with a y offset of -3 px, so it slightly overlaps the
        // input's bottom edge.
        mPopupWindow.showAsDropDown(mAccountInput, 0, -3);
        // Keeps focus off both inputs so no custom keyboard opens over the popup.
        mFocusPlaceholder.requestFocus();
    }

    @OnClick(R.id.clear_passwrod)
    public void onClickClearPassword(@NonNull View view) {
        mPasswordRawInput.setText("");
    }

    @OnClick(R.id.password_visibility_switcher)
    public void onClickPasswordVisibilitySwitcher() {
        // Both states keep a numeric input class; only the hidden state adds the password
        // variation that masks digits. The cursor is moved back to the end after the input type
        // changes.
        if (mIsPasswrodVisible) {
            mPasswordVisibilitySwitcher.setImageResource(R.drawable.ic_hidden_password_eye);
            mPasswordRawInput.setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            mPasswordRawInput.setSelection(mPasswordRawInput.getText().length());
            mIsPasswrodVisible = false;
        } else {
            mPasswordVisibilitySwitcher.setImageResource(R.drawable.ic_shown_password_eye);
            mPasswordRawInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            mPasswordRawInput.setSelection(mPasswordRawInput.getText().length());
            mIsPasswrodVisible = true;
        }
    }

    @OnClick(R.id.login_button)
    public void onClickLoginButton() {
        // Nothing checks for empty fields here; this relies on the login button being disabled
        // until both inputs have text.
        if (!CommonViewUtil.isFastDoubleClick()) {
            String account = mAccountRawInput.getText().toString();
            String password = mPasswordRawInput.getText().toString();

            mLoadingDialog.show(R.string.login_loggingIn);
            // The counter listener holds this fragment only weakly; the second listener holds no
            // fragment reference at all.
            mLoginPresenter.fundLogin(account, password, mFundAccountType, mLoginParams, mSourceModule,
                    new FundLoginCounterListener(this), new FundLoginCifListener());
            // Sent as soon as the request starts, whatever its outcome.
            sendLoginStatisticEvent(mFundAccountType);
        }
    }

    private void sendLoginStatisticEvent(@NonNull FundAccountType fundAccountType) {
        // The event carries the account type's name under the "i_type" key.
        HashMap<String, String> args = new HashMap<>();
        args.put("i_type", fundAccountType.getName());

        TkStatisticAgent.onEvent("109504", "2", "15104", args);
    }

    /**
     * Both overloads show the message under the form; the next edit to either input hides it
     * again.
     */
    public void showErrorMsg(@StringRes int msgStringRes) {
        mErrorMsg.setText(msgStringRes);
        mErrorMsg.setVisibility(View.VISIBLE);
    }

    public void showErrorMsg(@NonNull String msg) {
        mErrorMsg.setText(msg);
        mErrorMsg.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean shouldConsumeClickEmptyAreaEvent() {
        return false;
    }

    @Nullable
    @Override
    protected List<View> getKeepKeyboardAreas() {
        // A new list is built on each call from the form's inputs and buttons.
        List<View> result = new ArrayList<>();
        result.add(mAccountInput);
        result.add(mClearAccount);
        result.add(mHistoricalAccountSwitcher);
        result.add(mPasswordInput);
        result.add(mClearPassword);
        result.add(mPasswordVisibilitySwitcher);
        result.add(mLoginButton);

        return result;
    }

    @Override
    protected void setTheme() {

    }

    @Override
    public void onDestroy() {
        // Detaches the presenter before the base teardown.
        mLoginPresenter.detachView();

        super.onDestroy();
    }

    public boolean isFundLoggedInCounter() {
        return mIsFundLoggedInCounter;
    }

    public boolean onBackPressed() {
        boolean result;

        // Dismisses whichever custom keyboard is showing, the account one first, and returns true;
        // false means nothing was consumed and the caller should handle back itself.
        if (mAccountKeyboardManager.isShowing()) {
            mAccountKeyboardManager.dismiss();

            result = true;
        } else if (mPasswordKeyboardManager.isShowing()) {
            mPasswordKeyboardManager.dismiss();

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public boolean isCommonTradeLogin() {
        return mFundAccountType == FundAccountType.COMMON_TRADE;
    }

    public void setFundAccountType(@NonNull FundAccountType fundAccountType) {
        // Refreshes the form for the new type: the account is refilled from that type's cache and
        // the password is cleared.
        mFundAccountType = fundAccountType;
        updateViews();
    }

    private static class FundLoginCounterListener implements OnFinishListener {
        /**
         * Weak, so a pending login does not keep the fragment alive; the callbacks do nothing if
         * it has already been collected.
         */
        private WeakReference<FundLoginCoreAreaFragment> mFragmentWeakReference;

        private FundLoginCounterListener(@NonNull FundLoginCoreAreaFragment fragment) {
            mFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onFinish() {
            FundLoginCoreAreaFragment fragment = mFragmentWeakReference.get();
            if (fragment != null) {
                // Work is posted to the UI thread because it touches views and the activity.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.mLoadingDialog.dismiss();
                        // Marks the counter login, then closes the hosting activity with
                        // RESULT_OK; a detached fragment has no activity, so that step is skipped.
                        fragment.mIsFundLoggedInCounter = true;
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }

                    }
                });
            }
        }

        @Override
        public void onFailure(@NonNull final String errorMsg, @NonNull Throwable throwable) {
            FundLoginCoreAreaFragment loginFragment = mFragmentWeakReference.get();
            if (loginFragment != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginFragment.mLoadingDialog.dismiss();
                        // Shows the presenter's error text under the form; the typed values are
                        // kept so the user can retry.
                        loginFragment.showErrorMsg(errorMsg);
                    }
                });
            }
        }

        @Override
        public void onCancel() {

        }

    }

    /**
     * Static and toasting through the application instance, so it needs no fragment or activity,
     * which may already be finished after a successful counter login.
     */
    private static class FundLoginCifListener implements OnGetDataListener<UserInfoBean> {
        @Override
        public void onGetData(@Nullable UserInfoBean data) {
            // 显示基金登录成功
            ToastUtils.toastCustom(CoreApplication.getInstance(), R.string.login_success);
        }

        @Override
        public void onFailure(@NonNull String errorMsg, @NonNull Throwable throwable) {
            // Shows a fixed long toast; errorMsg and throwable are not shown.
            ToastUtils.toastCustomLong(CoreApplication.getInstance(),
                    R.string.login_fund_login_counter_success_but_cif_failed);
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Reads mHistoricalAccountCaches directly, so it always shows whatever list the fragment last
     * loaded.
     */
    private class HistoricalAccountAdapter extends BaseAdapter {
        private int mItemHeight;

        public HistoricalAccountAdapter(int itemHeight) {
            mItemHeight = itemHeight;
        }

        @Override
        public int getCount() {
            return mHistoricalAccountCaches.size();
        }

        @Override
        public Object getItem(int position) {
            return mHistoricalAccountCaches.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated without a parent, matching the unparented row measured in
                // showHistoricalAccount.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_historical_account, null);
                holder.textView = (TextView) convertView.findViewById(R.id.historical_account_label);
                holder.delete = convertView.findViewById(R.id.delete_historical_account);
                holder.divider = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String userName = mHistoricalAccountCaches.get(position).userName;
            holder.textView.setText(userName);
            // The row matching the current account text is black; all other rows are grey.
            holder.textView.setTextColor(mAccountRawInput.getText().toString()
                    .equals(userName) ? getResources().getColor(android.R.color.black) : getResources().getColor(R.color.color_ff999999));
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes from the presenter's cache and the in-memory list, then refreshes;
                    // if the deleted name is the current account it is cleared too.
                    String toDeleteAccount = mHistoricalAccountCaches.get(position).userName;
                    mLoginPresenter.deleteAccountCache(toDeleteAccount);
                    mHistoricalAccountCaches.remove(position);
                    notifyDataSetChanged();
                    if (mAccountRawInput.getText().toString().equals(toDeleteAccount)) {
                        mAccountRawInput.setText("");
                    }
                    // An empty list closes the popup; otherwise it shrinks to fit: deleting one of
                    // 5 rows leaves 4 rows at mItemHeight * 4, while lists still at 5 or more keep
                    // their size.
                    if (mHistoricalAccountCaches.size() == 0) {
                        mPopupWindow.dismiss();
                    } else if (mHistoricalAccountCaches.size() < ACCOUNT_CACHE_INITIAL_PAGE_MAX_SIZE) {
                        mPopupWindow.update(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight * mHistoricalAccountCaches.size());
                    }
                }
            });
            // The last row hides its divider; every other row shows one.
            if (position == mHistoricalAccountCaches.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        /**
         * Cached in the row's tag so recycled rows skip the view lookups.
         */
        public class ViewHolder {
            public TextView textView;
            public View delete;
            private View divider;
        }
    }

}
