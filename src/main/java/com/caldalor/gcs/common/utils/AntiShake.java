/*
 * Throttles repeated clicks by keeping one OneClickUtil per key. The key is the given object's
 * toString(), or a method name taken from the current stack when the object is null. The first
 * check for a key creates and stores its OneClickUtil, and later checks for that key reuse it. The
 * result is whatever that instance's check() returns.
 */
package com.caldalor.gcs.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 防抖工具类
 */
@SuppressWarnings ("unused")
public class AntiShake{

    /**
     * 判断有无过快点击
     *
     * @param object 通过传进来的object对象的toString方法
     * @return boolean
     */
    public boolean check(Object object){

        String methodName;

        if(null == object){
            StackTraceElement[] stackTraceElements = Thread.currentThread()
                                                           .getStackTrace();
            methodName = stackTraceElements[2].getMethodName();// 调用者的方法名
        }else{
            methodName = object.toString();
        }

        // Linear search by key. The list gains one entry per distinct key and is never trimmed.
        for(OneClickUtil item : utils){
            if(item.getMethodName().equals(methodName)){
                return item.check();
            }
        }

        OneClickUtil oneClick = new OneClickUtil(methodName);
        utils.add(oneClick);
        return oneClick.check();
    }

    /**
     * 判断有无过快点击
     *
     * @return boolean
     */
    public boolean check(){
        // A String is passed, so the other overload uses that name as the key through toString().
        return check(Thread.currentThread().getStackTrace()[2].getMethodName());// 调用者的方法名
    }

    private List<OneClickUtil> utils = new ArrayList<>();
}
