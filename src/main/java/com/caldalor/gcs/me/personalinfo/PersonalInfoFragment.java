/*
 * Shows the logged-in user's profile (avatar, nickname, service phone number and optional contact
 * rows). From this screen the user can change the avatar, nickname or phone number, dial the
 * contact numbers, or log out. updatePersonalInfo copies UserManager's cached user info into the
 * ButterKnife-bound views, and the PersonalCenterPresenter reloads that info after each edit. Both
 * avatar flows end the same way: camera then crop (request codes 0 and 3), or gallery (request
 * code 1). Each writes a 256- and a 64-bounded copy into the avatar directory, uploads both on a
 * child thread, then asks the presenter to change the avatar, whose success reloads user info and
 * posts RefreshUserPortraitEvent. mOutputFile is shared by takePhoto, the capture result and the
 * crop steps, so the crop steps only make sense after a capture in the same fragment instance.
 */
package com.caldalor.gcs.me.personalinfo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.jalvirex.framework.utils.CommonViewUtil;
import com.android.jalvirex.framework.utils.GlideUtils;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.events.RefreshUserPortraitEvent;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.mvp.view.IPersonalCenterFragment;
import com.caldalor.gcs.common.tools.upload.Controller;
import com.caldalor.gcs.common.utils.AppTool;
import com.caldalor.gcs.common.utils.BitmapUtil;
import com.caldalor.gcs.common.utils.FileUtil;
import com.caldalor.gcs.common.utils.TakePhoto;
import com.caldalor.gcs.common.widget.dialogs.LoadingDialog;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.gcsfoudation.utils.PathManager;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;
import com.caldalor.gcs.gcsfoudation.widget.ActionBar;
import com.caldalor.gcs.gcsfoudation.widget.TextMenuActionBar;
import com.caldalor.gcs.login.LoginHelper;
import com.caldalor.upload.bean.ResultVo;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 个人信息Fragment
 */
public class PersonalInfoFragment extends BaseFragment implements IPersonalCenterFragment {

    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult. The gallery result
     * is matched there under the literal code 1, so a new code added here must not reuse 1.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO                   = 0;
    private static final int REQUEST_CODE_CLIP_PHOTO                   = 3;
    private static final int REQUEST_CODE_CHANGE_NICK_NAME_ACTIVITY    = 4;
    private static final int REQUEST_CODE_CHANGE_PHONE_NUMBER_ACTIVITY = 5;
    /**
     * Created in initView and shown during logout and avatar upload. It is dismissed by the upload
     * failure paths, the change-avatar callbacks and CifLogoutListener, each of which checks
     * isShowing first.
     */
    LoadingDialog                 loadingDialog;
    /**
     * Attached in initView and detached in onDestroy. Its results return through the
     * IPersonalCenterFragment callbacks further down, and it must exist before any
     * onActivityResult branch calls it.
     */
    private PersonalCenterPresenter      present;
    @BindView(R.id.personal_info_avatar_holder)
    RelativeLayout                mAvatarHolder;
    @BindView(R.id.personal_info_avatar)
    ImageView                     mAvatar;
    @BindView(R.id.personal_info_nick_name_holder)
    RelativeLayout                mNickNameHolder;
    @BindView(R.id.personal_info_nick_name)
    TextView                      mNickName;
    @BindView(R.id.personal_info_service_mobile_phone_number_holder)
    RelativeLayout                mServiceMobilePhoneNumberHolder;
    @BindView(R.id.personal_info_service_mobile_phone_number)
    TextView                      mServiceMobilePhoneNumber;
    @BindView(R.id.personal_info_unified_national_customer_service_hotline_holder)
    LinearLayout                  mUnifiedNationalCustomerServiceHotlineHolder;
    @BindView(R.id.personal_info_unified_national_customer_service_hotline)
    TextView                      mUnifiedNationalCustomerServiceHotline;
    @BindView(R.id.personal_info_sales_department_phone_number_holder)
    LinearLayout                  mSalesDepartmentPhoneNumberHolder;
    @BindView(R.id.personal_info_divider_above_sales_department_phone_number_holder)
    View                          mDividerAboveSalesDepartmentPhoneNumberHolder;
    @BindView(R.id.personal_info_sales_department_phone_number)
    TextView                      mSalesDepartmentPhoneNumber;
    @BindView(R.id.personal_info_my_sales_department_name_holder)
    LinearLayout                  mMySalesDepartmentNameHolder;
    @BindView(R.id.personal_info_divider_above_my_sales_department_name_holder)
    View                          mDividerAboveMySalesDepartmentNameHolder;
    @BindView(R.id.personal_info_my_sales_department_name)
    TextView                      mMySalesDepartmentName;
    @BindView(R.id.personal_info_my_customer_manager_holder)
    LinearLayout                  mMyCustomerManagerHolder;
    @BindView(R.id.personal_info_divider_above_my_customer_manager_holder)
    View                          mDividerAboveMyCustomerManagerHolder;
    @BindView(R.id.personal_info_my_customer_manager_name)
    TextView                      mMyCustomerManagerName;
    @BindView(R.id.personal_info_my_customer_manager_phone_number)
    TextView                      mMyCustomerManagerPhoneNumber;
    @BindView(R.id.logout_button)
    TextView mLogoutButton;
    /**
     * A view owned by the host activity rather than this fragment's layout. initView hides it.
     */
    private View myview_activity_for_fragment_with_narbar;
    /**
     * 设置头像弹出自定义menu
     */
    public TextMenuActionBar mCoverViewDialog;
    /** 大图路径，上传服务器 */
    private String currentFullPath;
    /**
     * Larger avatar copy that gets uploaded. Both the gallery branch and onClipPhotoFinished
     * reassign it.
     */
    private File tempFullFile;
    /**
     * 小图路径，保存本地缓存
     */
    private String currentBreviaryPath;
    private File tempBreviaryFile;
    /**
     * Camera output file chosen by takePhoto. onTakePhotoFinished, clipPhoto and
     * onClipPhotoFinished read it, and it stays null until takePhoto has run.
     */
    private File mOutputFile;
    /**
     * Filled by initData in take, select, view order. That order is what gives positions 0, 1 and
     * 2 their meaning in menuItemClickListener.
     */
    private ArrayList<ActionBar.MenuItem> menuList = new ArrayList<>();
    /**
     * Holds the fragment only weakly, so a logout still in progress does not keep a destroyed
     * fragment in memory.
     */
    private CifLogoutListener mCifLogoutListener;
    /**
     * 自定义menu的点击监听，拍摄一张，从相册中选择一张，查看头像大图
     */
    private ActionBar.OnMenuItemClickListener menuItemClickListener = new ActionBar.OnMenuItemClickListener() {

        @Override
        public void onMenuItemClicked(int position, ActionBar.MenuItem item) {
            // position is the index of the tapped entry in menuList.
            switch (position) {
                case 0:
                    sendChangeAvatarStatisticEvent("108027", "拍摄一张");
                    // hasCarema already toasts and returns false when neither camera exists, so in
                    // that case nothing is launched.
                    if (hasCarema()) {
                        takePhoto();
                    }
                    break;
                case 1:
                    sendChangeAvatarStatisticEvent("108028", "从相册中选择一张");
                    // Gallery result comes back to onActivityResult under request code 1.
                    TakePhoto.selectPhoto(PersonalInfoFragment.this);
                    break;

                case 2:
                    sendChangeAvatarStatisticEvent("108029", "查看头像大图");
                    // Reads the user at tap time, so an avatar changed earlier in this session is
                    // the one shown.
                    viewBigPhoto(UserManager.getInstance().getLoggingInUserInfo());
                    break;
                default:
                    break;
            }
        }

        /**
         * 取消按钮
         */
        @Override
        public void onCancelItemClicked() {
            // Only records the cancel. The menu itself is dismissed by TextMenuActionBar.
            sendChangeAvatarStatisticEvent("108030", "取消");
        }

    };

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle fragmentArguments) {
        // Presenter is created and attached before any click or result handler can reach it.
        present = new PersonalCenterPresenter(getContext());
        present.attachView(this);

        // Looks the view up in the activity's hierarchy. findViewById returns null when that id is
        // absent, and setVisibility would then throw.
        myview_activity_for_fragment_with_narbar = getActivity().findViewById(R.id.myview_activity_for_fragment_with_narbar);
        myview_activity_for_fragment_with_narbar.setVisibility(View.GONE);

        loadingDialog = new LoadingDialog(getContext());

    }

    @Override
    protected void initData(@Nullable Bundle fragmentArguments) {
        // These three adds must stay in this order to match the switch positions in
        // menuItemClickListener.
        menuList.add(new ActionBar.MenuItem(getString(R.string.user_center_portait_setting_take_pic)));
        menuList.add(new ActionBar.MenuItem(getString(R.string.user_center_portait_setting_select_pic)));
        menuList.add(new ActionBar.MenuItem(getString(R.string.user_center_portait_setting_show_pic)));

        // Fills the views from cached user info right away, with no network round trip.
        updatePersonalInfo();
        // Created once here and passed to LoginHelper.logout on every logout tap.
        mCifLogoutListener = new CifLogoutListener(this);

    }

    /**
     * 页面刷新
     */
    private void updatePersonalInfo(){
        // No null check on the bean, so a logged-in user must exist whenever this runs.
        final UserInfoBean tempBean = UserManager.getInstance().getLoggingInUserInfo();

        //判断是否有头像
        if (!StringUtils.isNullOrWhiteSpacesOnly(tempBean.makeSmallAvatarUrl())) {
            GlideUtils.load(this, tempBean.makeSmallAvatarUrl(), R.drawable.ic_default_user_avatar, mAvatar, true);
        }

        //设置昵称
        mNickName.setText(tempBean.nickName);

        //设置手机号
        mServiceMobilePhoneNumber.setText(tempBean.serviceMobilePhoneNumber);

        // Records whether a contact row above has been made visible, so a divider appears only
        // between two visible rows. For example, with the hotline hidden and both sales-department
        // phone and name present, the phone row's divider is hidden, the flag turns true, and the
        // name row's divider is shown.
        boolean mutableItemAdded = false;

        //判断是否是有效的用户类型，并获取联系电话
        if ("1".equals(tempBean.userType) && !StringUtils.isNullOrWhiteSpacesOnly(tempBean.unifiedNationalCustomerServiceHotline)) {
            mUnifiedNationalCustomerServiceHotlineHolder.setVisibility(View.VISIBLE);
            mUnifiedNationalCustomerServiceHotline.setText(tempBean.unifiedNationalCustomerServiceHotline);
            mutableItemAdded = true;
        } else {
            mUnifiedNationalCustomerServiceHotlineHolder.setVisibility(View.GONE);
        }
        if (!StringUtils.isNullOrWhiteSpacesOnly(tempBean.salesDepartmentPhoneNumber)) {
            mSalesDepartmentPhoneNumberHolder.setVisibility(View.VISIBLE);
            mSalesDepartmentPhoneNumber.setText(tempBean.salesDepartmentPhoneNumber);
            if (mutableItemAdded) {
                mDividerAboveSalesDepartmentPhoneNumberHolder.setVisibility(View.VISIBLE);
            } else {
                mDividerAboveSalesDepartmentPhoneNumberHolder.setVisibility(View.GONE);
            }
            mutableItemAdded = true;
        } else {
            mSalesDepartmentPhoneNumberHolder.setVisibility(View.GONE);
        }
        if (!StringUtils.isNullOrWhiteSpacesOnly(tempBean.mySalesDepartmentName)) {
            mMySalesDepartmentNameHolder.setVisibility(View.VISIBLE);
            mMySalesDepartmentName.setText(tempBean.mySalesDepartmentName);
            if (mutableItemAdded) {
                mDividerAboveMySalesDepartmentNameHolder.setVisibility(View.VISIBLE);
            } else {
                mDividerAboveMySalesDepartmentNameHolder.setVisibility(View.GONE);
            }
            mutableItemAdded = true;
        } else {
            mMySalesDepartmentNameHolder.setVisibility(View.GONE);
        }
        // Needs both manager name and phone. This branch only ever sets the holder and its divider
        // to VISIBLE, so when the condition fails they keep whatever visibility they already had.
        if (!StringUtils.isNullOrWhiteSpacesOnly(tempBean.customerManagerName) && !StringUtils.isNullOrWhiteSpacesOnly(tempBean.customerManagerPhoneNumber)) {
            mMyCustomerManagerHolder.setVisibility(View.VISIBLE);
            mMyCustomerManagerName.setText(tempBean.customerManagerName);
            mMyCustomerManagerPhoneNumber.setText(tempBean.customerManagerPhoneNumber);
            if (mutableItemAdded) {
                mDividerAboveMyCustomerManagerHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 统一全国客服，打电话
     * @param view
     */
    @OnClick(R.id.personal_info_unified_national_customer_service_hotline_holder)
    public void onClickUnifiedNationalCustomerServiceHolder(@NonNull View view) {
        // Throttles rapid repeat taps before recording the event and dialing.
        if (!CommonViewUtil.isFastDoubleClick()) {
            sendClickUnifiedNationalCustomerServiceStatisticEvent();
            // Dials the number from UserManager at tap time, not the text shown in the TextView.
            startPhoneCall(UserManager.getInstance().getLoggingInUserInfo().unifiedNationalCustomerServiceHotline);
        }
    }

    /**
     * 事件统计
     */
    private void sendClickUnifiedNationalCustomerServiceStatisticEvent() {
        TkStatisticAgent.onEvent("108017", "2", "13714", null);
    }

    /**
     * 打电话
     * @param number 电话号码
     */
    private void startPhoneCall(String number) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // Hyphens are stripped first, so "010-1234" becomes "tel:0101234", and a null number would
        // throw here.
        Intent phone = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + number.replace("-","")));
        // NEW_TASK lets the dialer start as its own task.
        phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(phone);
    }

    /**
     * 电话(营业部电话)，电话呼出
     */
    @OnClick(R.id.personal_info_sales_department_phone_number_holder)
    public void onClickSalesDepartmentPhoneNumberHolder(@NonNull View view) {
        if (!CommonViewUtil.isFastDoubleClick()) {
            startPhoneCall(UserManager.getInstance().getLoggingInUserInfo().salesDepartmentPhoneNumber);
        }
    }

    /**
     * 客户经理，电话呼出
     */
    @OnClick(R.id.personal_info_my_customer_manager_holder)
    public void onClickMyCustomerManagerHolder(@NonNull View view) {
        if (!CommonViewUtil.isFastDoubleClick()) {
            sendClickMyCustomerManagerStatisticEvent();
            startPhoneCall(UserManager.getInstance().getLoggingInUserInfo().customerManagerPhoneNumber);
        }
    }

    /**
     * 事件统计
     */
    private void sendClickMyCustomerManagerStatisticEvent() {
        TkStatisticAgent.onEvent("108016", "2", "13714", null);
    }

    /**
     * 注销按钮点击事件
     * @param view
     */
    @OnClick(R.id.logout_button)
    public void onClickLogout(View view) {
        if (!CommonViewUtil.isFastDoubleClick()) {
            sendClickLogoutStatisticEvent();
            // Shown before logout starts so that CifLogoutListener has a dialog to dismiss on
            // either outcome.
            loadingDialog.show("正在注销");
            // The outcome arrives at mCifLogoutListener, which switches to the UI thread before
            // touching views.
            LoginHelper.logout(getActivity(), mCifLogoutListener);
        }
    }

    /**
     * 事件统计
     */
    private void sendClickLogoutStatisticEvent() {
        TkStatisticAgent.onEvent("108018", "2", "13715", null);
    }

    /*
     * 设置layout
     */
    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        return inflater.inflate(R.layout.fragment_personal_info, null);
    }

    @Override
    protected void setTheme() {
    }

    @Override
    public void onDestroy() {
        // Detaching first stops presenter callbacks from reaching the fragment once it is
        // destroyed.
        present.detachView();
        super.onDestroy();
    }

    /**
     * 设置头像点击事件
     */
    @OnClick(R.id.personal_info_avatar_holder)
    public void onClickPortait(View view) {
        // Proceeds only when antiutil.check returns false for this view's id.
        if(!antiutil.check(view.getId())) {
            sendClickPortraitStatisticEvent();
            // The menu dialog is built lazily on the first tap and reused after that.
            if (mCoverViewDialog == null) {
                mCoverViewDialog = new TextMenuActionBar(getContext(), menuList);
                mCoverViewDialog.setMenuItemClickListener(menuItemClickListener);
            }
            mCoverViewDialog.show();
        }
    }

    /**
     * 事件统计
     */
    private void sendClickPortraitStatisticEvent() {
        TkStatisticAgent.onEvent("108013", "2", "13711", null);
    }

    /**
     * 事件统计
     * @param objectId 事件ID
     * @param changeTypeName 更改头像的方式
     */
    private void sendChangeAvatarStatisticEvent(@NonNull String objectId, @NonNull String changeTypeName) {
        // The extra map carries the chosen avatar action under the key "i_type".
        HashMap<String, String> ext = new HashMap<>();
        ext.put("i_type", changeTypeName);
        TkStatisticAgent.onEvent(objectId, "2", "13717", ext);
    }

    /**
     * 设置昵称点击事件
     */
    @OnClick(R.id.personal_info_nick_name_holder)
    public void onClickNickname(View view) {
        if(!antiutil.check(view.getId())) {
            sendClickNickNameStatisticEvent();
            Intent intent = new Intent(getActivity(), ChangeNickNameActivity.class);
            // Passes the nickname currently on screen under the extra "name".
            intent.putExtra("name", mNickName.getText().toString());
            // A RESULT_OK from that activity makes onActivityResult reload the user info.
            startActivityForResult(intent, REQUEST_CODE_CHANGE_NICK_NAME_ACTIVITY);
        }
    }

    /**
     * 事件统计
     */
    private void sendClickNickNameStatisticEvent() {
        TkStatisticAgent.onEvent("108014", "2", "13712", null);
    }

    /**
     * 设置电话点击事件
     */
    @OnClick(R.id.personal_info_service_mobile_phone_number_holder)
    public void onClickPhoneNum(View view) {
        if(!antiutil.check(view.getId())) {
            sendClickServicePhoneNumberStatisticEvent();
            Intent intent = new Intent(getActivity(), ChangePhoneNumberActivity.class);
            // A RESULT_OK reply leads to the same reload as the nickname change.
            startActivityForResult(intent, REQUEST_CODE_CHANGE_PHONE_NUMBER_ACTIVITY);
        }
    }

    /**
     * 事件统计
     */
    private void sendClickServicePhoneNumberStatisticEvent() {
        TkStatisticAgent.onEvent("108015", "2", "13713", null);
    }

    /**
     * 查看头像大图
     */
    public void viewBigPhoto(UserInfoBean user) {
        // Does nothing when the user has no large-avatar URL.
        if (!StringUtils.isNullOrWhiteSpacesOnly(user.bigAvatarUrl)) {
            Intent intent = new Intent(getActivity(), PictureBigShowActivity.class);
            Bundle b = new Bundle();
            b.putString("pic_path", user.bigAvatarUrl);
            intent.putExtras(b);// 用Bundle携带数据
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Routes each result by request code. Codes with no case are ignored.
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                onTakePhotoFinished(resultCode, intent);
                break;
            //从相册选择
            case 1:
                if (Activity.RESULT_OK == resultCode) {
                    // The picked image's Uri. intent is only read on RESULT_OK.
                    Uri uri = intent.getData();
                    File sourceFile = FileUtil.getFileByUri(getContext(), uri);
                    /**
                     * 上传头像至服务器，上传大图
                     */
                    currentFullPath = UUID.randomUUID().toString().replace("-","") + ".png";
                    tempFullFile = new File(getPath(), currentFullPath);
                    // Copies the picked image into the avatar directory so that later compression
                    // works on a private copy.
                    FileUtil.copyfile(sourceFile, tempFullFile , true);
                    // Compresses with a 256 by 256 bound and saves over the copy. savePic's
                    // returned path is what gets uploaded as the large avatar.
                    String pathFull = TakePhoto.savePic(getContext(), BitmapUtil.compressFileToBitmap(tempFullFile.getAbsolutePath(), 256, 256), tempFullFile);
                    // Asks the media scanner to index the saved file.
                    MediaScannerConnection.scanFile(getContext(), new String[]{pathFull}, null, null);

                    /**
                     * 本地保存小图，上传小图
                     */
                    currentBreviaryPath = UUID.randomUUID().toString().replace("-","") + ".png";
                    tempBreviaryFile = new File(getPath(), currentBreviaryPath);
                    // Same path as tempFullFile, so the small avatar is derived from the already
                    // compressed large copy.
                    final File fromFile = new File(getPath(), currentFullPath);
                    FileUtil.copyfile(fromFile, tempBreviaryFile , true);
                    // Same steps as the large copy but bounded to 64 by 64.
                    String pathBreviary = TakePhoto.savePic(getContext(), BitmapUtil.compressFileToBitmap(tempBreviaryFile.getAbsolutePath(), 64, 64), tempBreviaryFile);
                    MediaScannerConnection.scanFile(getContext(), new String[]{pathBreviary}, null, null);
                    /**
                     * 上传，传递返回的url并请求修改服务端头像
                     */
                    uploadAndSerPortrait(pathFull, pathBreviary);
                }
                break;
            case REQUEST_CODE_CLIP_PHOTO:
                onClipPhotoFinished(resultCode, intent);
                break;
            case REQUEST_CODE_CHANGE_NICK_NAME_ACTIVITY:
                if (resultCode == Activity.RESULT_OK) {
                    // Reloads user info so the new nickname is displayed via
                    // onRequestExtraInfoSuccess.
                    present.requestExtraInfo();
                }
                break;
            case REQUEST_CODE_CHANGE_PHONE_NUMBER_ACTIVITY:
                if (resultCode == Activity.RESULT_OK) {
                    // Reloads user info after a phone-number change.
                    present.requestExtraInfo();
                }
                break;
            default:
                break;
        }

    }

    private void onTakePhotoFinished(int resultCode, Intent data) {
        switch (resultCode) {
            // Cancelling the camera ends the flow quietly.
            case Activity.RESULT_CANCELED:
                break;
            case Activity.RESULT_OK:
                // On success the full-size capture in mOutputFile goes to the crop step.
                clipPhoto(Uri.fromFile(mOutputFile));
                break;
            default:
                // Any other result code only shows a failure toast.
                ToastUtils.toastCustom(getActivity(), "修改头像失败");
                break;
        }
    }

    private void onClipPhotoFinished(int resultCode, Intent data) {
        // This switch only decides on the toast. The block below decides whether to continue.
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                break;
            case Activity.RESULT_OK:
                break;
            default:
                ToastUtils.toastCustom(getActivity(),"修改头像失败");
                break;
        }
        // Every result except RESULT_CANCELED continues, including codes that have just shown the
        // failure toast.
        if (resultCode !=Activity.RESULT_CANCELED) {
            // Without external storage the cropped image is left unused.
            if (PathManager.getInstance(getContext()).isSdCardExists()) {
                // The crop output path set in clipPhoto: mOutputFile's absolute path with "tmp"
                // appended, for example "a.png" becomes "a.pngtmp".
                tempFullFile = new File(mOutputFile.getAbsoluteFile() + "tmp");

                // Compresses the cropped file to a 256 by 256 bound, as in the gallery branch.
                String pathFull = TakePhoto.savePic(getContext(), BitmapUtil.compressFileToBitmap(tempFullFile.getAbsolutePath(), 256, 256), tempFullFile);
                MediaScannerConnection.scanFile(getContext(), new String[]{pathFull}, null, null);

                /**
                 * 本地保存小图，上传小图
                 */
                currentBreviaryPath = UUID.randomUUID().toString().replace("-","") + ".png";
                tempBreviaryFile = new File(getPath(), currentBreviaryPath);
                // The small copy is made from the large cropped file, then compressed to 64 by 64.
                FileUtil.copyfile(tempFullFile, tempBreviaryFile , true);
                String pathBreviary = TakePhoto.savePic(getContext(), BitmapUtil.compressFileToBitmap(tempBreviaryFile.getAbsolutePath(), 64, 64), tempBreviaryFile);
                MediaScannerConnection.scanFile(getContext(), new String[]{pathBreviary}, null, null);
                /**
                 * 上传，传递返回的url并请求修改服务端头像
                 */
                uploadAndSerPortrait(pathFull, pathBreviary);
            }
        }
    }

    /**
     * Get dir path
     *
     * @return dir path.
     */
    public String getPath() {
        // Creates the avatar directory if it is missing. mkdirs' result is not checked.
        File file = new File(PathManager.getInstance(getContext()).getDirAvatars());
        if(!file.exists()){
            file.mkdirs();
        }
        // Returns the same directory string it just ensured exists.
        return PathManager.getInstance(getContext()).getDirAvatars();
    }

    //上传图片至服务器， 等待回调执行修改头像
    private void uploadAndSerPortrait(final String picBigPath, final String picSmallPath){
        // Shown on the calling thread before the background work begins.
        loadingDialog.show();
        // The uploads are network calls, so they run off the UI thread.
        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                try {
                    File uploadFile1 = new File(picBigPath);
                    File uploadFile2 = new File(picSmallPath);
                    Controller controller = new Controller(getContext());
                    // Both uploads run one after the other with the same arguments. Both must
                    // report errorNo 0 before the avatar change is requested.
                    ResultVo resultVo1 = controller.upload(uploadFile1, "4334", AppTool.getLocalIpAddress(getContext()));
                    ResultVo resultVo2 = controller.upload(uploadFile2, "4334", AppTool.getLocalIpAddress(getContext()));
                    if (resultVo1.getErrorNo() == 0 && resultVo2.getErrorNo() == 0) {
                        // From here the dialog is dismissed by onChangeAvatarSuccess or
                        // onChangeAvatarFailed.
                        present.changeAvatar(resultVo1.getUrl(), resultVo2.getUrl());
                    } else {
                        // On an upload error the dialog is dismissed here, because no presenter
                        // callback will follow.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.toastCustomLong(getContext(), R.string.me_upload_avatar_failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.toastCustomLong(getContext(), R.string.me_upload_avatar_failed);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Clip photo.
     *
     * @param uri the clip uri.
     */
    private void clipPhoto(Uri uri) {
        // Sends the captured image to a crop activity. Its result returns under
        // REQUEST_CODE_CLIP_PHOTO.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The crop box is square (1:1), and the output is requested at 150 by 150 pixels.
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);// 输出图片大小
        intent.putExtra("outputY", 150);
        // The cropped image is written next to the capture with "tmp" appended, which is where
        // onClipPhotoFinished reads it.
        intent.putExtra("output", Uri.fromFile(new File(mOutputFile.getAbsoluteFile()+"tmp")));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
    }


    /**
     * Judge whether the device has camera.
     *
     * @return true if has, false or not.
     */
    private boolean hasCarema() {
        PackageManager pm = getActivity().getPackageManager();
        // Either a back or a front camera is enough.
        final boolean b = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        if (!b) {
            ToastUtils.toastCustom(getActivity(), "no camera found");
        }
        return b;
    }

    /**
     * Take photo.
     */
    private void takePhoto() {
        // The file name is the avatar directory string followed directly by the user's suid and
        // ".png". No separator is inserted between them.
        mOutputFile = new File(PathManager.getInstance(getContext()).getDirAvatars() + UserManager.getInstance().getLoggingInUserInfo().suid + ".png");
        Uri uri = Uri.fromFile(mOutputFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to mOutputFile instead of returning a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * 获取扩展信息回调
     * @param bean
     */
    @Override
    public void onRequestExtraInfoSuccess(final UserInfoBean bean) {
        // The callback may arrive off the UI thread, so the view update is posted to it.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Refreshes from UserManager rather than from the bean parameter.
                updatePersonalInfo();
                // Tells other subscribers that the user's portrait may have changed.
                RxBus.getDefault().post(new RefreshUserPortraitEvent(UserManager.getInstance().getLoggingInUserInfo()));
            }
        });
    }

    /**
     * 获取扩展信息回调
     * @param bean
     * @param error_info
     */
    @Override
    public void onRequestExtraInfoFailed(UserInfoBean bean, String error_info) {
        // Only a toast. The views keep their previous values.
        ToastUtils.toastCustomLong(getContext(), R.string.me_load_extra_info_failed);
    }

    /**
     * 修改成功回调
     * @param obj
     */
    @Override
    public void onChangeAvatarSuccess(JSONObject obj) {
        // Ends the loading dialog shown by uploadAndSerPortrait.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        //修改完头像需要重新请求用户信息
        present.requestExtraInfo();
    }

    /**
     * 修改失败回调
     * @param obj
     * @param error_info
     */
    @Override
    public void onChangeAvatarFailed(JSONObject obj, String error_info) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The old avatar stays on screen because no reload is requested.
        ToastUtils.toastCustom(getContext(), getString(R.string.user_center_set_portrait_fail));
    }

    @Override
    public void onFailure(Throwable throwable) { }

    /**
     * Static, so it holds no strong reference to the fragment. It reaches the fragment only
     * through the weak reference below.
     */
    private static class CifLogoutListener implements OnGetDataListener<UserInfoBean> {
        private WeakReference<PersonalInfoFragment> mFragmentWeakReference;

        private CifLogoutListener(@NonNull PersonalInfoFragment fragment) {
            mFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onGetData(@Nullable UserInfoBean userInfoBean) {
            // Null once the fragment has been garbage-collected, in which case the result is
            // dropped.
            final PersonalInfoFragment fragment = mFragmentWeakReference.get();
            if (fragment != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                            fragment.loadingDialog.dismiss();
                        }
                        ToastUtils.toastCustom(fragment.getContext(), R.string.logout_success);
                        // Closes the host activity after a successful logout.
                        fragment.getActivity().finish();
                    }
                });
            }
        }

        @Override
        public void onFailure(@NonNull final String s, @NonNull Throwable throwable) {
            final PersonalInfoFragment fragment = mFragmentWeakReference.get();
            if (fragment != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                            fragment.loadingDialog.dismiss();
                        }
                        // Shows the failure message passed in by the logout call. The screen stays
                        // open.
                        ToastUtils.toastCustom(fragment.getContext(), s);
                    }
                });
            }
        }

        @Override
        public void onCancel() { }
    }
}
