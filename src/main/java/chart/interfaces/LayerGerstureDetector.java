/*
 * Scale-gesture hooks for a drawing layer, fed by Android's ScaleGestureDetector events.
 */
package chart.interfaces;

import android.view.ScaleGestureDetector;

public interface LayerGerstureDetector {

	boolean onScaleBegin(ScaleGestureDetector detector);

	boolean onScale(ScaleGestureDetector detector);
}
