/*
 * Holds the state of one file upload: the source file and its length, size settings, the target
 * host, port and server info, status flags, and per-task TaskInfo records keyed by task number.
 * addTaskInfo and getTaskInfos work directly on that task map. All other members are plain getters
 * and setters with no checks. clone makes a shallow copy, so a copy shares the same task map, File
 * and UploadServerInfo with the original.
 */
package com.caldalor.upload.bean;

import java.io.File;
import java.util.LinkedHashMap;

public class FileInfo implements Cloneable {
	private File file;
	private String fileName;
	/**
	 * Iteration follows insertion order. Putting a number that already exists replaces that task
	 * but keeps its original position.
	 */
	private LinkedHashMap<Integer, TaskInfo> taskInfos = new LinkedHashMap<Integer, TaskInfo>();
	private int byteSize;
	private int actualMaxTaskSize;
	private int maxTaskSize;
	private long fileLength;
	
	private long skipSize = 0;
	private String sourceId;
	private boolean isHolded = false;
	/** 上传文件的完整路径  */
	private String filePath;
	/** 用户号  */
	private String user;
	private String ip;
	private int port;
	/**上传文件时间  */
	private String date;
	/**是否临时合并文件  */
	private String isMergeFile;
	/**
	 * Starts at 0 and changes only through setStatus.
	 */
	private int status = 0;
	/**任务所在的文件服务器 */
	private UploadServerInfo uploadServerInfo;


	@Override
	public FileInfo clone() {
		FileInfo fileInfo = null;
		try {
			fileInfo = (FileInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
		return fileInfo;
	}
	/**
	 * Returns the TaskInfo previously stored under num, or null if there was none. For example,
	 * adding task 3 twice returns the first task 3 on the second call.
	 */
	public TaskInfo addTaskInfo(int num, TaskInfo taskInfo) {
		return this.taskInfos.put(num, taskInfo);
	}
	
	/**
	 * Returns the live map rather than a copy, so callers that change it change this FileInfo.
	 */
	public  LinkedHashMap<Integer, TaskInfo> getTaskInfos()
	{
		return this.taskInfos;
	}
	public String getFileName() {
		return this.fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSourceId() {
		return this.sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public File getFile() {
		return this.file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public int getByteSize() {
		return this.byteSize;
	}

	public void setByteSize(int splitFileSize) {
		this.byteSize = splitFileSize;
	}

	public int getActualMaxTaskSize() {
		return this.actualMaxTaskSize;
	}

	public void setActualMaxTaskSize(int actualMaxTaskSize) {
		this.actualMaxTaskSize = actualMaxTaskSize;
	}

	public int getMaxTaskSize() {
		return this.maxTaskSize;
	}

	public void setMaxTaskSize(int maxTaskSize) {
		this.maxTaskSize = maxTaskSize;
	}

	public long getSkipSize() {
		return this.skipSize;
	}

	public void setSkipSize(long skipSize) {
		this.skipSize = skipSize;
	}

	public long getFileLength() {
		return this.fileLength;
	}

	public void setFileLength(long fileLenth) {
		this.fileLength = fileLenth;
	}

	public boolean isHolded() {
		return this.isHolded;
	}

	public void setHolded(boolean isHolded) {
		this.isHolded = isHolded;
	}

	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath=filePath;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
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
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getIsMergeFile() {
		return isMergeFile;
	}
	public void setIsMergeFile(String isMergeFile) {
		this.isMergeFile = isMergeFile;
	}
	public UploadServerInfo getUploadServerInfo() {
		return uploadServerInfo;
	}
	public void setUploadServerInfo(UploadServerInfo uploadServerInfo) {
		this.uploadServerInfo = uploadServerInfo;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
}
