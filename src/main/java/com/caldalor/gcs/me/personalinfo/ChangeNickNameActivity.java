/*
 * Shows the header with the nickname-editing title. It hosts the editing fragment, seeded with the
 * current nickname from the name intent extra.
 */
package com.caldalor.gcs.me.personalinfo;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.BaseFragmentActiviy;

public class ChangeNickNameActivity extends BaseFragmentActiviy {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Intent intent) {
        setHeadVisible(View.VISIBLE);
        setTitleText(R.string.modify_nike_text);
        String name = getIntent().getStringExtra("name");
        // A missing extra becomes an empty string, so the fragment never receives null.
        if (name == null || name.equals(""))
            name = "";
        Fragment fragment = new ChangeNickNameFragment(name);
        addFragment(R.id.fragment_container, fragment);
    }
}
