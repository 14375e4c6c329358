/*
 * Keeps a caller-supplied pinned view in step with a RecyclerView driven by a LinearLayoutManager.
 * initRecyclerPinned must be called first: it stores the views and registers a scroll listener
 * that keeps a running vertical offset and calls refreshPinnedView on each scroll.
 * refreshPinnedView asks the listener to render the pinned view whenever the first visible
 * position changes. It shows the pinned view once item 0 has scrolled far enough that no more than
 * the pinned view's height of it remains on screen. The touch and scroll overrides log events,
 * then hand them to RelativeLayout's own handling.
 */
package com.jalvirex.android.quotation.fragments.optional;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.jalvirex.framework.utils.Log;

/**
 * @Description: 行情自选 用于重置置顶
 */

public class PinnedRecyclerViewLayout extends RelativeLayout{

    private static final String TAG = PinnedRecyclerViewLayout.class.getSimpleName();

    private View pinnedView;
    private OnRecyclerViewPinnedViewListener onRecyclerViewPinnedViewListener;

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    /**
     * Running sum of vertical scroll deltas, compared against item 0's height in
     * refreshPinnedView.
     */
    private int yAll = 0;
    /**
     * First visible position last passed to the listener; starting at -1 means the first real
     * position always triggers a render.
     */
    private int lastPosition  = -1;
    private int downY = 0;

    public PinnedRecyclerViewLayout(Context context) {
        super(context);
        init(context);
    }

    public PinnedRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinnedRecyclerViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){

    }

    public void setOnRecyclerViewPinnedViewListener(OnRecyclerViewPinnedViewListener listener){
        onRecyclerViewPinnedViewListener = listener;
    }

    /**
     * Must run before refreshPinnedView can act; until then that method only logs an error.
     */
    public void initRecyclerPinned(RecyclerView recyclerView, LinearLayoutManager layoutManager, View pinnedView){
        this.pinnedView = pinnedView;
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
        // LayoutParams resolves to RelativeLayout's nested class here: full parent width, height
        // taken from the content.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.pinnedView.setLayoutParams(lp);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A non-zero delta is added to the total and a zero delta resets it to 0; for
                // example, deltas of 30 then 20 give 50, and a following 0 gives 0.
                yAll = dy != 0 ? dy + yAll : dy;
                refreshPinnedView();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    public void refreshPinnedView(){
        if(pinnedView != null && layoutManager != null){
            int curPosition = layoutManager.findFirstVisibleItemPosition();
            // findFirstVisibleItemPosition gives -1 when nothing is laid out; the pinned view's
            // visibility is then left unchanged.
            if(-1 != curPosition){
                View curItemView = layoutManager.findViewByPosition(curPosition);
                // No update is made when no view is attached for that position.
                if(curItemView == null){
                    return;
                }

                // The listener is called only when the first visible item changes, not on every
                // scrolled pixel.
                if(curPosition != lastPosition){
                    if(onRecyclerViewPinnedViewListener != null){
                        onRecyclerViewPinnedViewListener.onPinnedViewRender(this, pinnedView, curPosition);
                    }
                    lastPosition = curPosition;
                }

                // With item 0 on top, the part still shown is its height minus yAll; for example,
                // with height 300 and a pinned view of 80, yAll 230 leaves 70, which is at most
                // 80, so the pinned view shows.
                if(curPosition == 0 && (curItemView.getHeight() - yAll) <= pinnedView.getHeight()){
                    pinnedView.setVisibility(View.VISIBLE);
                }else if(curPosition == 0 && (curItemView.getHeight() - yAll) > pinnedView.getHeight()){
                    // Continuing that example, yAll 100 leaves 200, which is above 80, so the
                    // pinned view is hidden but keeps its space.
                    pinnedView.setVisibility(View.INVISIBLE);
                }else if(curPosition > 0){
                    // Any later item on top means item 0 has scrolled off, so the pinned view
                    // shows.
                    pinnedView.setVisibility(View.VISIBLE);
                }
            }

        }else{
            Log.e(TAG + "Please init pinnedView and layoutManager with initRecyclerPinned method first!");
        }
    }

    /**
     * Implemented by the caller to fill the pinned view with the content for currentPosition.
     */
    public interface OnRecyclerViewPinnedViewListener {
        void onPinnedViewRender(PinnedRecyclerViewLayout layout, View pinnedView, int currentPosition);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        Log.e("zk_onScrollChangedL= "+l + " T= "+t + " oldL= " + oldl + " oldT=" + oldt);
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.e("zk_onTouchEvent_UP"+event.toString());
            case MotionEvent.ACTION_DOWN:
                Log.e("zk_onTouchEvent_DOWN"+event.toString());
            case MotionEvent.ACTION_MOVE:
                Log.e("zk_onTouchEvent_MOVE"+event.toString());
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.i("zk_dispatchTouchEventt_UP" +  ev.toString());
            case MotionEvent.ACTION_DOWN:
                downY  = (int) ev.getY();
                Log.i("zk_dispatchTouchEvent_DOWN" + ev.toString());
            case MotionEvent.ACTION_MOVE:
                Log.i("zk_dispatchTouchEvent_MOVE" +  ev.toString());
                break;
        }
        // The event is always passed on to RelativeLayout, so the logging above does not change
        // how touches are dispatched.
        return super.dispatchTouchEvent(ev);
    }

}
