/*
 * Third-party login kinds; ThirdPartyLoginEvent carries one of them.
 */
package com.caldalor.gcs.common.entities.implementations;

public enum ThirdPartyLoginType {
    QQ,
    WE_CHAT,
    WE_CHAT_USER_INFO
}
