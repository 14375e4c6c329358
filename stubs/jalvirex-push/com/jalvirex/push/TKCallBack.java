// Stand-in for the vendor push client SDK (com.jalvirex.push): result callback of a push call.
package com.jalvirex.push;

public interface TKCallBack {

    void onSuccess();

    void onError(int errorCode, String errorInfo);
}
