/*
 * Keeps an ordered list of ViewContainer layers, draws them one after another on the same Canvas,
 * and forwards spacing resets and coordinate sizes to each. Later layers paint over earlier ones.
 * Adding a layer that is already present moves it instead of duplicating it.
 */
package chart.viewbeans;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 主控件，包含各个子控件实体</br>
 * 控制各个子控件的绘制顺序及宽高赋值
 */

public class ChartContainer implements ChartView {

    private ArrayList<ViewContainer> childrenList = null;

    public ChartContainer() {
        // 添加时先移除已有的同一实体，避免重复
        childrenList = new ArrayList<ViewContainer>() {
                @Override
                public boolean add(ViewContainer object) {
                    remove(object);
                    return super.add(object);
                }

                @Override
                public void add(int index, ViewContainer object) {
                    remove(object);
                    super.add(index, object);
                }
        };
    }

    /**
     * 绘制
     * @param canvas
     */
    public void drawContainers(Canvas canvas){
        // Index order is paint order: the first child is drawn at the bottom.
        for (int index = 0; index < childrenList.size(); index++) {
            ViewContainer view = childrenList.get(index);
            view.draw(canvas);
        }
    }

    /**
     * 重设各子控件的间距
     */
    public void resetSpace() {
        for (int i = 0; i < childrenList.size(); i++) {
            childrenList.get(i).resetSpace();
        }
    }

    /**
     * 添加实体
     * @param viewContainer
     */
    public void addChildren(ViewContainer viewContainer) {
        childrenList.add(viewContainer);
    }

    /**
     * 删除实体
     * @param viewContainer
     */
    public void removeChildren(ViewContainer viewContainer) {
        childrenList.remove(viewContainer);
    }

    /**
     * 返回控件集合
     * @return
     */
    public List<ViewContainer> getChildrenList() {
        // Returns the live list, so changes made through it affect drawing directly.
        return childrenList;
    }

    /**
     * 设置坐标系高度
     * @param coordinateHeight
     */
    public void setCoordinateHeight(float coordinateHeight) {
        // Sizes set here reach only the children present now; layers added later keep their own
        // values.
        for (ViewContainer viewContainer : getChildrenList()) {
            viewContainer.setCoordinateHeight(coordinateHeight);
        }
    }

    /**
     * 设置坐标系宽度
     * @param coordinateWidth
     */
    public void setCoordinateWidth(float coordinateWidth) {
        for (ViewContainer viewContainer : getChildrenList()) {
            viewContainer.setCoordinateWidth(coordinateWidth);
        }
    }
}
