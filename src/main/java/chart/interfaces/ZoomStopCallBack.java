/*
 * Callbacks reporting the end of a zoom-in, the end of a zoom-out, and ongoing zooming.
 */
package chart.interfaces;

public interface ZoomStopCallBack {
    /**
     * 放大结束
     */
    void zoomInStop();

    /**
     * 缩小结束
     */
    void zoomOutStop();

    /**
     * 缩放中
     */
    void zoomIng();
}
