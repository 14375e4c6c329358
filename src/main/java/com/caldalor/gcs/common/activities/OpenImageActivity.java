/*
 * Relay with no screen of its own, standing between a web page and the device's album, camera or
 * ID-card camera. It reads mode, type, target and param from the intent, asks for the storage and
 * camera permissions the mode needs, and then starts the matching screen for a result. Album and
 * camera images are copied into the H5 upload directory and the new path is used; an ID-card image
 * keeps its own path. The path is wrapped with target, param and mode in an OpenImageOutput and
 * sent to the "trade" web module. A message set earlier through the static setter is reused for
 * that reply once.
 */
package com.caldalor.gcs.common.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.utils.GsonUtils;
import com.android.jalvirex.framework.utils.UriUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.OpenImageOutput;
import com.caldalor.gcs.common.utils.FileUtil;
import com.caldalor.gcs.common.utils.ImplicitIntentUtils;
import com.caldalor.gcs.gcsfoudation.utils.PathManager;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;
import com.caldalor.gcs.handheldbusinesshall.idcardcapture.IdCardCaptureActivity;
import com.caldalor.gcs.handheldbusinesshall.idcardcapture.Side;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单纯打开其他APP的回调传值的中间转发Activity
 */

public class OpenImageActivity extends Activity {

    /**
     * These keys also name the same values in the saved instance state.
     */
    public static final String EXTRA_KEY_MODE = "mode";// int
    public static final String EXTRA_KEY_TYPE = "type";// int
    public static final String EXTRA_KEY_TARGET = "target";// String
    public static final String EXTRA_KEY_PARAM = "param";// String
    /**
     * Distinct request codes let the two result callbacks tell the permission dialog and the three
     * launched screens apart.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 101;
    private static final int REQUEST_CODE_PICK = 102;
    private static final int REQUEST_CODE_CAPTURE = 103;
    private static final int REQUEST_CODE_ID_CARD_CAPTURE = 104;
    private static final String STATE_KEY_CAPTURE_IMAGE_PATH = "capture_image_path";
    /**
     * Static, so it is shared by all instances. It is set before launch, reused for one reply in
     * callback and then cleared. When it is null, callback builds a new message instead.
     */
    private static AppMessage sAppMessageFromH5;
    /**
     * 打开图片的模式
     */
    private int mMode;
    /**
     * 证件拍照模式下的拍照类型
     */
    private int mType;
    /**
     * h5路由
     */
    private String mTarget;
    /**
     * 原样回传给h5的参数
     */
    private String mParam;
    /**
     * 调起拍照Intent时需要传入的图片暂存路径
     */
    private String mCaptureImagePath;

    public static void setAppMessageFromH5(@NonNull AppMessage appMessageFromH5) {
        OpenImageActivity.sAppMessageFromH5 = appMessageFromH5;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start reads the intent and launches anything. After re-creation the fields
        // are restored from the bundle and nothing is launched again, so the pending result
        // reaches onActivityResult with the saved mode and capture path.
        if (null == savedInstanceState) {
            retrieveExtraArguments();
            this.requestPermissionsByMode();
        } else {
            mMode = savedInstanceState.getInt(EXTRA_KEY_MODE, 1);
            mType = savedInstanceState.getInt(EXTRA_KEY_TYPE, 0);
            mTarget = savedInstanceState.getString(EXTRA_KEY_TARGET);
            mParam = savedInstanceState.getString(EXTRA_KEY_PARAM);
            mCaptureImagePath = savedInstanceState.getString(STATE_KEY_CAPTURE_IMAGE_PATH);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_KEY_MODE, mMode);
        outState.putInt(EXTRA_KEY_TYPE, mType);
        outState.putString(EXTRA_KEY_TARGET, mTarget);
        outState.putString(EXTRA_KEY_PARAM, mParam);
        // The capture path is saved too, because a camera result may carry no data and
        // makeupImagePath then falls back to this path.
        outState.putString(STATE_KEY_CAPTURE_IMAGE_PATH, mCaptureImagePath);
    }

    /**
     * 接受参数
     */
    private void retrieveExtraArguments() {
        // Defaults are mode 1, which opens the album, and type 0, which opens the ordinary camera
        // when mode is 2.
        mMode = getIntent().getIntExtra(EXTRA_KEY_MODE, 1);
        mType = getIntent().getIntExtra(EXTRA_KEY_TYPE, 0);
        mTarget = getIntent().getStringExtra(EXTRA_KEY_TARGET);
        mParam = getIntent().getStringExtra(EXTRA_KEY_PARAM);
    }

    /**
     * 按模式，请求权限
     */
    private void requestPermissionsByMode() {
        final String[] permissions;
        // Any unlisted mode asks for nothing. The empty array passes hasPermissions, and
        // openImageByMode sends that mode to pick(). For example, mode 5 goes straight to the
        // album with no permission dialog.
        switch (mMode) {
            case 0:
            case 2:
                permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                };
                break;

            case 1:
                permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                break;

            default:
                permissions = new String[]{};
                break;
        }
        if (!hasPermissions(permissions)) {
            // If any permission is missing, the whole set is requested and the flow resumes in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSIONS);
        } else {
            this.openImageByMode();
        }
    }

    private boolean hasPermissions(@NonNull String[] permissions) {
        // Starts true so that an empty array counts as granted; the loop stops at the first
        // permission not granted.
        boolean result = true;
        for (String permission : permissions) {
            result = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
            if (!result) {
                break;
            }
        }
        return result;
    }

    /**
     * 按模式，打开相机或相册
     */
    private void openImageByMode() {
        switch (mMode) {
            case 0:
                finish();
                break;

            case 1: {
                pick();
            }
            break;

            case 2: {
                // In mode 2, types 1 and 2 open the ID-card camera for the avatar and
                // national-emblem sides; any other type opens the ordinary camera.
                switch (mType) {
                    case 1: {
                        idCardCapture(Side.AVATAR);
                    }
                    break;

                    case 2: {
                        idCardCapture(Side.NATIONAL_EMBLEM);
                    }
                    break;

                    default: {
                        capture();
                    }
                    break;

                }

        }
            break;

            default: {
                pick();
            }
            break;

        }
    }

    /**
     * 相册
     */
    private void pick() {
        final Intent intent = ImplicitIntentUtils.getTakeFromAlbumIntent(null);
        // The result comes back in onActivityResult under REQUEST_CODE_PICK and is resolved in
        // makeupImagePath.
        startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    /**
     * 相机
     */
    private void capture() {
        final Intent intent = ImplicitIntentUtils.getTakePictureIntent(this, true);
        if (null != intent) {
            // The intent carries an output Uri in EXTRA_OUTPUT, and its path is kept so
            // makeupImagePath can fall back to it. A null intent means no file could be prepared,
            // so the user is told and the activity ends.
            mCaptureImagePath = ((Uri) (intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))).getPath();
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        } else {
            ToastUtils.toastCustomLong(this, R.string.me_create_temp_file_failed);
            finish();
        }
    }

    /**
     * 证件识别相机
     */
    private void idCardCapture(@NonNull Side side) {
        final Intent intent = new Intent(this, IdCardCaptureActivity.class);
        // The chosen Side goes in the "side" extra; the capture screen returns its file in
        // "saved_file_path".
        intent.putExtra("side", side);
        startActivityForResult(intent, REQUEST_CODE_ID_CARD_CAPTURE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code used by requestPermissionsByMode is handled; any other code is ignored.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                onRequestPermissionsResult(permissions, grantResults);
                break;

            default:
                break;

        }

    }

    private void onRequestPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every entry must be granted. An empty grantResults array is a cancelled request.
        boolean isSuccess = grantResults.length > 0;
        // Example: results [GRANTED, DENIED] leave isSuccess false, so a toast is shown and the
        // activity finishes without opening anything.
        for (int grantResult : grantResults) {
            isSuccess = isSuccess && (grantResult == PackageManager.PERMISSION_GRANTED);
        }
        if (isSuccess) {
            this.openImageByMode();
        } else {
            ToastUtils.toastCustomLong(this, R.string.me_take_photo_permission_denied);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album and camera share one handler because both resolve through makeupImagePath; an
        // unknown code just finishes.
        switch (requestCode) {
            case REQUEST_CODE_PICK:
            case REQUEST_CODE_CAPTURE: {
                onCaptureOrPickResult(resultCode, data);
            }
            break;

            case REQUEST_CODE_ID_CARD_CAPTURE: {
                onIdCardCaptureResult(resultCode, data);
            }
            break;

            default: {
                finish();
            }
            break;

        }
    }

    private void onCaptureOrPickResult(int resultCode, @Nullable Intent data) {
        // Any result other than RESULT_OK, such as a cancel, finishes without sending anything to
        // the page.
        if (Activity.RESULT_OK == resultCode) {
            callback(makeupImagePath(data));
        } else {
            finish();
        }
    }

    private void onIdCardCaptureResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // The ID-card path is passed on as returned, without being copied into the H5 upload
            // directory.
            callback(data.getStringExtra("saved_file_path"));
        } else {
            finish();
        }
    }

    /**
     * 回调
     *
     * @param imagePath 待回传的h5 image paths
     */
    private void callback(@NonNull String imagePath) {
        final OpenImageOutput arguments = new OpenImageOutput();
        arguments.url = imagePath;
        arguments.target = mTarget;
        arguments.param = mParam;
        arguments.mode = mMode;
        try {
            // 通知h5
            final JSONObject params = new JSONObject(GsonUtils.toJson(arguments));

            final AppMessage appMessage;
            if (sAppMessageFromH5 == null) {
                appMessage = new AppMessage(50607, params);
            } else {
                // Reusing the page's message and then clearing the static field means the next
                // reply starts from a new message unless the setter is called again.
                appMessage = sAppMessageFromH5;
                appMessage.setMsgId(50607);
                appMessage.setContent(params);
                sAppMessageFromH5 = null;
            }
            ModuleManager.getInstance().sendMessageByWebModule("trade", appMessage);
        } catch (JSONException exception) {

        }
        // Reached whether or not sending succeeded; a JSONException skips only the send.
        finish();
    }

    /**
     * 解析从intent data转换成imagePath
     *
     * @param data 相册返回的数据
     * @return 返回的本地image path
     */
    @NonNull
    private String makeupImagePath(@Nullable Intent data) {
        String result;
        try {
            // A null data Intent throws here and falls back to the camera path. A non-null one
            // with a blank data string also uses the camera path, or "" if there is none.
            final String dataStr = data.getDataString();
            if (!StringUtils.isNullOrWhiteSpacesOnly(dataStr)) {
                final Uri dataUri = Uri.parse(dataStr);
                // Album results are content Uris, which UriUtils resolves to an absolute file
                // path.
                result = UriUtils.getFileAbsolutePath(this, dataUri);
            } else if (mCaptureImagePath != null) {
                result = mCaptureImagePath;
                // Cleared after use so that a later result cannot pick up an old capture path.
                mCaptureImagePath = null;
            } else {
                result = "";
            }
        } catch (NullPointerException exception) {
            if (mCaptureImagePath != null) {
                result = mCaptureImagePath;
                mCaptureImagePath = null;
            } else {
                result = "";
            }
        }
        // Every result, including "", goes through the copy step.
        return copyImageToTradeDir(result);
    }

    @NonNull
    private String copyImageToTradeDir(@NonNull String imagePath) {
        final String result;
        // A blank path is returned unchanged, so the page receives an empty url.
        if (!StringUtils.isNullOrWhiteSpacesOnly(imagePath)) {
            final File from = new File(imagePath);
            final String fileName = from.getName();
            // The copy keeps the source file name, and the reply carries the location PathManager
            // reports inside the upload directory, not the source path.
            FileUtil.copyfile(from, new File(PathManager.getInstance(this).getDirH5UploadImages(), fileName), true);
            result = PathManager.getInstance(this).getFileH5UploadImage(fileName);
        } else {
            result = imagePath;
        }
        return result;
    }

}
