/*
 * A screen for naming a single widget as an event shows the widget's screenshot, the page name,
 * and an editable widget name prefilled with the widget's text from the AnchorEvent. On save it
 * registers the path string, the page name and the edited widget name through EventManager.
 * Whatever the reply, it shows a success or failure toast and finishes.
 */
package com.jalvirex.analytics.anchor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvirex.analytics.EventManager;
import com.jalvirex.analytics.R;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.analytics.request.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按钮事件注册界面
 *
 */

public class DefineWidgetActivity extends FragmentActivity {
    ImageView mWidgetIv;
    Button mSaveBtn;
    EditText mPageNameEdtTxt;
    EditText mWidgetNameEdtTxt;
    /**
     * This is filled in initData from the Intent extra and read again when saving, so the page id
     * and path string sent come from the captured event, not from the edit fields.
     */
    AnchorEvent mAnchorEvent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_define_widget);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        mWidgetIv = (ImageView) findViewById(R.id.iv_widget_shot);
        mSaveBtn = (Button) findViewById(R.id.btn_save);
        mPageNameEdtTxt = (EditText) findViewById(R.id.edtTxt_page_name);
        mWidgetNameEdtTxt = (EditText) findViewById(R.id.edtTxt_widget_name);
    }

    /**
     * This runs after initView so the views exist. The screenshot extra here is the full-size
     * widget bitmap, which is null if the capture file could not be decoded.
     */
    private void initData() {
        mAnchorEvent = getIntent().getParcelableExtra("bundle_anchor_event");
        mWidgetNameEdtTxt.setText(mAnchorEvent.getWidgetName());
        Bitmap bitmap = getIntent().getParcelableExtra("bundle_shot");
        mWidgetIv.setImageBitmap(bitmap);
        mPageNameEdtTxt.setText(mAnchorEvent.getPageName());

    }

    private void setListener() {
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerEvent();
            }
        });
    }

    private void registerEvent() {
        String xPath = mAnchorEvent.getxPath();
        // The type id is the text currently in the widget-name field, so clearing the field sends
        // an empty name.
        String typeID = mWidgetNameEdtTxt.getText().toString();
        String pageId = mAnchorEvent.getPageName();
        // Each outcome is posted through runOnUiThread before showing a toast or finishing, so the
        // callback's thread does not matter.
        EventManager.getInstance(TkStatisticAgent.sApplication).registerEvent(xPath, pageId, typeID, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                Log.d("DefineWidgetActivity", "reigster content  = " + response);
                try {
                    JSONObject responseObj = new JSONObject(response);
                    String flag = responseObj.optString("error_no");
                    // Success needs error_no to be exactly the string "0"; a missing key gives an
                    // empty string and falls into the failure branch.
                    if ("0".equals(flag)) {
                        //注册成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DefineWidgetActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                                DefineWidgetActivity.this.finish();
                            }
                        });
                    } else {
                        //注册失败
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DefineWidgetActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();
                                DefineWidgetActivity.this.finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DefineWidgetActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();
                            DefineWidgetActivity.this.finish();
                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {

                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DefineWidgetActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();
                        DefineWidgetActivity.this.finish();
                    }
                });
            }
        });
    }
}
