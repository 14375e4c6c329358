package com.android.thinkive.framework.config;

/**
 * K线字段：编号、类型（int、short、long、float、double、char、byte、bool、stock）与字节长度，成员同 {@link FieldBean}。
 */
public class KFieldBean extends FieldBean {
}
