/*
 * Shows Android toasts either as a fresh toast per call or through one shared static Toast that
 * later calls reuse by replacing its text or view. The reusing overloads create the shared
 * instance on first use and keep it across calls, so a new message replaces the one on screen;
 * release() cancels and drops it. Most errors while building or showing a toast are caught and
 * printed.
 */
package aqf.utils;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtils {
    /**使单一实例的Toast对象*/
    private static Toast mToast;

    /**
     * 显示一个Toast
     * @param context
     * @param msg
     */
    public static void Toast(Context context, String msg) {
        // Creates a new toast on each call and never touches the shared instance, so release() has
        // no effect on it.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示一个方向Toast
     * @param gravity  方向  Gravity.TOP,
     * @param context
     * @param msg
     */
   public static void Toast(int gravity, Context context, String msg){
       try {
           // The local mToast hides the static field, so this toast is neither reused nor
           // cancelled by release().
           Toast mToast= Toast.makeText(context, msg, Toast.LENGTH_SHORT);
           mToast.setText(msg);
           // TOP gravity gets a 200-pixel downward offset, while every other gravity uses no
           // offset.
           if(Gravity.TOP==gravity)
           mToast.setGravity(gravity, 0, 200);
           else
               mToast.setGravity(gravity, 0, 0);
           mToast.show();
       } catch (Exception e) {
           e.printStackTrace();
       }
    }

    /**
     * 显示单一Toast
     * @param context
     * @param msg
     * @param Duration 显示时间 Toast.LENGTH_SHORT 与 Toast.LENGTH_LONG
     */
    public static void Toast(Context context, String msg,int Duration) {
        try {
            if (mToast == null) {
                mToast = Toast.makeText(context, msg, Duration);
            } else {
                // setText throws a RuntimeException when the shared toast was built with a custom
                // view by the layout overload below, so the catch replaces it with a fresh text
                // toast.
                try {
                    // Reuse only swaps the text; the duration passed on this call is ignored, and
                    // the toast keeps the duration it was created with.
                    mToast.setText(msg);
                } catch (RuntimeException e) {
                    mToast = Toast.makeText(context, msg, Duration);
                }
            }
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 显示单一Toast
     * @param gravity  方向  Gravity.TOP,
     * @param context
     * @param msg
     * @param Duration 显示时间 Toast.LENGTH_SHORT 与 Toast.LENGTH_LONG
     */
    public static void Toast(int gravity, Context context, String msg,int Duration){
         try {
            if(mToast==null){
                mToast = Toast.makeText(context, msg, Duration);
                // Gravity is set only when a toast is built, so a reused toast keeps whatever
                // gravity it already had.
                mToast.setGravity(gravity, 0, 0);
            }else{
                 try {
                     mToast.setText(msg);
                 } catch (RuntimeException e) {
                     mToast = Toast.makeText(context, msg, Duration);
                     mToast.setGravity(gravity, 0, 0);
                 }
             }
             mToast.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 显示一个自定义布局的Toast
     * @param context
     * @param  layoutId
     */
    public static void Toast(Context context,@LayoutRes int layoutId, @IdRes @Nullable int msgTvid,String msg) {
        View contentview;
         try {
            // Inflates a new view on each call; msgTvid must name a TextView inside layoutId,
            // otherwise the lookup or setText fails and the call falls back to a plain text toast.
            contentview = LayoutInflater.from(context).inflate(layoutId, null);
            TextView textview= (TextView) contentview.findViewById(msgTvid);
            textview.setText(msg);
            if(mToast==null) {
                mToast = new Toast(context);
                mToast.setView(contentview);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.setDuration(Toast.LENGTH_SHORT);
            }else{
                // On reuse, the view, duration and centre gravity are all reset, so a toast left
                // by another overload takes this layout's form.
                mToast.setView(contentview);
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
             Toast(context,msg,Toast.LENGTH_SHORT);
         }
        mToast.show();
    }

    /**
     * 在不使用时调用该方法进行Toast的内存释放
     */
    public static void release(){
        try {
            if (mToast != null) {
                mToast.cancel();
            }
            // Nulling the field makes the next reusing call build a new toast from its own
            // context.
            mToast = null;
        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
