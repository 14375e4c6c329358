/*
 * Offers two radio choices, rb_skip_white and rb_skip_black, saved under the preference key
 * current_skin. initData checks the button whose resource text equals the saved value. The
 * listener from setListeners shows a toast and writes the newly checked button's text back to that
 * key.
 */
package com.caldalor.gcs.me.systemmanagement.deprecated;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;

public class ChangeSkipFragment extends BaseFragment {

    @BindView(R.id.rg_skip)
    RadioGroup rg_skip;
    @BindView(R.id.rb_skip_white)
    RadioButton rb_skip_white;
    @BindView(R.id.rb_skip_black)
    RadioButton rb_skip_black;

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle bundle) {

    }

    @Override
    protected void setListeners() {
        super.setListeners();
        rg_skip.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checkedId, such as -1 when the group is cleared, neither toasts nor
                // writes, so the saved value stays unchanged.
                if (checkedId == R.id.rb_skip_white) {
                    ToastUtils.toastCustom(getContext(),"\u4f60\u9009\u62e9\u4e86\u7b80\u7ea6\u767d");
                    // The stored value is the skip_white resource text, which initData later
                    // compares against.
                    PreferencesUtil.putString(getContext(),"current_skin",getResources().getString(R.string.skip_white));
                } else if (checkedId == R.id.rb_skip_black) {
                    ToastUtils.toastCustom(getContext(),"\u4f60\u9009\u62e9\u4e86\u66dc\u77f3\u9ed1");
                    PreferencesUtil.putString(getContext(),"current_skin",getResources().getString(R.string.skip_black));
                }
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        // With no saved value the default is the skip_white text, so rb_skip_white is checked on
        // first use; a saved value matching neither string leaves both buttons unchecked.
        String skipTemp=PreferencesUtil.getString(getContext(),"current_skin",getResources().getString(R.string.skip_white));
        // Compared ignoring case, against the same resource strings the listener writes.
        if(getResources().getString(R.string.skip_white).equalsIgnoreCase(skipTemp)){
            rb_skip_white.setChecked(true);
        }else if(getResources().getString(R.string.skip_black).equalsIgnoreCase(skipTemp)){
            rb_skip_black.setChecked(true);
        }
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_skip, null);
        return view;
    }

    @Override
    protected void setTheme() {

    }
}
