/*
 * A mutable holder with no logic: each setter stores its value as given, with no checks or
 * defaults beyond Java's own (null strings, zero ints). HttpTool.getHttpInfo reads only serverId
 * and url from it, and only when the FileInfo holds one.
 */
package com.caldalor.upload.bean;

/**
 * DNS 服务分配的上传服务器信息，以及本次上传的用户与权限参数
 */
public class UploadServerInfo {

	/**
	 * HttpTool takes ip and port from FileInfo, not from these fields.
	 */
	private String ip;
	private int port;
	/** DNS 分配的文件编号 */
	private String sourceId;
	/** 1 socket，2 netty(http 整文件)，5 http 分片 */
	private int interfaceType;
	/**
	 * Sent as the serverId parameter of every HTTP upload address built from this object.
	 */
	private String serverId;
	/**
	 * HttpTool sends FileInfo's own isMergeFile as mergeFile, not this one.
	 */
	private String isMergeFile;
	private String userId;
	private String appId;
	private String tocken;
	private String downAppId;
	private String downTocken;
	private String fileAccessRight;
	private String os;
	/** 更新已有文件时的地址，新文件为 null */
	private String url;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public int getInterfaceType() {
		return interfaceType;
	}

	public void setInterfaceType(int interfaceType) {
		this.interfaceType = interfaceType;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getIsMergeFile() {
		return isMergeFile;
	}

	public void setIsMergeFile(String isMergeFile) {
		this.isMergeFile = isMergeFile;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getTocken() {
		return tocken;
	}

	public void setTocken(String tocken) {
		this.tocken = tocken;
	}

	public String getDownAppId() {
		return downAppId;
	}

	public void setDownAppId(String downAppId) {
		this.downAppId = downAppId;
	}

	public String getDownTocken() {
		return downTocken;
	}

	public void setDownTocken(String downTocken) {
		this.downTocken = downTocken;
	}

	public String getFileAccessRight() {
		return fileAccessRight;
	}

	public void setFileAccessRight(String fileAccessRight) {
		this.fileAccessRight = fileAccessRight;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * A null url leaves the url parameter out of the upload address; a set one is passed through
	 * FileUtil.encode there.
	 */
	public void setUrl(String url) {
		this.url = url;
	}
}
