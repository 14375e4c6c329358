/*
 * Hosts a FeedbackFragment under a visible header and asks before leaving. Both the hardware back
 * key and the header back event consult fragment.isShouldNotice, then either show a confirmation
 * dialog or finish right away.
 */
package com.caldalor.gcs.me.systemmanagement.deprecated;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.BaseFragmentActiviy;
import com.caldalor.gcs.common.widget.dialogs.MessageOkCancelDialog;

public class FeedbackActivity extends BaseFragmentActiviy {

    FeedbackFragment fragment;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Intent intent) {
        setHeadVisible(View.VISIBLE);
        setTitleText(R.string.user_center_feedback);

        // Kept in a field because both back paths query it; they assume initData has already run.
        fragment = new FeedbackFragment();
        addFragment(R.id.fragment_container, fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment.isShouldNotice()) {
                noticeExist();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling does not also
            // finish the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 弹框提示
     */
    private void noticeExist() {
        MessageOkCancelDialog dialog = new MessageOkCancelDialog(FeedbackActivity.this, new MessageOkCancelDialog.IOkListener() {

            @Override
            public void onClickOk() {
                finish();
            }

            @Override
            public void onClickCancel() {
            }
        });
        dialog.setMsgText(getResources().getString(R.string.user_center_feedback_notice));
        dialog.setButtonBarVisiable(true);
        dialog.setCancelBtnVisiable(true);
        // The onClickCancel handler is empty, so only the OK button leads to finish.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onBackEvent() {
        if (fragment.isShouldNotice()) {
            noticeExist();
        } else {
            finish();
        }
    }
}
