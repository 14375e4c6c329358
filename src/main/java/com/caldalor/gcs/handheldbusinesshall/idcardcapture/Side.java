package com.caldalor.gcs.handheldbusinesshall.idcardcapture;

/**
 * 身份证正反面
 **/
public enum Side {
    /**
     * 人像面
     */
    AVATAR,

    /**
     * 国徽面
     */
    NATIONAL_EMBLEM
}
