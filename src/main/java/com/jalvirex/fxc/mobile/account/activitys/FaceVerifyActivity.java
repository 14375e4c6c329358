package com.jalvirex.fxc.mobile.account.activitys;

import com.android.jalvirex.framework.network.ResponseListener;
import com.jalvirex.fxc.android.common.Common;
import com.jalvirex.fxc.mobile.account.requests.FaceVerifyRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 面签（人脸核验），由 60008 打开：照片的拍摄（或相册选取）同 HeadShotActivity（布局 fxc_kh_face_verify），
 * 提交时不上传文件，而是把照片的 Base64 连同 requestParamFace 经 FaceVerifyRequest 发到 H5 给出的 url，
 * 服务端的核验结果原样以 60050 回给 H5。
 */
public class FaceVerifyActivity extends HeadShotActivity {

    @Override
    protected void uploadImg() {
        setLockTips("人脸核验中，请稍后...");
        showProgress();
        HashMap<String, String> parameters = transformer.createParameterMapFace();
        // base64Str is a data URL ("data:image/jpg;base64,..."): the server gets the picture's Base64
        // under the page's file key.
        parameters.put(transformer.getFileUploadKey(), base64Str.substring(base64Str.indexOf(',') + 1));
        startTask(new FaceVerifyRequest(parameters, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                postSendH5Message(jsonObject);
            }

            @Override
            public void onError(Exception e) {
                dismissProgress();
                Common.tips(getBaseContext(), "网络异常了，请重试！");
                onReload();
            }
        }));
    }
}
