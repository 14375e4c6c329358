/*
 * A ListView that replays every touch event it receives on each registered linked list, so they
 * scroll in step with it. The replay goes through onTouch, which calls the base
 * dispatchTouchEvent, so a linked list does not forward the event again. Two lists linked to each
 * other therefore exchange each event once instead of looping.
 */
package info.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 联动的listview
 * 触摸事件会同时分发给所有添加的联动list
 *
 */
public class RelationActionListView extends ListView {

    private ArrayList<RelationActionListView> mLvPuppetList;

    public RelationActionListView(Context context) {
        super(context);
        initData();
    }

    public RelationActionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public RelationActionListView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The same MotionEvent, in this view's coordinates, reaches each linked list before this
        // list handles it; their results are ignored, and a list added twice gets it twice.
        for (RelationActionListView puppetListView : mLvPuppetList) {
            puppetListView.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initData() {
        mLvPuppetList = new ArrayList<>();
    }

    public void onTouch(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
    }

    /**
     * 添加需要联动的list
     *
     * @param lvPuppetList 联动的list
     */
    public void addPuppetListView(RelationActionListView lvPuppetList) {
        mLvPuppetList.add(lvPuppetList);
    }

    /**
     * 清除联动的listview
     */
    public void clearPuppetListView() {
        mLvPuppetList.clear();
    }

}
