/*
 * Records a click event just before any onClick(View) method runs outside the
 * com.jalvirex.analytics.anchor package. The work is handed to a child thread so the click handler
 * is not held up. There, only TextView targets, including subclasses such as Button, are used: the
 * view's path from ViewCaptureUtil is hashed with MD5 and passed as the event id to the
 * EventManager of the application held by TkStatisticAgent.
 */
package com.jalvirex.analytics.aop;

import android.view.View;
import android.widget.TextView;

import com.android.jalvirex.framework.log.Log;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.jalvirex.analytics.EventManager;
import com.jalvirex.analytics.TkStatisticAgent;
import com.android.thinkive.framework.utils.EncryptUtil;
import com.jalvirex.analytics.utils.ViewCaptureUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * 面向切面拦截View的onClick方法，进行内容的获取
 */
@Aspect
public class EventAspectJ {

    private static final String TAG = "AOP依赖注入执行类";


    /**
     * The !within clause keeps onClick methods in the anchor package from being counted by this
     * advice.
     */
    @Before("execution(* *.onClick(android.view.View)) && args(view) && !within(com.jalvirex.analytics.anchor.*) ")
    public void logBeforeOnClick(JoinPoint joinPoint, final View view) {

        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {

                if (view instanceof TextView) {

                    String xPath = ViewCaptureUtil.getViewPath(view);

                    xPath = EncryptUtil.encryptToMD5(xPath);

                    EventManager.getInstance(TkStatisticAgent.sApplication).onEvent(xPath);

                    Log.d(TAG, "logForClick : xPath = " + xPath);
                }


            }
        });

    }
}
