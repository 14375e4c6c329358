package com.jalvirex.fxc.mobile.account.activitys;

/**
 * 面签（人脸核验）入口，由 60008 打开。拍摄并上传客户头像的流程就是 HeadShotActivity
 * （布局 fxc_kh_face_verify），这里以它为准。
 */
public class FaceVerifyActivity extends HeadShotActivity {
}
