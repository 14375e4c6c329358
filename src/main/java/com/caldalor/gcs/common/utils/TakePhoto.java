/*
 * Holds request codes and launches the gallery picker from a Fragment, whose result comes back
 * with CODE_PHOTO_SELECT. It also saves a Bitmap as a JPEG, stepping the quality down while the
 * encoded size stays at or above 200 KB.
 */
package com.caldalor.gcs.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.caldalor.gcs.gcsfoudation.utils.PathManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class TakePhoto {

	public static final int CODE_PHOTO_SELECT = 1;//选择相片

	public static final int CODE_CAMERA_REQUEST = 2;//拍照

	public static final int CODE_CLIP_PHOTO = 3;//裁剪图片

	public static void selectPhoto(Fragment activity){
		Intent intent = new Intent();
		intent.setAction("android.intent.action.PICK");
		intent.setType("image/*"); //相片类型
		activity.startActivityForResult(intent, TakePhoto.CODE_PHOTO_SELECT);
	}
	/**
	 * 保存图片，返回文件的绝对路径，保存失败时返回空字串。
	 */
	public static String savePic(@NonNull Context context, Bitmap bitmap, File file) {
		StringBuilder errorMsg = new StringBuilder("");
		try {
			// With no target file, a 32-character name from a dash-stripped random UUID is placed
			// in the avatars directory, which is created first if missing.
			if (file == null){
				String name = UUID.randomUUID().toString().replace("-", "") + ".png";
				file = new File(PathManager.getInstance(context).getDirAvatars());
				if (!file.exists()) {
					file.mkdirs();
				}
				file = new File(PathManager.getInstance(context).getDirAvatars(), name);
			}
			// An existing file is deleted before the stream opens, so the output replaces the old
			// content.
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream fos = new FileOutputStream(file);
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Re-compresses while the JPEG is 200 * 1024 = 204800 bytes or more, down to
				// quality 0. Quality steps down by 10 per pass.
				int options = 90;
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 先按90%的质量压缩
				// 当图片不小于200kb的时候，继续降低质量压缩
				while (baos.toByteArray().length / 1024 >= 200 && options > 0) {
					// 每次都减少10
					options -= 10;
					// 重置baos
					baos.reset();
					// 这里压缩options%
					bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
				}
				// baos was used only to measure the size; the chosen quality is applied again by
				// encoding straight into the file.
				if (fos != null) {
					// 压缩好后写入文件中
					bitmap.compress(Bitmap.CompressFormat.JPEG, options, fos);
					fos.flush();
				}
			} finally {
				fos.close();
			}
			// The path is appended only after the write and close succeed; an IOException leaves
			// the builder empty, so the result is "".
			errorMsg.append(file.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return errorMsg.toString();
	}

}
