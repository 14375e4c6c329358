// Stand-in for okhttputils (com.zhy.http.okhttp): receives a request's body as text, on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    /** The call failed, or the server answered with a status outside 200-299. */
    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(String response);
}
