// Stand-in for ShareSDK's one-key share sheet (cn.sharesdk.onekeyshare): the sheet is not shown and nothing is shared.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.view.View;

import com.jalvirex.ShareManager.interfaces.ShareCallback;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String url;
    private String siteUrl;
    private boolean disableSSO;
    private View editPageBackground;

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setEditPageBackground(View editPageBackground) {
        this.editPageBackground = editPageBackground;
    }

    /**
     * No platform is offered in this build, so the sheet is not shown and nothing is shared; the
     * callback is not called, since nothing in the app listens on it.
     */
    public void show(Context context, ShareCallback callback) {
    }
}
