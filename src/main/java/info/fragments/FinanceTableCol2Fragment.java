/*
 * Shows one column of a finance table: a season heading and a list that an ArrayAdapter fills with
 * the col2 strings of a FinanceTableCol2Value. The host must call setFinanceTableCol2Value before
 * the view is created. onCreateView then runs initData, findViews, initViews and setListeners in
 * that order, because each step uses what the one before it built. Once its list exists, the list
 * is linked both ways through addPuppetListView. It is linked to the activity's first-column list
 * and to the second-column list of every other fragment in the activity's fragment list.
 * updateData reloads rows and heading from the current value object.
 */
package info.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.TKFragment;
import com.jalvirex.android.quotation.R;

import java.util.List;

import info.activities.FinanceDetailFragmentActivity;
import info.aqf.beans.FinanceTableCol2Value;
import info.views.RelationActionListView;

public class FinanceTableCol2Fragment extends TKFragment implements
        IBasicFragment {

    private View mRootView;
    private TextView mTvTableSeason;
    private ArrayAdapter<String> mAdapter;
    private RelationActionListView mLvCol2, mLvCol1;
    private FinanceDetailFragmentActivity mActivity;

    private FinanceTableCol2Value mFinanceTableCol2Value;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRootView = inflater
                .inflate(R.layout.fragment_finance_tablle_col2, container, false);
        // initData reads mFinanceTableCol2Value, so a value that was never set makes the getCol2
        // call throw here.
        initData();
        findViews();
        initViews();
        setListeners();
        return mRootView;
    }

    @Override
    protected void initData() {
        // The host has to be a FinanceDetailFragmentActivity, otherwise this cast throws
        // ClassCastException.
        mActivity = (FinanceDetailFragmentActivity) getActivity();
        mAdapter = new ArrayAdapter<String>(mActivity,
                R.layout.item_finance_table_col_2);
        mAdapter.addAll(mFinanceTableCol2Value.getCol2());
        mLvCol1 = mActivity.getLvCol1();
    }

    @Override
    protected void findViews() {
        mTvTableSeason = (TextView) mRootView.findViewById(R.id.tv_tableSeason);
        mLvCol2 = (RelationActionListView) mRootView
                .findViewById(R.id.lv_detailTableCol_2);
    }

    @Override
    protected void initViews() {
        mLvCol2.setSelected(true);
        mTvTableSeason.setText((mFinanceTableCol2Value.getTableSeason()));
        mLvCol2.setAdapter(mAdapter);
        registerRelationAction();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void setTheme() {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onFragmentPause() {
    }

    private void registerRelationAction() {
        mLvCol2.addPuppetListView(mLvCol1);
        mLvCol1.addPuppetListView(mLvCol2);
        List<FinanceTableCol2Fragment> fragmentsList = mActivity
                .getFragmentList();
        RelationActionListView listViewCol_2;
        for (FinanceTableCol2Fragment fragment : fragmentsList) {
            listViewCol_2 = fragment.getLvCol2();
            // A fragment whose view does not exist yet returns null and is skipped; it makes the
            // link itself when its own registerRelationAction runs. The identity check keeps this
            // list from being linked to itself.
            if (listViewCol_2 != null && fragment != this) {
                listViewCol_2.addPuppetListView(mLvCol2);
                mLvCol2.addPuppetListView(listViewCol_2);
            }
        }
    }

    public RelationActionListView getLvCol2() {
        return mLvCol2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the adapter cleared, a later updateData call only logs and does not touch the
        // destroyed views.
        mAdapter = null;
        mActivity = null;
        mFinanceTableCol2Value = null;
    }

    /**
     * 刷新数据
     */
    public void updateData() {
        if (mAdapter == null) {
            Log.d("finance1", "mAdapter == null");
        } else {
            // Clearing first replaces the rows instead of appending the new column after the old
            // one.
            mAdapter.clear();
            mAdapter.addAll(mFinanceTableCol2Value.getCol2());
            mAdapter.notifyDataSetChanged();
            mTvTableSeason.setText(mFinanceTableCol2Value.getTableSeason());
        }
    }

    public FinanceTableCol2Value getFinanceTableCol2Value() {
        return mFinanceTableCol2Value;
    }

    public void setFinanceTableCol2Value(
            FinanceTableCol2Value financeTableCol2Value) {
        // Read by initData during onCreateView; a value set after that is shown only once
        // updateData is called.
        mFinanceTableCol2Value = financeTableCol2Value;
    }
}
