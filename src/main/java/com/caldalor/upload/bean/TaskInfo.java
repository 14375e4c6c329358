/*
 * Records one upload task: its number, start and end positions, length, elapsed time, status,
 * error message and an upload time string. The time string is taken at construction from
 * FileUtil.currentTime with pattern HH:mm:ss.SSS. It can be refreshed by resetUploadTime or
 * overwritten by setUploadTime.
 */
package com.caldalor.upload.bean;

import com.caldalor.upload.util.FileUtil;

public class TaskInfo implements Cloneable {
	private int taskNo = 0;
	private long len = 0;
	private long wastTime;
	private String resultErrMsg;
	private long startPos = 0;
	private long endPos = 0;
	/**每个任务上传到文件服务器的时间 */
	private String uploadTime = FileUtil.currentTime("HH:mm:ss.SSS");
	private int status = 0;

	

	@Override
	public TaskInfo clone()  {
		TaskInfo taskInfo=null;
		try {
			taskInfo = (TaskInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
        return taskInfo;
	}
	
	public String getUploadTime() {
		return uploadTime;
	}

	public void resetUploadTime() {
		this.uploadTime = FileUtil.currentTime("HH:mm:ss.SSS");
	}
	
	public void setUploadTime(String uploadTime) {
		this.uploadTime=uploadTime;
	}
	
	public long getWastTime() {
		return wastTime;
	}

	public void setWastTime(long wastTime) {
		this.wastTime = wastTime;
	}
	
	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTaskNo() {
		return this.taskNo;
	}

	public void setTaskNo(int index) {
		this.taskNo = index;
	}

	public long getLen() {
		return this.len;
	}

	public void setLen(long len) {
		this.len = len;
	}

	public String getResultErrMsg() {
		return this.resultErrMsg;
	}

	public void setResultErrMsg(String resultErrMsg) {
		this.resultErrMsg = resultErrMsg;
	}

	public long getStartPos() {
		return this.startPos;
	}

	public void setStartPos(long startPos) {
		this.startPos = startPos;
	}

	public long getEndPos() {
		return this.endPos;
	}

	public void setEndPos(long endPos) {
		this.endPos = endPos;
	}

}
