/*
 * Groups message event types; GGTQuotaEvent carries a single String payload in params.
 */
package com.jalvirex.android.quotation.event;

public class ModuleMsgEvent {

  /**
   * Description：港股通数据变更
   */
  public static class GGTQuotaEvent {

    public String params;

    public GGTQuotaEvent(String params) {
      this.params = params;
    }

  }

}
