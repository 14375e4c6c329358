/*
 * Callbacks asked to reload chart points and recompute their drawing coordinates.
 */
package chart.interfaces;

public interface ZoomMoveCallBack {
    //重新加载图表绘制坐标点
    void pageLoadChart();

    //重新计算绘制硬点坐标点
    void calacCoordinates();
}
