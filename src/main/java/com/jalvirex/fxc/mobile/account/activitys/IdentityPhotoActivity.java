/*
 * Guides the user through capturing the sides of an identity card: it takes a camera shot or an
 * album image, crops and saves it, shows it for review, uploads it for recognition, and sends the
 * merged fields to the calling H5 module. The requested sides arrive as a comma-separated type
 * string such as "4,5", where 4 is the portrait side and 5 the emblem side. dispatchImageType
 * makes the first entry the current side. The button tag switches between shooting and uploading.
 * Every saved image goes through mHandler message 0 into onPhotoFinish, and IDJsonObj collects the
 * fields of both sides until the last requested side succeeds.
 */
package com.jalvirex.fxc.mobile.account.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.jalvirex.framework.network.ResponseListener;
import com.google.gson.Gson;
import com.jalvirex.fxc.android.common.Common;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.android.ui.OpenAcBaseActivity;
import com.jalvirex.fxc.android.widget.photoview.PhotoView;
import com.jalvirex.fxc.android.widget.photoview.PhotoViewAttacher;
import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.base.OpenJpegCallback;
import com.jalvirex.fxc.mobile.account.entity.IdentityCard;
import com.jalvirex.fxc.mobile.account.requests.UploadFileRequest;
import com.jalvirex.fxc.mobile.account.tools.BitmapUtils;
import com.jalvirex.fxc.mobile.account.tools.DirectoryLoader;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;
import com.jalvirex.fxc.mobile.account.tools.OpenPhotoView;
import com.jalvirex.fxc.mobile.account.tools.PictureUtils;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份证识别
 */
public class IdentityPhotoActivity extends OpenAcBaseActivity implements OpenJpegCallback {

    /**
     * Camera preview; the lifecycle methods close and reopen it only while the captured image is
     * not showing.
     */
    private OpenPhotoView photoView;//拍照预览区
    private Button takePhoto;//拍照按钮
    private ImageView selectPhoto;//从手机相册中选取
    private TextView back;
    private TextView tv1;
    private TextView tv2;
    private FrameLayout fl_changeID;
    /**
     * Shows the captured image; onPause and onResume test its visibility to tell preview mode from
     * review mode.
     */
    private PhotoView idCard;
    /**
     * Made anew in onPhotoFinish for each image and cleaned up in onReload and onDestroy.
     */
    private PhotoViewAttacher mAttacher;
    private Bitmap idCardBM;
    /**
     * Keeps the portrait-side keys while the emblem side is shot, so one message can carry both
     * sides.
     */
    private JSONObject IDJsonObj = new JSONObject();
    /**
     * Static, so all instances share it; onPhotoFinish sets it, onOCRResult copies it into the
     * result, and onDestroy clears it.
     */
    protected static String base64Str;//图片的base64编码
    /**
     * Holds the sides still to shoot; onOCRResult shortens it after a portrait side succeeds.
     */
    protected static String img_type; //传进来的身份证拍摄类型
    private String currentImageType; //当前所执行的拍摄类型
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    private String PATH;//图片存储路径
    private String filename;

    private String photoFilePath;

    /**
     * Degrees turned so far by rotaLoop; reset to zero after each quarter turn.
     */
    private float rotateCount = 0;
    private static final String ACTION_TAKE_PHOTO = "0"; //拍照结束后执行的操作码 0：拍摄照片 1：上传照片
    private static final String ACTION_RECOGNIZE_PHOTO = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the "phone" action the album picker opens at once, and onReload later finishes
        // instead of going back to the camera.
        if (transformer != null && !TextUtils.isEmpty(transformer.getAction()) && transformer.getAction().equals("phone")){
            selectPhoto.performClick();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fxc_kh_identity_photo;
    }

    @Override
    protected void findViews() {
        photoView = findViewById(R.id.fxc_kh_takephoto_surface);
        takePhoto = findViewById(R.id.fxc_kh_takephoto_btn_takephoto);
        selectPhoto = findViewById(R.id.fxc_kh_takephoto_btn_selectphoto);
        back = findViewById(R.id.fxc_kh_takephoto_btn_back);
        tv1 = findViewById(R.id.fxc_kh_takephoto_tv_notice1);
        tv2 = findViewById(R.id.fxc_kh_takephoto_tv_notice2);
        idCard = findViewById(R.id.fxc_kh_iv_takePhoto_idCard);
        fl_changeID = findViewById(R.id.fxc_kh_fl_takePhoto_changeid);
    }

    @Override
    protected void initViews() {
        photoView.setCamera_Orientation(OpenPhotoView.BEHIND_CAMERA);
        photoView.setMyJpegCallback(this);
        takePhoto.setTag(ACTION_TAKE_PHOTO);
        if (transformer != null && transformer.getIsAlbum().equals("true")){
            selectPhoto.setVisibility(View.VISIBLE);
        }else {
            selectPhoto.setVisibility(View.INVISIBLE);
        }
        // The "open_account" preferences map each upload's download key to its local file path, as
        // written in uploadImg.
        sp = this.getSharedPreferences("open_account", MODE_PRIVATE);
        editor = sp.edit();
    }

    @Override
    protected void initData() {
        super.initData();
        if (transformer == null) {
            Common.tips(this, "数据异常");
            finish();
            return;
        }
        // The first listed external storage path joined with the configured save path;
        // postStoragePhoto writes images under it.
        PATH = DirectoryLoader.getExtSDCardPaths(this).get(0) + ConfigManager.getInstance().getSystemConfigValue("VIDEO_SAVE_PATH");
        img_type = transformer.getImgType();
        dispatchImageType(img_type);
        // Turns the image by one degree, then hands further turning to rotaLoop.
        rotateRunnable = new Runnable() {
            @Override
            public void run() {
                idCard.setRotationBy(1.0f);
                rotaLoop();
            }
        };
    }

    @Override
    protected void setListeners() {
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's tag holds its state: "0" takes a picture, "1" uploads the shown
                // one. It stays disabled after a shot until onPhotoFinish, or a failed decode, enables it again.
                if (takePhoto.getTag().equals(ACTION_TAKE_PHOTO)) {
                    takePhoto.setEnabled(false);
                    photoView.takePicture();
                } else {
                    uploadImg();
                }
            }
        });
        selectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 is the one onActivityResult handles; if no app takes ACTION_PICK,
                // the picker falls back to ACTION_GET_CONTENT.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                try {
                    startActivityForResult(intent, 2);
                } catch (ActivityNotFoundException e) {
                    Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
                    intent2.setType("image/*");
                    startActivityForResult(intent2, 2);
                }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 上传图片信息
     */
    private void uploadImg() {
        // Only handler message 0 sets photoFilePath, so an empty value means no image was saved;
        // the activity then closes.
        if (TextUtils.isEmpty(photoFilePath)) {
            Common.tips(this, "图片路径异常,请重试!");
            finish();
        } else {
            this.showProgress();
            final HashMap<String, String> mParameters = transformer.createParameterMap();
            // A current type of "4" uploads as the front image, and any other type uploads as the
            // back image.
            if (currentImageType.equals("4")) {
                mParameters.put("image_type", "idfrontimg");
            } else {
                mParameters.put("image_type", "idbackimg");
            }
            mParameters.put("filePath", photoFilePath);
            mParameters.put("fileUploadKey", transformer.getFileUploadKey());

            // A random UUID with its hyphens removed becomes the download key, and commit writes
            // the key-to-path pair synchronously before the request starts.
            String uuid = UUID.randomUUID().toString().trim().replaceAll("-", "");
            mParameters.put("app_id", "");
            mParameters.put("user_name", "admin");
            mParameters.put("user_password", "YOUR_UPLOAD_PASSWORD");
            mParameters.put("file_len", "");
            mParameters.put("download_secret_key", uuid);
            editor.putString(uuid, photoFilePath).commit();
            startTask(new UploadFileRequest(mParameters, new ResponseListener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    dismissProgress();
                    // 响应中含证件信息及密钥，只记录错误码
                    MyLogger.e(jsonObject.optString("error_no"));
                    // The whole response is turned back into text and parsed again by onOCRResult.
                    onOCRResult(jsonObject.toString());
                }

                @Override
                public void onError(Exception e) {
                    dismissProgress();
                    Common.tips(IdentityPhotoActivity.this, "网络异常了，请重试！");
                }
            }));
        }
    }

    @Override
    public void finish() {
        // Closes the camera before finishing, so every exit that goes through finish releases it.
        photoView.close();
        super.finish();
    }

    /**
     * 处理上传后返回的OCR识别结果,数据合成
     */
    private void onOCRResult(String result) {
        Gson gson = new Gson();
        // Both branches parse the response the same way and differ only in the card fields they
        // copy into IDJsonObj.
        if (currentImageType.equals("4")) {
            try {
                JSONObject wrapped = new JSONObject(result);
                // A missing error_no or error_info, or an empty results array, throws
                // JSONException. The catch prints it, shows a tip and reloads.
                String errorNo = wrapped.getString("error_no");
                String errorInfo = wrapped.getString("error_info");
                if ("0".equals(errorNo)) {
                    // "results" is read as a string, parsed as a JSON array, and only its first
                    // element is mapped to IdentityCard.
                    String results = wrapped.optString("results");
                    JSONObject targetJO = new JSONArray(results).getJSONObject(0);
                    IdentityCard ID = gson.fromJson(targetJO.toString(), IdentityCard.class);
                    IDJsonObj.put("errorNo", "0");
                    IDJsonObj.put("idNo", ID.getIdno());
                    IDJsonObj.put("custName", ID.getCustname());
                    IDJsonObj.put("native", ID.getNativeAdress());
                    IDJsonObj.put("birthday", ID.getBirthday());
                    IDJsonObj.put("ethnicName", ID.getEthnicname());
                    IDJsonObj.put("frontBase64", base64Str);
                    IDJsonObj.put("frontFilePath", ID.getFilepath());
                    IDJsonObj.put("frontSecret", ID.getSecret());
                    IDJsonObj.put("userSex",ID.getSex());
                    // Example: "4" sends the result at once. "4,5" has length 3, so substring(2)
                    // leaves "5" and the screen reloads for the emblem side while IDJsonObj keeps
                    // the front fields. A two-character value such as "4," only shows the tip.
                    if (img_type.length() == 1){
                        postSendH5Message();
                    }else {
                        Common.tips(this, "识别成功");
                        if (img_type.length() > 2){
                            img_type = img_type.substring(2);
                            onReload(img_type);
                        }
                    }
                } else {
                    // A nonzero error_no shows the server's text and reloads the same side for
                    // another try.
                    Common.tips(this, errorInfo);
                    onReload(img_type);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Common.tips(this, "识别失败,请重试!");
                onReload(img_type);
            }

        } else if (currentImageType.equals("5")) {
            try {
                JSONObject wrapped = new JSONObject(result);
                String errorNo = wrapped.getString("error_no");
                String errorInfo = wrapped.getString("error_info");
                if ("0".equals(errorNo)) {
                    String results = wrapped.optString("results");
                    JSONObject targetJO = new JSONArray(results).getJSONObject(0);
                    IdentityCard ID = gson.fromJson(targetJO.toString(), IdentityCard.class);
                    IDJsonObj.put("errorNo", "0");
                    IDJsonObj.put("policeOrg", ID.getPoliceorg());
                    IDJsonObj.put("idbeginDate", ID.getIdbegindate());
                    IDJsonObj.put("idendDate", ID.getIdenddate());
                    IDJsonObj.put("backBase64", base64Str);
                    IDJsonObj.put("backFilePath", ID.getFilepath());
                    IDJsonObj.put("backSecret", ID.getSecret());
                    // The emblem side ends the sequence, so its success always sends the collected
                    // fields.
                    postSendH5Message();
                } else {
                    Common.tips(this, errorInfo);
                    onReload(img_type);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Common.tips(this, "识别失败,请重试!");
                onReload(img_type);
            }
        }
    }

    /**
     * 发送消息到H5页面刷新
     */
    private void postSendH5Message() {
        // The progress stays up while the message goes out, and the delayed runnable then
        // dismisses it and finishes after 1888 ms.
        setLockTips("证件信息识别完成,数据提交中...");
        showProgress();
        AppMessage appMessage = new AppMessage(transformer.getModuleName(), Constant.FUNCTION_60050, IDJsonObj);
        MessageManager.getInstance(this).sendMessage(appMessage);
        ThinkiveInitializer.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                finish();
            }
        }, 1888);
    }

    /**
     * 重新加载显示(使得可以继续拍照操作)
     */
    private void onReload(String imgTypes) {
        // The "phone" action came straight from the album, so a retry closes the screen instead of
        // returning to the camera.
        if (!TextUtils.isEmpty(transformer.getAction()) && transformer.getAction().equals("phone")){
            finish();
        }else {
            // Restarts the preview and restores the prompts, frame and buttons for the given
            // types, putting the button back into shooting mode.
            photoView.startPreView();
            dispatchImageType(imgTypes);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            fl_changeID.setVisibility(View.VISIBLE);
            idCardBM = null;
            takePhoto.setText("拍照");
            takePhoto.setTag(ACTION_TAKE_PHOTO);
            if (transformer.getIsAlbum().equals("true")){
                selectPhoto.setVisibility(View.VISIBLE);
            }
            back.setVisibility(View.VISIBLE);
            // The review image stays on screen for 500 ms before the views swap back to the
            // preview.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    idCard.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                }
            }, 500);
            // An upload is reachable only after onPhotoFinish has set mAttacher, so it exists
            // whenever the code gets here.
            mAttacher.cleanup();
        }
    }

    /**
     * 根据图片类型调整界面提示及拍照框
     */
    private void dispatchImageType(String imageType) {
        // Example: "4,5" splits into ["4","5"] and the current side becomes "4". Only one or two
        // entries are accepted, and a first entry other than 4 or 5 shows a tip and finishes.
        String[] image_types = imageType.split(",");
        currentImageType = image_types[0];
        // The name depends only on the user and the side, so each shot of one side reuses the same
        // name, e.g. userId_4.jpg.
        filename = transformer.getUserId() + "_" + currentImageType + ".jpg";
        if (image_types.length > 0 && image_types.length <= 2) {
            switch (Integer.parseInt(currentImageType)) {
                case 4:
                    tv1.setText("拍摄身份证头像面照片");
                    tv2.setText("请将身份证人像面置于框内，确保边缘对齐画面清晰");
                    fl_changeID.setBackgroundResource(R.drawable.fxc_kh_takephoto_main_rentou);
                    break;
                case 5:
                    tv1.setText("拍摄身份证国徽面照片");
                    tv2.setText("请将身份证国徽面置于框内，确保边缘对齐画面清晰");
                    fl_changeID.setBackgroundResource(R.drawable.fxc_kh_takephoto_main_guohui);
                    break;
                default:
                    Common.tips(this, "数据异常");
                    finish();
                    break;
            }
        } else {
            Common.tips(this, "数据异常");
            finish();
        }
    }

    private Runnable rotateRunnable;

    /**
     * Each pass turns the image 1.5 degrees and schedules the next after 10 ms. The loop stops
     * when rotateCount reaches a nonzero multiple of 90, which takes 60 steps. Since 1.5 is exact
     * in float, the sum hits 90 exactly. A call at zero always schedules a step.
     */
    private void rotaLoop() {
        if (rotateCount != 0 && rotateCount % 90 == 0) {
            rotateCount = 0;
            mHandler.removeCallbacks(rotateRunnable);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rotateCount = (float) (rotateCount + 1.5);
                    idCard.setRotationBy(1.5f);
                    rotaLoop();
                }
            }, 10);
        }
    }

    /**
     * 拍照完成之后进行的操作
     *
     * @param filePath 图片存储的路径
     */
    private void onPhotoFinish(String filePath) {
        photoView.setVisibility(View.GONE);
        // Reads back the file saved by postStoragePhoto, and the base64 text gets a data-URI
        // prefix for the H5 page.
        idCardBM = BitmapFactory.decodeFile(filePath);//根据路径读取这张图片
        base64Str = "data:image/jpg;base64," + BitmapUtils.bitmapToBase64(idCardBM);
        // Shows the image at 75% size inside its view.
        idCard.setScaleX(0.75f);
        idCard.setScaleY(0.75f);
        idCard.setImageBitmap(idCardBM);
        mAttacher = new PhotoViewAttacher(idCard);
        mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
        mAttacher.setOnPhotoTapListener(new PhotoTapListener());
        mAttacher.setOnSingleFlingListener(new SingleFlingListener());
        fl_changeID.setVisibility(View.INVISIBLE);
        idCard.setVisibility(View.VISIBLE);
        tv1.setVisibility(View.INVISIBLE);
        tv2.setVisibility(View.INVISIBLE);
        takePhoto.setText("识别");
        // Switches the button into upload mode and re-enables it after the capture path disabled
        // it.
        takePhoto.setTag(ACTION_RECOGNIZE_PHOTO);
        selectPhoto.setVisibility(View.INVISIBLE);
        back.setVisibility(View.INVISIBLE);
        takePhoto.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of 0 is RESULT_CANCELED; both non-OK branches show the same tip.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2://选择图库
                    if (data != null && data.getData() != null) {
                        Uri imgUri = data.getData();
                        String strImgPath = BitmapUtils.uri2FilePath(this, imgUri);
                        if (TextUtils.isEmpty(strImgPath)) {
                            // Message 1 makes mHandler show the album failure tip.
                            mHandler.sendEmptyMessage(1);
                            return;
                        }
                        Bitmap photo = null;
                        try {
                            // The image is decoded through getSmallBitmap with 500, 500. If that
                            // throws, photo stays null and is still passed on.
                            System.gc();
                            photo = PictureUtils.getSmallBitmap(strImgPath, 500, 500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        postStoragePhoto(photo);
                        break;
                    }
                    mHandler.sendEmptyMessage(1);
                    break;
            }
        } else if (resultCode == 0) {
            Common.tips(this, "请选择照片或者拍照");
        } else {
            Common.tips(this, "请选择照片或者拍照");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 将bitmap 转存到文件中 并且显示到预览区 0 消息码转存完成 1消息码路径异常
     */
    private void postStoragePhoto(final Bitmap photo) {
        // Saving runs later on mHandler's thread. The outcome comes back as message 0 carrying the
        // path, or as message 1 when no path was returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String filepath = PictureUtils.saveBitmap(IdentityPhotoActivity.this, photo, PATH, filename);
                if (!TextUtils.isEmpty(filepath)) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = filepath;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Message
     * 0 records the path before showing the image, because uploadImg reads photoFilePath.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    photoFilePath = (String) msg.obj;
                    onPhotoFinish(photoFilePath);
                    break;
                case 1:
                    Common.tips(IdentityPhotoActivity.this, "获取图片失败,请重新从相册选择");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the camera and finishes, then still passes the event to the
        // superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                photoView.close();
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        MyLogger.e("camera activity onRestart");
        super.onRestart();
    }

    @Override
    protected void onPause() {
        MyLogger.e("camera activity onPause");
        // The camera is closed only in preview mode; review mode shows a still image.
        if (idCard.getVisibility() != View.VISIBLE){
            photoView.close();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        MyLogger.e("camera activity onResume");
        if (idCard.getVisibility() != View.VISIBLE){
            // The camera reopens after an 88 ms delay, and only when the preview is the active
            // view.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    photoView.open(OpenPhotoView.BEHIND_CAMERA);
                }
            }, 88);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        MyLogger.e("camera activity onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        photoView.close();
        dismissProgress();
        // Frees the displayed bitmap's pixels once the view is going away.
        if (idCardBM != null) {
            idCardBM.recycle();
        }
        if (mAttacher != null) {
            mAttacher.cleanup();
        }
        // Clears the static image text so the next instance does not start with this one's image.
        base64Str = null;
    }

    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {

        }

        @Override
        public void onOutsidePhotoTap() {

        }
    }

    private class SingleFlingListener implements PhotoViewAttacher.OnSingleFlingListener {

        /**
         * Returns true for every fling, so flings on the review image are reported as handled.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }
    }

    private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

        @Override
        public void onMatrixChanged(RectF rect) {

        }
    }

    @Override
    public void onMyJpegCallback(byte[] data, Camera camera) {
        // Integer division gives whole kilobytes, e.g. 2,560,000 bytes is logged as 2500KB.
        MyLogger.e(String.format("拍照原始图片大小为:%sKB", data.length / 1024));
        Bitmap photo = PictureUtils.getSmallBitmap(data, 500, 500);
        if (photo != null) {
            displayPhoto(photo);
        } else {
            Common.tips(this, "拍照失败,请重试!");
            // Re-enables the button here, because onPhotoFinish will not run after a failed
            // decode.
            takePhoto.setEnabled(true);
        }
        System.gc();
    }

    /**
     * 根据提示调整拍照区域  处理bitmap 并且显示出来
     */
    private void displayPhoto(Bitmap photo) {
        int recWidth = photo.getWidth();
        int recHeight = photo.getHeight();
        // The crop starts 12% in from the left and top and spans 70% of the width and 75% of the
        // height. For a 500x400 image that is roughly (60, 48) with size 350x300. Both sums stay
        // below 100%, so the crop always fits inside the photo.
        int x = (int) (recWidth * 0.12);
        int y = (int) (recHeight * 0.12);
        int width = (int) (recWidth * 0.7);
        int height = (int) (recHeight * 0.75);
        Bitmap bitmap = Bitmap.createBitmap(photo, x, y, width, height);
        postStoragePhoto(bitmap);
    }

}
