package chart.interfaces;

import android.view.MotionEvent;

/**
 * @Description : 绘图层手势事件监听，类似于ScaleGestureListener
 */
public interface LayerOnScaleGestureListener {
	/**
	 * 手指移动
	 * 
	 * @param e1
	 * @param e2
	 * @param distanceX
	 * @param distanceY
	 * @return
	 */
	boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY);

	/**
	 * 第一次触摸屏幕的瞬间触发此函数
	 * 
	 * @param e
	 * @return
	 */
	boolean onDown(MotionEvent e);

	/**
	 * 双击
	 * 
	 * @param event
	 * @return
	 */
	boolean onDoubleTap(MotionEvent event);

	/**
	 * // 抬起事件
	 * 
	 * @param event
	 */
	void onActionUp(MotionEvent event);

	/**
	 * 长按
	 * 
	 * @param event
	 */
	void onLongPress(MotionEvent event);

	/**
	 * 处理滑屏
	 * 
	 * @param e1
	 * @param e2
	 * @param velocityX
	 * @param velocityY
	 * @return
	 */
	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY);
}
