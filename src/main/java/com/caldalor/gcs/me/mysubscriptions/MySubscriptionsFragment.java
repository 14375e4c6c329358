/*
 * Shows a fixed menu of three subscription entries, each opening its own relative web page through
 * H5Utils with a from=app query. Taps are bound by Butter Knife through the view binding class.
 * Each handler ignores a tap that CommonViewUtil.isFastDoubleClick reports as too quick. No state
 * is kept.
 */
package com.caldalor.gcs.me.mysubscriptions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.android.jalvirex.framework.utils.CommonViewUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.utils.H5Utils;

public class MySubscriptionsFragment extends BaseFragment {
    @NonNull
    public static MySubscriptionsFragment newInstance() {
        return new MySubscriptionsFragment();
    }

    @Override
    protected View setLayoutView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_subscriptions, container, false);
    }

    @Override
    protected void initView(@Nullable final Bundle fragmentArguments) {

    }

    @Override
    protected void initData(@Nullable final Bundle fragmentArguments) {

    }

    @Override
    protected void setTheme() {

    }

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @OnClick(R.id.intellegent_combination)
    public void onClickIntellegentCombination(@NonNull final View view) {
        // The double-click check sits on top of the listener's own debouncing, so a quick repeat
        // tap cannot open the same page twice.
        if (!CommonViewUtil.isFastDoubleClick()) {
            openH5("www/m_tf/togo/views/znxg/groupSubscription.html?from=app");
        }
    }

    /**
     * All three entries go through this method, so they share the same launch arguments and only
     * the page path differs.
     */
    private void openH5(@NonNull final String url) {
        H5Utils.startH5Activity(null, null, url, false, false);
    }

    @OnClick(R.id.subscribed_sales_departments)
    public void onClickSubscribedSalesDepartments(@NonNull final View view) {
        if (!CommonViewUtil.isFastDoubleClick()) {
            openH5("www/m_tf/togo/views/stockRank/officeSubscription.html?from=app");
        }
    }

    @OnClick(R.id.individual_stock_charts)
    public void onClickIndividualStockCharts(@NonNull final View view) {
        if (!CommonViewUtil.isFastDoubleClick()) {
            openH5("www/m_tf/togo/views/stockRank/stockSubscription.html?from=app");
        }
    }
}
