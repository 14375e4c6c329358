package com.jalvirex.ShareManager.interfaces;

/**
 * 分享结果的回调，随 ShareAppUtil.showShareDilog 交给分享面板。
 * 现有代码不读取分享结果，所以这里没有声明回调方法。
 */
public interface ShareCallback {
}
