/*
 * Checks a remote version service for an app upgrade and tells a listener whether the server's
 * version id is higher than the installed version code. Each check builds a positional request
 * from device, user, location and network facts, runs it on an Rx IO thread, and handles the JSON
 * reply on the main thread. A reply is first tried as a "no newer version" error, which at most
 * shows a toast. Otherwise it is parsed as a list whose first entry must carry a positive numeric
 * id before the listener is called. The grayscale check and the deprecated older check share this
 * parsing and the cached native version field.
 */
package com.caldalor.gcs.app.upgrade;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.network.NetWorkAgent;
import com.android.thinkive.framework.storage.StorageManager;
import com.android.thinkive.framework.upgrade.UpgradeType;
import com.android.thinkive.framework.utils.AppUtil;
import com.android.thinkive.framework.utils.DeviceUtil;
import com.jalvirex.analytics.utils.NetWorkUtil;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.google.gson.reflect.TypeToken;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.GrayscaleVersionInfo;
import com.caldalor.gcs.common.entities.implementations.ServerErrorInfo;
import com.caldalor.gcs.common.entities.implementations.VersionInfo;
import com.caldalor.gcs.common.tools.TfgcsVersionHelper;
import com.caldalor.gcs.common.utils.NetworkUtil;
import com.caldalor.gcs.common.utils.ServerResponseHandler;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;
import com.jalvirex.analytics.location.LocationHelper;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;

import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Singleton reached through getInstance; the constructor is private, so every caller shares one
 * client, header and cached native version.
 */
public class UpgradeManager {

    /**
     * Client that NetWorkBuilder creates from the IVersionModel interface; each check method on it
     * returns an observable of the raw JSONObject reply.
     */
    private IVersionModel mVersionModel;
    /**
     * Fixed header string passed as the last argument of both request kinds.
     */
    private String mCommonHeader;
    /**
     * Written only on the main thread, when a validated reply has the native upgrade type. It is
     * never cleared, so a later non-native or failed reply keeps the earlier value.
     */
    private VersionInfo mLatestNativeVersionInfo;

    private UpgradeManager() {
        mVersionModel = new NetWorkBuilder().create(IVersionModel.class);
        mCommonHeader = "msgType=3&companyId=TFZQ&systemId=TFZQ";
    }

    public interface OnCheckUpgradeListener {

        /**
         * Called on the main thread only for a validated reply. The flag is true when the server
         * id is larger than the local version code. The listener is not called for a "latest"
         * reply, an invalid reply or a request error.
         */
        void onResult(final boolean has_new_version,
                      @NonNull VersionInfo info);
    }

    private static UpgradeManager mInstance;

    @NonNull
    public static UpgradeManager getInstance() {
        // Creation happens under the class lock, so concurrent first calls build only one
        // instance.
        synchronized (UpgradeManager.class) {
            if (mInstance == null) {
                mInstance = new UpgradeManager();
            }
        }
        return mInstance;
    }

    /**
     * 新版本接口 {@link IVersionModel#checkGrayscaleUpgrading}
     * @param context Activity
     * @param onlyCheckNativeVersion boolean
     * @param toastWhenIsLatestVersion boolean
     * @param listener 取得结果后的监听
     */
    public void checkGrayscaleUpgrade(@NonNull Context context, final boolean onlyCheckNativeVersion,
                                      final boolean toastWhenIsLatestVersion,
                                      @NonNull OnCheckUpgradeListener listener) {
        // Arguments are matched by position to IVersionModel.checkGrayscaleUpgrading, so their
        // order must follow that method's parameters. Nullable values such as IP, phone number,
        // model, OS release, version name and location become "". The screen size of a 1080 by
        // 1920 display becomes "1080*1920px". A version name "V2.3.1" is sent as "2.3.1". The
        // trailing province and city characters are removed, and onlyCheckNativeVersion maps to
        // "1", otherwise "2".
        mVersionModel.checkGrayscaleUpgrading(
                "783900",                                                                //执行命令
                DeviceUtil.getCachedOuterNetIp() == null ? "" : DeviceUtil.getCachedOuterNetIp(),                               //请求者IP地址
                DeviceUtil.getMacAddress(context),                                                       //请求者MAC地址
                "2",                                                                     //请求来源
                String.valueOf(AppUtil.getNativeBuild(context)),                         //app版本
                "2",                                                                     //渠道
                AppUtil.getApplicationMetaDataStr(context, "channelKey"),
                StorageManager.getInstance().getDiskEncryData("login_PhoneNum") == null
                        ? "" : StorageManager.getInstance().getDiskEncryData("login_PhoneNum"),          //客户手机号码
                "2",                                                                     //请求者类型
                DeviceUtil.getDeviceModel() == null ? "" : DeviceUtil.getDeviceModel(),
                // 设备型号
                "Android",                                                               //操作系统
                Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE,            //操作系统版本
                String.format("%d*%dpx", ScreenUtil.getScreenWidth(context),
                        ScreenUtil.getScreenHeight(context)),                            //设置尺寸
                AppUtil.getVersionName(context) == null ? "" :
                        AppUtil.getVersionName(context).replace("V", ""),              ////客户端app显示版本号
                String.valueOf(TfgcsVersionHelper.getVersionCode(context)),              //GCS app版本号
                getNetworkTypeName(context),                                             //网络类型
                getNetworkOperatorName(context),                                         //网络运营商
                UserManager.getInstance().getLoggingInUserInfo().suid,                   //用户ID
                DeviceUtil.getDeviceId(context),                                         //设备ID
                LocationHelper.getInstance(context).getLastLatitude() == null
                        ? "" : LocationHelper.getInstance(context).getLastLatitude(),
                LocationHelper.getInstance(context).getLastLongitude() == null
                        ? "" : LocationHelper.getInstance(context).getLastLongitude(),
                LocationHelper.getInstance(context).getLastProvince() == null
                        ? "" : LocationHelper.getInstance(context).getLastProvince().replace("省", ""),//位置
                LocationHelper.getInstance(context).getLastCity() == null
                        ? "" : LocationHelper.getInstance(context).getLastCity().replace("市", ""), //位置
                "",                                                                      //设备厂商
                "",                                                                      //累计登陆次数
                "",                                                                      //用户姓名
                onlyCheckNativeVersion ? "1" : "2",
                mCommonHeader
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Releases the subscriber once the single reply has been delivered.
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        unsubscribe();
                        // Any request or transport failure ends here. The toast appears only when
                        // the caller asked for feedback, and the listener is not called.
                        if (toastWhenIsLatestVersion) {
                            ToastUtils.toastCustomLong(context, "获取应用版本信息失败");
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {

                        // Runs on the main thread because of observeOn, so the listener and the
                        // cached field are touched only there.
                        onCheckGrayscaleUpgrqdeResult(context, jsonObject, toastWhenIsLatestVersion, listener);
                    }
                });
    }

    @NonNull
    private String getNetworkTypeName(@NonNull Context context) {
        // Converts the detected connection type to the label the request carries. No network and
        // unknown types both fall through to "未定义".
        final NetworkUtil.NetworkType networkType = NetworkUtil.getNetworkType(context);
        final String networkTypeName;
        switch (networkType) {
            case WIFI:
                networkTypeName = "WIFI";
                break;
            case G2:
                networkTypeName = "2G";
                break;
            case G3:
                networkTypeName = "3G";
                break;
            case G4:
                networkTypeName = "4G";
                break;
            case NO_NETWORK:
            case UNDEFINED:
            default:
                networkTypeName = "未定义";
        }
        return networkTypeName;
    }

    @NonNull
    private String getNetworkOperatorName(@NonNull Context context) {
        // Converts the carrier to the label the request carries. Any operator other than the three
        // listed gets "未定义".
        final NetWorkAgent networkOperator = NetWorkUtil.getNetworkOperator(context);
        final String networkOperatorName;
        switch (networkOperator) {
            case TELECOM:
                networkOperatorName = "电信";
                break;
            case UNICOM:
                networkOperatorName = "联通";
                break;
            case MOBILE:
                networkOperatorName = "移动";
                break;
            case UNDEFINED:
            default:
                networkOperatorName = "未定义";
        }
        return networkOperatorName;
    }

    private void onCheckGrayscaleUpgrqdeResult(@NonNull Context context, @Nullable JSONObject jsonObject, boolean toastWhenIsLatestVersion, @NonNull OnCheckUpgradeListener listener) {
        // A "no newer version" reply is checked before normal parsing, because the same JSON can
        // be read as either an error list or a version list.
        if (isLatestVersion(jsonObject)) {
            onLatestVersion(context, toastWhenIsLatestVersion);
        } else {
            try {
                // ServerResponseHandler.handle decodes the reply with the Gson type token, and its
                // ErrorException is caught below. The raw List cast bridges the returned value to
                // the typed list.
                final List<GrayscaleVersionInfo> result = (List) ServerResponseHandler.handle(jsonObject, new TypeToken<List<GrayscaleVersionInfo>>() {
                }.getType());
                if (validateVersionInfo(result)) {
                    final GrayscaleVersionInfo versionInfo = result.get(0);
                    // Example: with a local version code of 120, a server id of "125" reports true
                    // and "120" reports false. The listener gets the entry in both cases.
                    if (isNewVersion(context, versionInfo)) {
                        listener.onResult(true, versionInfo);
                    } else {
                        listener.onResult(false, versionInfo);
                    }

                    // Caching happens after the listener call, so a listener calling
                    // getLatestNativeVersionInfo still sees the previous native version.
                    if (isNativeUpgrade(versionInfo)) {
                        // 是原生升级包
                        mLatestNativeVersionInfo = versionInfo;
                    }
                } else {
                    onErrorVersion();
                }
            } catch (ServerResponseHandler.ErrorException e) {
                onErrorVersion();
            }
        }
    }

    /**
     * Parses the reply as a list of ServerErrorInfo. It returns true only when the first entry's
     * errorNo equals that code, and a parse ErrorException leaves the result false.
     */
    private boolean isLatestVersion(@Nullable JSONObject jsonObject) {
        boolean result = false;
        try {
            final List<ServerErrorInfo> errorInfo = (List) ServerResponseHandler.handle(jsonObject, new TypeToken<List<ServerErrorInfo>>() {
            }.getType());
            result = !errorInfo.isEmpty() && errorInfo.get(0) != null
                    // 无最新版
                    && "-70190099".equals(errorInfo.get(0).errorNo);
        } catch (ServerResponseHandler.ErrorException e) {
        }
        return result;
    }

    private void onLatestVersion(Context context, boolean toastWhenIsLatestVersion) {
        // Only the quiet or loud choice of the caller decides whether the "no new version"
        // resource string is shown.
        if (toastWhenIsLatestVersion) {
            ToastUtils.toastCustomLong(context, R.string.set_version_noNewVersion);
        }
    }

    /**
     * Only the first element is checked. An empty list throws IndexOutOfBoundsException, and an id
     * such as "abc" throws NumberFormatException; both give false. A null entry, a blank id, "0"
     * and "-3" are also invalid, while "125" passes.
     */
    private boolean validateVersionInfo(@NonNull List<? extends VersionInfo> result) {
        boolean valid;
        try {
            final VersionInfo versionInfo = result.get(0);
            valid = versionInfo != null && !StringUtils.isNullOrWhiteSpacesOnly(versionInfo.id)
                    && Integer.parseInt(versionInfo.id) > 0;
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            valid = false;
        }
        return valid;
    }

    /**
     * Parses the id again without a guard, so callers must pass an entry whose id is numeric, as
     * validateVersionInfo ensures. The comparison is strictly greater, so equal versions are not
     * new.
     */
    public boolean isNewVersion(@NonNull Context context, final @NonNull VersionInfo versionInfo) {
        int innerVersion = Integer.parseInt(versionInfo.id);
        return innerVersion > TfgcsVersionHelper.getVersionCode(context);
    }

    private boolean isNativeUpgrade(@NonNull VersionInfo versionInfo) {
        // Calls equals on the constant, so a null type simply yields false.
        return UpgradeType.NATIVE.getValue().equals(versionInfo.type);
    }

    private void onErrorVersion() {

    }

    /**
     * 不再使用该接口
     * @param context activity
     * @param onlyCheckNativeVersion 点击更新 强制更新
     * @param toastWhenIsLatestVersion 没更新的时候提示
     * @param listener 监听回调
     */
    @Deprecated
    public void checkUpgrade(@NonNull Context context, final boolean onlyCheckNativeVersion, final boolean toastWhenIsLatestVersion, @NonNull OnCheckUpgradeListener listener) {
        // Older request with fewer positional fields, sent through the same IO-to-main-thread
        // subscriber pattern. Replies go to onCheckUpgrqdeResult, which mirrors the grayscale
        // handler.
        mVersionModel.checkUpgrading(
                "701900",                                                            //执行命令
                String.valueOf(TfgcsVersionHelper.getVersionCode(context)),          //原生版本,不要改！
                DeviceUtil.getDeviceId(context),
                UserManager.getInstance().getLoggingInUserInfo().suid,
                DeviceUtil.getMacAddress(context),
                "2",
                onlyCheckNativeVersion ? "1" : "2",
                mCommonHeader
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        unsubscribe();
                        if (toastWhenIsLatestVersion) {
                            ToastUtils.toastCustomLong(context, "获取应用版本信息失败");
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        onCheckUpgrqdeResult(context, jsonObject, toastWhenIsLatestVersion, listener);
                    }
                });
    }

    /**
     * Same decision flow as the grayscale handler, except the reply is decoded as plain
     * VersionInfo entries.
     */
    private void onCheckUpgrqdeResult(@NonNull Context context, @Nullable JSONObject jsonObject, boolean toastWhenIsLatestVersion, @NonNull OnCheckUpgradeListener listener) {
        if (isLatestVersion(jsonObject)) {
            onLatestVersion(context, toastWhenIsLatestVersion);
        } else {
            try {
                List<VersionInfo> result = (List) ServerResponseHandler.handle(jsonObject, new TypeToken<List<VersionInfo>>() {
                }.getType());
                if (validateVersionInfo(result)) {
                    VersionInfo versionInfo = result.get(0);
                    if (isNewVersion(context, versionInfo)) {
                        listener.onResult(true, versionInfo);
                    } else {
                        listener.onResult(false, versionInfo);
                    }

                    if (isNativeUpgrade(versionInfo)) {
                        // 是原生升级包
                        mLatestNativeVersionInfo = versionInfo;
                    }
                } else {
                    onErrorVersion();
                }
            } catch (ServerResponseHandler.ErrorException e) {
                onErrorVersion();
            }
        }
    }

    // 获取最新原生版本信息
    @Nullable
    public VersionInfo getLatestNativeVersionInfo() {
        // Returns null until a reply of native type has been processed since the singleton was
        // created.
        return mLatestNativeVersionInfo;
    }
}
