/*
 * Picks a preview size and a picture size from the camera's supported lists so that both share an
 * aspect ratio and, where possible, cover the on-screen preview area with a ratio close to it.
 * Both lists are sorted largest first, every preview and picture combination is tried, and
 * SizePair carries the chosen sizes and their ratio back to CameraManager.
 */
package com.caldalor.gcs.common.managers.camera;

import android.hardware.Camera;
import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 用于根据预览区域的大小选择最佳的预览大小与图片大小
 */
public final class PreviewAndPictureSizeCalculator {
    /**
     * 允许比例最大误差
     */
    private static final float MAX_RATIO_TOLERANCE = 0.01f;

    private PreviewAndPictureSizeCalculator() {
    }

    /**
     * 获取最佳的预览大小与图片大小。
     * 预览大小与图片大小的宽高比须一致(误差小于MAX_RATIO_TOLERANCE)，在此基础上:
     * <ul>
     * <li>预览大小与图片大小都大于等于预览窗口大小</li>
     * <li>预览大小与当前预览窗口宽高比最接近</li>
     * </ul>
     * 没有满足以上条件的组合时，取尺寸最大的宽高比一致的组合。
     *
     * @param parameters    相机属性
     * @param previewWidth  预览窗口宽度
     * @param previewHeight 预览窗口高度
     * @return 最佳的预览大小与图片大小，没有宽高比一致的组合时为null
     */
    @NonNull
    public static SizePair getBestPreviewAndPictureSize(@NonNull Camera.Parameters parameters,
                                                        int previewWidth, int previewHeight) {
        SizePair bestMatchSizePair = null;
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();

        Comparator<Camera.Size> sizeComparator = new SizeComparator();
        //降序排列
        Collections.sort(supportedPreviewSizes, sizeComparator);
        Collections.sort(supportedPictureSizes, sizeComparator);

        // Example: a 1080x1920 window gives a target ratio of 0.5625.
        float targetRatio = (float) previewWidth / previewHeight;

        for (Camera.Size previewSize : supportedPreviewSizes) {
            float previewRatio = (float) previewSize.width / previewSize.height;

            for (Camera.Size pictureSize : supportedPictureSizes) {
                float pictureRatio = (float) pictureSize.width / pictureSize.height;

                // Example: preview 1920x1080 and picture 3840x2160 both have a ratio of about
                // 1.778 and match; picture 4000x3000 at 1.333 does not.
                if (Math.abs(previewRatio - pictureRatio) < MAX_RATIO_TOLERANCE) {
                    // Because of the descending sort, the first match is the largest preview
                    // paired with its largest matching picture; it is kept even when smaller than
                    // the window, which gives the fallback.
                    if (bestMatchSizePair == null) {
                        // 首个宽高比一致的组合
                        bestMatchSizePair = new SizePair(previewSize, pictureSize, previewRatio);
                    } else if (previewSize.width >= previewWidth
                            && previewSize.height >= previewHeight
                            && pictureSize.width >= previewWidth
                            && pictureSize.height >= previewHeight
                            && Math.abs(previewRatio - targetRatio)
                            <= Math.abs(bestMatchSizePair.ratio - targetRatio)) {
                        // Later pairs replace it only when both sizes cover the window and the
                        // ratio is at least as close; the <= lets an equally close later pair win,
                        // so ties move toward smaller sizes.
                        bestMatchSizePair = new SizePair(previewSize, pictureSize, previewRatio);
                        // 与目标宽高比至少和当前一样接近
                    }
                }
            }
        }

        // Null when no preview and picture sizes share a ratio within the tolerance.
        return bestMatchSizePair;
    }

    /**
     * 用于放置字段
     */
    public static class SizePair {
        Camera.Size previewSize;
        Camera.Size pictureSize;
        float ratio;

        public SizePair(@NonNull Camera.Size previewSize, @NonNull Camera.Size pictureSize,
                        float ratio) {
            this.previewSize = previewSize;
            this.pictureSize = pictureSize;
            this.ratio = ratio;
        }
    }

    /**
     * 用于给Size降序排序
     */
    private static class SizeComparator implements Comparator<Camera.Size> {

        @Override
        public int compare(Camera.Size o1, Camera.Size o2) {
            // Orders by width, then height, both descending; e.g. 1920x1080 comes before 1920x720,
            // which comes before 1280x960.
            if (o1.width > o2.width) {
                return -1;
            }

            if (o1.width == o2.width) {
                return o1.height > o2.height ? -1 : (o1.height < o2.height ? 1 : 0);
            }

            return 1;
        }
    }
}
