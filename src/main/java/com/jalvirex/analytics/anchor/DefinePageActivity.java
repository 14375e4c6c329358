/*
 * A screen for naming a whole page as an event shows a thumbnail of the page and its class name
 * from the AnchorEvent passed in. It lets the user edit a name prefilled with the app name. On
 * save it sends the path string, the page name and the typed name to EventManager. Every outcome
 * of the request (success, error code, unparsable reply or transport error) shows a toast and
 * closes the screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.jalvirex.analytics.EventManager;
import com.jalvirex.analytics.R;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.analytics.request.ResponseListener;
import com.jalvirex.analytics.utils.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * page define activity
 *
 */
public class DefinePageActivity extends FragmentActivity {
    EditText mPageNameEdtTxt;
    TextView mOriginalTv;
    ImageView mPagePicIv;
    Button mSaveBtn;
    AnchorEvent mAnchorEvent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_define_page);
        initView();
        initData();
        setListener();
    }

    private void initView(){
        mOriginalTv = (TextView) findViewById(R.id.tv_original_name);
        mPageNameEdtTxt = (EditText) findViewById(R.id.edtTxt_page_name);
        mPagePicIv = (ImageView) findViewById(R.id.iv_page_shot);
        mSaveBtn = (Button) findViewById(R.id.btn_save);
    }
    private void initData(){
        // Both extras come from ShowActivity. The event extra is required because its page name is
        // read right below; a null thumbnail just leaves the image empty.
        mAnchorEvent = getIntent().getParcelableExtra("bundle_anchor_event");
        Bitmap bitmap = getIntent().getParcelableExtra("bundle_shot");

        mPagePicIv.setImageBitmap(bitmap);
        mOriginalTv.setText(mAnchorEvent.getPageName());
        // The editable name starts as the app name; whatever the user leaves in this field is sent
        // as the type id.
        mPageNameEdtTxt.setText(CommonUtil.getAppName(this));
    }
    private void setListener(){
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerEvent();
            }
        });
    }
    private void registerEvent() {
        String xPath = mAnchorEvent.getxPath();
        String typeID = mPageNameEdtTxt.getText().toString();
        // The page id sent is the activity's canonical class name as recorded by AnchorView.
        String pageId = mAnchorEvent.getPageName();
        // Each branch of the listener posts its toast and finish through runOnUiThread, so the
        // view work runs on the main thread whichever thread delivers the callback.
        EventManager.getInstance(TkStatisticAgent.sApplication).registerEvent(xPath, pageId, typeID, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                Log.d("DefineWidgetActivity", "reigster content  = " + response);
                try {
                    JSONObject responseObj = new JSONObject(response);
                    // optString yields an empty string when error_no is missing, so only an
                    // explicit "0" counts as success.
                    String flag = responseObj.optString("error_no");
                    if ("0".equals(flag)) {
                        //注册成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DefinePageActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                                DefinePageActivity.this.finish();
                            }
                        });
                    } else {
                        //注册失败
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DefinePageActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();
                                DefinePageActivity.this.finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DefinePageActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();
                            DefinePageActivity.this.finish();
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
                        Toast.makeText(DefinePageActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();
                        DefinePageActivity.this.finish();
                    }
                });
            }
        });
    }
}
