/*
 * An ImageView that adds one thing, turning the whole view by a relative angle; the sum is reduced
 * with % 360, so 270 plus 180 gives 90 and a negative sum stays negative.
 */
package com.jalvirex.fxc.android.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示证件照片的 ImageView，可以整体旋转；缩放与点击由 {@link PhotoViewAttacher} 处理
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在当前角度上再旋转 degrees 度（顺时针为正）
     */
    public void setRotationBy(float degrees) {
        setRotation((getRotation() + degrees) % 360);
    }
}
