/*
 * Keeps one shared instance that shows a four-item share menu and sends the chosen item to
 * ShareSDK as either a screenshot share or a web-page share. The constructor builds the menu items
 * once and decodes the share logo into a bitmap and a PNG file. The caller picks the mode by which
 * show method it calls: the listener variant clears url, so screenshot mode applies, and the URL
 * variant stores url, title, image_url and summary and clears the listener. Menu clicks come back
 * to onMenuItemClicked, which maps the item to a share type and hands a pair of screenshot and URL
 * actions to wrappedShare. wrappedShare picks one action by whether url is empty. The activity
 * reference, listener and share fields are overwritten on every show call, so the most recent
 * caller's values are used for any later click.
 */
package com.caldalor.gcs.gcsfoudation.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.gcsfoudation.R;
import com.caldalor.gcs.gcsfoudation.widget.ActionBar;
import com.caldalor.gcs.gcsfoudation.widget.GraphicMenuActionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：Share
 */
public final class ShareManager implements PlatformActionListener
        , ActionBar.OnMenuItemClickListener {

    /**
     * Drawable decoded once in initLogo; it is the thumbnail for web-page shares and the source of
     * the PNG at logoPath.
     */
    private static final int SHARE_ICON_DRAWABLE_RES = R.drawable.normal_logo_share;

    /**
     * Each type code is stored as the menuSpecAttr of its menu item and read back on click; the
     * INVALID code is only sent to the listener when the menu is cancelled.
     */
    public static final int SHARE_TYPE_INVALID = 100;
    public static final int SHARE_TYPE_WEIXIN = 101;
    public static final int SHARE_TYPE_MOMENTS = 102;
    public static final int SHARE_TYPE_QQ = 103;
    public static final int SHARE_TYPE_QZONE = 104;
    /**
     * Created eagerly when the class loads, so the constructor's resource and file work runs on
     * first access and needs CoreApplication.getInstance() to already return the application.
     */
    private static final ShareManager sSingleton = new ShareManager();
    /**
     * The order of the items added to this list is the order shown in the menu; it is filled once
     * by the constructor.
     */
    private List<ActionBar.MenuItem> mShareMenuList = new ArrayList<>();
    /**
     * Weak, so the shared instance does not keep a finished Activity alive; it is replaced on
     * every show call and may return null by the time a click arrives.
     */
    private WeakReference<Activity> mActivityRefer;

    private SubClickListener subClickListener;
    /**
     * Empty selects screenshot mode in wrappedShare; any non-empty value selects web-page mode.
     */
    private String url = "";
    private String title = "";
    private String image_url = "";
    private String summary = "";
    /**
     * Set to the empty string when writing the PNG fails; the QQ URL shares pass it on unchanged
     * as their image path.
     */
    private String logoPath;
    private Bitmap logo;

    /**
     * share menu item click listener
     */
    public interface SubClickListener {
        /**
         * isScreen is true when a screenshot share is about to run for shareType, and false with
         * SHARE_TYPE_INVALID when the menu is cancelled.
         */
        void OnTopicClickListener(boolean isScreen, int shareType);
    }

    private ShareManager() {
        initShareMenuItems();
        initLogo();
    }

    private void initShareMenuItems() {
        mShareMenuList.clear();
        // The third argument becomes the item's menuSpecAttr, which onMenuItemClicked casts back
        // to an int share type.
        mShareMenuList.add(new ActionBar.MenuItem(getString(R.string.share_wechat_friend), R.drawable.ic_info_share_wechart, SHARE_TYPE_WEIXIN));
        mShareMenuList.add(new ActionBar.MenuItem(getString(R.string.share_wechat_monent), R.drawable.ic_info_share_wechart_zone, SHARE_TYPE_MOMENTS));
        mShareMenuList.add(new ActionBar.MenuItem(getString(R.string.share_qq_qzone), R.drawable.ic_info_share_qq_zone, SHARE_TYPE_QZONE));
        mShareMenuList.add(new ActionBar.MenuItem(getString(R.string.share_qq_friend), R.drawable.ic_info_share_qq, SHARE_TYPE_QQ));
    }

    @NonNull
    private String getString(@StringRes int strRes) {
        return CoreApplication.getInstance().getString(strRes);
    }

    private void initLogo() {
        logo = BitmapFactory.decodeResource(CoreApplication.getInstance().getResources(), SHARE_ICON_DRAWABLE_RES);
        // Any file left at this path is deleted first, so the PNG written below always comes from
        // the current drawable.
        logoPath = PathManager.getInstance(CoreApplication.getInstance()).getFileShareIcon();
        File file = new File(logoPath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(logoPath);
            // PNG is lossless, so the quality value of 85 does not change the output.
            logo.compress(Bitmap.CompressFormat.PNG, 85, out);
        } catch (IOException e) {
            logoPath = "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
        }

    }

    @NonNull
    public static ShareManager getInstance() {
        return sSingleton;
    }

    @NonNull
    public GraphicMenuActionBar showShareMenuActionBar(@NonNull Activity activity, SubClickListener result) {
        // Clearing url makes this menu share a screenshot even if an earlier URL call set one;
        // title and summary keep their old values but are only read in URL mode.
        this.subClickListener = result;
        this.url = "";
        return showShareMenuActionBar(activity);
    }

    private GraphicMenuActionBar showShareMenuActionBar(@NonNull Activity activity) {
        mActivityRefer = new WeakReference<>(activity);
        GraphicMenuActionBar menuActionBar = new GraphicMenuActionBar(activity);
        menuActionBar.setMenuList(mShareMenuList);
        menuActionBar.setTitle(getString(R.string.share_actionbar_title));
        // Clicks and cancel come back to this shared instance, which acts on whichever state the
        // latest show call left.
        menuActionBar.setMenuItemClickListener(this);
        if (!menuActionBar.isShowing()) {
            menuActionBar.show();
        }

        return menuActionBar;
    }

    @NonNull
    public GraphicMenuActionBar showShareMenuActionBarWithUrl(@NonNull Activity activity, @NonNull String url, @NonNull String title, @NonNull String image_url, @NonNull String summary) {
        this.url = url;
        this.title = title;
        this.image_url = image_url;
        this.summary = summary;
        // The listener is cleared so that a URL share does not notify a caller from an earlier
        // screenshot menu.
        this.subClickListener = null;
        return showShareMenuActionBar(activity);
    }

    private void shareWeChat(@NonNull Activity activity) {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);

        // isClientValid checks whether the WeChat client is installed; if it is not, a long custom
        // toast is shown and nothing is shared.
        if (!wechat.isClientValid()) {
            ToastUtils.toastCustomLong(activity, "微信未安装,请先安装微信");
        } else {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_IMAGE);
            // The image is the file ScreenshotUtils reports for this activity; in listener mode
            // this runs 600 ms after the listener was told a screenshot share is coming.
            shareParams.setImagePath(ScreenshotUtils.getShareImagePath(activity));
            wechat.share(shareParams);
        }
    }

    private void shareWeChatWithUrl(Activity activity) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (!platform.isClientValid()) {
            ToastUtils.toastCustomLong(activity, "微信未安装,请先安装微信");
        } else {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            // Web-page share: title and summary as text, url as the link, and the decoded logo
            // bitmap as the thumbnail.
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setTitle(title);
            shareParams.setText(summary);
            shareParams.setUrl(url);
            shareParams.setImageData(logo);
            platform.setPlatformActionListener(this);
            platform.share(shareParams);
        }
    }

    private void shareWeChatZone(@NonNull Activity activity) {
        // Targets the WechatMoments platform despite the variable name, so it uses the same
        // installed-client check and message as WeChat.
        Platform qzone = ShareSDK.getPlatform(WechatMoments.NAME);

        if (!qzone.isClientValid()) {
            ToastUtils.toastCustomLong(activity, "微信未安装,请先安装微信");
        } else {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_IMAGE);
            shareParams.setImagePath(ScreenshotUtils.getShareImagePath(activity));
            qzone.share(shareParams);
        }
    }

    private void shareWeChatZoneWithUrl(@NonNull Activity activity) {
        Platform wechatmoment = ShareSDK.getPlatform(WechatMoments.NAME);
        if (!wechatmoment.isClientValid()) {
            ToastUtils.toastCustomLong(activity, "微信未安装,请先安装微信");
        } else {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setTitle(title);
            shareParams.setText(summary);
            shareParams.setImageData(logo);
            shareParams.setUrl(url);
            wechatmoment.setPlatformActionListener(this);
            wechatmoment.share(shareParams);
        }
    }

    private void shareQq(@NonNull Activity activity) {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);

        if (!qq.isClientValid()) {
            ToastUtils.toastCustomLong(activity, "QQ未安装,请先安装QQ");
        } else {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            // No share type is set here, unlike the WeChat variants; only the screenshot path is
            // passed.
            shareParams.setImagePath(ScreenshotUtils.getShareImagePath(activity));
            qq.share(shareParams);
        }
    }

    private void shareQqWithUrl(@NonNull Activity activity) {

        Platform qqfriend = ShareSDK.getPlatform(QQ.NAME);
        if (!qqfriend.isClientValid()) {
            ToastUtils.toastCustomLong(activity, "QQ未安装,请先安装QQ");
        } else {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setTitle(title);
            // The QQ friend share sends the link as title URL and site URL and sends the logo as a
            // file path, not as a bitmap.
            shareParams.setTitleUrl(url);
            shareParams.setText(summary);
            shareParams.setImagePath(logoPath);
            shareParams.setSite(activity.getString(R.string.app_name));
            shareParams.setSiteUrl(url);
            qqfriend.setPlatformActionListener(this);
            qqfriend.share(shareParams);
        }
    }

    private void shareQqZone(@NonNull Activity activity) {
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);

        if (!qzone.isClientValid()) {
            ToastUtils.toastCustomLong(activity, "QQ未安装,请先安装QQ");
        } else {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setImagePath(ScreenshotUtils.getShareImagePath(activity));
            qzone.share(shareParams);
        }

    }

    private void shareQqZoneWithUrl(@NonNull Activity activity) {
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        if (!qzone.isClientValid()) {
            ToastUtils.toastCustomLong(activity, "QQ未安装,请先安装QQ");
        } else {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setTitle(title);
            shareParams.setText(summary);
            // With an empty url only title and summary are sent; the link and the logo path are
            // added only when url is non-empty.
            if (!TextUtils.isEmpty(url)) {
                shareParams.setTitleUrl(url);
                shareParams.setImagePath(logoPath);
            }
            qzone.share(shareParams);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public void onMenuItemClicked(int pos, ActionBar.MenuItem item) {
        // menuSpecAttr holds the share type given when the items were built; for example, the
        // third item yields 104, SHARE_TYPE_QZONE.
        final int shareType = (int) item.menuSpecAttr;
        switch (shareType) {
            case SHARE_TYPE_WEIXIN:
                // Each case supplies both the screenshot and the URL action for its platform, and
                // wrappedShare decides which one runs.
                wrappedShare(new WrappedShareListener() {
                    @Override
                    public void shareScreenshot(@NonNull Activity activity) {
                        shareWeChat(activity);
                    }

                    @Override
                    public void shareUrl(@NonNull Activity activity) {
                        shareWeChatWithUrl(activity);
                    }
                }, shareType);
                break;
            case SHARE_TYPE_MOMENTS:
                wrappedShare(new WrappedShareListener() {
                    @Override
                    public void shareScreenshot(@NonNull Activity activity) {
                        shareWeChatZone(activity);
                    }

                    @Override
                    public void shareUrl(@NonNull Activity activity) {
                        shareWeChatZoneWithUrl(activity);
                    }
                }, shareType);
                break;
            case SHARE_TYPE_QQ:
                wrappedShare(new WrappedShareListener() {
                    @Override
                    public void shareScreenshot(@NonNull Activity activity) {
                        shareQq(activity);
                    }

                    @Override
                    public void shareUrl(@NonNull Activity activity) {
                        shareQqWithUrl(activity);
                    }
                }, shareType);
                break;
            case SHARE_TYPE_QZONE:
                wrappedShare(new WrappedShareListener() {
                    @Override
                    public void shareScreenshot(@NonNull Activity activity) {
                        shareQqZone(activity);
                    }

                    @Override
                    public void shareUrl(@NonNull Activity activity) {
                        shareQqZoneWithUrl(activity);
                    }
                }, shareType);
                break;
            // Types other than the four share codes leave the click with no effect.
            default:
                break;
        }

    }

    @Override
    public void onCancelItemClicked() {
        // Only a screenshot-mode caller has a listener, so cancelling a URL menu notifies no one.
        if (subClickListener != null) {
            subClickListener.OnTopicClickListener(false, SHARE_TYPE_INVALID);
        }
    }

    private void wrappedShare(@NonNull final WrappedShareListener shareListener,
                              final int shareType) {
        // May be null if the Activity has been collected; only the delayed screenshot branch
        // checks this.
        final Activity activity = mActivityRefer.get();
        if (!TextUtils.isEmpty(url)) {
            shareListener.shareUrl(activity);
        } else {
            if (subClickListener != null) {
                // The listener is told first, with isScreen true, and the screenshot share is
                // posted to the UI thread 600 ms later so the caller can act before it runs.
                subClickListener.OnTopicClickListener(true, shareType);
                if (activity != null) {
                    ThreadUtils.postRunOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shareListener.shareScreenshot(activity);
                        }
                    }, 600);

                }
            } else {
                // With no listener, the screenshot share runs at once on the calling thread with
                // no delay.
                shareListener.shareScreenshot(activity);
            }
        }
    }

    /**
     * Pairs the two share modes of one platform, so wrappedShare can choose between them without
     * knowing the platform.
     */
    private interface WrappedShareListener {

        void shareScreenshot(@NonNull Activity activity);

        void shareUrl(@NonNull Activity activity);
    }
}
