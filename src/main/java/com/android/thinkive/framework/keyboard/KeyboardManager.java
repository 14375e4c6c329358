/*
 * Shows a custom on-screen keyboard for one EditText and writes its key presses into that field.
 * show hides the system input method and lazily builds either a digital or a stock keyboard inside
 * a FrameLayout. It then pins that layout to the bottom of the activity's content view and records
 * this manager in the static sCurrent. dismiss detaches the container and clears sCurrent if it
 * points here. The keyboards call back through onKeyEvent, which inserts text at the selection,
 * deletes, dismisses, or hands over to the system keyboard, and showing one manager first
 * dismisses any other current one.
 */
package com.android.thinkive.framework.keyboard;

import android.app.Activity;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.android.jalvirex.framework.utils.ScreenUtil;

/**
 * 安全键盘管理：为一个输入框建立自绘键盘（类型 {@link #KEYBOARD_TYPE_DIGITAL_RANDOM} 为随机数字键盘，
 * {@link #KEYBOARD_TYPE_STOCK} 为股票代码键盘），show() 把键盘贴在界面底部，按键写入输入框。
 * 同一时刻只显示一个键盘，getInstance() 返回它。
 */
public class KeyboardManager implements KeyboardEventListener {

    /**
     * Height of the keyboard strip in dp, converted to pixels in show before the container is
     * attached.
     */
    public static final int KEYBOARD_HEIGHT_IN_DP = 216;

    public static final short KEYBOARD_TYPE_DIGITAL_RANDOM = 20;
    public static final short KEYBOARD_TYPE_STOCK = 21;

    /**
     * Indexed by -28 - keyCode in onKeyEvent, so code -28 inserts "400" and -32 inserts "87"; the
     * order must match the function codes.
     */
    private static final String[] STOCK_PREFIXES = {"400", "420", "430", "83", "87"};

    /**
     * The manager whose keyboard is on screen; it is read and written only under the class lock,
     * the same lock getInstance takes.
     */
    private static KeyboardManager sCurrent;

    private final Activity mActivity;
    private final EditText mEditText;
    private final short mKeyboardType;
    /**
     * Only one of these two fields is built, chosen by mKeyboardType in createKeyboardView; the
     * other stays null.
     */
    private IOSDigitalRandomKeyboard mDigitalKeyboard;
    private TFTransferStockKeyboard mStockKeyboard;
    private FrameLayout mContainer;
    private boolean mShowing;
    /**
     * Kept so that a keyboard created later by createKeyboardView receives a theme that was set
     * before the keyboard existed.
     */
    private short mTheme = TFBaseKeyboard.THEME_LIGHT;

    public KeyboardManager(Activity activity, EditText editText, short keyboardType) {
        mActivity = activity;
        mEditText = editText;
        mKeyboardType = keyboardType;
    }

    /**
     * The keyboard on screen now, or null.
     */
    public static synchronized KeyboardManager getInstance() {
        return sCurrent;
    }

    /**
     * Dismisses the keyboard on screen, if any, and forgets it.
     */
    public static void releaseCurrentKeyboradManager() {
        // dismiss already clears sCurrent when it still points at that manager; the block below
        // sets it to null regardless.
        KeyboardManager current = getInstance();
        if (current != null) {
            current.dismiss();
        }
        synchronized (KeyboardManager.class) {
            sCurrent = null;
        }
    }

    public void setTheme(short theme) {
        mTheme = theme;
        if (mDigitalKeyboard != null) {
            mDigitalKeyboard.setTheme(theme);
        }
        if (mStockKeyboard != null) {
            mStockKeyboard.setTheme(theme);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        // A second show while the keyboard is visible does nothing, so the container is never
        // added twice.
        if (mShowing) {
            return;
        }
        KeyboardManager current = getInstance();
        // Only one custom keyboard stays on screen: the previous one is removed before this one is
        // attached.
        if (current != null && current != this) {
            current.dismiss();
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        // Without a content view nothing is attached, and mShowing stays false.
        if (content == null) {
            return;
        }
        // The keyboard view is built once per manager; later shows reuse the same container after
        // dismiss has detached it.
        if (mContainer == null) {
            mContainer = new FrameLayout(mActivity);
            mContainer.addView(createKeyboardView());
        }
        // A view can have only one parent, so adding is skipped while the container is still
        // attached.
        if (mContainer.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(mActivity, KEYBOARD_HEIGHT_IN_DP));
            params.gravity = Gravity.BOTTOM;
            content.addView(mContainer, params);
        }
        mContainer.setVisibility(View.VISIBLE);
        mShowing = true;
        synchronized (KeyboardManager.class) {
            sCurrent = this;
        }
    }

    public void dismiss() {
        // The container is only detached, not discarded, so the next show can reattach it without
        // rebuilding the keyboard.
        if (mContainer != null && mContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        mShowing = false;
        synchronized (KeyboardManager.class) {
            // Leaves sCurrent alone when another manager has taken over.
            if (sCurrent == this) {
                sCurrent = null;
            }
        }
    }

    private View createKeyboardView() {
        // Any type other than KEYBOARD_TYPE_STOCK gets the random digital keyboard.
        if (mKeyboardType == KEYBOARD_TYPE_STOCK) {
            mStockKeyboard = new TFTransferStockKeyboard(mActivity);
            mStockKeyboard.setTheme(mTheme);
            mStockKeyboard.setOnKeyboardActionListener(this);
            return mStockKeyboard.getView();
        }
        mDigitalKeyboard = new IOSDigitalRandomKeyboard(mActivity);
        mDigitalKeyboard.setTheme(mTheme);
        mDigitalKeyboard.setOnKeyboardActionListener(this);
        return mDigitalKeyboard.getView();
    }

    @Override
    public void onKeyEvent(int keyCode) {
        // Positive codes are character codes; for example, 49 inserts "1".
        if (keyCode > 0) {
            insert(String.valueOf((char) keyCode));
            return;
        }
        // Zero and unlisted negative codes fall through to default and are ignored.
        switch (keyCode) {
            // Confirm and hide both just dismiss the keyboard; the text already entered stays.
            case -3:
            case -4:
                dismiss();
                break;
            case -5:
                delete();
                break;
            case -7:
            case -19:
                showSystemKeyboard();
                break;
            case -26:
                insert(".");
                break;
            case -28:
            case -29:
            case -30:
            case -31:
            case -32:
                // For example, -30 gives index 2, which inserts "430".
                insert(STOCK_PREFIXES[-28 - keyCode]);
                break;
            default:
                break;
        }
    }

    private void insert(String text) {
        Editable editable = mEditText.getText();
        // A selection of -1 (no selection) is clamped to 0, so the text goes in at the start.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        // min and max put the bounds in order, because a backward selection has its start after
        // its end; with start 5 and end 2, the text from 2 to 5 is replaced.
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    private void delete() {
        Editable editable = mEditText.getText();
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        // A selected range is removed; otherwise the character before the caret is removed, so
        // caret 3 removes index 2, and a caret at 0 removes nothing.
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    /**
     * Letters are not on these keyboards: hands over to the system keyboard.
     */
    private void showSystemKeyboard() {
        // The custom keyboard is removed first, then the field takes focus so the system keyboard
        // has a target.
        dismiss();
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
