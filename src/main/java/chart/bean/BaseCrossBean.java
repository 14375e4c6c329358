package chart.bean;

/**
 * 这里只是需要一个标志
 */
public interface BaseCrossBean {
}
