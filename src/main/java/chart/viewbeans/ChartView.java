package chart.viewbeans;

/**
 * 画图控件统一实现的接口
 */

public interface ChartView {

}
