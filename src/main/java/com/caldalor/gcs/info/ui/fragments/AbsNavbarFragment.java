/*
 * Builds a page with an info title bar above a content frame. createFragmentView inflates the
 * shared layout, and init looks up the bar's views in that inflated view and wires the back
 * button. Subclasses then put their own content into the frame. The view fields are only set in
 * init, so the setters here must not be called before init has run.
 */
package com.caldalor.gcs.info.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.AbsBaseFragment;

/**
 * 带资讯标题栏的 fragment：标题栏（返回按钮、标题）在上，子类的内容视图通过 setSubViewToContainer
 * 放入下方容器。返回按钮关闭所在页面。
 */
public abstract class AbsNavbarFragment extends AbsBaseFragment {

    private View mBackBtn;
    private TextView mTitleTv;
    private RelativeLayout mRlTitleBar;
    private FrameLayout mContainer;

    @NonNull
    @Override
    protected View createFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                      @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_for_fragment_with_narbar_info, container, false);
    }

    @Override
    protected void init() {
        mBackBtn = mFragmentView.findViewById(R.id.btn_back);
        mTitleTv = (TextView) mFragmentView.findViewById(R.id.tv_title);
        mRlTitleBar = (RelativeLayout) mFragmentView.findViewById(R.id.rl_info_title_bar);
        mContainer = (FrameLayout) mFragmentView.findViewById(R.id.fragment_container);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null once the fragment is detached, so a late click does nothing.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * Nothing to load lazily at this level; a subclass can override this.
     */
    @Override
    protected void lazilyInit() {
    }

    /**
     * 把内容视图放入标题栏下方的容器（替换原有内容）
     */
    protected void setSubViewToContainer(View subView) {
        // Clearing first means a second call leaves only the new view, which then fills the whole
        // frame.
        mContainer.removeAllViews();
        mContainer.addView(subView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void setBackBtnVisibility(int visibility) {
        mBackBtn.setVisibility(visibility);
    }

    /**
     * 返回按钮上的文字（返回按钮是文字按钮时）
     */
    protected void setBackBtnRightText(String text) {
        // If the back button in the layout is not a TextView, the text is dropped without any
        // effect.
        if (mBackBtn instanceof TextView) {
            ((TextView) mBackBtn).setText(text);
        }
    }

    /**
     * Takes a color value, not a resource id.
     */
    public void setTitleBarColor(int color) {
        mRlTitleBar.setBackgroundColor(color);
    }

    public void setTitleText(String title) {
        mTitleTv.setText(title);
    }
}
