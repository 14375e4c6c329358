/*
 * Captures a head shot with the front camera, or takes one from the image picker when the
 * transformer action is "phone", then uploads it and passes the result on. A camera JPEG arrives
 * through onMyJpegCallback and a picked image through onActivityResult. Both are scaled to a small
 * bitmap, which is kept twice: as the data-URI string base64Str, and as a compressed file at
 * photoFilePath under PATH/filename. uploadImg sends that file, and postSendH5Message forwards the
 * returned secret and filepath, plus base64Str, as an AppMessage before closing the screen. The
 * buttons switch through mHandler messages and the reload button's "cancel"/"reload" tag.
 */
package com.jalvirex.fxc.mobile.account.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.jalvirex.framework.network.ResponseListener;
import com.jalvirex.fxc.android.common.Common;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.android.ui.OpenAcBaseActivity;
import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.base.OpenJpegCallback;
import com.jalvirex.fxc.mobile.account.requests.UploadFileRequest;
import com.jalvirex.fxc.mobile.account.tools.BitmapUtils;
import com.jalvirex.fxc.mobile.account.tools.DirectoryLoader;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;
import com.jalvirex.fxc.mobile.account.tools.OpenPhotoView;
import com.jalvirex.fxc.mobile.account.tools.PictureUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the JPEG callback of photoView in initViews, so captured image bytes come back
 * through onMyJpegCallback.
 */
public class HeadShotActivity extends OpenAcBaseActivity implements OpenJpegCallback {

    /** 拍照按钮 */
    private Button takePhoto;
    private boolean hasPhoto;
    /** 预览相机 */
    private OpenPhotoView photoView;
    /** 照片保存路径前缀 */
    private String PATH;
    /** 照片保存名 */
    private String filename;

    /**
     * Static, so the last encoded photo outlives this activity instance. It holds the
     * "data:image/jpg;base64," prefix followed by the encoded scaled bitmap, and is sent as the
     * "base64" field.
     */
    protected static String base64Str;
    /** 重新拍照 */
    private TextView reload;
    /** 使用照片 */
    private TextView submitPhoto;
    /** 提示 */
    private TextView notice;
    /** 拍摄按钮所在布局 */
    private RelativeLayout bottomLay;
    private ImageView mQrLineView;
    /** 压缩后的照片路径 */
    private String photoFilePath;

    /**
     * Created on the main thread when the activity is constructed, so posted work and messages run
     * on the UI looper. What 0 means a capture was processed: the UI moves to review state and the
     * reload tag becomes "reload", so that button restarts the preview instead of exiting. What 1
     * means failure: a tip is shown and the preview restarts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    hasPhoto = true;
                    reload.setTag("reload");
                    reload.setText("重拍");
                    submitPhoto.setVisibility(View.VISIBLE);
                    takePhoto.setVisibility(View.GONE);
                    break;
                case 1:
                    Common.tips(HeadShotActivity.this, "获取大头照失败,请重试!");
                    onReload();
                    hasPhoto = false;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact action "phone" opens the picker at once; any other action or a null
        // transformer stays in camera mode.
        if (transformer != null && !TextUtils.isEmpty(transformer.getAction())
                && transformer.getAction().equals("phone")) {
            albumSelect();
        }
    }

    private void albumSelect() {
        // Tries ACTION_PICK on external images first and falls back to ACTION_GET_CONTENT when no
        // activity handles it. Both use request code 2, which is the only code onActivityResult
        // handles.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException ex) {
            Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
            intent2.setType("image/*");
            startActivityForResult(intent2, 2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fxc_kh_face_verify;
    }

    @Override
    protected void findViews() {
        mQrLineView = (ImageView) findViewById(R.id.fxc_kh_picture_scan_line);
        photoView = (OpenPhotoView) findViewById(R.id.fxc_kh_face_verify_sv);
        takePhoto = (Button) findViewById(R.id.fxc_kh_face_verify_take_photo);
        reload = (TextView) findViewById(R.id.fxc_kh_face_verify_reload);
        submitPhoto = (TextView) findViewById(R.id.fxc_kh_face_verify_submit_photo);
        notice = (TextView) findViewById(R.id.fxc_kh_face_verify_notice);
        bottomLay = (RelativeLayout) findViewById(R.id.fxc_kh_face_verify_take_lay);
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a transformer, PATH and filename cannot be built, so the screen closes before
        // any capture can run.
        if (transformer == null) {
            Common.tips(this, "数据异常");
            finish();
            return;
        }
        // Uses the first external storage path, so the list must be non-empty, then appends the
        // configured VIDEO_SAVE_PATH.
        PATH =
                DirectoryLoader.getExtSDCardPaths(this).get(0) + ConfigManager.getInstance().getSystemConfigValue(
                        "VIDEO_SAVE_PATH");
        // For example, user id 1001 and image type 3 give "1001_3.jpg", so each retake overwrites
        // the same file.
        filename = transformer.getUserId() + "_" + transformer.getImgType() + ".jpg";
    }

    @Override
    public void finish() {
        // Releases the camera before the activity finishes; the back key also comes through here.
        photoView.close();
        hasPhoto = false;
        super.finish();
    }

    @Override
    protected void initViews() {
        photoView.setCamera_Orientation(OpenPhotoView.FRONT_CAMERA);
        photoView.setMyJpegCallback(this);
        // The starting tag makes the reload button act as cancel until a photo has been processed.
        reload.setTag("cancel");
    }

    @Override
    protected void setListeners() {
        takePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onTakePhoto();
            }
        });

        reload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (reload.getTag().equals("cancel")) {
                    finish();
                } else {
                    onReload();
                }
            }
        });

        submitPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides every control and shows a blank notice so nothing can be pressed while the
                // upload runs.
                takePhoto.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                notice.setText(" ");
                notice.setVisibility(View.VISIBLE);
                submitPhoto.setVisibility(View.GONE);
                uploadImg();
            }
        });
    }

    private void onTakePhoto() {
        // Disabled so that a second tap cannot call takePicture again before the callback.
        // onRefreshViewState enables it again.
        takePhoto.setEnabled(false);
        photoView.takePicture();
    }

    /**
     * 重拍
     */
    protected void onReload() {
        // Restarts the preview and returns the buttons to their initial cancel state, discarding
        // the current shot from the UI.
        photoView.startPreView();
        onRefreshViewState();
        hasPhoto = false;
    }

    /**
     * 上传图片
     */
    protected void uploadImg() {
        // The path is empty when no photo has been processed yet or when compression returned
        // nothing.
        if (TextUtils.isEmpty(photoFilePath)) {
            Common.tips(this, "图片路径异常!");
            onReload();
            return;
        }

        setLockTips("影像上传中，请稍后...");
        showProgress();
        HashMap<String, String> mParameters = transformer.createParameterMap();
        mParameters.put("image_type", "otherimg");
        mParameters.put("filePath", photoFilePath);
        mParameters.put("fileUploadKey", transformer.getFileUploadKey());
        startTask(new UploadFileRequest(mParameters, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                MyLogger.e(jsonObject.toString());
                try {
                    // A missing error_no defaults to -1, so a response without it counts as a
                    // failure and shows the error_info text or the default tip.
                    int errorCode = jsonObject.optInt("error_no", -1);
                    String errorInfo = jsonObject.optString("error_info", "上传大头照失败!");
                    if (errorCode == 0) {
                        // Needs a non-empty results array. If it is absent, getJSONArray throws,
                        // and the outer catch only dismisses progress without restarting the
                        // preview.
                        JSONObject object = jsonObject.getJSONArray("results").getJSONObject(0);
                        String secret = object.optString("secret");
                        String filepath = object.optString("filepath");
                        JSONObject messageObj = new JSONObject();
                        try {
                            messageObj.put("secret", secret);
                            messageObj.put("filepath", filepath);
                            messageObj.put("base64", base64Str);
                            postSendH5Message(messageObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On a server error the progress is dismissed and the camera preview
                        // restarts so the user can shoot again.
                        dismissProgress();
                        Common.tips(getBaseContext(), errorInfo);
                        onReload();
                    }
                } catch (JSONException e) {
                    dismissProgress();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Exception e) {
                // On a transport failure the same recovery as a server error runs: dismiss
                // progress, show a tip, restart the preview.
                dismissProgress();
                Common.tips(getBaseContext(), "网络异常了，请重试！");
                onReload();
            }
        }));
    }

    /**
     * 刷新视图
     */
    private void onRefreshViewState() {
        // Restores the capture layout: the shutter is shown and enabled, the reload button is set
        // to cancel, and the scan line, notice and submit button are hidden.
        bottomLay.setVisibility(View.VISIBLE);
        mQrLineView.setVisibility(View.GONE);
        takePhoto.setVisibility(View.VISIBLE);
        reload.setVisibility(View.VISIBLE);
        reload.setText("取消");
        reload.setTag("cancel");
        notice.setVisibility(View.GONE);
        submitPhoto.setVisibility(View.GONE);
        takePhoto.setEnabled(true);
    }


    /**
     * Sends function 60050 to the module named by the transformer. After a fixed 1888 ms delay it
     * dismisses progress and finishes, without waiting for any reply.
     */
    protected void postSendH5Message(JSONObject messageObj) {
        setLockTips("影响资料上传完成,数据提交中...");
        showProgress();
        AppMessage appMessage =
                new AppMessage(transformer.getModuleName(), Constant.FUNCTION_60050, messageObj);
        MessageManager.getInstance(this).sendMessage(appMessage);

        ThinkiveInitializer.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                finish();
            }
        }, 1888);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is processed. Any other result shows a tip and closes the screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // A result with no URI is treated like a failed capture (message 1).
                    if (data == null || data.getData() == null) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        Uri imgUri = data.getData();
                        final String strImgPath = BitmapUtils.uri2FilePath(this, imgUri);
                        if (TextUtils.isEmpty(strImgPath)) {
                            mHandler.sendEmptyMessage(1);
                            return;
                        } else {
                            // Resets the UI first. The posted work then uploads directly, skipping
                            // the review state that message 0 would show.
                            onReload();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Throws NumberFormatException if IMG_SIZE is missing or not
                                    // numeric in the system config.
                                    int IMG_SIZE =
                                            Integer.parseInt(ConfigManager.getInstance().getSystemConfigValue(
                                                    "IMG_SIZE"));
                                    Bitmap bitmap =
                                            PictureUtils.getSmallBitmap(strImgPath, 800, 480);
                                    // The base64 text comes from the scaled bitmap before quality
                                    // compression, so it can differ from the uploaded file.
                                    base64Str = "data:image/jpg;base64," + BitmapUtils.bitmapToBase64(bitmap);
                                    photoFilePath =
                                            PictureUtils.qualityCompressAndSaveBitmap(bitmap, IMG_SIZE, PATH,
                                                    filename);

                                    uploadImg();
                                }
                            });

                        }
                    }

                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            Common.tips(HeadShotActivity.this, "请选择照片或者拍照");
            finish();
        } else {
            Common.tips(HeadShotActivity.this, "请选择照片或者拍照");
            finish();
        }
        // The superclass is called after handling, including after finish() on the non-OK paths.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // onStop closes the camera, so it is reopened here and the buttons are reset when the user
        // comes back.
        photoView.open(OpenPhotoView.FRONT_CAMERA);
        onRefreshViewState();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        photoView.close();
        super.onStop();
    }

    @Override
    public void onMyJpegCallback(final byte[] data, Camera camera) {
        // Null bytes mean the capture failed, so message 1 restarts the preview.
        if (data == null) {
            mHandler.sendEmptyMessage(1);
        } else {
            // Processing is posted to the UI looper. It ends with message 0, so the upload waits
            // until the user taps submit.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int IMG_SIZE =
                            Integer.parseInt(ConfigManager.getInstance().getSystemConfigValue(
                                    "IMG_SIZE"));

                    Bitmap bitmap = PictureUtils.getSmallBitmap(data, 800, 480);
                    base64Str = "data:image/jpg;base64," + BitmapUtils.bitmapToBase64(bitmap);
                    photoFilePath =
                            PictureUtils.qualityCompressAndSaveBitmap(bitmap, IMG_SIZE, PATH, filename);
                    mHandler.sendEmptyMessage(0);
                }
            });

        }
    }
}
