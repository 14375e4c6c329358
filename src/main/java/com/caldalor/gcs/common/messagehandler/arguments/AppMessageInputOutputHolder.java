/*
 * Generic Gson target whose single field takes the JSON object stored under the "params" key,
 * typed by the caller's type argument.
 */
package com.caldalor.gcs.common.messagehandler.arguments;

import com.google.gson.annotations.SerializedName;

/**
 * 这个类只是为AppMessage提供解析服务所用
 * 使用Gson解析时，将AppMessage的params内容构造到此类中的params字段 ： {"params":{"a":1}}
 */
public class AppMessageInputOutputHolder<Params> {

    @SerializedName("params")
    public Params params;

}
