/*
 * A ListView that, from the moment a finger goes down on it, asks the ScrollView given through
 * setScrollView not to intercept touch events, so the list itself gets the drag; lifting the
 * finger or a cancel hands interception back. setScrollView has to be called before the first
 * touch, because scrollView starts null and is used on down, up and cancel.
 */
package com.jalvirex.android.quotation.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

public class ListCanScrollInScrollView extends ListView {

	private ScrollView scrollView = null;

	public ListCanScrollInScrollView(Context context) {
		super(context);
	}

	public ListCanScrollInScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListCanScrollInScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scrollView.requestDisallowInterceptTouchEvent(true);
			break;
		// A move leaves the request from the down event in place for the whole gesture.
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			scrollView.requestDisallowInterceptTouchEvent(false);
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}
}
