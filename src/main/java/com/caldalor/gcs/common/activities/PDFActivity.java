/*
 * Shows a local PDF file named by the launching Intent in a PDFView, with a title bar, a back
 * button and an optional bottom button. onCreate reads the Intent extras into fields, binds views
 * with ButterKnife, fills in text and visibility, then loads the file from page 0. Without a file
 * path the viewer is hidden, and a text view shows a message built from the title. When a target
 * extra is set, the bottom button sends a message carrying that target through ModuleManager
 * before it closes the screen.
 */
package com.caldalor.gcs.common.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.utils.CommonViewUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.caldalor.gcs.R;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PDFActivity extends TKFragmentActivity {

    public static final String EXTRA_KEY_TITLE = "title";
    public static final String EXTRA_KEY_BACK_TEXT = "back_text";
    public static final String EXTRA_KEY_URL = "filePath";
    public static final String EXTRA_KEY_HAS_RETURN_BUTTON = "has_return_button";
    public static final String EXTRA_KEY_TARGET = "target";

    @BindView(R.id.btn_back_pdf)
    View btn_back_pdf;
    @BindView(R.id.tv_title_pdf)
    TextView tv_title_pdf;
    @BindView(R.id.btn_back_pdf_end)
    TextView btn_back_pdf_end;

    private PDFView mPDFView;
    private TextView mNoPdfView;
    private String mTitle;
    private String mBackButtonText;
    private String mUrl;
    private boolean mHasReturnButton;
    private String mTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_pdf);
        // Extras must be read before initViews and initData, which rely on mTitle, mUrl,
        // mHasReturnButton and the other fields.
        retrieveExtraArguments();
        // Binding must come after setContentView and before initViews, which writes to
        // tv_title_pdf and btn_back_pdf_end.
        ButterKnife.bind(this);
        initViews();
        initData();

    }

    private void retrieveExtraArguments() {
        // Each text extra falls back to its default when it is absent or blank; mUrl and mTarget
        // stay null then.
        mBackButtonText = getIntentArgument(EXTRA_KEY_BACK_TEXT, "返回");
        mTitle = getIntentArgument(EXTRA_KEY_TITLE, "PDF阅读");
        mUrl = getIntentArgument(EXTRA_KEY_URL, null);
        // With no Intent the bottom button is shown; otherwise the extra decides, and it counts as
        // true when absent.
        mHasReturnButton = getIntent() == null || getIntent().getBooleanExtra(EXTRA_KEY_HAS_RETURN_BUTTON, true);
        mTarget = getIntentArgument(EXTRA_KEY_TARGET, null);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void initViews() {
        mPDFView = (PDFView) findViewById(R.id.pdfview);
        mNoPdfView = (TextView) findViewById(R.id.no_pdf_view);
        showPdfView();
        btn_back_pdf_end.setVisibility(mHasReturnButton ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initData() {
        // mUrl is used as a file path; when it is null, showPdfView has already hidden the viewer,
        // so nothing is loaded.
        if(mUrl != null) {
            File file = new File(mUrl);
            mPDFView.fromFile(file).defaultPage(0).load();
        }
    }


    @OnClick(R.id.btn_back_pdf)
    public void onClickBack() {
        // Taps that CommonViewUtil reports as a fast double click are ignored.
        if (CommonViewUtil.isFastDoubleClick()) {
            return;
        } else {
            finish();
        }
    }

    @OnClick(R.id.btn_back_pdf_end)
    public void onClickButton() {
        if (CommonViewUtil.isFastDoubleClick()) {
            return;
        } else {
            // The message is sent first and then the screen closes; with a blank target only the
            // close happens.
            tryCallback();
            finish();
        }
    }

    private void tryCallback() {
        if(!StringUtils.isNullOrWhiteSpacesOnly(mTarget)) {
            callback();
        }
    }

    private void callback() {
        try {
            JSONObject params = new JSONObject();
            params.put("target", mTarget);
            // The message is built from "trade", the numeric code and a JSON body holding only the
            // target.
            AppMessage message = new AppMessage("trade", 0x0000C441, params);
            ModuleManager.getInstance().sendMessageByWebModule(message);
        } catch (JSONException e) {
        }
    }

    @Nullable
    private String getIntentArgument(@NonNull String key, @Nullable String defaultValue) {
        String result;
        try {
            result = getIntent().getStringExtra(key);
            if (StringUtils.isNullOrWhiteSpacesOnly(result)) {
                result = defaultValue;
            }
        } catch (NullPointerException e) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Sets the title and bottom-button text, then shows either the PDF viewer or the no-file
     * message, depending on whether mUrl was given.
     */
    private void showPdfView() {
        tv_title_pdf.setText(mTitle);
        btn_back_pdf_end.setText(mBackButtonText);
        if(mUrl == null) {
            mPDFView.setVisibility(View.GONE);
            mNoPdfView.setVisibility(View.VISIBLE);
            mNoPdfView.setText(getNoPdfText());
        }
        else {
            mPDFView.setVisibility(View.VISIBLE);
            mNoPdfView.setVisibility(View.GONE);
        }
    }

    @NonNull
    private String getNoPdfText() {
        // Reads the title extra again with "PDF" as its default rather than the "PDF阅读" default
        // held in mTitle, and formats it into the pdf_no_pdf_url string.
        String title = getIntentArgument(EXTRA_KEY_TITLE, "PDF");
        return getString(R.string.pdf_no_pdf_url, title);
    }
}
