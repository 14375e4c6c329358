/*
 * Routes view events from the news detail screen to its InfoDetailFragment. register attaches this
 * object to a view according to an event code. The toggle forwards its checked state to
 * onCheckTextSizeChange. The back button calls onClickBtnBack, and the floating button opens the
 * share menu.
 */
package com.caldalor.gcs.info.ui.fragments;

import android.view.View;
import android.widget.CompoundButton;

import com.caldalor.gcs.R;
import com.caldalor.gcs.gcsfoudation.utils.ShareManager;
import com.caldalor.gcs.info.base.AbsBaseController;

class InfoDetailController extends AbsBaseController implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private InfoDetailFragment mFragment;

    public InfoDetailController(InfoDetailFragment fragment) {
        super();
        mFragment = fragment;
    }

    @Override
    public void register(int eventType, View resView) {
        // Event code 4975 treats the view as a CompoundButton for checked changes. Code 7974913
        // adds a click listener. Any other code leaves the view untouched.
        switch (eventType) {
            case 4975:
                ((CompoundButton) resView).setOnCheckedChangeListener(this);
                break;
            case 7974913:
                resView.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mFragment.onCheckTextSizeChange(isChecked);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so clicks from views other than these two ids are ignored.
        int viewId = v.getId();
        if (viewId == R.id.btn_back_info_detail) {
            mFragment.onClickBtnBack();
        } else if( viewId == R.id.info_detail_fab ){
            ShareManager.getInstance().showShareMenuActionBar(mFragment.getActivity(), null);
        }
    }
}
