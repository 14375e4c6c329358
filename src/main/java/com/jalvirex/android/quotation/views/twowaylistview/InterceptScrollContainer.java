/*
 * Turns the raw touches on a row into item callbacks, and keeps every touch in its subtree for
 * itself because onInterceptTouchEvent always returns true. Each event goes to onItemTouch first.
 * A short, quick release then becomes onClick, a still hold becomes onLongClick, and a mostly
 * horizontal drag asks the parent to stop intercepting. The three-argument setOnTouchListener
 * supplies the listener, row view and position. The coordinate and time fields carry gesture state
 * from one event to the next.
 */
package com.jalvirex.android.quotation.views.twowaylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class InterceptScrollContainer extends LinearLayout {
	/**
	 * lastX/lastY hold the ACTION_DOWN point, while tempX/tempY follow the previous move point.
	 */
	private int lastX;
	private int tempX;
	private int tempY;
	private int lastY;
	private View view;
	private int position;
	private long lastDownTime;
	private TwoWayListTouchLinstener touchLinstener;
	private boolean isLongPress = false;
	/**
	 * Milliseconds, compared against event time minus down time.
	 */
	private final int LONGPRESSTIME = 500;

	public InterceptScrollContainer(Context context) {
		super(context);

	}

	public InterceptScrollContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Registers l as the plain touch listener and also as the target of the gesture callbacks;
	 * view and position are passed back unchanged.
	 */
	public void setOnTouchListener(TwoWayListTouchLinstener l, View view, int positon) {
		super.setOnTouchListener(l);
		this.touchLinstener = l;
		this.view = view;
		this.position = positon;
	}

	public void setOnTouchListener(OnTouchListener l) {

		super.setOnTouchListener(l);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (touchLinstener != null)
			touchLinstener.onItemTouch(view, position, event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			lastX = tempX = (int) event.getX();
			lastY = tempY = (int) event.getY();
			lastDownTime = event.getDownTime();
			break;

		case MotionEvent.ACTION_UP:
			isLongPress = false;
			// Click means released within 80 ms and under 50 px from the down point on each axis;
			// down (100,100), up (130,90) after 60 ms clicks, after 90 ms does not.
			if (event.getEventTime() - lastDownTime < 80 && touchLinstener != null && Math.abs(event.getX() - lastX) < 50 && Math.abs(event.getY() - lastY) < 50) {

				touchLinstener.onClick(view, position);
			}

			break;
		case MotionEvent.ACTION_CANCEL:

			isLongPress = false;

			break;

		case MotionEvent.ACTION_MOVE:

			int disX = (int) event.getX() - tempX;
			int disY = (int) event.getY() - tempY;

			// The flag makes the long press fire once per gesture, until UP or CANCEL clears it.
			if (!isLongPress && isLongPressed(lastX, lastY, event.getX(), event.getY(), lastDownTime, event.getEventTime(), LONGPRESSTIME)) {

				isLongPress = true;
				if (touchLinstener != null)
					touchLinstener.onLongClick(view, position);
			}

			else if (!isLongPress && Math.abs(disX) > Math.abs(disY)) {
				// horizontal drag: keep the parent list from taking the gesture
				getParent().requestDisallowInterceptTouchEvent(true);
				// Leaving here skips the temp update, so the next move still measures from the
				// last non-horizontal point.
				break;
			}
			tempX = (int) event.getX();
			tempY = (int) event.getY();
		 
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * Pointer within 10 px of down on both axes and at least longPressTime elapsed; offset (4,8)
	 * at 520 ms is true, offset 12 is false.
	 */
	private boolean isLongPressed(float lastX, float lastY, float thisX, float thisY, long lastDownTime, long thisEventTime, long longPressTime) {
		float offsetX = Math.abs(thisX - lastX);
		float offsetY = Math.abs(thisY - lastY);
		long intervalTime = thisEventTime - lastDownTime;
		if (offsetX <= 10 && offsetY <= 10 && intervalTime >= longPressTime) {
			return true;
		}
		return false;
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

}
