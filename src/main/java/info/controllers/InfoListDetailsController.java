/*
 * Handles back, text-size, share and swipe events for the article detail screen by calling into
 * the InfoListDetailsActivity given at construction. register attaches this controller to the
 * swipe layout and to the clickable views. A text-size choice applies the size to the content
 * view, stores it under the key "size" in the activity's text-size preferences, and records it in
 * the activity through setTextsizeTemp. The back image and the swipe gesture both finish the
 * activity.
 */
package info.controllers;

import android.content.SharedPreferences;
import android.view.View;

import com.android.jalvirex.framework.compatible.ListenerControllerAdapter;
import com.caldalor.gcs.gcsfoudation.view.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.quotation.R;

import info.activities.InfoListDetailsActivity;

public class InfoListDetailsController extends ListenerControllerAdapter implements View.OnClickListener,SwipeBackLinearLayout.OnSwipeListener {
    private InfoListDetailsActivity mInfoListDetailsActivity;

    public static final int ON_SWIPE_BACK = 1000;

    public InfoListDetailsController(InfoListDetailsActivity mInfoListDetailsActivity) {
        this.mInfoListDetailsActivity = mInfoListDetailsActivity;
    }

    @Override
    public void register(int id, View view) {
        switch (id) {
            case ON_SWIPE_BACK:
                ((SwipeBackLinearLayout)view).setOnSwipeListener(this);
                break;
            case 7974913:
                view.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.activity_info_list_details_back_img){
            mInfoListDetailsActivity.finish();
        }else if(viewId == R.id.text_size_rbB){
            changeTextSize(InfoListDetailsActivity.BIGTEXTSIZE);
            // commit() writes synchronously and its boolean result is ignored. The small-size
            // branch below differs only in the constant it uses.
            SharedPreferences.Editor editor = mInfoListDetailsActivity.getTextsizePreferences().edit();
            editor.putInt("size", InfoListDetailsActivity.BIGTEXTSIZE).commit();
            mInfoListDetailsActivity.setTextsizeTemp(InfoListDetailsActivity.BIGTEXTSIZE);
        }else if(viewId == R.id.text_size_rbS){
            changeTextSize(InfoListDetailsActivity.SMILETEXTSIZE);
            SharedPreferences.Editor editor = mInfoListDetailsActivity.getTextsizePreferences().edit();
            editor.putInt("size", InfoListDetailsActivity.SMILETEXTSIZE).commit();
            mInfoListDetailsActivity.setTextsizeTemp(InfoListDetailsActivity.SMILETEXTSIZE);
        }else if(viewId == R.id.info_detail_fab){
            mInfoListDetailsActivity.showSharePop();
        }
    }

    /**
     * TextView.setTextSize(float) interprets the value in scaled pixels (sp).
     */
    private void changeTextSize(float size){
        mInfoListDetailsActivity.getContentTv().setTextSize(size);
    }

    @Override
    public void onSwip() {
        mInfoListDetailsActivity.finish();
    }
}
