/*
 * Lets the user edit their nickname and save it through a presenter, then reports the result to
 * the hosting activity. Setup attaches this fragment to a new presenter and creates a loading
 * dialog. It turns the activity's logout_button into a Save button, fills in the current name and
 * opens the keyboard. Saving sends any non-empty text while the dialog is shown. On success the
 * fragment sets RESULT_OK and finishes the activity; on failure it shows a toast. onDestroy
 * detaches the presenter and closes any dialog that is still open.
 */
package com.caldalor.gcs.me.personalinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.mvp.view.IUserCenterNickNameFragment;
import com.caldalor.gcs.common.utils.JalvirexUtil;
import com.caldalor.gcs.common.widget.dialogs.LoadingDialog;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;

import org.json.JSONObject;

public class ChangeNickNameFragment extends BaseFragment implements View.OnClickListener,IUserCenterNickNameFragment{
    @BindView(R.id.mcet_fragment_new_usercenter_change_nickname)
    EditText mcet_fragment_new_usercenter_change_nickname;
    private  Button btnEnter;
    private  UserCenterNickNamePresent  present;
    public  String  mName;//原来的昵称
    LoadingDialog loadingDialog ;

    /**
     * The current name is passed directly, not through arguments. A fragment built with the
     * no-argument constructor keeps mName null, and the field then starts empty.
     */
    @SuppressLint("ValidFragment")
    public ChangeNickNameFragment(String name) {
        this.mName = name;
    }

    public ChangeNickNameFragment() {
    }

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle fragmentArguments) {
        present = new UserCenterNickNamePresent();
        present.attachView(this);
        loadingDialog = new LoadingDialog(this.getContext());
        // The button lives in the activity's layout, not this fragment's. It must already exist
        // there when initView runs, or the next line throws NullPointerException.
        btnEnter = (Button) getActivity().findViewById(R.id.logout_button);
        btnEnter.setVisibility(View.VISIBLE);
        btnEnter.setText(R.string.modify_nike_save);
        btnEnter.setOnClickListener(this);
        mcet_fragment_new_usercenter_change_nickname.setText(mName);
        JalvirexUtil.showKeyBoard(this.getActivity(),mcet_fragment_new_usercenter_change_nickname,true);
    }

    @Override
    protected void initData(@Nullable Bundle fragmentArguments){}

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_new_usercenter_change_nickname, null);
        return  view;
    }

    @Override
    protected void setTheme() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        present.detachView();
        if (loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout_button:
                JalvirexUtil.hideSystemKeyBoard(getActivity());
                // Clicks that antiutil.check flags for this id are ignored, so only accepted
                // clicks reach the save logic.
                if(!antiutil.check(v.getId())){
                    // Only an exactly empty string is rejected. Text made only of spaces is sent
                    // as it stands.
                    if (!mcet_fragment_new_usercenter_change_nickname.getText().toString().equals("")){
                        loadingDialog.show();
                        present.setUserNickName(mcet_fragment_new_usercenter_change_nickname.getText().toString());
                    }else {
                        ToastUtils.toastCustomLong(getActivity(), "昵称不能为空哦~");
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onSetNickNameSuccess(final JSONObject obj) {
        // Dialog and activity work is posted to the UI thread, whichever thread the presenter
        // calls back on.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog!=null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // RESULT_OK tells the caller the nickname changed, so it can refresh what it
                // shows.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onSetNickNameFailure(JSONObject obj, final String error_info) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog!=null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // A fixed failure message is shown, and the activity stays open so the user can
                // try again.
                ToastUtils.toastCustomLong(getContext(), R.string.me_change_nick_name_failed);
            }
        });
    }


    @Override
    public void onFailure(Throwable t) {
        // Here the dialog is only closed. No message is shown, unlike in onSetNickNameFailure.
        if (loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before the fragment leaves the screen, so it does not stay over
        // the next one.
        JalvirexUtil.hideSystemKeyBoard(getActivity());
        super.onPause();
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }
}
