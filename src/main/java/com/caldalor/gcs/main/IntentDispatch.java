/*
 * Builds the intent that follows app launch. If the "v2_guide_page" first-launch check passes, the
 * guide pager is chosen no matter what the caller asked for. Otherwise the class named in the
 * DestinationActivity extra is used, falling back to MainActivity. A non-empty DataToDestination
 * string is copied onto the new intent.
 */
package com.caldalor.gcs.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caldalor.gcs.common.utils.AppUtils;
import com.caldalor.gcs.main.activities.GuidePagerActivity;
import com.caldalor.gcs.main.activities.MainActivity;

public class IntentDispatch {
    /**
     * Extra key whose value must be a fully qualified activity class name, read with
     * getStringExtra.
     */
    public static final String DestinationActivityKey = "DestinationActivity";
    /**
     * Extra key for a string payload that is passed on unchanged to whichever activity is chosen.
     */
    public static final String DataToDestinationKey = "DataToDestination";


    public static Intent getLaunchDispatchIntent(Context context, Intent intent) {
        Class<?> destinationCls;
        if (AppUtils.isFirstLaunch(context, "v2_guide_page")) {
            destinationCls = GuidePagerActivity.class;
        } else {
            String destinationActivity = intent.getStringExtra(DestinationActivityKey);
            try {
                if (TextUtils.isEmpty(destinationActivity)) {
                    destinationCls = MainActivity.class;
                } else {
                    // Class.forName needs the full name, for example
                    // "com.caldalor.gcs.main.activities.MainActivity"; a name that cannot be found
                    // falls back to MainActivity below.
                    destinationCls = Class.forName(destinationActivity);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                destinationCls = MainActivity.class;
            }
        }

        Intent dispatchIntent = new Intent(context, destinationCls);
        String extra = intent.getStringExtra(DataToDestinationKey);
        // A missing or empty payload is not copied, so the destination sees no such extra at all.
        if (!TextUtils.isEmpty(extra)) {
            dispatchIntent.putExtra(DataToDestinationKey, extra);
        }
        return dispatchIntent;
    }

}
