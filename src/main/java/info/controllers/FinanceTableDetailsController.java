/*
 * Routes UI events from the finance statement detail screen to its host activity. The framework
 * passes views to register by id, and the controller attaches itself as either a click listener or
 * a radio-group checked-change listener. A click on the back image finishes the activity. A radio
 * change reads the matching period label from string resources and hands it to the activity's
 * setDataToFragments.
 */
package info.controllers;

import android.view.View;
import android.widget.RadioGroup;

import com.android.jalvirex.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.quotation.R;

import info.activities.FinanceDetailFragmentActivity;

/**
 * @类说明：财务报表详情页面控制器
 *
 */

public class FinanceTableDetailsController extends ListenerControllerAdapter implements View.OnClickListener , RadioGroup.OnCheckedChangeListener{

    /**** 滑动返回箭头 ****/
    public static final int ON_SWIPE_BACK            = 1000;

    /**
     * Host activity supplied at construction; every callback calls into it, so it must be set
     * before any registered view fires.
     */
    private FinanceDetailFragmentActivity mActivity = null;

    public FinanceTableDetailsController(FinanceDetailFragmentActivity financeDetailFragmentActivity) {
        mActivity = financeDetailFragmentActivity;
    }

    @Override
    public void register(int id, View view) {
        switch (id) {
            // Ids other than the two matched here fall to default and get no listener.
            case 7974913:
                view.setOnClickListener(this);
                break;
            case 7974914:
                ((RadioGroup)view).setOnCheckedChangeListener(this);
                break;
            default:break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.activity_info_finance_details_back_img){
            mActivity.finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checkedId matching none of the five buttons, such as -1 when the group is cleared,
        // leaves the fragments untouched.
        if (checkedId == R.id.rb_seasonAll) {
            mActivity.setDataToFragments(mActivity.getResources().getString(R.string.finance_table_season_all));
        } else if (checkedId == R.id.rb_seasonFirst) {
            mActivity.setDataToFragments(mActivity.getResources().getString(R.string.finance_table_season_first));
        } else if (checkedId == R.id.rb_seasonHalf) {
            mActivity.setDataToFragments(mActivity.getResources().getString(R.string.finance_table_season_half));
        } else if (checkedId == R.id.rb_seasonThird) {
            mActivity.setDataToFragments(mActivity.getResources().getString(R.string.finance_table_season_third));
        } else if (checkedId == R.id.rb_seasonYear) {
            mActivity.setDataToFragments(mActivity.getResources().getString(R.string.finance_table_season_year));
        }
    }

}
