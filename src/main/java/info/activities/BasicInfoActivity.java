package info.activities;

import android.app.Activity;
import android.os.Bundle;

import com.android.jalvirex.framework.compatible.TKFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the company-data screens (info list, info detail, finance table). Each open screen stands
 * in mList from onCreate until it removes itself in onDestroy.
 */
public abstract class BasicInfoActivity extends TKFragmentActivity {

    /** The info screens now open, oldest first. */
    protected static final List<Activity> mList = new ArrayList<Activity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList.add(this);
    }
}
