/*
 * Hosts the online customer service web page in a WebView and lets that page upload an image,
 * either picked from content providers or taken with the camera. initData reads the user id, and
 * initView configures the WebView and loads either the anonymous page or a signed one. When the
 * page asks for a file, MyWebChromeClient stores the WebView's callback in one of two fields. A
 * permission request may come first, and then a system chooser is launched. onActivityResult
 * routes the outcome through onChooserResult, which answers the stored callback and clears it,
 * while camera shots are first polled on a background task until the file has content.
 */
package com.caldalor.gcs.me.customerservicecenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.android.thinkive.framework.widgets.TFCustomToast;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.utils.ImplicitIntentUtils;
import com.caldalor.gcs.common.utils.TfCustomServiceSecurityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class OnlineCustomerServiceFragment extends BaseFragment {

    @BindView(R.id.wv_tf_cs_center_web_view)
	WebView wv_tf_cs_center_web_view;
    /**
     * Set from the "UserId" argument in initData; null or empty selects the anonymous page in
     * initView.
     */
    private String userId;

    /**
     * Request codes that tell results apart in onRequestPermissionsResult and onActivityResult.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO_PERMISSION = 100;
    public static final int REQUEST_CODE_CHOOSER = 101;
    /**
     * Single-Uri callback from the openFileChooser overloads; null when no such request is
     * pending.
     */
    private ValueCallback<Uri> mValueCallback;
    /**
     * Uri-array callback from onShowFileChooser; onChooserResult checks it before mValueCallback.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * file: URI of the camera output for the open chooser, set in getInitialIntents and cleared
     * after every chooser result.
     */
    private String mCameraPhotoUriStr;

	@Override
	protected boolean needLazilyInit() {
		return false;
	}

    @SuppressLint("SetJavaScriptEnabled")
    @Override
	protected void initView(@Nullable Bundle fragmentArguments) {
        // JavaScript and DOM storage are enabled for the chat page; wide viewport plus overview
        // mode fit the page to the screen width, and zoom stays available with the on-screen
        // buttons hidden.
        WebSettings settings = wv_tf_cs_center_web_view.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= 7) {
            settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        }
        if (Build.VERSION.SDK_INT >= 3) {
            settings.setBuiltInZoomControls(true);
        }
        if (Build.VERSION.SDK_INT > 11) {
            settings.setDisplayZoomControls(false);
        }
        // The custom chrome client is what routes the page's file requests to this fragment; the
        // plain WebViewClient keeps link navigation inside the WebView.
        wv_tf_cs_center_web_view.setWebChromeClient(new MyWebChromeClient());
        wv_tf_cs_center_web_view.setWebViewClient(new WebViewClient());
        // userId must already be set by initData for the signed page to be chosen; the id is
        // passed with three empty strings to TfCustomServiceSecurityUtil.encode and the result
        // goes into the sign parameter.
        if(userId==null || userId.equals("")){
            wv_tf_cs_center_web_view.loadUrl("http://im.example:8889/im-client/online");
        }else{//空字符串也算作非登录状态
            wv_tf_cs_center_web_view.loadUrl("http://im.example:8889/im-client/sign?sign="+ TfCustomServiceSecurityUtil.encode(userId,"","","") );
        }
    }

    @Override
    protected void initData(@Nullable Bundle fragmentArguments) {
        // Missing arguments leave userId null, which initView treats as not logged in.
        userId = fragmentArguments != null ? fragmentArguments.getString("UserId") : null;//获取参数
    }

    @Override
	protected void setTheme() {
	}

	@Override
	protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_tf_cs_center_web_view, null);
	}

	/////////////////上传图片相关代码///////////////////////////////////////////////////////////////////////////

    private final class MyWebChromeClient extends WebChromeClient {
        /**
         * None of the three overloads uses the accept type or capture hint; each hands its
         * single-Uri callback to openFileChooserForUnderAndroidM.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            openFileChooserForUnderAndroidM(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            openFileChooserForUnderAndroidM(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            openFileChooserForUnderAndroidM(valueCallback);
        }

        /**
         * A still-pending array callback is answered with null before being replaced, so the page
         * is not left waiting on an old request. Returning true means this fragment will answer
         * the callback itself. On M and above without both permissions, the chooser opens later
         * from onRequestTakePhotoPermissionResult.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uriValueCallback, FileChooserParams fileChooserParams) {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = uriValueCallback;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (hasTakePhotoPermission()) {
                    openFileChooserForAndroidMAndAbove(true);
                } else {
                    requestTakePhotoPermission();
                }
            } else {
                openFileChooserForAndroidMAndAbove(true);
            }
            return true;
        }
    }


    /*
     * 是否具有拍照权限
     */
    private boolean hasTakePhotoPermission() {
        // Both storage write and camera must be granted; either one missing counts as no
        // permission.
        return (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    /*
     * 申请拍照权限
     */
    private void requestTakePhotoPermission() {
        // The outcome arrives in onRequestPermissionsResult under
        // REQUEST_CODE_TAKE_PHOTO_PERMISSION.
        requestPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        }, REQUEST_CODE_TAKE_PHOTO_PERMISSION);
    }

    private void openFileChooserForUnderAndroidM(ValueCallback<Uri> valueCallback) {
        // Same replace-and-cancel rule as onShowFileChooser; this path passes true for the camera
        // option without checking permissions.
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(null);
        }
        mValueCallback = valueCallback;

        openFileChooser(true);
    }

    private void openFileChooserForAndroidMAndAbove(boolean hasTakePhotoPermission) {
        openFileChooser(hasTakePhotoPermission);
    }

    private void openFileChooser(boolean hasTakePhotoPermission) {
        // The chooser's main intent picks any image through ACTION_GET_CONTENT, and the camera
        // intent, when one exists, is added as an extra initial option.
        Intent intent = new Intent(Intent.ACTION_CHOOSER);
        intent.putExtra(Intent.EXTRA_TITLE, "选择图片");
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, getInitialIntents(hasTakePhotoPermission));
        intent.putExtra(Intent.EXTRA_INTENT, getGetImageContentIntent());
        startActivityForResult(intent, REQUEST_CODE_CHOOSER);
    }

    @NonNull
    private Intent getGetImageContentIntent() {
        Intent getImageContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getImageContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getImageContentIntent.setType("image/*");
        return getImageContentIntent;
    }

    @NonNull
    private Intent[] getInitialIntents(boolean hasTakePhotoPermission) {
        Intent [] intentArr;

        // The helper may return null, in which case only the content picker is offered and
        // mCameraPhotoUriStr is left unchanged.
        Intent takePictureIntent = ImplicitIntentUtils.getTakePictureIntent(getContext(), hasTakePhotoPermission);
        if (takePictureIntent != null) {
            // The output Uri's path is rebuilt as a file: URI so ScanFileAsyncTask can later parse
            // it back into a File path.
            mCameraPhotoUriStr = "file:" + ((Uri) takePictureIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
            intentArr = new Intent[]{takePictureIntent};
        } else {
            intentArr = new Intent[0];
        }
        return intentArr;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHOOSER:
                onRequestChooserResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    private void onRequestChooserResult(int resultCode, Intent data) {
        // A successful result with no Intent is taken as the camera case, and the file at
        // mCameraPhotoUriStr is awaited; a returned Intent carries the picked content URI. Result
        // codes other than OK or CANCELED leave the callbacks pending.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                ScanFileAsyncTask scanFileAsyncTask = new ScanFileAsyncTask();
                scanFileAsyncTask.execute(mCameraPhotoUriStr);
            } else {
                onChooserResult(data.getDataString(), true);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            onChooserResult(null, true);
        }
        // Cleared only after the string has been handed to the task, so the next chooser starts
        // without a stale camera path.
        mCameraPhotoUriStr = null;
    }

    /**
     * Runs off the main thread because it may sleep for seconds; it reports only by posting
     * OnChooserResultRunnable to the main thread.
     */
    private class ScanFileAsyncTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            String imageFileUriStr = params[0];
            String imageFilePath = Uri.parse(imageFileUriStr).getPath();
            File imageFile = new File(imageFilePath);
            // Polls every 100 ms; waitTimes drops after each empty check and the loop gives up
            // once it is below zero, after 101 sleeps, about 10.1 seconds. Example: a file that
            // gains content at 350 ms is seen on the fifth check, after four sleeps.
            long waitTimeInMillis = 100L;
            long waitTimes = 100L;
            long fileSize = 0L;
            // 等待拍照生成的文件写入完成
            while (fileSize <= 0L) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(imageFile);
                    FileChannel channel = fis.getChannel();
                    fileSize = channel.size();
                } catch (IOException e) {
                    // A missing or unreadable file counts as size zero, so the loop keeps waiting
                    // for it.
                    fileSize = 0L;
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                        }
                    }
                }

                if (fileSize <= 0L) {
                    try {
                        Thread.sleep(waitTimeInMillis);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait with a null path, which cancels the pending
                        // callback and shows the failure toast.
                        runOnUiThread(new OnChooserResultRunnable(null, false));
                        break;
                    }
                    waitTimes -= 1L;
                    if (waitTimes < 0L) {
                        runOnUiThread(new OnChooserResultRunnable(null, false));
                        break;
                    }
                } else {
                    // Success passes the original file: URI string, not the bare path, on to the
                    // callback.
                    runOnUiThread(new OnChooserResultRunnable(imageFileUriStr, true));
                    break;
                }
            }
            return null;
        }
    }

    /**
     * Carries the task's outcome to the main thread, where the callbacks and the toast are
     * handled.
     */
    private class OnChooserResultRunnable implements Runnable {
        private String imageFilePath;
        private boolean isSuccess;

        private OnChooserResultRunnable(@Nullable String imageFilePath, boolean isSuccess) {
            this.imageFilePath = imageFilePath;
            this.isSuccess = isSuccess;
        }

        @Override
        public void run() {
            onChooserResult(imageFilePath, isSuccess);
        }
    }

    private void onChooserResult(@Nullable String imageFilePath, boolean isSuccess) {
        // The array callback takes priority; only one pending callback is answered per call, then
        // cleared so a later result cannot answer it again. A null path cancels the upload.
        if (imageFilePath == null) {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            } else if (mValueCallback != null) {
                mValueCallback.onReceiveValue(null);
                mValueCallback = null;
            }
        } else {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(new Uri[]{Uri.parse(imageFilePath)});
                mFilePathCallback = null;
            } else if (mValueCallback != null) {
                mValueCallback.onReceiveValue(Uri.parse(imageFilePath));
                mValueCallback = null;
            }
        }
        // isSuccess only controls the toast, so a user cancel, which passes true, stays silent.
        if (!isSuccess) {
            TFCustomToast.makeTextLong(getContext(), R.string.me_handle_to_upload_file_failure).show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO_PERMISSION:
                onRequestTakePhotoPermissionResult(permissions, grantResults);
                break;
            default:
                break;
        }
    }

    private void onRequestTakePhotoPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array counts as denied; otherwise every entry must be granted.
        boolean isSuccess = grantResults.length > 0;
        for (int grantResult : grantResults) {
            isSuccess = isSuccess && (grantResult == PackageManager.PERMISSION_GRANTED);
        }

        if(isSuccess){
            openFileChooserForAndroidMAndAbove(true);
        }else{
            // On denial the chooser still opens, passing false to the camera helper in
            // getInitialIntents.
            TFCustomToast.makeTextLong(getContext(), R.string.me_take_photo_permission_denied).show();
            openFileChooserForAndroidMAndAbove(false);
        }
    }

    /*
     * 在UI线程执行代码
     */
    private void runOnUiThread(@NonNull Runnable runnable) {
        // Called from ScanFileAsyncTask's worker thread to get the result back onto the main
        // thread.
        getUiThreadHandler().post(runnable);
    }

    /*
     * 获取主线程处理器
     */
    private static Handler sUiThreadHandler;

    /**
     * Created lazily under the class lock and shared by every instance; bound to the main Looper,
     * so posted runnables run on the UI thread whichever thread calls this.
     */
    @NonNull
    private static Handler getUiThreadHandler() {
        synchronized (OnlineCustomerServiceFragment.class) {
            if (sUiThreadHandler == null) {
                sUiThreadHandler = new Handler(Looper.getMainLooper());
            }
        }
        return sUiThreadHandler;
    }

}
