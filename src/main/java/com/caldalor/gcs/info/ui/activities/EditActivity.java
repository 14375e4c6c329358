/*
 * Lets the user rearrange the information tabs. initData reads the column database, putting the
 * fixed default columns into a plain list and the optional columns into a drag-sort list. Each
 * drop rewrites the order values of the moved row and of the rows it passed. Pressing finish
 * writes changed rows back and posts an InfoEditEvent on RxBus, whose edit flag tells listeners
 * whether anything was saved; it then sends a statistic event and closes. The back key is refused
 * while unsaved changes exist.
 */
package com.caldalor.gcs.info.ui.activities;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.AbsBasicActivity;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;
import com.caldalor.gcs.info.edit.adapter.TitleDefaultAdapter;
import com.caldalor.gcs.info.edit.adapter.TitleDragSortListViewAdapter;
import com.caldalor.gcs.info.edit.bean.InfoBean;
import com.caldalor.gcs.info.edit.db.TitleSQLiteOperate;
import com.jalvirex.android.quotation.views.dragsortlist.DragSortListView;
import com.caldalor.gcs.info.event.InfoEditEvent;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditActivity extends AbsBasicActivity {
    private View mFinishView;
    private ListView mFixListView;
    private DragSortListView mDragSortListView;

    private TitleDefaultAdapter mTitleDefaultAdapter;

    private TitleDragSortListViewAdapter mDragAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info_edit);

        // findViews must run after the layout is set. setListeners may run before initData because
        // the drop listener only reads the adapter when a drop happens.
        findViews();
        setListeners();
        initData();

        TkStatisticAgent.visitPage("107620");
    }

    @Override
    protected void findViews() {
        mFinishView = findViewById(R.id.activity_info_edit_finish);
        mFixListView = (ListView) findViewById(R.id.activity_info_edit_fix);
        mDragSortListView = (DragSortListView) findViewById(R.id.activity_info_edit_option);
    }

    @Override
    protected void setListeners() {
        mDragSortListView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // A drop onto its own position changes nothing and sends no event.
                if (from != to) {
                    // The moved row takes the order value of the row it lands on, then the rows in
                    // between shift by one. Example with orders 0,1,2,3 and a drop from 1 to 3:
                    // the moved row gets 3, the list becomes 0,2,3,3, and the loop over positions
                    // 1 and 2 lowers those rows to 1 and 2, giving 0,1,2,3 again.
                    InfoBean toBean = (InfoBean) mDragAdapter.getItem(to);
                    int order = toBean.getOrder();
                    InfoBean bean = (InfoBean) mDragAdapter.getItem(from);
                    bean.setOrder(order);
                    mDragAdapter.remove(from);
                    mDragAdapter.insert(bean, to);
                    // Moving up, from 3 to 1 with orders 0,1,2,3: the moved row gets 1, and the
                    // rows now at positions 2 and 3 are raised from 1 and 2 to 2 and 3. The orders
                    // stay contiguous only if they were contiguous before the drop.
                    if (from > to) {
                        for (int i = to + 1; i <= from; i++) {
                            InfoBean shiftedBean = (InfoBean) mDragAdapter.getItem(i);
                            shiftedBean.orderAddOne();
                        }
                    } else {
                        for (int i = from; i < to; i++) {
                            InfoBean shiftedBean = (InfoBean) mDragAdapter.getItem(i);
                            shiftedBean.orderSubOne();
                        }
                    }

                    // The reported index is one-based, so a drop to position 0 is sent as 1.
                    sendMoveStatisticEvent(bean.getName(), to);
                }
            }
        });
        mFinishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit flag starts false, and the event is posted even when nothing changed,
                // so listeners hear of every finish.
                InfoEditEvent infoEditEvent = new InfoEditEvent(false);
                // The adapter is null when the database returned no optional list.
                if (mDragAdapter != null && mDragAdapter.isUpdate()) {
                    updateInfoBeanList();
                    infoEditEvent.setIsedit(true);
                }

                RxBus.getDefault().post(infoEditEvent);
                sendFinishStatisticEvent(getSelectedNames());
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Both lists are read through one database helper, which is closed after the reads.
        TitleSQLiteOperate operate = new TitleSQLiteOperate(getApplicationContext());
        List<InfoBean> fixList = operate.getDefault();
        // A null list leaves that view without an adapter.
        if (fixList != null) {
            mTitleDefaultAdapter = new TitleDefaultAdapter(getApplicationContext(), fixList);
            mFixListView.setAdapter(mTitleDefaultAdapter);
        }

        List<InfoBean> dragList = operate.getOption();
        if (dragList != null) {
            mDragAdapter = new TitleDragSortListViewAdapter(getApplicationContext(), dragList);
            mDragSortListView.setAdapter(mDragAdapter);
        }

        operate.close();
    }

    @Override
    protected int setContainerId() {
        return R.layout.activity_info_edit;
    }

    @Override
    public void onBackPressed() {
        // While isUpdate reports unsaved changes, back only shows a toast and the screen stays
        // open; the user has to leave through finish.
        if (mDragAdapter.isUpdate()) {
            ToastUtils.toastCustomLong(getApplicationContext(), "你对栏目进行了修改，请点击完成退出");
        } else {
            TkStatisticAgent.visitPageFinish();
            super.onBackPressed();
        }
    }

    /**
     * 资讯类别拖动时，发送统计事件
     */
    private void sendMoveStatisticEvent(@Nullable String name, int toPosition) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("i_index", String.valueOf(toPosition + 1));
        TkStatisticAgent.onEvent("107623", "2", "13609", params);
    }

    /**
     * 资讯栏目编辑完成后，更新数据库
     */
    private void updateInfoBeanList() {
        TitleSQLiteOperate operate = new TitleSQLiteOperate(getApplicationContext());
        // Only rows with isChange set are written; each update stores the sort order and the
        // selected flag as 1 or 0, keyed by the row ID.
        List<InfoBean> infoBeanList = mDragAdapter.getUpdateList();
        for (int i = 0; i < infoBeanList.size(); i++) {
            InfoBean infoBean = infoBeanList.get(i);
            if (infoBean.isChange()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("sort", infoBean.getOrder());
                if (infoBean.isSelected()) {
                    contentValues.put("selected", 1);
                } else {
                    contentValues.put("selected", 0);
                }
                operate.update(contentValues, infoBean.getId());
            }
        }

        operate.close();
    }

    /**
     * 完成按钮，发送统计事件
     */
    private void sendFinishStatisticEvent(@NonNull List<String> selectedNames) {
        HashMap<String, String> params = new HashMap<>();
        // The names are sent in the list's toString form, for example [a, b].
        params.put("type_list", selectedNames.toString());
        TkStatisticAgent.onEvent("107621", "2", "13607", params);
    }

    /**
     * 获取当前已选择的资讯名列表
     */
    @NonNull
    private List<String> getSelectedNames() {
        List<String> result = new ArrayList<>();
        // An empty selection gives an empty result list.
        List<InfoBean> infoBeanList = mDragAdapter.getSelectedList();
        if (infoBeanList.size() != 0) {
            for (InfoBean infoBean : infoBeanList) {
                result.add(infoBean.getName());
            }
        }

        return result;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }
}
