/*
 * Callback contract for list rows: besides onTouch, it receives raw row events, taps and long
 * presses with a view and row position.
 */
package com.jalvirex.android.quotation.views.twowaylistview;

import android.view.MotionEvent;
import android.view.View;

public interface TwoWayListTouchLinstener extends View.OnTouchListener {
	public boolean onTouch(View v, MotionEvent event);

	public void onItemTouch(View view, int position, MotionEvent event);
	public void onClick(View view, int position);
	public void onLongClick(View view, int position);
}
