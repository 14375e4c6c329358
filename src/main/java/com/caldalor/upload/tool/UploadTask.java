/*
 * Uploads one task's byte range over a raw socket with a line-based handshake, and records the
 * result and elapsed time in the TaskInfo. It sends a header line that describes the range and
 * waits for a reply whose errorNo must be 0. It then streams the bytes through StreamTool, marks
 * the task finished, notifies the UploadListener, and reads a second reply that confirms the
 * received data. Any failure sets status 3 with an errorNo/errorInfo message, and the streams and
 * socket are closed on every path.
 */
package com.caldalor.upload.tool;

import com.caldalor.upload.bean.FileInfo;
import com.caldalor.upload.bean.TaskInfo;
import com.caldalor.upload.config.Config;
import com.caldalor.upload.util.FileUtil;
import com.caldalor.upload.util.SocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class UploadTask implements Runnable {

	private static Logger logger = Logger.getLogger(UploadTask.class);

	private FileInfo fileInfo;
	private TaskInfo taskInfo;
	private UploadListener listener;

	public UploadTask(FileInfo fileInfo, TaskInfo taskInfo,
			UploadListener listener) {
		this.fileInfo = fileInfo;
		this.taskInfo = taskInfo;
		this.listener = listener;
	}

	@Override
	public void run() {
		OutputStream outStream = null;
		InputStream inStream = null;
		long startTime = System.currentTimeMillis();
		Socket socket = null;
		try {
			socket = SocketFactory.getSocket(fileInfo.getIp(),
					fileInfo.getPort());
			// SocketFactory signals a failed connection with null rather than an exception, and
			// the finally block still records the elapsed time.
			if (socket == null) {
				taskInfo.setStatus(3);
				taskInfo.setResultErrMsg("errorNo=103;errorInfo=client connect fail!");
				return;
			}

			String sourceId = fileInfo.getSourceId();
			String taskNoForFileName = FileUtil.getTaskNoForFileName(
					fileInfo.getActualMaxTaskSize(), taskInfo.getTaskNo());

			// 构造上传协议头：no;id;startPos;len;skipSize;byteSize;name;mergeFile;url;type，以换行结束
			StringBuffer headSb = new StringBuffer();
			headSb.append("no").append("=").append(taskNoForFileName);
			headSb.append(";").append("id").append("=").append(sourceId);
			headSb.append(";").append("startPos").append("=")
					.append(taskInfo.getStartPos());
			// len carries the whole file length and skipSize carries this range's length: task 3
			// of a 10000-byte file split at 4096 sends startPos=8192;len=10000;skipSize=1808.
			headSb.append(";").append("len").append("=")
					.append(fileInfo.getFileLength());
			headSb.append(";").append("skipSize").append("=")
					.append(taskInfo.getEndPos() - taskInfo.getStartPos());
			headSb.append(";").append("byteSize").append("=")
					.append(fileInfo.getByteSize());
			headSb.append(";").append("name").append("=")
					.append(fileInfo.getFileName());
			headSb.append(";").append("mergeFile").append("=")
					.append(fileInfo.getIsMergeFile());
			headSb.append(";").append("url").append("=")
					.append(fileInfo.getUploadServerInfo().getUrl());
			headSb.append(";").append("type").append("=")
					.append(2);
			// The trailing newline ends the header so the server can read it as one line.
			headSb.append(";\n");

			outStream = socket.getOutputStream();
			inStream = socket.getInputStream();
			// The header is encoded as UTF-8 and flushed before this side blocks waiting for the
			// server's reply line.
			outStream.write(headSb.toString().getBytes("UTF-8"));
			outStream.flush();

			String tempStr = FileUtil.readLine(inStream);

			// A non-numeric errorNo makes parseInt throw, and the catch reports it as code 103.
			int errorNo = Integer.parseInt(FileUtil.parseHttpInfo(tempStr).get("errorNo"));
			if (errorNo == 0) {
				long errNo;
				if ("pc".equalsIgnoreCase(Config.getString("upload.os"))) {
					errNo = StreamTool.writeWholeStream(outStream, fileInfo,
							taskInfo);
				} else {
					errNo = StreamTool.writeTo(outStream, fileInfo, taskInfo);
				}

				// 处理流信息
				
				if (errNo == -1L) {// 暂停等待时间太长
					// On a pause result the status stays untouched and len becomes 0, so the task
					// is not counted as finished and the confirmation line is never read.
					taskInfo.setLen(0);
					taskInfo
							.setResultErrMsg("errorNo=13;errorInfo=Pause sleep time is too long!");
					logger.debug("#" + taskInfo.getTaskNo() +
							",Pause sleep time is too long!");
					return;
				} else if (errNo == -2L) {// 长时间，暂停，任务超时
					taskInfo.setLen(0);
					taskInfo.setResultErrMsg("errorNo=12;errorInfo=Pause timeout exit!");

					logger.debug("#" + taskInfo.getTaskNo() +
							",Pause timeout exit!");
					return;
				} else {//处理正常
					outStream.flush();
					// 修改任务信息
					setTaskInfo();
				}
			} else {
				taskInfo.setStatus(3);
				taskInfo.setResultErrMsg(tempStr);
				logger.debug(tempStr);
				return;
			}

			// 检查完整性
			tempStr = FileUtil.readLine(inStream);

			errorNo = Integer.parseInt(FileUtil.parseHttpInfo(tempStr).get("errorNo"));
			if (errorNo != 0) {
				taskInfo.setStatus(3);
				taskInfo.setResultErrMsg(tempStr == null ? "connection reset"
						: tempStr);
				logger.error((tempStr));
			}
		} catch (Exception e) {
			taskInfo.setStatus(3);
			taskInfo.setResultErrMsg("errorNo=103;errorInfo="
					+ (e.getMessage() == null ? "client connect fail!"
					: e.getMessage()));
			logger.error("#" + taskInfo.getTaskNo() + "," + e.getMessage());
		} finally {
			// Elapsed time is recorded for every outcome, including early returns and exceptions.
			long endTime = System.currentTimeMillis();
			taskInfo.setWastTime(endTime - startTime);
			try {
				if (inStream != null) {
					inStream.close();
				}
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			SocketFactory.closeSocket(socket);
		}

	}

	/**
	 * Records the whole range as sent, sets status 1 and resets the upload time, then gives the
	 * listener the file's task total and its count of finished tasks.
	 */
	private void setTaskInfo() {
		// 修改任务信息
		taskInfo.setLen(taskInfo.getEndPos() - taskInfo.getStartPos());
		taskInfo.setStatus(1);
		taskInfo.resetUploadTime();
		// 调用监听器，传递完成信息
		if (listener != null) {
			// 目前完成的任务数量
			List<TaskInfo> finishTaskNoList = getFinishedTaskInfos(fileInfo
					.getTaskInfos());
			int finishTaskSize = finishTaskNoList.size();
			// 调用监听器，更新进度条
			listener.processHandler(fileInfo.getActualMaxTaskSize(),
					finishTaskSize);
		}
	}

	/**
	 * Scans every task in the file's map by status, so the count does not depend on the order in
	 * which tasks finish.
	 */
	private static List<TaskInfo> getFinishedTaskInfos(HashMap<Integer, TaskInfo> hashMap) {
		List<TaskInfo> findTaskNoList = new ArrayList<TaskInfo>();
		for(TaskInfo taskInfo : hashMap.values()){
			if(1 ==  taskInfo.getStatus()){
				findTaskNoList.add(taskInfo);
			}
		}
		return findTaskNoList;
	}
}
