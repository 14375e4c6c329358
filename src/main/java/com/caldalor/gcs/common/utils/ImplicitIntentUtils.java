/*
 * Builds implicit Intents for getting an image. The camera capture Intent writes into a freshly
 * created temp JPEG under the public Pictures directory, and the gallery pick Intent is filtered
 * by image MIME type. createTempImageFile is reached only from getTakePictureIntent, and the
 * file's Uri travels solely inside the returned Intent's EXTRA_OUTPUT.
 */
package com.caldalor.gcs.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.utils.DateUtils;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

import java.io.File;
import java.io.IOException;

public final class ImplicitIntentUtils {
    private ImplicitIntentUtils() {

    }

    /**
     * 获取调用拍照的隐式Intent。
     *
     * @param context                调用该方法的Context对象。
     * @param hasTakePhotoPermission 是否有拍照的权限。
     * @return 没有拍照的权限，或者存在拍照应用但临时文件创建失败时返回null，否则返回Intent对象。
     */
    @Nullable
    public static Intent getTakePictureIntent(@NonNull Context context,
            boolean hasTakePhotoPermission) {
        Intent takePictureIntent = null;
        if (hasTakePhotoPermission) {
            takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Verify the (camera) app component
            if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
                // Runs only when some Activity handles ACTION_IMAGE_CAPTURE; if none does, the
                // Intent is still returned, just without EXTRA_OUTPUT.
                File tempImageFile = null;
                try {
                    tempImageFile = createTempImageFile();
                } catch (IOException e) {
                    // 仅仅当创建临时文件失败时抛出IOException异常，所以
                    // 此处仅是标识异常，捕获时无需处理。
                }
                if (tempImageFile != null) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
                } else {
                    // A failed temp file turns the whole result into null, so callers never get a
                    // capture Intent with nowhere to write.
                    takePictureIntent = null;
                }
            }
        }
        return takePictureIntent;
    }

    /**
     * 创建临时文件，命名前缀为"TFGCS_${TIMESTAMP}"，扩展名为".jpg"。
     *
     * @return 临时文件对应的抽象路径。
     * @throws IOException 创建临时文件失败时抛出该异常。
     */
    private static File createTempImageFile() throws IOException {
        String timeStamp = DateUtils.format("yyyy_MM_dd_HH_mm_ss");
        String imageFileName = String.format("TFGCS_%1$s", timeStamp);
        // 标准的公共图片目录。
        File tempImageFileDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts generated characters between prefix and suffix, so two captures
        // within the same second still get distinct files.
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                tempImageFileDir /* directory */
        );

        return image;
    }

    /**
     * 获取从相册中获取图片的隐式Intent。
     *
     * @param imageType 图片类型，比如png、jpg等等。
     * @return 可使用的Intent。
     */
    public static Intent getTakeFromAlbumIntent(@Nullable String imageType) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(String.format("image/%1$s",
                StringUtils.isNullOrWhiteSpacesOnly(imageType) ? "*" : imageType));

        return intent;
    }
}
