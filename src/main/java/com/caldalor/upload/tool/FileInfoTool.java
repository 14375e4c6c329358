/*
 * Turns a local file and an upload-server description into a FileInfo that splits the file into
 * byte ranges, then builds one TaskInfo per range. generalFileInfo must run first: it reads sizing
 * settings from Config, lets calSkipSize settle skipSize and actualMaxTaskSize, and registers the
 * result in ConstantValues under the sourceId. generalTaskInfo then derives each task's range from
 * those two values and stores the task back into the FileInfo.
 */
package com.caldalor.upload.tool;

import com.caldalor.upload.bean.FileInfo;
import com.caldalor.upload.bean.TaskInfo;
import com.caldalor.upload.bean.UploadServerInfo;
import com.caldalor.upload.config.Config;
import com.caldalor.upload.util.ConstantValues;
import com.caldalor.upload.util.FileUtil;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

public class FileInfoTool {

	private static Logger logger = Logger.getLogger(FileInfoTool.class);

	public static FileInfo generalFileInfo(File file, UploadServerInfo server){
		FileInfo fileInfo = new FileInfo();
		fileInfo.setSourceId(server.getSourceId());
		fileInfo.setIsMergeFile(server.getIsMergeFile());
		fileInfo.setFile(file);
		fileInfo.setFilePath(file.getPath());
		fileInfo.setFileName(file.getName());
		fileInfo.setFileLength(file.length());
		// A missing or zero upload.byteSize falls back to a 1024-byte buffer, and a zero
		// upload.maxTaskSize falls back to 3 tasks.
		fileInfo.setByteSize(Config.getInt("upload.byteSize") == 0?1024:Config.getInt("upload.byteSize"));
		fileInfo.setSkipSize(Config.getInt("upload.skipSize"));// 每个任务默认处理的字节长度
		fileInfo.setMaxTaskSize(Config.getInt("upload.maxTaskSize") == 0? 3 :Config.getInt("upload.maxTaskSize"));//最大任务数
		// With no configured skipSize the file is split evenly, so 10000 bytes over 3 tasks gives
		// ceil(3333.3) = 3334.
		if(fileInfo.getSkipSize() == 0){
			fileInfo.setSkipSize((long) Math.ceil(fileInfo.getFileLength() / (fileInfo.getMaxTaskSize() * 1.0)));
		}
		calSkipSize(fileInfo);
		fileInfo.setDate(FileUtil.currentTime("yyyy/MM/dd"));
		fileInfo.setIp(server.getIp());
		fileInfo.setPort(server.getPort());
		try {
			fileInfo.setUser(InetAddress.getLocalHost().getHostName());
		} catch (UnknownHostException e) {
			logger.debug(e.getMessage());
			fileInfo.setUser("");
		}

		fileInfo.setUploadServerInfo(server);
		ConstantValues.addFileInfo(server.getSourceId(),fileInfo);
		return fileInfo;
	}
	
	public static TaskInfo generalTaskInfo(FileInfo fileInfo,String sourceId,int taskNo){
		TaskInfo taskInfo = new TaskInfo();

		taskInfo.setTaskNo(taskNo);
		// Ranges are half-open [startPos, endPos) and taskNo counts from 1, so with skipSize 4096
		// task 2 covers 4096 to 8192.
		long position = (taskNo - 1) * fileInfo.getSkipSize();// 任务的起始位置
		taskInfo.setStartPos(position);
		
		// The last task runs to the end of the file and takes any remainder: with length 10000 and
		// skipSize 4096, task 3 covers 8192 to 10000.
		if(taskNo == fileInfo.getActualMaxTaskSize()){
			taskInfo.setEndPos(fileInfo.getFileLength());
		}else{
			taskInfo.setEndPos( taskNo * fileInfo.getSkipSize());
		}
		
		// 2:暂停, 0:开始
		if(fileInfo.isHolded()){
			taskInfo.setStatus(2);
		}else{
			taskInfo.setStatus(0);
		}
		fileInfo.addTaskInfo(taskNo, taskInfo);
		return taskInfo;
	}
	
	private static void calSkipSize(FileInfo fileInfo){
		int actualMaxTaskSize = 0;

		// Outside pc mode skipSize is rounded up to whole buffers so writeTo reads full chunks:
		// 3334 with byteSize 1024 becomes 4 * 1024 = 4096.
		if(!"pc".equalsIgnoreCase(Config.getString("upload.os"))){//非pc设备
			if((fileInfo.getSkipSize() % fileInfo.getByteSize() != 0)){
				//调整skipSize，确保skipSize是字节缓冲区长度的整数倍
				long rtn = (long) Math.ceil(fileInfo.getSkipSize() / (fileInfo.getByteSize() * 1.0));
				fileInfo.setSkipSize(rtn * fileInfo.getByteSize());
			}
		}
		
		// The task count can drop below maxTaskSize after rounding, and an empty file gives 0
		// because 0/0.0 is NaN, which casts to 0.
		actualMaxTaskSize = (int) Math.ceil(fileInfo.getFileLength() / (fileInfo.getSkipSize() * 1.0));
		fileInfo.setActualMaxTaskSize(actualMaxTaskSize);
	}
	
	public static UploadServerInfo testSimulateDnsServer() {
		UploadServerInfo server = new UploadServerInfo();
		String ip = Config.getString("dns.ip");
		int port = 7002;
		ip="127.0.0.1";
		server.setSourceId(System.currentTimeMillis()+"");
		server.setAppId(Config.getString("dns.appId"));
		server.setIp(ip);
		server.setPort(port);
		server.setInterfaceType(1);
		server.setIsMergeFile("1");
		return server;
	}
	
}
