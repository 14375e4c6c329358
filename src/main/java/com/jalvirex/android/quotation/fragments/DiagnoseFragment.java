/*
 * Web fragment that shows a stock diagnosis page. After the activity is created, it reads the
 * "code" argument and loads the configured DIAGNOSE_ADDRESS followed by that code. A missing or
 * empty code shows a toast instead.
 */
package com.jalvirex.android.quotation.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import aqf.utils.QuotationConfigUtils;

import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;

public class DiagnoseFragment  extends BaseWebFragment {

  private String code = "";
  /**
   * Read once, when the fragment object is constructed; the code is appended to it as plain text.
   */
  private String diagnoseUrl =QuotationConfigUtils.getConfigValue("DIAGNOSE_ADDRESS");

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return createView();
  }

  @Override
  public void onActivityCreated(@Nullable  Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // initObject must run first so that loadUrl sees the argument code rather than the empty
    // default.
    initObject();
    loadUrl();
  }

  //初始化对象
  private void initObject() {
    if(getArguments() != null)
      code = getArguments().getString("code");
  }


  //加载诊股Url
  private void loadUrl() {
    // Checks null because getString returns null when the arguments have no "code" key.
    if(code == null || code.equals("")){
      ToastUtils.toastCustom(getActivity(), "股票代码不能为空");
    }else {
      loadUrl(diagnoseUrl + code);
    }
  }
}
