/*
 * Carries an error number and text, defaulting to 0 and "errorNo=0;\r\n". getUrl returns the same
 * errorInfo string.
 */
package com.caldalor.upload.bean;

public class ResultVo {
	private int errorNo = 0;
	private String errorInfo = "errorNo=0;\r\n";

	public String getErrorInfo() {
		return this.errorInfo;
	}

	public void setErrorInfo(String errMsg) {
		this.errorInfo = errMsg;
	}

	public int getErrorNo() {
		return this.errorNo;
	}

	public void setErrorNo(int errCode) {
		this.errorNo = errCode;
	}
	
	public String getUrl() {
		return errorInfo;
	}
}
