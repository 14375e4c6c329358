// Stand-in for the Tencent QQ open SDK (com.tencent.tauth): told how a QQ sign-in or request ended.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
