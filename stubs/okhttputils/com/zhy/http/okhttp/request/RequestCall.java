// Stand-in for okhttputils (com.zhy.http.okhttp): a built request, run by execute on OkHttpUtils' client.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final OkHttpUtils mUtils;
    private final Request mRequest;

    public RequestCall(OkHttpUtils utils, Request request) {
        mUtils = utils;
        mRequest = request;
    }

    /** Sends the request in the background; the callback runs on the main thread. */
    public void execute(final StringCallback callback) {
        final Call call = mUtils.getOkHttpClient().newCall(mRequest);
        mUtils.log("POST " + mRequest.url());
        // Only onResponse or onError ever reaches the callback here, while the library's
        // RequestCall also calls the callback's onBefore before sending and onAfter once the call
        // ends.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(call, e, callback);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(call, new IOException("HTTP " + response.code() + " from " + mRequest.url()), callback);
                        return;
                    }
                    final String body = response.body().string();
                    mUtils.log("answer " + body);
                    mUtils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                } catch (IOException e) {
                    deliverError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final Call call, final Exception e, final StringCallback callback) {
        mUtils.log("failed " + e);
        mUtils.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }
}
