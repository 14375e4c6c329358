/*
 * A preview screen opened by AnchorView with a captured AnchorEvent shows the app name, page name
 * and widget text. It loads the page and widget screenshots from the paths in the event and
 * deletes those files once decoded. Tapping the page card opens DefinePageActivity with a
 * reduced-size page thumbnail, and tapping the widget card opens DefineWidgetActivity with the
 * full widget shot; both receive the same event.
 */
package com.jalvirex.analytics.anchor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.analytics.R;
import com.jalvirex.analytics.utils.CommonUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * pages preview activity
 *
 */

public class ShowActivity extends AppCompatActivity {
    LinearLayout mPageSetLl;
    LinearLayout mWidgetSetLl;
    ImageView mWidgetIv;
    ImageView mPageIv;
    TextView mWidgetNameTv;
    TextView mWidgetTypeTv;
    TextView mPageNameTv;
    TextView mAppNameTv;
    CardView mCardWidget;
    CardView mCardPage;

    AnchorEvent mAnchorEvent;

    /**
     * The decoded screenshots are kept here because getBitmap deletes the files; these fields are
     * the only copies the card handlers can pass on.
     */
    Bitmap mPageBitmap;
    Bitmap mWidgetBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        mAppNameTv = (TextView) findViewById(R.id.tv_app_name);
        mPageNameTv = (TextView) findViewById(R.id.tv_page_name);
        mWidgetTypeTv = (TextView) findViewById(R.id.tv_widget_type);
        mWidgetNameTv = (TextView) findViewById(R.id.tv_widget_name);
        mPageSetLl = (LinearLayout) findViewById(R.id.ll_page_set);
        mWidgetSetLl = (LinearLayout) findViewById(R.id.ll_widget_set);
        mPageIv = (ImageView) findViewById(R.id.iv_page);
        mWidgetIv = (ImageView) findViewById(R.id.iv_widget);
        mCardPage = (CardView) findViewById(R.id.cardView_page);
        mCardWidget = (CardView) findViewById(R.id.cardView_widget);
    }

    private void initData() {
        mAnchorEvent = getIntent().getParcelableExtra("bundle_anchor_event");
        mAppNameTv.setText("页面：" + CommonUtil.getAppName(this));

        mPageNameTv.setText(mAnchorEvent.getPageName());
        // The widget type label is fixed text, whatever kind of view was picked.
        mWidgetTypeTv.setText("按钮");
        mWidgetNameTv.setText(mAnchorEvent.getWidgetName());

        //获取对应图片
        String pagePicPath = mAnchorEvent.getPageBitmapSavePath();
        String widgetPicPath = mAnchorEvent.getWidgetBitmapSavePath();

        // Each getBitmap call removes its file, so decoding the same path a second time would find
        // nothing.
        mPageBitmap = getBitmap(pagePicPath);
        mPageIv.setImageBitmap(mPageBitmap);
        mWidgetBitmap = getBitmap(widgetPicPath);
        mWidgetIv.setImageBitmap(mWidgetBitmap);
    }

    private void setListener() {
        mCardPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new Intent carrying the same event under the key the define
                // screens read.
                Intent intent = new Intent(ShowActivity.this, DefinePageActivity.class);
                intent.putExtra("bundle_anchor_event", mAnchorEvent);

                // 压缩后的数据存放到baos中，再按4倍采样解码成缩略图
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 50 is ignored. The byte round trip exists
                // only to decode the image again at a reduced size.
                // After a recreation the page shot is gone: the page opens without a thumbnail.
                if (mPageBitmap != null) {
                    mPageBitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
                }
                ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                // Sampling by 4 cuts each side to a quarter; for example, a 1080x1920 shot becomes
                // 270x480, sixteen times fewer pixels to put into the Intent.
                newOpts.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
                intent.putExtra("bundle_shot", bitmap);
                startActivity(intent);
            }
        });

        mCardWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShowActivity.this, DefineWidgetActivity.class);
                intent.putExtra("bundle_anchor_event", mAnchorEvent);
                // The widget shot is passed without reduction, as decoded in initData.
                intent.putExtra("bundle_shot", mWidgetBitmap);
                startActivity(intent);
            }
        });
    }

    /**
     * Decodes the file at full resolution, then deletes it if it exists. It returns null when the
     * file cannot be decoded, and the file is removed whether or not decoding worked.
     */
    private Bitmap getBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap pagePic = BitmapFactory.decodeFile(path, options);
        File pagePath = new File(path);
        if (pagePath.exists()) {
            pagePath.delete();
        }
        return pagePic;
    }
}
