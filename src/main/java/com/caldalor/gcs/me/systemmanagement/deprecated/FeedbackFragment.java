/*
 * Feedback screen where the user types a description, may attach one picture from the camera or
 * gallery, may give a phone number and picks when the problem happened, then taps the host
 * activity's button to submit. A chosen picture is captured or copied into the avatars directory,
 * re-encoded by savePic, and its path kept in uploadFilePath. On submit, a background thread
 * uploads that file and then asks the presenter to send the feedback with the returned URL, or
 * with an empty URL when no picture was chosen. The presenter reports back through
 * onSendFeedbakcSuccess, onSendFeedbackFailure or onFailure, which close the loading dialog;
 * success also finishes the activity.
 */
package com.caldalor.gcs.me.systemmanagement.deprecated;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import aqf.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.jalvirex.framework.utils.DateUtils;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.bumptech.glide.Glide;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.mvp.view.IUserCenterFeedbackFragment;
import com.caldalor.gcs.common.tools.upload.Controller;
import com.caldalor.gcs.common.utils.AppTool;
import com.caldalor.gcs.common.utils.BitmapUtil;
import com.caldalor.gcs.common.utils.FileUtil;
import com.caldalor.gcs.common.widget.dialogs.CoverViewDialog;
import com.caldalor.gcs.common.widget.dialogs.LoadingDialog;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.gcsfoudation.utils.PathManager;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;
import com.caldalor.upload.bean.ResultVo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Serves both as the click listener for the host's submit button and as the view that the
 * presenter calls back with the send result.
 */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener, IUserCenterFeedbackFragment {

    /**
     * Request code for camera capture, kept different from CODE_PHOTO_SELECT so that
     * onActivityResult can tell the two results apart.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    public static final int CODE_PHOTO_SELECT = 1;

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @BindView(R.id.et_fragment_new_usercenter_feedback_content)
    EditText et_fragment_new_usercenter_feedback_content;

    @BindView(R.id.iv_fragment_new_usercenter_feedback_pic)
    ImageView iv_fragment_new_usercenter_feedback_pic;

    @BindView(R.id.et_fragment_new_usercenter_feedback_phone)
    EditText et_fragment_new_usercenter_feedback_phone;

    @BindView(R.id.tv_fragment_new_usercenter_feedback_time)
    TextView tv_fragment_new_usercenter_feedback_time;

    @BindView(R.id.tv_fragment_new_usercenter_feedback_version)
    TextView tv_fragment_new_usercenter_feedback_version;

    /**
     * Created and attached in initView and detached in onDestroy; between those calls it is also
     * used from the worker thread in uploadAndSendFeedback.
     */
    private UserCenterFeedbackPresent present;

    /**
     * The host activity's logout_button, relabelled and reused as this screen's submit button.
     */
    private Button btnEnter;

    private View myview_activity_for_fragment_with_narbar;
    LoadingDialog loadingDialog;

    public UserInfoBean mUser;

    private ArrayList<String> menuList = new ArrayList<>();

    public CoverViewDialog mCoverViewDialog;
    /**
     * Absolute path of the saved picture, or null until one is chosen; a non-empty value blocks
     * further picking in onClickPic, makes isShouldNotice true and triggers the upload on submit.
     */
    private String uploadFilePath = null;

    private File tempFullFile;
    /**
     * Name of the picture file in the avatars directory for the pending camera or gallery result:
     * a UUID with its hyphens removed plus ".png", so 32 hex characters and an extension. It is
     * set before the camera starts so that onActivityResult can rebuild the same File.
     */
    private String currentFullPath;

    /**
     * Positions follow the order in which initData fills menuList: 0 takes a photo, 1 picks from
     * the gallery. The dialog is dismissed after any tap, including one on an unlisted position.
     */
    private AdapterView.OnItemClickListener itemsOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    chooseImageFromCameraCapture();
                    break;
                case 1:
                    chooseImageFromGallery();
                    break;
            }
            if (mCoverViewDialog != null) {
                mCoverViewDialog.dismiss();
            }
        }
    };

    @Override
    protected void initView(@Nullable final Bundle fragmentArguments) {

        present = new UserCenterFeedbackPresent();
        present.attachView(this);

        // Requires the host activity's layout to contain logout_button; its click is routed to
        // onClick below.
        btnEnter = (Button) getActivity().findViewById(R.id.logout_button);
        btnEnter.setVisibility(View.VISIBLE);
        btnEnter.setText(R.string.set_feedback_submit);
        btnEnter.setOnClickListener(this);

        myview_activity_for_fragment_with_narbar = getActivity().findViewById(R.id.myview_activity_for_fragment_with_narbar);
        // Hides the host's own navigation view while this fragment is shown.
        myview_activity_for_fragment_with_narbar.setVisibility(View.GONE);

        loadingDialog = new LoadingDialog(getContext());
        // The problem time defaults to now in "yyyy-MM-dd HH:mm"; onDateTimeSelectClick can
        // replace it, and the label text is what gets sent.
        Date curDate = new Date(System.currentTimeMillis());
        tv_fragment_new_usercenter_feedback_time.setText(
                DateUtils.format(curDate,
                        "yyyy-MM-dd HH:mm"));
        // Device description, built the same way as the value sent with the feedback.
        tv_fragment_new_usercenter_feedback_version.setText(Build.MODEL + " " + Build.VERSION.RELEASE);
        et_fragment_new_usercenter_feedback_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Clears the hint while focused and restores it on blur only if the box is still
                // empty, so typed text is never overlaid.
                if (b) {
                    et_fragment_new_usercenter_feedback_content.setHint("");
                } else {
                    if (et_fragment_new_usercenter_feedback_content.getText().toString().equals("")) {
                        et_fragment_new_usercenter_feedback_content.setHint(getResources().getString(R.string.user_center_feedback_hint));
                    }
                }
            }
        });
        mUser = UserManager.getInstance().getLoggingInUserInfo();
        // Prefills the phone field from the logged-in user unless
        // StringUtils.isNullOrWhiteSpacesOnly reports the number as blank.
        if (!StringUtils.isNullOrWhiteSpacesOnly(mUser.serviceMobilePhoneNumber)) {
            et_fragment_new_usercenter_feedback_phone.setText(mUser.serviceMobilePhoneNumber);
        }
    }

    @Override
    protected void initData(@Nullable Bundle fragmentArguments) {
        // Order matters: index 0 must be the camera entry and index 1 the gallery entry, to match
        // itemsOnClick.
        menuList.add(getString(R.string.user_center_portait_setting_take_pic));
        menuList.add(getString(R.string.user_center_portait_setting_select_pic));
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the base class is expected to attach the returned view.
        return inflater.inflate(R.layout.fragment_new_usercenter_feedback, null);
    }

    @Override
    protected void setTheme() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here pairs with attachView in initView, so the presenter stops calling back
        // into a destroyed fragment.
        present.detachView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout_button:
                // When antiutil.check returns true for the button id, the tap is ignored.
                if (antiutil.check(v.getId())) {
                } else {
                    // Only an exactly empty string is rejected; text made of spaces passes.
                    if (et_fragment_new_usercenter_feedback_content.getText().toString().equals("")) {
                        ToastUtils.Toast(getContext(), getString(R.string.user_center_feedback_content_is_null));
                    } else {
                        // An empty phone number is allowed; any other entry must be exactly 11
                        // characters, so a 10-character entry shows the error toast.
                        if (!TextUtils.isEmpty(et_fragment_new_usercenter_feedback_phone.getText().toString()) && et_fragment_new_usercenter_feedback_phone.getText().toString().length() != 11) {
                            ToastUtils.Toast(getContext(), getString(R.string.user_center_feedback_phonenum_error));
                        } else {
                            // Passes null when no picture was chosen, which selects the
                            // send-without-upload branch.
                            uploadAndSendFeedback(uploadFilePath);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 上传图片，并且提交反馈信息
     *
     * @param picBigPath 图片文件地址
     */
    private void uploadAndSendFeedback(final String picBigPath) {

        // The dialog stays up until a presenter callback or one of the failure branches below
        // dismisses it.
        loadingDialog.show();
        // Runs the upload and send off the main thread so that the network work does not block the
        // UI.
        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With a picture, the file is uploaded first and its URL is sent; without one,
                    // the feedback goes out with an empty picture URL.
                    if (picBigPath != null && !picBigPath.equals("")) {
                        File uploadFile = new File(picBigPath);
                        Controller controller = new Controller(getContext());
                        ResultVo resultVo = controller.upload(uploadFile, "4334", AppTool.getLocalIpAddress(getActivity()));
                        // An error number of 0 counts as success, and only then is the feedback
                        // sent, carrying the URL from the upload result.
                        if (resultVo.getErrorNo() == 0) {
                            //发送意见反馈
                            present.sendUserCenterFeedBack(et_fragment_new_usercenter_feedback_content.getText().toString()
                                    , et_fragment_new_usercenter_feedback_phone.getText().toString()
                                    , resultVo.getUrl()
                                    , AppTool.getVersionName(getActivity())
                                    , Build.MODEL + " " + Build.VERSION.RELEASE
                                    , AppTool.getLocalIpAddress(getActivity())
                                    , tv_fragment_new_usercenter_feedback_time.getText().toString()
                            );

                        } else {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            showSendFailureOnUiThread();
                        }
                    } else {
                        //发送意见反馈
                        present.sendUserCenterFeedBack(et_fragment_new_usercenter_feedback_content.getText().toString()
                                , et_fragment_new_usercenter_feedback_phone.getText().toString()
                                , ""
                                , AppTool.getVersionName(getActivity())
                                , Build.MODEL + " " + Build.VERSION.RELEASE
                                , AppTool.getLocalIpAddress(getActivity())
                                , tv_fragment_new_usercenter_feedback_time.getText().toString()
                        );
                    }
                } catch (Exception e) {
                    // Any exception from the upload or the send request ends the same way as a
                    // failed upload.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showSendFailureOnUiThread();
                }
            }
        });

    }

    /**
     * Posts the failure toast to the main thread; when the fragment is no longer attached,
     * getActivity returns null and nothing is shown.
     */
    private void showSendFailureOnUiThread() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.Toast(activity, activity.getString(R.string.user_center_feedback_fail));
            }
        });
    }

    /**
     * 判断是否提示用户
     *
     * @return true 如果输入内容或添加图片 false 否则
     */
    public boolean isShouldNotice() {
        // Returns true when there is typed content or a saved picture, for example so that a
        // caller can warn before leaving.
        if (!et_fragment_new_usercenter_feedback_content.getText().toString().equals("") || (uploadFilePath != null && !uploadFilePath.equals(""))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 发送意见反馈反馈
     *
     * @param obj 成功信息
     */
    @Override
    public void onSendFeedbakcSuccess(JSONObject obj) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.Toast(getContext(), getString(R.string.user_center_feedback_success));
        // Closes the host activity once the toast is shown, ending the feedback flow.
        getActivity().finish();
    }

    /**
     * 提交意见反馈失败
     *
     * @param obj        失败信息
     * @param error_info 错误描述
     */
    @Override
    public void onSendFeedbackFailure(JSONObject obj, String error_info) {
        // Failure toasts first and then closes the loading dialog, so the user can submit again.
        ToastUtils.Toast(getContext(), getString(R.string.user_center_feedback_fail));
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 提交意见反馈异常
     *
     * @param throwable 异常信息
     */
    @Override
    public void onFailure(Throwable throwable) {
        ToastUtils.Toast(getContext(), getString(R.string.user_center_feedback_fail));
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard for whichever view holds focus; when none does, nothing is done.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //选择反馈图片
    @OnClick(R.id.iv_fragment_new_usercenter_feedback_pic)
    public void onClickPic(View view) {
        // When antiutil.check returns true for the image id, the tap is ignored.
        if (antiutil.check(view.getId())) {
        } else {
            // Once a picture is saved, tapping the image does nothing, so at most one picture is
            // attached.
            if (uploadFilePath != null && !uploadFilePath.equals("")) {
                //do nothing
            } else {

                // The choice dialog is built once and reused for later taps.
                if (mCoverViewDialog == null) {
                    mCoverViewDialog = new CoverViewDialog(getContext(), menuList, itemsOnClick);
                }
                mCoverViewDialog.show();
            }
        }
    }

    private void chooseImageFromGallery() {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picked image's Uri comes back in onActivityResult under CODE_PHOTO_SELECT.
        startActivityForResult(intent, CODE_PHOTO_SELECT);
    }

    private void chooseImageFromCameraCapture() {
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (PathManager.getInstance(getContext()).isSdCardExists()) {
            // A fresh random name is used for each capture, so earlier pictures are not
            // overwritten.
            currentFullPath = UUID.randomUUID().toString().replace("-", "") + ".png";
            intentFromCapture.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(PathManager.getInstance(getContext()).getDirAvatars(),
                            currentFullPath)));
        }
        // Without an SD card the camera still starts, but no output file is set and
        // onActivityResult stores nothing.
        startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        // Cancelled or failed pickers leave uploadFilePath and the preview unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else {
            switch (requestCode) {
                case CODE_CAMERA_REQUEST:
                    if (PathManager.getInstance(getContext()).isSdCardExists()) {
                        // Rebuilds the same File that the camera was told to write, from the
                        // directory and the stored currentFullPath.
                        tempFullFile = new File(PathManager.getInstance(getContext()).getDirAvatars(), currentFullPath);
                        // The captured file is re-encoded in place by savePic, and the returned
                        // path becomes the upload candidate.
                        uploadFilePath = savePic(BitmapUtil.compressFileToBitmap(tempFullFile.getAbsolutePath(),
                                256.0F,
                                256.0F), tempFullFile);
                        // Registers the new file with the media scanner so that it appears in
                        // gallery apps.
                        MediaScannerConnection.scanFile(getContext(),
                                new String[]{uploadFilePath}, null, null);
                        // Shows the saved file as a preview in the picture view.
                        Glide.with(getContext()).load(new File(uploadFilePath)).into(iv_fragment_new_usercenter_feedback_pic);
                    }
                    break;
                case CODE_PHOTO_SELECT:
                    final Uri uri = intent.getData();
                    // Resolves the gallery Uri to a File so that it can be copied.
                    File fileByUri = FileUtil.getFileByUri(getContext(), uri);

                    currentFullPath = UUID.randomUUID().toString().replace("-", "") + ".png";
                    tempFullFile = new File(PathManager.getInstance(getContext()).getDirAvatars(),
                            currentFullPath);
                    // Copies the chosen image into the avatars directory under a new random name;
                    // the copy is then re-encoded, and the gallery original stays as it was.
                    FileUtil.copyfile(fileByUri, tempFullFile, true);
                    uploadFilePath = savePic(
                            BitmapUtil.compressFileToBitmap(tempFullFile.getAbsolutePath(),
                                    256.0F,
                                    256.0F),
                            tempFullFile);
                    MediaScannerConnection.scanFile(getContext(),
                            new String[]{uploadFilePath}, null, null);
                    Glide.with(getContext()).load(new File(uploadFilePath)).into(iv_fragment_new_usercenter_feedback_pic);
                    break;
            }
            // Reached only for RESULT_OK, after the picture has been handled.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Writes the bitmap as JPEG into file, or into a new random-named file in the avatars
     * directory when file is null, replacing any existing file. It returns the absolute path, or
     * "" when an IOException occurs.
     */
    public String savePic(final Bitmap bitmap, File file) {
        // 保存为图片
        String picBigPath = "";
        try {
            String fileRandomName = UUID.randomUUID().toString().replace("-", "") + ".png";
            File dirs = new File(PathManager.getInstance(getContext()).getDirAvatars());
            if (!dirs.exists()) {
                // Creates the avatars directory if needed so that the FileOutputStream below can
                // open.
                dirs.mkdirs();
            }

            File fullFile;
            if (file != null) {
                fullFile = file;
            } else {
                fullFile = new File(PathManager.getInstance(getContext()).getDirAvatars(),
                        fileRandomName);
            }
            if (fullFile.exists()) {
                fullFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(fullFile);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            int options = 90;
            // Integer kilobytes, so 204799 bytes gives 199 and stops the loop. Example: when
            // quality 90 gives 250 KB, the first pass re-encodes at 90 and sets options to 80;
            // when 80 gives 180 KB, the loop ends with options at 70.
            while (baos.toByteArray().length / 1024 >= 200) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
                baos.reset();// 重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                options -= 10;// 每次都减少10
            }
            if (fos != null) {
                // Writes the file at the current options value; when the loop never ran, that is
                // 90.
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, fos);
                fos.flush();
                fos.close();
            }
            // Set only after a successful write, so a failure leaves the "" default.
            picBigPath = fullFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return picBigPath;
    }

    @OnClick(R.id.tv_fragment_new_usercenter_feedback_time)
    public void onDateTimeSelectClick(View view) {
        if (antiutil.check(view.getId())) {
        } else {
            // Today's date is captured when the dialog opens and is used as the upper limit for
            // the chosen date.
            final Calendar calendar = Calendar.getInstance();
            final int cYear = calendar.get(Calendar.YEAR);
            final int cMonth = calendar.get(Calendar.MONTH);
            final int cDay = calendar.get(Calendar.DATE);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Accepts any date up to and including today: an earlier year, an earlier
                    // month of this year, or this month with a day not after today.
                    if (year < cYear || (year == cYear && monthOfYear < cMonth) || (year == cYear && monthOfYear == cMonth && dayOfMonth <= cDay)) {
                        // The month is stored zero-based, so 1 is added; parts are not
                        // zero-padded, so month index 2 and day 5 become "-3-5".
                        selectTime(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    } else {
                        ToastUtils.Toast(getActivity(), "问题发生时间不能大于当前时间，请重试！");
                        // Reopens the date dialog after rejecting a future date, so the user must
                        // choose again.
                        onDateTimeSelectClick(view);
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

            datePickerDialog.show();
        }
    }

    /**
     * Asks for a time of day for date and writes "date hour:minute" to the time label, which is
     * the value later sent.
     */
    private void selectTime(final String date) {
        final Calendar calendar = Calendar.getInstance();
        final int cHour = calendar.get(Calendar.HOUR_OF_DAY);
        final int cMinute = calendar.get(Calendar.MINUTE);
        // 只有选择的是今天时才需要限制时间不能晚于当前时间
        final String today = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // For any earlier date every time is accepted; for today, with the clock at 14:30,
                // 14:30 is accepted and 14:31 is rejected.
                if (!date.equals(today) || hourOfDay < cHour || (hourOfDay == cHour && minute <= cMinute)) {
                    // Hour and minute are not zero-padded, so 9 and 5 are shown as "9:5".
                    tv_fragment_new_usercenter_feedback_time.setText(date + " " + hourOfDay + ":" + minute);
                } else {
                    ToastUtils.Toast(getActivity(), "问题发生时间不能大于当前时间，请重试！");
                    // A rejected time reopens the picker for the same date.
                    selectTime(date);
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

}
