package com.caldalor.gcs.common.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.android.thinkive.framework.keyboard.KeyboardManager;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.thinkive.framework.storage.DatabaseStorage;
import com.android.thinkive.framework.storage.MemoryStorage;

/**
 * App 工具：按键名存取数据（磁盘的在框架数据库存储中，内存的在框架内存存储中，H5 也从这里读取），
 * 安全键盘、请求日志和透明状态栏。
 */
public final class JalvirexTools {

    private static final String TAG = "JalvirexTools";

    private JalvirexTools() {
    }

    /**
     * 读取磁盘缓存的数据，没有时返回 null
     */
    public static String getDataByMsg(Context context, String key) {
        return new DatabaseStorage(context).loadData(key);
    }

    /**
     * 把数据写入磁盘缓存
     */
    public static void putDataByMsg(Context context, String key, String value) {
        new DatabaseStorage(context).saveData(key, value);
    }

    /**
     * 把数据写入内存存储（进程内有效）
     */
    public static void putDataToMemoryByMsg(String key, String value) {
        new MemoryStorage().saveData(key, value);
    }

    /**
     * 为输入框创建安全键盘
     *
     * @param keyboardType 键盘类型
     * @param theme        键盘主题
     */
    public static KeyboardManager initKeyBoard(FragmentActivity activity, EditText editText, short keyboardType,
                                               short theme) {
        KeyboardManager keyboardManager = new KeyboardManager(activity, editText, keyboardType);
        keyboardManager.setTheme(theme);
        return keyboardManager;
    }

    /**
     * 输出请求的服务器地址名和参数（调试用）
     */
    public static void printLogForRequestUrl(RequestBean requestBean) {
        if (requestBean != null) {
            Log.d(TAG, "request " + requestBean + " header=" + requestBean.getHeader());
        }
    }

    /**
     * 状态栏透明，内容从屏幕顶端开始绘制
     */
    public static void setSystemBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
