/*
 * Sends a multipart upload when the scheduler invokes handler: the file named by the map's
 * "filePath" entry goes under a form field name taken from "fileUploadKey", and the remaining
 * entries go as plain fields to the map's "url".
 */
package com.jalvirex.fxc.mobile.account.requests;

import android.text.TextUtils;

import com.android.jalvirex.framework.compatible.CallBack;
import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpService;

import java.io.File;
import java.util.HashMap;

import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

public class UploadFileRequest implements CallBack.SchedulerCallBack {

    private ResponseListener<JSONObject> listener;

    private HashMap<String, String> mParameter;
    public UploadFileRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener) {
        this.mParameter = parameter;
        this.listener = listener;
    }
    @Override
    public void handler(MessageAction messageAction) {
        String url = mParameter.get("url");
        mParameter.remove("url");
        String fileUploadKey = null;
        if (mParameter.containsKey("fileUploadKey")) {
            // The key entry is removed so it is not also sent as a text field; a present but empty
            // value is removed too and then replaced below.
            fileUploadKey = mParameter.remove("fileUploadKey");
        }
        if (TextUtils.isEmpty(fileUploadKey)) {
            // Same default name as IntentTransformer.getFileUploadKey.
            fileUploadKey = "file_data";
        }

        HashMap<String, FileBody> file = new HashMap<>();
        // "filePath" is not removed, so it is also sent as a text field; if it is absent, new
        // File(null) throws NullPointerException.
        file.put(fileUploadKey, new FileBody(new File(mParameter.get("filePath"))));
        HttpService.getInstance().multiPartRequest(url, file, mParameter, 15000, 1, listener);

    }
}
