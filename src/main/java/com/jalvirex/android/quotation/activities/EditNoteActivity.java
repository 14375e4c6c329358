/*
 * Lets the user view and edit a text note for one stock, identified by name, code, market and type
 * taken from the launching intent. An EditNoteServiceImpl is configured with those values,
 * supplies the stored note and pushes quote data through mObserver, which fills the price and
 * change views and colours them by direction. The edited text is saved through saveNote with a
 * success/failure callback, and a counter shows how many of 200 characters remain. onCreate order
 * matters: initData fills the intent fields before initObj configures the service, and initObj
 * runs before initViews reads the note from that service.
 */
package com.jalvirex.android.quotation.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aqf.bean.EditNoteBean;
import aqf.interfaces.ICallBack;
import aqf.services.BasicQuntationService;
import aqf.services.EditNoteServiceImpl;
import aqf.utils.EventHelper;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.StringUtils;
import aqf.utils.VerifyUtils;

import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;

import java.util.ArrayList;

/**
 * @describe 编辑备注
 **/
public class EditNoteActivity extends BasicQuotationActivity {
    private static final String TAG = "zk_EditNoteActivity_";
    private RelativeLayout mRlTopBar;
    private ImageView mBackTv;
    private TextView mSubmitTv;
    private TextView mStockNameTv;
    private TextView mStockCodeTv;
    private TextView mNowPriceTv;
    private TextView mRiseFallTv;
    private EditText editText;

    private String mStockName;
    private String mStockCode;
    private String mStockMarket;
    private String mType;
    /**
     * Text of the note as loaded from the service, compared with the edit box on back to decide
     * whether to ask before leaving; it stays empty when quaryNote returns null.
     */
    private String oldNote = "";
    private Double mNowPriceDouble;
    private Double mRiseFallDouble;

    private EditNoteServiceImpl noteService;
    /**
     * Remaining-characters counter, shown as remaining/200.
     */
    private TextView mTextLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_note);
        findViews();
        initData();
        initObj();
        initViews();
        setListeners();
    }

    @Override
    protected void initViews() {
        if (noteService!=null) {
            // Called from onCreate on the main thread, so runOnUiThread runs this Runnable at once
            // instead of posting it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String note = noteService.quaryNote();
                    if (note != null) {
                        oldNote = note;
                    }
                    // The text watcher is only attached later in setListeners, so setText here
                    // does not update the counter and it is set by hand; a 30-character note shows
                    // 170/200.
                    if (!VerifyUtils.isEmptyStr(note)) {
                        editText.setText(note);
                        editText.setSelection(note.length());
                        mTextLength.setText(200-oldNote.length()+"/200");
                    }

                }
            });
        }
        try {
            // Asks for the soft keyboard to be shown on entry; any exception is printed and
            // ignored.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void findViews() {
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_edit_note);
        mBackTv = (ImageView) findViewById(R.id.btn_back);
        mSubmitTv = (TextView) findViewById(R.id.tv_submit);
        mStockNameTv = (TextView) findViewById(R.id.tv_stock_name);
        mStockCodeTv = (TextView) findViewById(R.id.tv_stock_code);
        mNowPriceTv = (TextView) findViewById(R.id.tv_now_price);
        mRiseFallTv = (TextView) findViewById(R.id.tv_rise_fall);
        mTextLength = (TextView) findViewById(R.id.activity_edit_note_textlength);
        editText = (EditText) findViewById(R.id.activity_edit_note_et);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mStockName = intent.getStringExtra("stockName");
        mStockCode = intent.getStringExtra("stockCode");
        mStockMarket = intent.getStringExtra("stockMarket");
        // mType must be a decimal integer string by the time quote data arrives, because
        // showStockData passes it to Integer.valueOf.
        mType = intent.getStringExtra("type");

    }

    /**
     * Hands the intent values to the service and registers mObserver, through which the service
     * delivers quote lists to showStockData.
     */
    private void initObj() {
        noteService = new EditNoteServiceImpl(this);
        noteService.setMarket(mStockMarket);
        noteService.setCode(mStockCode);
        noteService.setType(mType);
        noteService.setName(mStockName);
        noteService.registDataObserver(mObserver);
    }

    @Override
    protected void setListeners() {
        // Back either leaves at once when nothing changed or asks whether to save the edited note.
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //采集页面销毁数据
                if (editText != null) {
                    // Unchanged text records the leave event (14042) and finishes without a
                    // dialog.
                    if (editText.getText().toString().equals(oldNote)) {
                        EventHelper.get("14042", "1104200").put("stock_code","" + mStockCode).put("stock_name","" + mStockName).event();
                        finish();
                        return;
                    }
                    // The dialog layout is reused with its texts overwritten for a save prompt:
                    // cancel discards the edit, confirm saves it.
                    final SelfAdaptionDialog selfAdaptionDialog = new SelfAdaptionDialog(EditNoteActivity.this, R.layout.fragment_optional_delete_dialog, false);
                    View delView = selfAdaptionDialog.getView();
                    selfAdaptionDialog.showDialog();
                    TextView delShowText = (TextView) delView.findViewById(R.id.theme_circle_optional_dialog_del);
                    TextView delCancel = (TextView) delView.findViewById(R.id.theme_circle_optional_dialog_cancel);
                    TextView delConfirm = (TextView) delView.findViewById(R.id.theme_circle_optional_dialog_confirm);
                    delShowText.setText("是否确定保存对备注所做的修改");
                    delCancel.setText("取消");
                    delConfirm.setText("确定");
                    delCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel leaves without saving and without the leave event.
                            selfAdaptionDialog.dismiss();
                            finish();
                        }
                    });
                    delConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On success the toast shows obj's text, so the service must pass a
                            // non-null obj; the edit event is logged, then the dialog closes and
                            // the activity finishes. On failure only a toast appears and the
                            // dialog stays open for another try.
                            if (noteService != null) {
                                noteService.saveNote(editText.getText().toString(), new ICallBack() {
                                    @Override
                                    public void successCallBack(Object obj) {
                                        ToastUtils.toastCustom(EditNoteActivity.this, "" + obj.toString());
                                        try {
                                            EventHelper.get("14043", "1104300").put("eidt_content","" + editText.getText().toString()).event();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        selfAdaptionDialog.dismiss();
                                        finish();
                                    }

                                    @Override
                                    public void failCallBack(String errorCode, String errorInfo) {
                                        ToastUtils.toastCustom(EditNoteActivity.this, "备注失败,请重试");
                                    }
                                });
                            }
                                // Logged on every confirm click, right after saveNote is called,
                                // whatever the save's outcome.
                                EventHelper.get("14042", "1104200").put("stock_code","" + mStockCode).put("stock_name","" + mStockName).event();
                        }
                    });
                } else {
                    // Without an edit box there is nothing to compare, so the leave event is
                    // logged and the activity closes.
                    EventHelper.get("14042", "1104200").put("stock_code","" + mStockCode).put("stock_name","" + mStockName).event();
                    finish();
                }


            }
        });
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noteService != null) {
                    // Submit saves directly without comparing against oldNote; it finishes only on
                    // success and stays open with a toast on failure.
                    noteService.saveNote(editText.getText().toString(), new ICallBack() {
                        @Override
                        public void successCallBack(Object obj) {
                            ToastUtils.toastCustom(EditNoteActivity.this, "" + obj.toString());
                            try {
                                EventHelper.get("14043", "1104300").put("eidt_content","" + editText.getText().toString()).event();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                        }

                        @Override
                        public void failCallBack(String errorCode, String errorInfo) {
                            ToastUtils.toastCustom(EditNoteActivity.this, "备注失败,请重试");
                        }
                    });
                }
            }
        });
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Recomputes the counter after each edit as 200 minus the current length, e.g. 15 characters
     * give 185/200.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mTextLength!=null) {
                int num = s.length();
                num = 200 - num;
                mTextLength.setText(num+"/200");
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (noteService != null) {
            // Forwards the activity's resume and stop to the service so its data delivery follows
            // the screen's lifecycle.
            noteService.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(noteService != null){
            noteService.onStop();
        }
    }

    /**
     * 绑定数据
     */
    private void showStockData(ArrayList dataList) {
        // Only the first element is used and it must be an EditNoteBean; an empty list leaves
        // every view unchanged.
        if (dataList.size() > 0) {
            EditNoteBean bean = (EditNoteBean) dataList.get(0);
            String mNowPrice = NumberUtils.format(bean.getNow(), Integer.valueOf(mType));
            // The change ratio is scaled to a percentage before formatting, e.g. 0.0123 becomes
            // 1.23, with mType as the second argument to format.
            String mRiseFall = NumberUtils.format(bean.getChangeRatio() * 100, Integer.valueOf(mType));
            mNowPriceDouble = Double.parseDouble(mNowPrice);
            mRiseFallDouble = Double.parseDouble(mRiseFall);
            mNowPriceTv.setText("" + mNowPrice);
            if (StringUtils.isNotEmptyAsString(mStockName)) {
                mStockNameTv.setText(mStockName);
            }
            if (StringUtils.isNotEmptyAsString(mStockCode)) {
                mStockCodeTv.setText(mStockCode);
            }
            // The colour depends only on the sign of the value fermatRatioValue returns for the
            // raw, unscaled ratio.
            int colorState = NumberUtils.fermatRatioValue(mRiseFallTv, bean.getChangeRatio() + "");
            changeColor(colorState);
        }
    }


    /**
     * 完成数据推送功能
     */
    private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
        // The type argument is ignored, and obj is always treated as an ArrayList.
        @Override
        public void onDataChanged(int type, Object obj) {
            ArrayList dataList = (ArrayList) obj;
            showStockData(dataList);
        }
    };

    /**
     * 通过数据获取颜色
     *
     * @param colorState
     */
    private void changeColor(int colorState) {
        // Colours are parsed from the configured strings on each call: a positive state uses the
        // up colour, a negative one the down colour, and zero the normal colour. Price and change
        // always share the same colour.
        int colorUp = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int colorDown = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int black = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
        int color = 0;
        if (colorState > 0) {
            color = colorUp;
        } else if (colorState < 0) {
            color = colorDown;
        } else {
            color = black;
        }
        mRiseFallTv.setTextColor(color);
        mNowPriceTv.setTextColor(color);
    }

}
