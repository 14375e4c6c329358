/*
 * Holds the signed-in user as Gson deserializes it through the serialized names. Its fields split
 * into identity fields (type, suid, stamp id, account, fund account type) and profile fields such
 * as avatars, nickname, permission labels and service contacts. updateBaseInfo replaces the
 * identity according to the source's user type and always wipes the profile fields.
 * updateExtraInfo fills the profile fields and sets hasExtraInfo, so base must be applied before
 * extra or the extra data is lost. The small avatar is private and is read through
 * makeSmallAvatarUrl, which falls back to the large one.
 */
package com.caldalor.gcs.gcsfoudation.entities.implementations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Description : 登录用户信息实体
 */

public class UserInfoBean implements Cloneable {

    /**
     * 资金账号用户
     */
    public static final String USER_TYPE_FUND = "1";
    /**
     * QQ账号用户
     */
    public static final String USER_TYPE_QQ = "2";
    /**
     * 微信账号用户
     */
    public static final String USER_TYPE_WECHAT = "3";
    /**
     * 游客账号用户
     */
    public static final String USER_TYPE_VISITOR = "4";
    /**
     * 无效的账户类型
     */
    public static final String USER_TYPE_INVALID = "-1";
    /**
     * SUID无效
     */
    public static final String SUID_INVALID = "-1";

    /**
     * 印章ID无效
     */
    public static final String STAMP_ID_INVALID = "-1";

    /**
     * 用户登录类型:1-资金 2-qq 3-微信 4-游客
     */
    @SerializedName(value = "user_type")
    public String userType = USER_TYPE_INVALID;

    /**
     * SUID
     */
    @SerializedName(value = "suid")
    public String suid = SUID_INVALID;

    /**
     * 印章ID
     */
    @SerializedName(value = "stamp_id")
    public String stampId = SUID_INVALID;

    /**
     * 账号主键
     */
    @SerializedName(value = "account")
    public String account;

    /**
     * 资金账号类型:1-普通交易  2-信用交易
     */
    @SerializedName(value = "fund_account_type")
    public String fundAccountTypeValue;

    /**
     * 标识是否含有附加信息(是否完整的包含其他属性)
     */
    @SerializedName(value = "has_extra_info")
    public boolean hasExtraInfo;

    /**
     * 大尺寸头像图
     */
    @SerializedName(value = "pic_url_big")
    public String bigAvatarUrl;

    /**
     * 小尺寸头像图,该属性<b>私有化</b>，通过{@link UserInfoBean#makeSmallAvatarUrl()}获取
     */
    @SerializedName(value = "pic_url_small")
    private String smalllAvatarUrl;

    /**
     * 用户昵称
     */
    @SerializedName(value = "nick_name")
    public String nickName;

    /**
     * 是否可交易
     */
    @SerializedName(value = "label_trade")
    public String isTradeValid;

    /**
     * 是否可信用交易
     */
    @SerializedName(value = "label_margin")
    public String isCreditValid;

    /**
     * 是否可理财
     */
    @SerializedName(value = "label_fund")
    public String isFoundationValid;

    /**
     * 服务的手机号
     */
    @SerializedName(value = "mobile")
    public String serviceMobilePhoneNumber;

    /**
     * 客户经理姓名
     */
    @SerializedName(value = "manager_name")
    public String customerManagerName;

    /**
     * 客户经理手机号
     */
    @SerializedName(value = "manager_phone")
    public String customerManagerPhoneNumber;

    /**
     * 所属营业部名称
     */
    @SerializedName(value = "manager_dept")
    public String mySalesDepartmentName;

    /**
     * 营业部电话号码
     */
    @SerializedName(value = "department_phone")
    public String salesDepartmentPhoneNumber;

    /**
     * 全国统一客服热线
     */
    @SerializedName(value = "hotline")
    public String unifiedNationalCustomerServiceHotline;

    /**
     * Switching on the source's userType throws NullPointerException if it is null. Fund users
     * keep their fund account type; QQ and WeChat users keep the account but drop the fund type;
     * visitors drop both. Any other type, including USER_TYPE_INVALID, leaves the identity fields
     * unchanged.
     */
    public void updateBaseInfo(@NonNull UserInfoBean userInfoBean) {
        // 按账户类型更新基础信息，并清空附加信息
        switch (userInfoBean.userType) {
            case USER_TYPE_FUND:
                this.userType = userInfoBean.userType;
                this.suid = userInfoBean.suid;
                this.stampId = userInfoBean.stampId;
                this.account = userInfoBean.account;
                this.fundAccountTypeValue = userInfoBean.fundAccountTypeValue;
                break;
            case USER_TYPE_QQ:
            case USER_TYPE_WECHAT:
                this.userType = userInfoBean.userType;
                this.suid = userInfoBean.suid;
                this.stampId = userInfoBean.stampId;
                this.account = userInfoBean.account;
                this.fundAccountTypeValue = null;
                break;
            case USER_TYPE_VISITOR:
                this.userType = userInfoBean.userType;
                this.suid = userInfoBean.suid;
                this.stampId = userInfoBean.stampId;
                this.account = null;
                this.fundAccountTypeValue = null;
                break;
            default:
                break;
        }
        // Reached for every user type, so after this call hasExtraInfo is false and all profile
        // fields are null until updateExtraInfo runs.
        this.hasExtraInfo = false;
        this.bigAvatarUrl = null;
        this.smalllAvatarUrl = null;
        this.nickName = null;
        this.isTradeValid = null;
        this.isCreditValid = null;
        this.isFoundationValid = null;
        this.serviceMobilePhoneNumber = null;
        this.customerManagerName = null;
        this.customerManagerPhoneNumber = null;
        this.mySalesDepartmentName = null;
        this.salesDepartmentPhoneNumber = null;
        this.unifiedNationalCustomerServiceHotline = null;
    }

    /**
     * Copies every profile field as is, so null values in the source overwrite existing ones;
     * identity fields are not touched.
     */
    public void updateExtraInfo(@NonNull UserInfoBean userInfoBean) {
        this.hasExtraInfo = true;
        this.bigAvatarUrl = userInfoBean.bigAvatarUrl;
        this.smalllAvatarUrl = userInfoBean.smalllAvatarUrl;
        this.nickName = userInfoBean.nickName;
        this.isTradeValid = userInfoBean.isTradeValid;
        this.isCreditValid = userInfoBean.isCreditValid;
        this.isFoundationValid = userInfoBean.isFoundationValid;
        this.serviceMobilePhoneNumber = userInfoBean.serviceMobilePhoneNumber;
        this.customerManagerName = userInfoBean.customerManagerName;
        this.customerManagerPhoneNumber = userInfoBean.customerManagerPhoneNumber;
        this.mySalesDepartmentName = userInfoBean.mySalesDepartmentName;
        this.salesDepartmentPhoneNumber = userInfoBean.salesDepartmentPhoneNumber;
        this.unifiedNationalCustomerServiceHotline = userInfoBean.unifiedNationalCustomerServiceHotline;
    }

    @Nullable
    public String makeSmallAvatarUrl() {
        String smallAvatarUrl;
        // A null or empty small URL falls back to the large one: small '' with big 'b.png' gives
        // 'b.png'; both empty gives null.
        if (!TextUtils.isEmpty(this.smalllAvatarUrl)) {
            smallAvatarUrl = this.smalllAvatarUrl;
        } else if (!TextUtils.isEmpty(this.bigAvatarUrl)) {
            smallAvatarUrl = this.bigAvatarUrl;
        } else {
            smallAvatarUrl = null;
        }
        return smallAvatarUrl;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field by field; since every field is a String or boolean, the copy
        // shares no mutable state with the original.
        return super.clone();
    }

    /**
     * A freshly constructed bean returns SUID_INVALID here until an identity is applied.
     */
    public String getSuid() {
        return suid;
    }

    public String getUserType() {
        return userType;
    }

    public String getNickName() { return nickName; }

    public String getAccount() {
        return account;
    }

    /**
     * Returns the raw type string, which is null for QQ, WeChat and visitor users after
     * updateBaseInfo.
     */
    public String getFundAcctType() {
        return fundAccountTypeValue;
    }


}
