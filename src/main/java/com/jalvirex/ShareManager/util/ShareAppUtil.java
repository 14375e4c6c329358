/*
 * Builds and opens a ShareSDK one-key share dialog with a title, text, link and a local image
 * file. showShareDilog first initializes the SDK, swaps empty text for a default and icon id 0 for
 * the launcher icon, then has initImagePath write that icon to a JPEG file. It then fills an
 * OnekeyShare with the strings and that file's path before showing it. The path is passed through
 * the static TEST_IMAGE, so initImagePath must run before setImagePath reads it. The five-argument
 * overload is the same call with a null callback.
 */
package com.jalvirex.ShareManager.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jalvirex.ShareManager.R;
import com.jalvirex.ShareManager.interfaces.ShareCallback;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享 工具
 */
public class ShareAppUtil {

    /**
     * The leading slash lets it be appended straight to an absolute directory path, which comes
     * back without a trailing separator.
     */
    private static final String FILE_NAME = "/picShare.jpg";
    /**
     * Holds the path of the most recently written share image, or null when writing failed; every
     * call overwrites it.
     */
    public static String TEST_IMAGE;

    /**
     * 分享
     *
     * @param activity
     * @param title         分享的标题
     * @param content       分享的内容
     * @param downurl       分享的链接
     * @param iconId        要分享图片的资源文件id，为0时使用默认图标
     * @param shareCallback
     */
    public static void showShareDilog(Activity activity, String title, String content, String downurl, int iconId, ShareCallback shareCallback) {

        // 初始化分享功能
        ShareSDK.initSDK(activity);

        OnekeyShare oks = new OnekeyShare();// 构造工具类
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // TextUtils.isEmpty is true for both null and "", so either falls back to the default
        // text.
        String title1 = TextUtils.isEmpty(title) ? "分享" : title;
        String content1 = TextUtils.isEmpty(content) ? "分享" : content;
        int iconId1 = 0;
        if (iconId == 0) {
            iconId1 = R.drawable.ic_launcher_icon;
        } else {
            iconId1 = iconId;
        }
        // Must come before setImagePath below, because it sets the TEST_IMAGE value that call
        // reads.
        initImagePath(activity, iconId1);
        oks.setTitle(title1);
        oks.setTitleUrl(downurl); // 标题的超链接
        oks.setText(content1);
        // May be null here if initImagePath caught a failure, in which case no local image path is
        // set.
        oks.setImagePath(TEST_IMAGE);// 确保图片文件存在。
        oks.setUrl(downurl); // 分享链接
        oks.setSiteUrl(downurl); // 站点地址
        oks.setEditPageBackground(new View(activity));
        // 启动分享
        oks.show(activity, shareCallback);
    }

    /**
     * 分享
     *
     * @param activity
     * @param title   分享的标题
     * @param content 分享的内容
     * @param downurl 分享的链接
     * @param iconId  要分享图片的资源文件id，为0时使用默认图标
     */
    public static void showShareDilog(Activity activity, String title, String content, String downurl, int iconId) {
        showShareDilog(activity, title, content, downurl, iconId, null);
    }

    /**
     * 将图标资源保存为本地 JPEG 文件，失败时 TEST_IMAGE 为 null
     */
    private static void initImagePath(Activity activity, int icon) {
        try {
            // External storage is used only when it is mounted and its root exists; otherwise the
            // file goes in the app's private files directory.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
                TEST_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + FILE_NAME;
            } else {
                TEST_IMAGE = activity.getApplication().getFilesDir().getAbsolutePath() + FILE_NAME;
            }
            File file = new File(TEST_IMAGE);
            // The boolean result is ignored; if the file already exists, the FileOutputStream
            // below truncates and rewrites it.
            file.createNewFile();
            Bitmap b;
            try {
                // A failure while decoding the requested resource falls back to the launcher icon.
                b = BitmapFactory.decodeResource(activity.getResources(), icon);
            } catch (Exception e) {
                b = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher_icon);
            }
            // decodeResource can also return null instead of throwing, so that case gets the same
            // fallback.
            if (b == null) {
                b = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher_icon);
            }
            FileOutputStream fos = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Throwable t) {
            t.printStackTrace();
            TEST_IMAGE = null;
        }
    }
}
