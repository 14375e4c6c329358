/*
 * Callbacks a chart fires when its crosshair shows or hides, and when touch state changes.
 */
package chart.interfaces;

public interface CrossLineCallBack {
    //十字线显示回调
    public void crossLineShowCallBack(int itemPosition);

    //十字线隐藏回调
    public void crossLineHideCallBack();

    //是否正在触屏 true为是
    public void chartTouchUpCallBack(boolean touchUp);

}
