/*
 * A Serializable holder of string and int settings, read and written through plain accessors, a
 * few of which substitute a default when the field is unset. Its four createParameter methods each
 * turn one query-string field (requestParam, requestParamFace, requestParamVideo or
 * requestParamSingle) into a HashMap keyed by parameter name. Each map is first seeded with the
 * shared url field under the key "url". Callers pick the method that matches the field they
 * filled, and the other fields play no part in that map.
 */
package com.jalvirex.fxc.mobile.account.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

public class IntentTransformer implements Serializable {
	private String url;// 对接的当前服务端的请求地址
	private String requestParam;// 对象的请求参数
	private String requestParamSingle;
	private String requestParamFace;//面签流程的后台请求参数

	private String requestParamVideo;//视频流程的后台请求参数
	private String securitiesName;//证券商名称
	private String videoTips;
	private String customId;//客户ID
	private String customTitleName;// 自定义视频通话界面Activity标题显示的内容
	private String isRejectToH5;// 面审被拒是否转到H5页面
	private String userId;// 客户唯一标识userid
	private String systemId;// 当前系统标识
	private String appId;// 我方系统的标识
	private String acptId;//人员ID
	private int seatId;//人员ID
	private String netWorkStatus;//网络质量
	private String userType;//用户类型
	private String orgId;//机构ID
	private String userName;//用户名
	private String shortestTime;//最短时间
	private String longestTime;//最长时间
	private String imgType;//图像质量
	private String moduleName;//用途
	private String bizType;
	private String isAlbum;
	/**
	 * Starts as "1", so getIsFace returns "1" until setIsFace is called, and a later
	 * setIsFace(null) makes it return null.
	 */
	private String isFace = "1";// 是否支持面签
	private String videoType;//模块类型
	private String fileUploadKey;
	private String practiceNumberFuncNo;
	private String action;

	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public String getFileUploadKey() {
		// A null or empty key falls back to "file_data", the same name UploadFileRequest uses when
		// its map holds no usable key.
		return TextUtils.isEmpty(fileUploadKey) ? "file_data" : fileUploadKey;
	}

	public void setFileUploadKey(String fileUploadKey) {
		this.fileUploadKey = fileUploadKey;
	}

	public String getPracticeNumberFuncNo() {
		// Only null or "" yield "502000"; any other value, even whitespace, is returned as given.
		return TextUtils.isEmpty(practiceNumberFuncNo) ? "502000" : practiceNumberFuncNo;
	}


	public void setPracticeNumberFuncNo(String practiceNumberFuncNo) {
		this.practiceNumberFuncNo = practiceNumberFuncNo;
	}
	public String getCustomTitleName() {
		return customTitleName;
	}

	public void setCustomTitleName(String customTitleName) {
		this.customTitleName = customTitleName;
	}

	public String getIsRejectToH5() {
		return isRejectToH5;
	}

	public void setIsRejectToH5(String isRejectToH5) {
		this.isRejectToH5 = isRejectToH5;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Stays -1 until setmRoomId is called; seatId, an int with no initializer, starts at 0
	 * instead.
	 */
	private int mRoomId = -1;

	public IntentTransformer() {
		super();
	}

	public int getmRoomId() {
		return mRoomId;
	}

	public void setmRoomId(int mRoomId) {
		this.mRoomId = mRoomId;
	}
	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getIsAlbum() {
		// Returns the string "true" rather than a boolean when the field is null or empty.
		return TextUtils.isEmpty(isAlbum) ? "true" : isAlbum;
	}

	public void setIsAlbum(String isAlbum) {
		this.isAlbum = isAlbum;
	}
	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getIsFace() {
		return isFace;
	}

	public void setIsFace(String isFace) {
		this.isFace = isFace;
	}

	public String getRequestParamFace() {
		return requestParamFace;
	}

	public void setRequestParamFace(String requestParamFace) {
		this.requestParamFace = requestParamFace;
	}

	public String getRequestParamVideo() {
		return requestParamVideo;
	}

	public void setRequestParamVideo(String requestParamVideo) {
		this.requestParamVideo = requestParamVideo;
	}

	public String getRequestParamSingle() {
		return requestParamSingle;
	}

	public void setRequestParamSingle(String requestParamSingle) {
		this.requestParamSingle = requestParamSingle;
	}

	public String getRequestParam() {
		return requestParam;
	}

	public void setRequestParam(String requestParam) {
		this.requestParam = requestParam;
	}

	public String getSecuritiesName() {
		return securitiesName;
	}

	public void setSecuritiesName(String securitiesName) {
		this.securitiesName = securitiesName;
	}

	public String getVideoTips() {
		return videoTips;
	}

	public void setVideoTips(String videoTips) {
		this.videoTips = videoTips;
	}

	public String getCustomId() {
		return customId;
	}

	public void setCustomId(String customId) {
		this.customId = customId;
	}

	public int getSeatId() {
		return seatId;
	}

	public void setSeatId(int seatId) {
		this.seatId = seatId;
	}


	public String getNetWorkStatus() {
		return netWorkStatus;
	}

	public void setNetWorkStatus(String netWorkStatus) {
		this.netWorkStatus = netWorkStatus;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getShortestTime() {
		return shortestTime;
	}

	public void setShortestTime(String shortestTime) {
		this.shortestTime = shortestTime;
	}

	public String getLongestTime() {
		return longestTime;
	}

	public void setLongestTime(String longestTime) {
		this.longestTime = longestTime;
	}

	public String getImgType() {
		return imgType;
	}

	public void setImgType(String imgType) {
		this.imgType = imgType;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	/**
	 * Example: url "u" and requestParam "a=1&b=x&a=2" give {url=u, a=2, b=x}, since a later
	 * duplicate key overwrites the earlier one. A key named "url" inside requestParam likewise
	 * replaces the url field's entry because it is put afterwards, and a null url leaves null
	 * under "url".
	 */
	public HashMap<String, String> createParameterMap() {
		HashMap<String, String> requestParamMap = new HashMap<>();
		requestParamMap.put("url", url);

		try {
			// Null or "" skips parsing, so the map then holds only the "url" entry.
			if (!TextUtils.isEmpty(requestParam)) {
				//不为空时
				String[] params = requestParam.split("&");
				// String.split drops trailing empty pieces, so "a=1&" yields one pair, but an
				// empty piece in the middle, as in "a=1&&b=2", becomes key "" with value "".
				for (int i = 0; i < params.length; i++) {
					// A pair with no value, as "a" or "a=", is kept with an empty value.
					// For "a=b=c" the value is "b=c".
					String[] keyValue = params[i].split("=", 2);
					requestParamMap.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
				}
			}
		} catch (Exception e) {
			// The exception is only printed, and the map is returned with whatever pairs were
			// added before it.
			e.printStackTrace();
		}

		return requestParamMap;
	}

	/**
	 * Same parsing as createParameterMap applied to requestParamFace; any change to the parsing
	 * rules has to be repeated in all four methods.
	 */
	public HashMap<String, String> createParameterMapFace() {
		HashMap<String, String> requestParamMap = new HashMap<>();
		requestParamMap.put("url", url);

		try {
			if (!TextUtils.isEmpty(requestParamFace)) {
				//不为空时
				String[] params = requestParamFace.split("&");
				for (int i = 0; i < params.length; i++) {
					String[] keyValue = params[i].split("=", 2);
					requestParamMap.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return requestParamMap;
	}

	/**
	 * Same parsing as createParameterMap, applied to requestParamVideo.
	 */
	public HashMap<String, String> createParameterVideo() {
		HashMap<String, String> requestParamMap = new HashMap<>();
		requestParamMap.put("url", url);

		try {
			if (!TextUtils.isEmpty(requestParamVideo)) {
				//不为空时
				String[] params = requestParamVideo.split("&");
				for (int i = 0; i < params.length; i++) {
					String[] keyValue = params[i].split("=", 2);
					requestParamMap.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return requestParamMap;
	}

	/**
	 * Same parsing as createParameterMap, applied to requestParamSingle.
	 */
	public HashMap<String, String> createParameterSingle() {
		HashMap<String, String> requestParamMap = new HashMap<>();
		requestParamMap.put("url", url);

		try {
			if (!TextUtils.isEmpty(requestParamSingle)) {
				//不为空时

				String[] params = requestParamSingle.split("&");

				for (int i = 0; i < params.length; i++) {

					String[] keyValue = params[i].split("=", 2);

					requestParamMap.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestParamMap;
	}

	public String getAcptId() {
		return acptId;
	}

	public void setAcptId(String acptId) {
		this.acptId = acptId;
	}
}
