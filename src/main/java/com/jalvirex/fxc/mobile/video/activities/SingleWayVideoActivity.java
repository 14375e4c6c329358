/*
 * Records a short video with sound from the front camera, lets the user replay it, re-record it or
 * upload it, then sends the uploaded file for verification and reports the result through an app
 * message. Window focus drives the camera: openCamera opens and configures the camera and unlocks
 * it, and initConfig then hands it to a MediaRecorder. The record button switches between
 * startRecording and stopRecording by its tag. A one-second RecordTimerTask updates the elapsed
 * time and progress bar during both recording and playback, and playVideoFlag tells the two apart.
 * The static FILE_VIDEO_NAME path is shared by recording, playback, upload and delete.
 */
package com.jalvirex.fxc.mobile.video.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.utils.FileUtil;
import com.android.thinkive.framework.widgets.TFCustomToast;
import com.jalvirex.fxc.android.common.Common;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.android.ui.OpenAcBaseActivity;
import com.jalvirex.fxc.android.widget.CommonAlertDialog;
import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.requests.UploadFileRequest;
import com.jalvirex.fxc.mobile.account.tools.DirectoryLoader;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;
import com.jalvirex.fxc.mobile.video.requests.SingleFinalRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the SurfaceHolder callback, but all three callbacks are empty, so camera
 * start and stop follow onWindowFocusChanged instead of surface events.
 */
public class SingleWayVideoActivity extends OpenAcBaseActivity implements SurfaceHolder.Callback {
    private TextView noticeTv;
    private TextView recordTimeTv;
    private Button startRecord;
    private TextView uploadVideo;
    private TextView reloadVideo;
    private View playLayout;
    private ImageView playVideo;

    private SurfaceView mSurfaceView;
    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    private MediaRecorder recorder;
    private MediaPlayer player;
    /**
     * Static, so the path outlives one instance of the activity; initConfig deletes whatever file
     * it points to before reassigning it, and playVideo, uploadVideo and deleteVideo all read it.
     */
    private static String FILE_VIDEO_NAME;

    private Timer mTimer;
    private RecordTimerTask mRecordTimerTask;
    /**
     * Both limits are counted in seconds, because they are compared with mTimeCount, which grows
     * by one per timer tick of 1000 ms.
     */
    private int recordMaxTime;
    private int recordMinTime;
    /**
     * Counts elapsed timer ticks for the current recording or playback; startRecording and
     * playVideo both reset it to 0.
     */
    private int mTimeCount;
    /**
     * Wall-clock start of the latest recording as yyyy-MM-dd HH:mm:ss, sent later with the
     * verification request.
     */
    private String start_time;

    private MediaRecorder mMediaRecorder;
    private ProgressBar progressBar;
    private Drawable redPoint;

    /**
     * 1 only while playVideo's player runs, 0 otherwise; refreshMediaPlayer clears it, and the
     * click handlers, timer and focus handling branch on it.
     */
    public int playVideoFlag = 0;

    /**
     * Preview size picked in openCamera and reused as the recording size in initConfig, so
     * openCamera must have run before startRecording.
     */
    private int mHeight;
    private int mWidth;
    /**
     * Stays -1 when the camera reports no preview frame rates, in which case initConfig leaves the
     * recorder's frame rate at its default.
     */
    private int defaultVideoFrameRate = -1;
    /**
     * Created with the activity on the main thread, so every delayed runnable posted here runs on
     * the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);// 选择支持半透明模式，在有surfaceview的activity中使用。
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The probe recording runs before the permission check and swallows its own exceptions, so
        // a failed probe never stops onCreate.
        debarRecorder();
        checkPermission();
    }

    // 试录一段音频，随后删除临时文件
    private void debarRecorder() {
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // Uses the first entry of the external storage list; if that list is empty, get(0)
            // throws and the outer catch only logs it.
            String path = DirectoryLoader.getExtSDCardPaths(this).get(0)+ "/test" + ".amr";
            recorder.setOutputFile(path);
            try {
                recorder.prepare();
                recorder.start();
                // The recorder is stopped right after starting; any failure here is logged, and
                // finally always releases the recorder before the probe file is removed.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                recorder.release();
                recorder = null;
            }
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only reads the current grant state and never requests permissions; if either the microphone
     * or the camera permission is missing, the activity shows a tip and finishes.
     */
    private void checkPermission() {
        PackageManager pkm = getPackageManager();
        boolean has_AudioRecord_Permission = pkm.checkPermission(Manifest.permission.RECORD_AUDIO, getApplicationContext().getPackageName()) == PackageManager.PERMISSION_GRANTED ? true : false;
        boolean has_MediaRecord_Permission = pkm.checkPermission(Manifest.permission.CAMERA, getApplicationContext().getPackageName()) == PackageManager.PERMISSION_GRANTED ? true : false;
        if (!has_AudioRecord_Permission || !has_MediaRecord_Permission) {
            Common.tips(this, "请授予相机和录音权限,否则不能进行录制！");
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fxc_kh_activity_single_video_upload;
    }

    @Override
    public void findViews() {
        noticeTv = (TextView) findViewById(R.id.fxc_kh_single_video_notice_text);
        startRecord = (Button) findViewById(R.id.fxc_kh_single_video_record);
        uploadVideo = (TextView) findViewById(R.id.fxc_kh_single_video_upload);
        mSurfaceView = (SurfaceView) findViewById(R.id.fxc_kh_single_video_surfaceview);
        recordTimeTv = (TextView) findViewById(R.id.fxc_kh_single_video__record_time);
        progressBar = (ProgressBar) findViewById(R.id.fxc_kh_single_video_progressBar);
        reloadVideo = (TextView) findViewById(R.id.fxc_kh_single_video_reload);
        playLayout = findViewById(R.id.fxc_kh_single_video_play_lay);
        playVideo = (ImageView) findViewById(R.id.fxc_kh_single_video_play_btn);
    }

    @Override
    protected void initData() {
        super.initData();

        // Both limits come from transformer; a value that is not a valid integer makes
        // Integer.valueOf throw here.
        recordMaxTime = Integer.valueOf(transformer.getLongestTime());
        recordMinTime = Integer.valueOf(transformer.getShortestTime());
        redPoint = getResources().getDrawable(R.drawable.fxc_kh_single_video_recording_point);
        // setCompoundDrawables draws with the drawable's own bounds, so without these bounds the
        // red recording dot would not appear.
        redPoint.setBounds(0, 0, redPoint.getMinimumWidth(), redPoint.getMinimumHeight());
    }

    @Override
    protected void initViews() {
        startRecord.setText("录制");
        // The tag, not the text, is the state marker that the record click handler compares
        // against, so text and tag are always set together.
        startRecord.setTag("录制");
        String videoTips = transformer.getVideoTips();
        if (!TextUtils.isEmpty(videoTips)) {
            noticeTv.setText(videoTips);
        }
        mSurfaceHolder = mSurfaceView.getHolder(); // 绑定SurfaceView，取得SurfaceHolder对象
        mSurfaceHolder.addCallback(this); // SurfaceHolder加入回调接口
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.setKeepScreenOn(true);

        // The progress bar counts one step per second, up to the maximum recording length.
        progressBar.setMax(recordMaxTime);
        progressBar.setProgress(0);
    }

    @Override
    public void setListeners() {
        startRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag "录制" means idle, so a click starts recording; any other tag ("完成") means
                // recording is active, so a click tries to stop it.
                if (startRecord.getTag().equals("录制")) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });

        uploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When nothing is playing, the upload is simply delayed. During playback the
                // player and timer are torn down first and the upload waits longer.
                if (playVideoFlag == 0) {
                    postUploadVideo(88);
                } else {
                    refreshMediaPlayer();
                    postUploadVideo(430);
                }
            }
        });

        reloadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the record button disabled for 666 ms, longer than either delete delay (88
                // or 200 ms), so a new recording cannot start before deleteVideo has reopened the
                // camera.
                lockEnable();
                if (playVideoFlag == 0) {
                    postDeleteFile(88);
                } else {
                    postDeleteFile(200);
                    refreshMediaPlayer();
                }
                // The UI resets at once, while the file delete and camera reopen run later on
                // mHandler.
                onReloadUIState();
            }
        });

        playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });
    }

    private void startRecording() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        start_time = formatter.format(curDate);

        // Clears the tick count and shows the red dot with "00:00" before the recorder starts.
        mTimeCount = 0;
        recordTimeTv.setCompoundDrawables(redPoint, null, null, null);
        recordTimeTv.setText("00:00");

        progressBar.setMax(recordMaxTime);
        progressBar.setProgress(0);
        startRecord.setText("完成");
        startRecord.setTag("完成");
        try {
            // initConfig needs mCamera already opened and unlocked by openCamera; prepare must
            // come before start.
            initConfig();
            mMediaRecorder.prepare();
            mMediaRecorder.start();

            // Timer(true) runs on a daemon thread; the first tick comes after 1 s and then every
            // second, and each recording gets a new Timer.
            mTimer = new Timer(true);
            mRecordTimerTask = new RecordTimerTask();
            if (mTimer != null) {
                mTimer.schedule(mRecordTimerTask, 1000, 1000);
            }
        } catch (Exception e) {
            // Any failure in configuring, preparing or starting releases the recorder and camera
            // and closes the activity.
            Common.tips(this, "录制异常，请重试！");
            e.printStackTrace();
            releaseResource();
            finish();
        }
    }

    /**
     * Time of the last "too short" tip; it limits that tip to once every 2000 ms.
     */
    private long recordTime = 0;

    private void stopRecording() {
        // Example: with recordMinTime 5, tapping Done at mTimeCount 3 shows the tip, and a second
        // tap within 2 s shows nothing and keeps recording.
        if (mTimeCount >= recordMinTime) {
            // releaseResource stops the recorder, which ends the file, and frees the camera. The
            // timer is then cancelled and the play, reload and upload controls appear.
            releaseResource();
            if (mTimer != null) {
                mTimer.cancel();
            }
            noticeTv.setVisibility(View.INVISIBLE);
            playLayout.setVisibility(View.VISIBLE);
            startRecord.setVisibility(View.INVISIBLE);
            reloadVideo.setVisibility(View.VISIBLE);
            uploadVideo.setVisibility(View.VISIBLE);
            recordTimeTv.setCompoundDrawables(null, null, null, null);
        } else {
            long nowTime = System.currentTimeMillis();
            if (nowTime - recordTime >= 2000) {
                recordTime = System.currentTimeMillis();
                Common.tips(SingleWayVideoActivity.this, "录制时间不得少于" + recordMinTime + "秒");
            }
        }
    }

    /**
     * The delay is in milliseconds; uploadVideo then runs on the UI thread through mHandler.
     */
    private void postUploadVideo(long timeScale) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadVideo();
            }
        }, timeScale);
    }

    /**
     * Resets the flag and stops the timer before freeing the player; the player field keeps
     * pointing to the released instance.
     */
    private void refreshMediaPlayer() {
        playVideoFlag = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
        player.reset();
        player.release();
    }

    private void lockEnable() {
        startRecord.setEnabled(false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startRecord.setEnabled(true);
            }
        }, 666);
    }

    private void postDeleteFile(long timeScale) {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                deleteVideo();
            }
        }, timeScale);
    }

    /**
     * Restores the screen to its pre-recording state; both the reload click and onBackRelease use
     * it.
     */
    private void onReloadUIState() {
        progressBar.setVisibility(View.VISIBLE);
        playLayout.setVisibility(View.GONE);
        reloadVideo.setVisibility(View.INVISIBLE);
        uploadVideo.setVisibility(View.INVISIBLE);
        startRecord.setText("录制");
        startRecord.setTag("录制");
        startRecord.setVisibility(View.VISIBLE);
        noticeTv.setVisibility(View.VISIBLE);
        recordTimeTv.setText("00:00");
        recordTimeTv.setCompoundDrawables(null, null, null, null);
        progressBar.setProgress(0);
    }


    private void playVideo() {
        File file = new File(FILE_VIDEO_NAME);
        // The size is logged before the existence check; File.length returns 0 for a missing file.
        MyLogger.e("视频文件大小 == " + (file.length() / 1024) + "kb");
        if (!file.exists()) {
            Common.tips(this, "你没有录制好视频");
        } else {
            player = new MediaPlayer();
            player.reset();
            // Plays onto the same surface that showed the camera preview; by this point
            // stopRecording has released the camera.
            player.setDisplay(mSurfaceHolder); // 设置显示视频显示在SurfaceView上

            try {
                player.setDataSource(FILE_VIDEO_NAME);
                player.prepare(); // 缓冲
            } catch (Exception e) {
                e.printStackTrace();
                player.release();
                player = null;
                return;
            }
            // Duration is in ms and is turned into whole seconds to match one timer tick per step;
            // for example, 12500 ms gives a maximum of 12.
            progressBar.setMax(player.getDuration() / 1000);
            progressBar.setProgress(0);
            playLayout.setVisibility(View.GONE);

            // Playback reuses the recording timer and counter; setting playVideoFlag to 1 keeps
            // the timer's max-duration stop from firing.
            mTimeCount = 0;
            mTimer = new Timer(true);
            mRecordTimerTask = new RecordTimerTask();
            if (mTimer != null) {
                mTimer.schedule(mRecordTimerTask, 1000, 1000);
            }

            player.start();
            playVideoFlag = 1;
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of playback, refreshMediaPlayer clears the flag and cancels the
                    // timer, and the play button shows again.
                    refreshMediaPlayer();
                    playLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }


    /**
     * 录像操作的基本配置
     */
    @SuppressLint("NewApi")
    private void initConfig() {
        // MediaRecorder needs this order: camera and sources, then output format, then encoders
        // and sizes, then the output file, all before prepare. The camera passed in must be
        // unlocked, which openCamera does.
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setCamera(mCamera);
        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        // The listed device models get the AAC_ELD audio encoder; every other model gets plain
        // AAC.
        if (Build.MODEL.equals("PE-TL00M") || Build.MODEL.equals("PE-TL20") ||
                Build.MODEL.equals("PE-UL00") || Build.MODEL.equals("PE-CL00") ||
                Build.MODEL.equals("HM NOTE 1LTETD")) {
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC_ELD);
        } else {
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }

        mMediaRecorder.setAudioEncodingBitRate(48000);
        mMediaRecorder.setAudioSamplingRate(44100);

        // The listed models get a 90-degree hint and all others 270; openCamera uses the opposite
        // pair (270 versus 90) for the preview display.
        if (Build.MODEL.equals("N9180") || Build.MODEL.equals("U9180")) {
            mMediaRecorder.setOrientationHint(90);
        } else {
            mMediaRecorder.setOrientationHint(270);
        }

        // Uses the preview size stored by openCamera; these fields stay 0 if openCamera never
        // picked a size.
        mMediaRecorder.setVideoSize(mWidth, mHeight);

        // 384 * 1024 gives 393216 bits per second.
        mMediaRecorder.setVideoEncodingBitRate(384 * 1024);
        if (defaultVideoFrameRate != -1) {
            mMediaRecorder.setVideoFrameRate(defaultVideoFrameRate);
        }

        // Removes the previous recording before reusing the path; the name is fixed, so each new
        // recording replaces the last one in the first external storage directory.
        if (!TextUtils.isEmpty(FILE_VIDEO_NAME)) {
            File file = new File(FILE_VIDEO_NAME);
            if (file.exists()) {
                file.delete();
            }
        }
        FILE_VIDEO_NAME = DirectoryLoader.getExtSDCardPaths(this).get(0)+ "/openAccount" + ".mp4";
        mMediaRecorder.setOutputFile(FILE_VIDEO_NAME);
    }

    /**
     * Stopping the recorder can throw; the catch only logs it. Finally still relocks the camera,
     * taking it back from the recorder, then stops the preview and releases it, matching the
     * unlock in openCamera.
     */
    public void releaseResource() {
        try {
            if (mMediaRecorder != null) {
                mMediaRecorder.stop();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCamera != null) {
                mCamera.lock();
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void uploadVideo() {
        // The progress indicator stays up after a successful upload and is dismissed by
        // singleVerify's response; on any failure it is dismissed here.
        showProgress();
        setLockTips("正在上传视频文件, 请稍候~.~");
        HashMap<String, String> mParameters = transformer.createParameterVideo();
        mParameters.put("file_type", "video");
        mParameters.put("filePath", FILE_VIDEO_NAME);
        mParameters.put("fileUploadKey", transformer.getFileUploadKey());
        startTask(new UploadFileRequest(mParameters, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A missing error_no reads as -1, so a reply without it counts as failed.
                    int errorCode = jsonObject.optInt("error_no", -1);
                    String errorInfo = jsonObject.optString("error_info", "上传视频失败!");
                    if (errorCode == 0) {
                        // Success expects a "results" array whose first object holds the secret
                        // and the server file path; if the array is missing, a JSONException is
                        // thrown, which dismisses progress without a tip.
                        JSONObject object = jsonObject.getJSONArray("results").getJSONObject(0);
                        String secret = object.optString("secret");
                        String filepath = object.optString("filepath");
                        singleVerify(secret, filepath);
                    } else {
                        dismissProgress();
                        Common.tips(SingleWayVideoActivity.this, errorInfo);
                        // A rejected upload reruns the reload click handler, which locks the
                        // record button, deletes the local file, reopens the camera and resets the
                        // UI.
                        reloadVideo.performClick();
                    }
                } catch (JSONException e) {
                    dismissProgress();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                dismissProgress();
                Common.tips(SingleWayVideoActivity.this, "网络异常了，请重试！");
            }
        }));
    }

    /**
     * After removing the recording, the camera is reopened so the user can record again.
     */
    private void deleteVideo() {
        File file = new File(FILE_VIDEO_NAME);
        FileUtil.deleteFile(file);
        openCamera();
    }

    /**
     * Called with the upload's secret first and its file path second, so path[0] becomes the
     * secret key and path[1] the video path.
     */
    private void singleVerify(String... path) {
        if (path == null || path.length < 2) {
            showFaceFairNotice("服务器视频文件参数异常!");
            return;
        }
        HashMap<String, String> parameter = transformer.createParameterSingle();
        parameter.put("url", transformer.getUrl());
        parameter.put("start_time", start_time);
        parameter.put("video_file_secret_key", path[0]);
        parameter.put("video_file_path", path[1]);
        startTask(new SingleFinalRequest(parameter, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                dismissProgress();
                MyLogger.e(jsonObject.toString());
                int errorCode = jsonObject.optInt("error_no", -1);
                String errorMessage = jsonObject.optString("error_info", "人脸识别验证失败!");
                // 0 posts result "0" and finishes; -999 shows the logout dialog; any other code
                // shows a notice dialog, which posts "1" only when its callback reports which ==
                // 24.
                if (errorCode == 0) {
                    try {
                        postWitnessResultToH5("0");
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (-999 == errorCode) {
                    showLogoutNoticeDialog(-999, errorMessage);
                } else {
                    showFaceFairNotice(errorMessage);
                }
            }

            @Override
            public void onError(Exception e) {
                dismissProgress();
                Common.tips(SingleWayVideoActivity.this, "网络异常了，请重试！");
            }
        }));
    }

    @SuppressLint("NewApi")
    public void openCamera() {
        try {
            // Releases any current recorder and camera first; checkCameraFacingFront then opens a
            // camera into mCamera.
            releaseResource();
            if (!checkCameraFacingFront()) {
                TFCustomToast.makeText(SingleWayVideoActivity.this, "你的手机没有前置摄像头，无法启动相机服务！", Toast.LENGTH_LONG).show();
                finish();
            } else if (mCamera != null) {
                if (Build.MODEL.equals("N9180") || Build.MODEL.equals("U9180")) {
                    mCamera.setDisplayOrientation(270);
                } else {
                    mCamera.setDisplayOrientation(90);
                }

                // Prefers 15 fps if the camera lists it, otherwise takes the first listed rate:
                // [30, 24] gives 30, [30, 15] gives 15.
                boolean hasSupportRate = false;
                List<Integer> supportedPreviewFrameRates = mCamera.getParameters().getSupportedPreviewFrameRates();
                if (supportedPreviewFrameRates != null && supportedPreviewFrameRates.size() > 0) {
                    for (int i = 0; i < supportedPreviewFrameRates.size(); i++) {
                        if (supportedPreviewFrameRates.get(i) == 15) {
                            hasSupportRate = true;
                        }
                    }
                    if (hasSupportRate) {
                        defaultVideoFrameRate = 15;
                    } else {
                        defaultVideoFrameRate = supportedPreviewFrameRates.get(0);
                    }
                }

                // If any supported size is exactly 320 wide, the preview is set to 320x240 and the
                // search stops; otherwise each size's distance from 320 in width is recorded.
                Camera.Parameters parameters = mCamera.getParameters();
                List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
                Boolean isAvailable = false;
                ArrayList<Integer> absWidthList = new ArrayList<Integer>();
                for (int i = 0; i < previewSizes.size(); i++) {
                    if (previewSizes.get(i).width - 320 == 0) {
                        parameters.setPreviewSize(320, 240);
                        mWidth = 320;
                        mHeight = 240;
                        isAvailable = true;
                        break;
                    } else {
                        // The loop only reaches here before any match, so index i always equals
                        // the list's current size and entries line up with previewSizes.
                        absWidthList.add(i, Math.abs(previewSizes.get(i).width - 320));
                    }
                }
                // Picks the width closest to 320, with ties kept at the earlier index. Example:
                // widths 176, 640, 352 give distances 144, 320, 32, so index 2 (352) wins.
                if (!isAvailable) {
                    int temp = absWidthList.get(0);
                    int tempIndex = 0;
                    for (int j = 1; j < absWidthList.size(); j++) {
                        if (absWidthList.get(j) < temp) {
                            temp = absWidthList.get(j);
                            absWidthList.set(j, temp);
                            tempIndex = j;
                        }
                    }
                    parameters.setPreviewSize(previewSizes.get(tempIndex).width, previewSizes.get(tempIndex).height);
                    mWidth = previewSizes.get(tempIndex).width;
                    mHeight = previewSizes.get(tempIndex).height;
                }
                // Parameters are applied before preview starts; unlocking at the end lets
                // MediaRecorder take the camera, and releaseResource locks it again.
                mCamera.setParameters(parameters);
                mCamera.setPreviewDisplay(mSurfaceHolder); // 通过SurfaceView显示取景画面
                mCamera.startPreview();
                mCamera.unlock();
            }
        } catch (Exception e) {
            // Any failure while opening or configuring the camera frees it, shows a tip and closes
            // the activity.
            releaseResource();
            Common.tips(SingleWayVideoActivity.this, "无法启动相机服务，请您检测下相机状态和相机权限！");
            finish();
        }
    }

    public void showFaceFairNotice(String msg) {
        // The listener is set on CommonAlertDialog before the single-button dialog is shown; it
        // always returns true.
        CommonAlertDialog.setOnClickListener(new CommonAlertDialog.OnUserClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 24:
                        postWitnessResultToH5("1");
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        CommonAlertDialog.showDialog(this, msg, "确定", null);
    }

    private void postWitnessResultToH5(final String result) {
        // Runs on the framework's handler. The message is sent only for a non-empty result, with
        // videoFlag set to the result and a literal rejectReason value.
        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                AppMessage h5Msg = new AppMessage(transformer.getModuleName(), Constant.FUNCTION_60054, jsonObject);
                try {
                    if (!TextUtils.isEmpty(result)) {
                        jsonObject.put("videoFlag", result);
                        jsonObject.put("rejectReason", "rejectReason");
                        MessageManager.getInstance(SingleWayVideoActivity.this).sendMessage(h5Msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With exactly one camera, it opens the default camera whatever its facing. With more than
     * one, it opens the first front-facing camera, and returns false if none is front-facing. With
     * zero cameras, the loop never runs and it returns false. An open failure shows a tip and
     * returns false.
     */
    private boolean checkCameraFacingFront() {
        try {
            int numbers = Camera.getNumberOfCameras();
            if (numbers != 1) {
                MyLogger.e("camera numbers = " + numbers);
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        mCamera = Camera.open(i);
                        return true;
                    }
                }
            } else {
                mCamera = Camera.open();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Common.tips(SingleWayVideoActivity.this, "相机打开失败,请检查手机拍照权限");
            try {
                return false;
            } catch (Exception e2) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * run executes on the Timer's thread and only posts a message. The inner Handler is created
     * where the task is built (startRecording or playVideo, on the main thread), so handleMessage
     * updates views on the UI thread.
     */
    class RecordTimerTask extends TimerTask {
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                mTimeCount++;
                // Under 60 ticks the text reads "00:ss"; from 60 it splits into minutes and
                // seconds, so 75 gives "01:15" and 65 gives "01:05".
                if (mTimeCount < 60) {
                    if (mTimeCount < 10) {
                        recordTimeTv.setText("00:0" + mTimeCount);
                    } else {
                        recordTimeTv.setText("00:" + mTimeCount);
                    }
                } else {
                    int second = mTimeCount % 60;
                    int mintue = mTimeCount / 60;
                    if (second < 10) {
                        recordTimeTv.setText("0" + mintue + ":0" + second);
                    } else {
                        recordTimeTv.setText("0" + mintue + ":" + second);
                    }
                }
                // Progress stops moving once the count passes the bar's maximum.
                if (mTimeCount <= recordMaxTime) {
                    progressBar.setProgress(mTimeCount);
                }

                // The automatic stop at the maximum applies only while recording, and it still
                // goes through stopRecording's minimum-length check.
                if (mTimeCount == recordMaxTime && playVideoFlag == 0) {
                    Common.tips(SingleWayVideoActivity.this, "已达到最大录制时长");
                    stopRecording();
                }
            }
        };

        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only while playLayout is GONE (preview, recording or playback). During playback,
        // any focus change stops the player. Otherwise, gaining focus opens the camera and losing
        // it releases everything.
        if (playLayout.getVisibility() == View.GONE) {
            if (playVideoFlag == 1) {
                refreshMediaPlayer();
            } else {
                if (hasFocus) {
                    openCamera();
                } else {
                    onBackRelease();
                }
            }
        }
    }

    /**
     * Cancels the timer, stops any running recorder, frees the camera and returns the screen to
     * its record state.
     */
    private void onBackRelease() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        releaseResource();
        onReloadUIState();
        progressBar.setProgress(0);
        recordTimeTv.setText("00:00");
    }
}
