/*
 * Uploads one task's byte range over HTTP and records the outcome in its TaskInfo, running on its
 * own thread. It opens a connection from HttpTool.getHttpInfo, writes the range through StreamTool
 * and reads the reply through HttpTool.receiveStream. It then either marks the task finished and
 * reports progress to the UploadListener, or sets status 3 with an error message. The connection
 * is closed on every path.
 */
package com.caldalor.upload.tool;

import com.caldalor.upload.bean.FileInfo;
import com.caldalor.upload.bean.ResultVo;
import com.caldalor.upload.bean.TaskInfo;
import com.caldalor.upload.config.Config;
import com.caldalor.upload.util.FileUtil;
import com.caldalor.upload.util.HttpFactory;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class UploadHttpTask implements Runnable {

	private static Logger logger = Logger.getLogger(UploadHttpTask.class);
	private FileInfo fileInfo;
	private TaskInfo taskInfo;
	private UploadListener listener;

	public UploadHttpTask(FileInfo fileInfo, TaskInfo taskInfo,
			UploadListener listener) {
		this.fileInfo = fileInfo;
		this.taskInfo = taskInfo;
		this.listener = listener;
	}

	@Override
	public void run() {
		ResultVo resultVo = new ResultVo();
		HttpURLConnection urlConn = null;
		try {
			String taskNoForFileName = FileUtil.getTaskNoForFileName(
					fileInfo.getActualMaxTaskSize(), taskInfo.getTaskNo());
			// Content-Length is this range's size, while the request info carries the whole file
			// length: the 1808-byte last task of a 10000-byte file sends 1808 and 10000.
			Long fileLength = taskInfo.getEndPos() - taskInfo.getStartPos();
			String httpInfo = HttpTool.getHttpInfo(fileInfo, taskNoForFileName,
					String.valueOf(fileInfo.getFileLength()));

			urlConn = HttpFactory.getUrlConnection(httpInfo);

			urlConn.setRequestProperty("Attach-Name",
					FileUtil.encode(fileInfo.getFileName()));
			urlConn.setRequestProperty("Content-Length", fileLength.toString());
			OutputStream outStream = urlConn.getOutputStream();
			// 文件流写入
			long errNo;
			// An upload.os value of pc selects the single-read copy, and any other value streams
			// the range in byteSize chunks.
			if ("pc".equalsIgnoreCase(Config.getString("upload.os"))) {
				errNo = StreamTool.writeWholeStream(outStream, fileInfo,
						taskInfo);
			} else {
				errNo = StreamTool.writeTo(outStream, fileInfo, taskInfo);
			}
			// 接收服务端数据流
			StringBuilder tempStr = HttpTool.receiveStream(resultVo, urlConn);

			// receiveStream reports a transport failure through resultVo as errorNo -1, and that
			// check runs before the body is parsed.
			if(resultVo.getErrorNo() == -1){
				taskInfo.setStatus(3);
				taskInfo.setResultErrMsg(resultVo.getErrorInfo());
				logger.error(resultVo.getErrorInfo());
				return;
			}

			// The body is read as errorNo=N;errorInfo=text, and a reply without a semicolon counts
			// as a server-side failure.
			if (tempStr.toString().contains(";")) {
				String[] para = tempStr.toString().split(";");
				int errorNo = Integer.parseInt(para[0].replace("errorNo=", ""));
				String resultErrMsg = para[1].replace("errorInfo=", "");
				resultVo.setErrorNo(errorNo);
				resultVo.setErrorInfo(resultErrMsg);
				if (resultVo.getErrorNo() == 0) {
					// Pause results are handled only after the server has accepted the request.
					// The task keeps its current status and len becomes 0, so it is not counted as
					// finished.
					if (errNo == -1L) {// 暂停等待时间太长
						taskInfo.setLen(0);
						taskInfo
								.setResultErrMsg("errorNo=13;errorInfo=Pause sleep time is too long!");
						logger.debug(
								"Pause sleep time is too long!");
						return;
					} else if (errNo == -2L) {// 长时间，暂停，任务超时
						taskInfo.setLen(0);
						taskInfo.setResultErrMsg("errorNo=12;errorInfo=Pause timeout exit!");

						logger.debug(
								"Pause timeout exit!");
						return;
					}
					
					outStream.flush();
					outStream.close();
					setTaskInfo();
					
				} else {
					taskInfo.setStatus(3);
					taskInfo.setResultErrMsg(tempStr.toString());
					logger.error(tempStr.toString());
				}

			} else {
				taskInfo.setStatus(3);
				taskInfo.setResultErrMsg("服务器端异常发生.");
				logger.error(tempStr.toString());
			}

		} catch (Exception e) {
			// Any exception, including a non-numeric errorNo, marks the task failed with code 103
			// and appends the server ip and port when a message exists.
			taskInfo.setStatus(3);
			taskInfo
					.setResultErrMsg("errorNo=103;errorInfo="
							+ (e.getMessage() == null ? "client connect fail!"
							: e.getMessage() + " ,ip =" + fileInfo.getIp()
									+ " ,port =" + fileInfo.getPort()));
			logger.error(e.getMessage());
			return;
		} finally {
			HttpFactory.closeHttpURLConnection(urlConn);
		}
	}

	/**
	 * Records the full range length and status 1, then passes the listener the file's task total
	 * and the number of its tasks that have status 1.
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
