/*
 * Builds a numeric keypad entirely in code, showing the digits 0-9 in a fresh random order for
 * each instance, plus dot, delete, confirm and full-keyboard switch keys. The constructor draws a
 * SecureRandom permutation into randomList, creates the four digit rows, the right-hand function
 * column and the hint strip, nests them under mRootLayout, stores each key's code in its view tag,
 * then walks the tree to style the keys and attach listeners by reading those tags. A press is
 * reported on ACTION_UP through onClick, which passes the tag to the registered
 * KeyboardEventListener: ASCII codes for digits, negative codes for function keys. Holding delete
 * starts a scheduled executor that posts the delete code to the handler every 80 ms until the
 * finger lifts or the gesture is cancelled.
 */
package com.android.thinkive.framework.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.R;
import com.android.jalvirex.framework.keyboard.IOSBaseKeyboard;
import com.android.thinkive.framework.utils.ResourceUtil;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.android.thinkive.framework.view.RoundedCornerImageView;
import com.android.thinkive.framework.view.RoundedCornerTextView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 数字随机键盘
 *
 */
public class IOSDigitalRandomKeyboard extends IOSBaseKeyboard implements View.OnClickListener,
        View.OnLongClickListener {

    /**
     * Used to create every view and to look up drawables and dimensions, so it must stay valid for
     * the keyboard's lifetime.
     */
    private Context mContext;

    /**
     * 功能布局
     */
    private LinearLayout mRootLayout; // 整个ios键盘布局
    private LinearLayout mNumLine1Layout; // 数字1-3
    private LinearLayout mNumLine2Layout; // 数字4-6
    private LinearLayout mNumLine3Layout; // 数字 7-9
    private LinearLayout mNumLine4Layout; // 数字 .,0,切换
    private LinearLayout mFunLineLayout; // 确认、删除

    private RelativeLayout mHintLayout; // 提示白条
    /**
     * The field names give the key's position, not its label: digitKeyN displays and sends the
     * digit at randomList.get(N).
     */
    private RoundedCornerTextView digitKey1, digitKey2, digitKey3; // 数字1-3
    private RoundedCornerTextView digitKey4, digitKey5, digitKey6; // 数字4-6
    private RoundedCornerTextView digitKey7, digitKey8, digitKey9; // 数字7-9
    private RoundedCornerTextView digitKey0, mDot; // 0，.
    private RoundedCornerImageView mFullKeyboard; // 全键盘切换
    private RoundedCornerTextView mConfirm; // 确认
    private RoundedCornerImageView mDelete; // 删除

    /**
     * Raw pixels, not dp: used as the bottom margin between digit rows and as the top padding of
     * the key area.
     */
    private static int mLineLayoutPadding = 1;

    // 按钮的间距
    private int mKeyGap = 1;

    /**
     * Null until setOnKeyboardActionListener is called; key events raised before then are dropped.
     */
    private KeyboardEventListener mActionListener;

    // 随机数存放List
    List<Integer> randomList = new ArrayList<Integer>();

    // ascii码，0-9， 48-57
    private int[] mASCIITagValue = {
            48, 49, 50, 51, 52, 53, 54, 55, 56, 57
    };

    /**
     * Non-null only while a long press on delete is repeating; stopAddOrSubtract shuts it down and
     * resets it to null.
     */
    private ScheduledExecutorService scheduledExecutor;//长按删除时重复发送键值的线程池

    /**
     * Created with the no-argument constructor, so it delivers on the looper of the thread that
     * built the keyboard; repeat events from the executor thread therefore reach the listener on
     * that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the key code set in updateAddOrSubtract, not a view id.
            int viewId = msg.what;
            if (mActionListener != null) {
                mActionListener.onKeyEvent(viewId);
            }
        }
    };


    /**
     * The whole view tree is built here, so getView, show and hide work right after construction.
     */
    public IOSDigitalRandomKeyboard(Context context) {
        mContext = context;
        init();
    }


    /**
     * 设置浅深色主题
     *
     * @param style
     */
    @Override
    public void setTheme(short style) {
        // After the base class applies the style, the tree walk restyles every key with the
        // current colour fields and registers fresh touch listeners, replacing the old ones.
        super.setTheme(style);
        setListenersAndOthers(mRootLayout);
    }

    /**
     * Order matters: the permutation must exist before tags are assigned, every row must exist
     * before layout() nests them, and tags must be set before setListenersAndOthers, because
     * initKey and initImageKey read and unbox each key's tag.
     */
    private void init() {
        generateRandom();     //生成随机的数字顺序
        createHintLayout();   //初始化需要展示的提示信息
        createLine1Layout();  //初始化键盘第一行
        createLine2Layout();  //初始化键盘第二行
        createLine3Layout();  //初始化键盘第三行
        createLine4Layout();  //初始化键盘第四行
        createFunLayout();    //初始化右边的功能栏
        layout();             //布局最外层的Layout
        initDefaultTagValue();  //初始化随机数字
        setListenersAndOthers(mRootLayout);//遍历所有的键位，设置各种属性
    }

    /**
     * 生成0-9不重复随机数
     */
    private void generateRandom() {
        // SecureRandom makes the key order hard to predict from earlier instances.
        Random rd = new SecureRandom();
        // Rejection sampling: each draw is 0-9 and repeats are discarded, so the loop ends only
        // once all ten digits are present, in the order first drawn, on average after about 29
        // draws. For example, draws 3,3,7,0,... give a list starting [3,7,0].
        while (randomList.size() < 10) {
            int num = rd.nextInt(10);
            if (!randomList.contains(num)) {
                randomList.add(num);
            }
        }
    }

    /**
     * 将各部分Layout整合起来
     */
    private void layout() {
        // Root height is the shared keyboard height converted to pixels; the 30dp hint strip takes
        // the top and the key area fills the rest.
        mRootLayout = new LinearLayout(mContext);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setBackgroundColor(sIOSColorKeyboardBg);
        mRootLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(mContext, KeyboardManager.KEYBOARD_HEIGHT_IN_DP)));

        LinearLayout mNumLineLayout = new LinearLayout(mContext);
        mNumLineLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        mNumLineLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        // Height 0 with weight 1 on each of the four rows splits the key area's height equally.
        lineLayoutParams.weight = 1.0f;
        lineLayoutParams.bottomMargin = mLineLayoutPadding;

        mNumLineLayout.addView(mNumLine1Layout, lineLayoutParams);
        // Rows 2 and 3 share one params object; row 1 has its own and row 4 gets one without
        // bottomMargin, so only the gaps between rows get the 1px margin.
        lineLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        lineLayoutParams.weight = 1.0f;
        lineLayoutParams.bottomMargin = mLineLayoutPadding;
        mNumLineLayout.addView(mNumLine2Layout, lineLayoutParams);
        mNumLineLayout.addView(mNumLine3Layout, lineLayoutParams);
        lineLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        lineLayoutParams.weight = 1.0f;
        mNumLineLayout.addView(mNumLine4Layout, lineLayoutParams);

        LinearLayout mNumFunLineLayout = new LinearLayout(mContext);
        mNumFunLineLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        mNumFunLineLayout.setOrientation(LinearLayout.HORIZONTAL);
        mNumFunLineLayout.setPadding(0, mLineLayoutPadding, 0, 0);
        // 数字部分和功能部分布局参数
        lineLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // Weights 10 and 3 give the digit block 10/13 of the width and the delete/confirm column
        // the remaining 3/13.
        lineLayoutParams.weight = 10.0f;
        mNumFunLineLayout.addView(mNumLineLayout, lineLayoutParams);
        lineLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lineLayoutParams.weight = 3.0f;
        mNumFunLineLayout.addView(mFunLineLayout, lineLayoutParams);
        // Added last, after all key rows are built, so the hint strip sits above the key area.
        mRootLayout.addView(mHintLayout);
        mRootLayout.addView(mNumFunLineLayout);
    }


    /**
     * 初始化显示的随机数字
     */
    private void initDefaultTagValue() {
        // Each digit key gets the ASCII code of its random digit: if randomList.get(0) is 4,
        // digitKey0's tag is mASCIITagValue[4] = 52, so it shows '4' and sends 52.
        digitKey0.setTag(mASCIITagValue[randomList.get(0)]);
        digitKey1.setTag(mASCIITagValue[randomList.get(1)]);
        digitKey2.setTag(mASCIITagValue[randomList.get(2)]);
        digitKey3.setTag(mASCIITagValue[randomList.get(3)]);
        digitKey4.setTag(mASCIITagValue[randomList.get(4)]);
        digitKey5.setTag(mASCIITagValue[randomList.get(5)]);
        digitKey6.setTag(mASCIITagValue[randomList.get(6)]);
        digitKey7.setTag(mASCIITagValue[randomList.get(7)]);
        digitKey8.setTag(mASCIITagValue[randomList.get(8)]);
        digitKey9.setTag(mASCIITagValue[randomList.get(9)]);
        // Function keys get negative codes so they never collide with the positive ASCII codes of
        // digits; initKey and setKeyBackgroundAndFontColor tell the two apart by sign.
        mConfirm.setTag(-3); // 确认
        mDelete.setTag(-5); // 删除
        mDot.setTag(-26); // 小数点
        mFullKeyboard.setTag(-19); // 切换全键盘
    }

    /**
     * 递归遍历ViewGroup的所有子View
     */
    private void setListenersAndOthers(ViewGroup viewGroup) {
        // Depth-first walk: nested ViewGroups are recursed and only rounded text and image keys
        // are configured, so the hint strip's logo, caption and divider are left as they are.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View item = viewGroup.getChildAt(i);
            if (item instanceof ViewGroup) {
                setListenersAndOthers((ViewGroup) item);
            } else if (item instanceof RoundedCornerTextView) {
                initKey(item);
            } else if (item instanceof RoundedCornerImageView) {
                initImageKey((RoundedCornerImageView) item);
            }
        }
    }

    private void initImageKey(RoundedCornerImageView view) {
        final RoundedCornerImageView cornerImageView = view;
        // Unboxes the tag, so every RoundedCornerImageView reached by the walk must carry an
        // Integer tag.
        final int tag = (Integer) view.getTag();
        view.setBackgroundColor(sIOSColorFuncKeyDefaultBg);

        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setLongClickable(true);

        // Delete key: highlighted on ACTION_DOWN, restored on any later action other than a move,
        // so both lift and cancel clear the highlight.
        if (-5 == tag) {
            view.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameDelete));
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        cornerImageView.setBackgroundColor(sIOSColorFuncKeySelectedBg);
                        cornerImageView.setImageResource(ResourceUtil.getResourceID(mContext,
                                "drawable", sIOSResNameDelete));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        cornerImageView.setBackgroundColor(sIOSColorFuncKeyDefaultBg);
                        cornerImageView.setImageResource(ResourceUtil.getResourceID(mContext,
                                "drawable", sIOSResNameDelete));
                    }
                    // A cancelled gesture stops any running repeat without sending a delete.
                    if (MotionEvent.ACTION_CANCEL == event.getAction()) {
                        stopAddOrSubtract();
                    }
                    // Lift stops the repeat and also sends one delete through onClick, whether or
                    // not a repeat was running.
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        stopAddOrSubtract();
                        onClick(v);
                    }
                    // Returning false leaves the event to the view's own handling, which is what
                    // lets it detect a long press and call onLongClick.
                    return false;
                }
            });
            view.setOnLongClickListener(this);
        } else if (-19 == tag) {
            view.setImageResource(ResourceUtil.getResourceID(mContext, "drawable",
                    sIOSResNameShiftFullKeyboard));
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        cornerImageView.setBackgroundColor(sIOSColorFuncKeySelectedBg);
                        cornerImageView.setImageResource(ResourceUtil.getResourceID(mContext,
                                "drawable", sIOSResNameShiftFullKeyboard));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        cornerImageView.setBackgroundColor(sIOSColorFuncKeyDefaultBg);
                        cornerImageView.setImageResource(ResourceUtil.getResourceID(mContext,
                                "drawable", sIOSResNameShiftFullKeyboard));
                    }
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        onClick(v);
                    }
                    return true;
                }
            });
        }

    }

    private void initKey(View view) {
        RoundedCornerTextView keyTV = (RoundedCornerTextView) view;
        keyTV.setGravity(Gravity.CENTER);
        keyTV.setTextSize(20);
        keyTV.setTextColor(sIOSColorDefaultFont);
        setKeyBackgroundAndFontColor(keyTV, false);

        // Parses the tag through its string form, so a key without a tag would throw here.
        int tag = Integer.valueOf(keyTV.getTag().toString());

        keyTV.setLongClickable(true);
        keyTV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setKeyBackgroundAndFontColor((RoundedCornerTextView) v, true);
                } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                    setKeyBackgroundAndFontColor((RoundedCornerTextView) v, false);
                }
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    onClick(v);
                }
                return true;
            }
        });

        // A positive tag is an ASCII code, so casting it to char gives the label: 55 becomes "7".
        if (tag > 0) {
            keyTV.setText(String.valueOf((char) tag));
        } else if (-3 == tag) {
            keyTV.setTextColor(Color.WHITE);
            keyTV.setTextSize(14);
            keyTV.setText(R.string.custom_soft_input_ok);
        } else if (-26 == tag) {
            keyTV.setText(".");
        }
    }

    /**
     * Chooses colours from the tag and pressed state: confirm uses its own fixed colour values in
     * both states, the other keys use the theme colour fields.
     */
    private void setKeyBackgroundAndFontColor(RoundedCornerTextView view, boolean isSelected) {
        int tag = (Integer) view.getTag();
        if (isSelected) {
            if (-3 == tag) {
                view.setRoundedCornerBgColor(-11890462);
                view.setRoundedCornerFgColor(2135593186);
            } else {
                view.setRoundedCornerBgColor(sIOSColorFuncKeySelectedBg);
                view.setTextColor(sIOSColorSelectedFont);
            }
        } else {
            // Negative tags are function keys; the dot key, tagged -26, lands in this branch and
            // gets the function-key background.
            if (tag < 0) {
                if (-3 == tag) {
                    view.setRoundedCornerBgColor(-11890462);
                    view.setRoundedCornerFgColor(4886754);
                } else {
                    view.setRoundedCornerBgColor(sIOSColorFuncKeyDefaultBg);
                    view.setTextColor(sIOSColorDefaultFont);
                }
            } else if (-26 == tag) {
                view.setRoundedCornerBgColor(sIOSColorFuncKeyDefaultBg);
                view.setTextColor(sIOSColorDefaultFont);
            } else {
                // Positive tags are digits and use the ordinary key background.
                view.setRoundedCornerBgColor(sIOSColorKeyDefaultBg);
                view.setTextColor(sIOSColorDefaultFont);
            }
        }
    }


    // 初始化键盘上方显示的信息，其中包括Logo以及自定义键盘标语
    private void createHintLayout() {
        // Fixed 30dp strip above the keys holding a centred logo and caption.
        mHintLayout = new RelativeLayout(mContext);
        mHintLayout.setBackgroundColor(sIOSColorCMBBg);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, dp2Px(30));
        mHintLayout.setLayoutParams(rlp);

        LinearLayout mLine0Layout = new LinearLayout(mContext);
        mLine0Layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mLine0Layout.setLayoutParams(lp);

        ImageView iv = new ImageView(mContext);
        iv.setImageResource(ResourceUtil.getResourceID(mContext, "drawable",
                "ic_keyboard_ios_cmb_logo"));
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mLine0Layout.addView(iv, lp);

        TextView tv = new TextView(mContext);
        tv.setText("示例安全键盘");
        tv.setTextColor(sIOSColorCMBFont);
        tv.setGravity(Gravity.CENTER);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.leftMargin = ScreenUtil.dpToPx(mContext, 8.0f);
        mLine0Layout.addView(tv, lp);

        // One-pixel line in the keyboard background colour; with no layout rules it sits at the
        // top of the strip as a divider.
        View view = new View(mContext);
        view.setBackgroundColor(sIOSColorKeyboardBg);
        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        mHintLayout.addView(view, rlp);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        // Centres the logo and caption row both horizontally and vertically within the strip.
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mHintLayout.addView(mLine0Layout, rlp);
    }


    // 功能栏（右）
    private void createFunLayout() {
        // Right-hand column: delete above confirm, each given half the column height through
        // weight 1 on a shared params object.
        mFunLineLayout = new LinearLayout(mContext);
        mFunLineLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        mFunLineLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        lineLayoutParams.weight = 1.0f;
        mConfirm = new RoundedCornerTextView(mContext);
        mDelete = new RoundedCornerImageView(mContext); // 删除键

        mConfirm.setLayoutParams(lineLayoutParams);
        mDelete.setLayoutParams(lineLayoutParams);
        mFunLineLayout.addView(mDelete);
        mFunLineLayout.addView(mConfirm);
    }


    // 键盘第一行
    private void createLine1Layout() {
        // Same pattern in each digit row: the first key has no margin and the next keys share
        // params with a left margin of mKeyGap pixels, so gaps appear only between keys.
        mNumLine1Layout = new LinearLayout(mContext);
        mNumLine1Layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        mNumLine1Layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        lineParams.weight = 1.0f;

        digitKey1 = new RoundedCornerTextView(mContext);
        digitKey2 = new RoundedCornerTextView(mContext);
        digitKey3 = new RoundedCornerTextView(mContext);

        digitKey1.setLayoutParams(lineParams);
        lineParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lineParams.weight = 1.0f;
        lineParams.leftMargin = mKeyGap;
        digitKey2.setLayoutParams(lineParams);
        digitKey3.setLayoutParams(lineParams);

        mNumLine1Layout.addView(digitKey1);
        mNumLine1Layout.addView(digitKey2);
        mNumLine1Layout.addView(digitKey3);
    }

    // 键盘第二行
    private void createLine2Layout() {
        // Second row, built the same way; the keys it holds show randomList entries 4-6.
        mNumLine2Layout = new LinearLayout(mContext);
        mNumLine2Layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        mNumLine2Layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        lineParams.weight = 1.0f;

        digitKey4 = new RoundedCornerTextView(mContext);
        digitKey5 = new RoundedCornerTextView(mContext);
        digitKey6 = new RoundedCornerTextView(mContext);

        digitKey4.setLayoutParams(lineParams);
        lineParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lineParams.weight = 1.0f;
        lineParams.leftMargin = mKeyGap;
        digitKey5.setLayoutParams(lineParams);
        digitKey6.setLayoutParams(lineParams);

        mNumLine2Layout.addView(digitKey4);
        mNumLine2Layout.addView(digitKey5);
        mNumLine2Layout.addView(digitKey6);
    }


    // 键盘第三行
    private void createLine3Layout() {
        // Third row, built the same way; the keys it holds show randomList entries 7-9.
        mNumLine3Layout = new LinearLayout(mContext);
        mNumLine3Layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        mNumLine3Layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        lineParams.weight = 1.0f;

        digitKey7 = new RoundedCornerTextView(mContext);
        digitKey8 = new RoundedCornerTextView(mContext);
        digitKey9 = new RoundedCornerTextView(mContext);

        digitKey7.setLayoutParams(lineParams);
        lineParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lineParams.weight = 1.0f;
        lineParams.leftMargin = mKeyGap;
        digitKey8.setLayoutParams(lineParams);
        digitKey9.setLayoutParams(lineParams);

        mNumLine3Layout.addView(digitKey7);
        mNumLine3Layout.addView(digitKey8);
        mNumLine3Layout.addView(digitKey9);
    }

    // 键盘第四行
    private void createLine4Layout() {
        mNumLine4Layout = new LinearLayout(mContext);
        mNumLine4Layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        mNumLine4Layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        lineParams.weight = 1.0f;

        // Bottom row holds dot, the key for randomList.get(0), and the full-keyboard switch, in
        // that order left to right.
        mDot = new RoundedCornerTextView(mContext);
        digitKey0 = new RoundedCornerTextView(mContext);
        mFullKeyboard = new RoundedCornerImageView(mContext);

        mDot.setLayoutParams(lineParams);
        lineParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lineParams.weight = 1.0f;
        lineParams.leftMargin = mKeyGap;
        digitKey0.setLayoutParams(lineParams);
        mFullKeyboard.setLayoutParams(lineParams);

        mNumLine4Layout.addView(mDot);
        mNumLine4Layout.addView(digitKey0);
        mNumLine4Layout.addView(mFullKeyboard);
    }


    /**
     * Converts dp to pixels for this keyboard's context.
     */
    private int dp2Px(int dp) {
        return ScreenUtil.dpToPx(mContext, dp);
    }

    /**
     * Replaces any earlier listener; onClick and the handler read this field at event time, so
     * later events go to the new one.
     */
    public void setOnKeyboardActionListener(KeyboardEventListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void onClick(View v) {
        // Views without a tag are ignored; otherwise the tag is unboxed and sent as is, e.g. 52
        // for a '4' key or -5 for delete.
        if (v.getTag() != null) {
            final int ascii = (Integer) v.getTag();
            if (mActionListener != null) {
                mActionListener.onKeyEvent(ascii);
            }
        }
    }

    /**
     * Visibility only; the views, key order and listeners are unchanged.
     */
    public void show() {
        mRootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * GONE also releases the keyboard's space in the parent layout.
     */
    public void hide() {
        mRootLayout.setVisibility(View.GONE);
    }

    /**
     * The host attaches this root to its window; it is the same tree that show and hide toggle.
     */
    protected View getView() {
        return mRootLayout;
    }

    /**
     * Does nothing when no repeat is running; shutdownNow cancels the pending runs, and nulling
     * the field lets the next long press create a new executor.
     */
    private void stopAddOrSubtract() {
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the delete key registers this listener, so the unboxed tag is the delete code.
        if (v == null) return false;
        final int vid = (Integer) v.getTag();
        updateAddOrSubtract(vid);
        return true;
    }

    private void updateAddOrSubtract(final int vid) {
        // A new single-thread executor per long press; initial delay 0 sends the first repeat at
        // once, then one every 80 ms after the previous run ends, so holding for one second sends
        // about 13 delete events.
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleWithFixedDelay(
                new Runnable() {
                    @Override
                    public void run() {
                        // Each run posts a new Message whose what is the key code, so the listener
                        // is called on the handler's thread rather than the executor thread.
                        Message msg = new Message();
                        msg.what = vid;
                        handler.sendMessage(msg);
                    }
                },
                0,
                80,
                TimeUnit.MILLISECONDS);
    }

}
