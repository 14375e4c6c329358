/*
 * Shows a user avatar at full size and closes the hosting activity when it is tapped. The image
 * path comes from the fragment arguments under pic_path. It is loaded with GlideUtils, with the
 * default avatar drawable as the placeholder. The image view and the click handler are bound by
 * Butter Knife.
 */
package com.caldalor.gcs.me.personalinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.jalvirex.framework.utils.GlideUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.BaseFragment;

public class BigAvatarFragment extends BaseFragment {
    private String bigPath;
    @BindView(R.id.iv_fragment_new_sercenter_pic_big_show)
    ImageView iv_fragment_new_sercenter_pic_big_show;

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle fragmentArguments) {
        // The fragment must be created with an arguments bundle. If the pic_path key is missing,
        // bigPath is null, and that null is passed on to the loader.
        bigPath = fragmentArguments.getString("pic_path");
        GlideUtils.load(this, bigPath, R.drawable.ic_default_user_avatar, iv_fragment_new_sercenter_pic_big_show, true);
    }

    @Override
    protected void initData(@Nullable Bundle fragmentArguments) {

    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_usercenter_pic_big_show, null);
        return v;
    }

    @Override
    protected void setTheme() {

    }

    @OnClick(R.id.iv_fragment_new_sercenter_pic_big_show)
    public void onImgClick(View view) {
        // A tap anywhere on the image finishes the whole activity, not just this fragment.
        getActivity().finish();
    }
}
