/*
 * Uploads a local file to a server found through an HTTP lookup service, then reports the outcome
 * in a ResultVo. The lookup returns a source id, an upload server and an interface type. Types 1
 * and 5 split the file into numbered slice tasks, each run on its own thread, and a polling loop
 * starts more tasks as earlier ones finish. Afterwards a socket message asks the server to combine
 * the slices. Type 2 sends the whole file in one HTTP request. File records are written through
 * SQLite helper threads, so the reUpload methods can later resend from a stored record by source
 * id. pause and resume change a held flag in a shared map, keyed by the last source id this
 * instance received.
 */
package com.caldalor.upload;

import com.caldalor.upload.bean.FileInfo;
import com.caldalor.upload.bean.ResultVo;
import com.caldalor.upload.bean.TaskInfo;
import com.caldalor.upload.bean.UploadServerInfo;
import com.caldalor.upload.config.Config;
import com.caldalor.upload.sqlite.FileInfoManager;
import com.caldalor.upload.sqlite.SqLiteThread;
import com.caldalor.upload.tool.FileInfoTool;
import com.caldalor.upload.tool.HttpTool;
import com.caldalor.upload.tool.StreamTool;
import com.caldalor.upload.tool.UploadHttpTask;
import com.caldalor.upload.tool.UploadListener;
import com.caldalor.upload.tool.UploadTask;
import com.caldalor.upload.tool.XmlToolTimer;
import com.caldalor.upload.util.ConstantValues;
import com.caldalor.upload.util.FileUtil;
import com.caldalor.upload.util.HttpFactory;
import com.caldalor.upload.util.SocketFactory;
import com.caldalor.upload.util.StringHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * An instance holds state shared by every call: the listener handed to each slice task and the
 * source id of its latest upload. Two uploads running at once on one instance replace each other's
 * source id, which pause and resume rely on.
 */
public class Controller {

	private Logger logger = Logger.getLogger(Controller.class);

	/**
	 * Stays null until setListener is called. Every UploadTask and UploadHttpTask gets the value
	 * it has when that task is created, so set it before starting an upload.
	 */
	private UploadListener listener = null;
	/**
	 * 获取dns返回的sourceId 用于暂停与继续
	 */
	private String sourceId = "";

	/**
	 * 暂停上传
	 */
	public void pause() {
		// Acts only when the shared map has an entry for the source id set by the most recent
		// uploadFile call; otherwise it only logs. The slice-assigning loops read the held state
		// through fileInfo.isHolded() when they create tasks and when they decide whether to
		// restart paused ones.
		if (!ConstantValues.getMap().isEmpty()
				&& ConstantValues.getMap().size() > 0
				&& ConstantValues.getMap().get(sourceId) != null) {
			ConstantValues.getMap().get(sourceId).setHolded(true);
			logger.debug("pause is run!");
		} else {
			logger.debug("map is isEmpty!");
		}
	}

	/**
	 * 继续上传
	 */
	public void resume() {
		if (!ConstantValues.getMap().isEmpty()
				&& ConstantValues.getMap().size() > 0
				&& ConstantValues.getMap().get(sourceId) != null) {
			// Clearing the flag does not restart anything by itself. A later pass of an assigning
			// loop sees that the file is no longer held and restarts the tasks left in status 2.
			ConstantValues.getMap().get(sourceId).setHolded(false);
			logger.debug("resume is run!");
		} else {
			logger.debug("map is isEmpty!");
		}
	}

	/**
	 * 设置UploadListener
	 * 
	 * @param listener
	 */
	public void setListener(UploadListener listener) {
		this.listener = listener;
	}

	/**
	 * @param file
	 *            文件路径
	 * @param userId
	 *            用户ID
	 * @return ResultVo 返回值
	 */
	public ResultVo upload(File file, String userId) {
		// Fills in the caller's IP from FileUtil.getLocalIp and otherwise behaves exactly like the
		// three-argument form.
		String ip = FileUtil.getLocalIp();
		return upload(file, userId, ip);
	}

	/**
	 * @param file
	 *            文件路径
	 * @param userId
	 *            用户ID
	 * @param ip
	 *            用户IP
	 * @return ResultVo 返回值
	 */
	public ResultVo upload(File file, String userId, String ip) {
		// Access right 0 with an empty download app id and secret. The lookup checks a download
		// app id only for right 1 and a secret only for right 2, so this form needs neither.
		Map<String, String> map = addCommonParams(file, userId);
		// 下载应用ID
		addInputParams("downAppId", "", map);
		// 下载秘钥
		addInputParams("downTocken", "", map);
		// 文件动作权限
		addInputParams("fileAccessRight", String.valueOf(0), map);
		// 用户IP
		addInputParams("ip", ip, map);

		return uploadFile(file, map);
	}

	/**
	 * @param file
	 *            文件路径
	 * @param userId
	 *            用户ID
	 * @param downAppId
	 *            下载应用ID
	 * @param ip
	 *            用户IP
	 * @return ResultVo 返回值
	 */
	public ResultVo uploadToApp(File file, String userId, String downAppId,
			String ip) {
		// Access right 1. getUploadServerFromDns rejects an empty downAppId with error -1 before
		// any network request is made.
		Map<String, String> map = addCommonParams(file, userId);
		// 下载应用ID
		addInputParams("downAppId", downAppId, map);
		// 下载秘钥
		addInputParams("downTocken", "", map);
		// 文件动作权限
		addInputParams("fileAccessRight", String.valueOf(1), map);
		// 用户IP
		addInputParams("ip", ip, map);

		return uploadFile(file, map);
	}

	/**
	 * @param file
	 *            文件路径
	 * @param userId
	 *            用户ID
	 * @param downTocken
	 *            下载秘钥
	 * @param ip
	 *            用户IP
	 * @return ResultVo 返回值
	 */
	public ResultVo uploadBySecret(File file, String userId, String downTocken,
			String ip) {
		// Access right 2. An empty downTocken is rejected with error -1 before the lookup request;
		// the secret is encoded in the lookup URL and masked in logs.
		Map<String, String> map = addCommonParams(file, userId);
		// 下载应用ID
		addInputParams("downAppId", "", map);
		// 下载秘钥
		addInputParams("downTocken", downTocken, map);
		// 文件动作权限
		addInputParams("fileAccessRight", String.valueOf(2), map);
		// 用户IP
		addInputParams("ip", ip, map);

		return uploadFile(file, map);
	}

	/**
	 * @param url
	 *            文件路径
	 * @param file
	 *            临时文件路径
	 * @param userId
	 *            用户ID
	 * @param ip
	 *            用户IP
	 * @return ResultVo 返回值
	 */

	public ResultVo update(String url, File file, String userId, String ip) {

		// Sends no fileAccessRight, downAppId or downTocken. The lookup then uses access right 0,
		// and the two missing strings are appended to its URL as the text "null". The non-empty
		// url makes the request carry type=1 plus the url, and that url is also stored on the
		// returned server info.
		Map<String, String> map = addCommonParams(file, userId);
		// 文件路径
		addInputParams("url", url, map);
		// 用户IP
		addInputParams("ip", ip, map);

		return uploadFile(file, map);
	}

	/**
	 * Reads the name and length before the file is checked. For a missing file File.length() gives
	 * 0, and uploadFile rejects the file afterwards anyway.
	 */
	private Map<String, String> addCommonParams(File file, String userId) {

		Map<String, String> map = new HashMap<String, String>();
		// 用户ID
		addInputParams("userId", userId, map);
		// 应用ID
		addInputParams("appId", Config.getString("dns.appId"), map);
		// tocken
		addInputParams("tocken", Config.getString("dns.tocken"), map);

		addInputParams("name", file.getName(), map);
		// This byte count is what the lookup request sends as len. Slicing later uses FileInfoTool
		// on the File itself.
		addInputParams("len", String.valueOf(file.length()), map);
		addInputParams("os", Config.getString("upload.os"), map);
		return map;
	}

	private static void addInputParams(String key, String value,
			Map<String, String> map) {
		map.put(key, value);
	}

	/**
	 * Steps run in a fixed order: file checks, server lookup, source id check, transfer by
	 * interface type, and finally decoding of the reply text on success. Each early exit returns
	 * its own code: 6 for not a regular file, 8 for empty, the lookup's code, 4 for no source id,
	 * 17 for an unknown type.
	 */
	private ResultVo uploadFile(File file, Map<String, String> map) {
		long startTime = FileUtil.currentTime();
		ResultVo resultVo = new ResultVo();

		// isFile() is false for a directory as well, so a directory path also gets code 6.
		if (!file.isFile() || !file.exists()) {
			resultVo.setErrorNo(6);
			resultVo.setErrorInfo("Upload file isn't exist!");
			return resultVo;
		}
		if (file.length() == 0) {
			resultVo.setErrorNo(8);
			resultVo.setErrorInfo("Upload file is empty!");
			return resultVo;
		}
		// 获取dns对象
		UploadServerInfo uploadServer = getUploadServerFromDns(resultVo, map);
		logger.debug("获取DNS信息耗时：" + FileUtil.wastTime(startTime));
		// getUploadServerFromDns always returns a server object, even after a failure, so only the
		// error number shows whether the lookup worked.
		if (resultVo.getErrorNo() != 0) {
			return resultVo;
		}
		// A reply parsed without an id field leaves no source id, and the file cannot be sliced or
		// resumed without it.
		if (uploadServer.getSourceId() == null) {
			resultVo.setErrorNo(4);
			resultVo.setErrorInfo("get dnsServer error!");
			return resultVo;
		}
		// Stored before the transfer starts so pause and resume can reach this upload while it
		// runs.
		sourceId = uploadServer.getSourceId();
		// Type 1 runs socket slice tasks, type 2 sends one HTTP stream, type 5 runs HTTP slice
		// tasks. Any other value from the lookup reply gives code 17.
		int interfaceType = uploadServer.getInterfaceType();

		// 1:socket, 2:netty, 5:http
		if (interfaceType == 1) {
			resultVo = socketProtocolForTasks(file, uploadServer);
		} else if (interfaceType == 2) {
			resultVo = nettyForTask(file, uploadServer);

		} else if (interfaceType == 5) {
			resultVo = httpProtocolForTasks(file, uploadServer);
		} else {
			logger.error("dns配置文件interfaceType参数设置错误。");
			resultVo.setErrorNo(17);
			resultVo.setErrorInfo("dns配置文件interfaceType参数设置错误。");
		}
		// 最后一次成功上传时，对返回的错误信息转码
		if (resultVo.getErrorNo() == 0) {
			// Only a successful reply text is passed through FileUtil.decodeForUTF8. Failure
			// messages are returned exactly as they were built.
			resultVo.setErrorInfo(FileUtil.decodeForUTF8(resultVo
					.getErrorInfo()));
			logger.debug(resultVo.getUrl() + " 上传总共用时："
					+ FileUtil.wastTime(startTime));
		} else {
			logger.debug(resultVo.getErrorInfo() + " 上传总共用时："
					+ FileUtil.wastTime(startTime));
		}

		return resultVo;

	}

	/**
	 * 成功时仅在sqLiteType为0时存入,失败时总是存入
	 * 
	 * @param resultVo
	 * @param fileInfo
	 */
	private void insertSqLite(ResultVo resultVo, FileInfo fileInfo) {
		
		// Worked cases: with sqLiteType 0, a success is marked status 1 and inserted, and a
		// failure is inserted by the second check. With any other sqLiteType, a failure is
		// inserted by the first branch and a success is not stored. Each case gives at most one
		// insert.
		if (resultVo.getErrorNo() == 0) {
			fileInfo.setStatus(1);
		} else {
			if (Config.getInt("upload.sqLiteType") != 0)
				sqLiteThread(fileInfo, "insert");
			
		}
		
		if (Config.getInt("upload.sqLiteType") == 0) {
			sqLiteThread(fileInfo, "insert");
		}
		
		
		
	}

	
	/**
	 * Starts an XmlToolTimer on its own thread, then blocks the calling thread for
	 * upload.sleepTime.
	 */
	private void writeXmlThread() {

		new Thread(new XmlToolTimer()).start();
		FileUtil.sleep(Config.getInt("upload.sleepTime"));
	}

	
	/**
	 * Runs one SqLiteThread operation, named by crudName, on a new single-thread executor and
	 * waits at most 4000 ms. A timeout, an interrupt or a failure inside the task is logged and
	 * the task is cancelled with interruption. The finally block shuts the executor down on every
	 * path. The task's ResultVo is dropped, so callers cannot tell whether the write happened.
	 */
	private void sqLiteThread(FileInfo fileInfo, String crudName) {

		int excuteTime = 4000;
		ExecutorService executor = null;
		FutureTask<ResultVo> futureTask = null;
		try {
			executor = Executors.newSingleThreadExecutor();
			// 创建 有返回值的任务
			futureTask = new FutureTask<ResultVo>(new SqLiteThread(fileInfo,
					crudName));
			// 执行任务
			executor.execute(futureTask);
			// 最多等待4秒
			futureTask.get(excuteTime, TimeUnit.MILLISECONDS);

			return;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("调用sqLite接口出现异常");
			if (futureTask != null) {
				// 超时或出现异常，结束任务
				futureTask.cancel(true);
			}
		} finally {
			if (executor != null) {
				executor.shutdown();
			}
		}
		return;

	}

	
	private ResultVo socketProtocolForTasks(File file,
			UploadServerInfo uploadServer) {
		// The FileInfo built here is shared by every slice task and by the polling loop. Tasks
		// report progress through its task map, which the loop reads.
		FileInfo fileInfo = FileInfoTool.generalFileInfo(file, uploadServer);
		verifyFileInfo(fileInfo);
		ResultVo resultVo = assignUploadTask(fileInfo);
		resultVo = combineFile(fileInfo, resultVo);// 分配任务成功则，通知服务将切片合并
		insertSqLite(resultVo, fileInfo);
		return resultVo;
	}

	/**
	 * 分配任务成功时通知服务器合并切片
	 */
	private ResultVo combineFile(FileInfo fileInfo, ResultVo resultVo) {
		// A failed slice result is returned unchanged, so the server is asked to combine only when
		// every slice loop reported code 0.
		if (resultVo.getErrorNo() == 0) {
			long startTime = FileUtil.currentTime();
			resultVo = noticeServerToCombineFiles(fileInfo);
			logger.debug("写入DB耗时:" + FileUtil.wastTime(startTime));
		}
		return resultVo;
	}

	/**
	 * Resends from the stored SQLite record instead of asking the lookup service again. Types 1
	 * and 5 resend slices and then delete or update the record. Type 2 sends the stored file again
	 * as one stream, and the record is left as it is.
	 */
	public ResultVo reUpload(String sourceId) {
		ResultVo resultVo = new ResultVo();
		FileInfo fileInfo = FileInfoManager.query(sourceId);
		if (fileInfo == null) {
			String rtnMessage = sourceId + " is not exist in the SQLite!";
			resultVo.setErrorNo(11);
			resultVo.setErrorInfo(rtnMessage);
			return resultVo;
		}

		int interfaceType = fileInfo.getUploadServerInfo().getInterfaceType();

		if (interfaceType == 1) {
			resultVo = reUploadForSocket(fileInfo);
		} else if (interfaceType == 5) {
			resultVo = reUploadForHttp(fileInfo);

		} else if (interfaceType == 2) {
			resultVo = nettyForTask(fileInfo.getFile(),
					fileInfo.getUploadServerInfo());
		} else {
			logger.error("dns配置文件interfaceType参数设置错误。");
			resultVo.setErrorNo(17);
			resultVo.setErrorInfo("dns配置文件interfaceType参数设置错误。");
		}
		return resultVo;
	}

	/**
	 * Resends one slice, the one numbered 0, and drops the result.
	 */
	public void reUpload(File file, String sourceId) {
		reUpload(file, sourceId, 0);
	}

	/**
	 * Resends one slice, numbered taskNo, on a single thread and polls until the stored entry for
	 * that number reaches status 1. Codes: 6 missing file, 8 empty file, 11 no record, 9 when the
	 * summed waiting reaches upload.pauseTimeOutTimes.
	 */
	public ResultVo reUpload(File file, String sourceId, int taskNo) {
		ResultVo resultVo = new ResultVo();
		logger.debug("reUpload start");
		Socket socket = null;
		String rtnMessage = "";
		boolean flag = true;
		boolean isFirst = true;
		long sleepTime = Config.getLong("upload.sleepTime");
		int sleepTimeOut = 0;
		long pauseTimeOutTimes = Config.getLong("upload.pauseTimeOutTimes");

		if (!file.exists()) {
			rtnMessage = "The file is not exist！";
			resultVo.setErrorNo(6);
			resultVo.setErrorInfo(rtnMessage);
			return resultVo;
		}
		if (file.length() == 0) {
			rtnMessage = "Upload file is empty!";
			resultVo.setErrorNo(8);
			resultVo.setErrorInfo(rtnMessage);
			return resultVo;
		}
		FileInfo fileInfo = FileInfoManager.query(sourceId);
		if (fileInfo == null) {
			rtnMessage = sourceId + " is not exist in the SQLite!";
			resultVo.setErrorNo(11);
			resultVo.setErrorInfo(rtnMessage);
			return resultVo;
		}
		// Only the file argument is checked for existence and length. The slice is read from the
		// path kept in the record.
		fileInfo.setFile(new File(fileInfo.getFilePath()));

		// 若分配任务过程中超出最大超时时间或者sql查询得不到，重传失败;否则，分配任务
		TaskInfo taskInfo = FileInfoTool.generalTaskInfo(fileInfo, sourceId,
				taskNo);
		verifyFileInfo(fileInfo);
		// The task is started once, on the first pass. Later passes only wait and check, so a
		// failed task is not started again here.
		while (flag) {// 第一次上传完后，将该key下任务完成状态过滤
			if (isFirst) {
				// 分配任务
				new Thread(new UploadTask(fileInfo, taskInfo, listener))
						.start();
				isFirst = false;
			}

			// FileUtil.sleep returns a boolean. A false return is logged and adds nothing to the
			// waiting sum.
			if (FileUtil.sleep(sleepTime)) {
				sleepTimeOut += sleepTime;
				// The sum is never reset here, so this caps total waiting for the single task. It
				// fires once the sum reaches upload.pauseTimeOutTimes.
				if (sleepTimeOut >= pauseTimeOutTimes) {
					rtnMessage = taskNo + "#,status：" + taskInfo.getStatus()
							+ " timeout exit。";
					logger.debug(rtnMessage);
					resultVo.setErrorNo(9);
					resultVo.setErrorInfo(rtnMessage);
					// 关闭连接
					SocketFactory.closeSocket(socket);
					return resultVo;// 线程数未完成，
				} else {
					logger.debug("sleep " + sleepTimeOut);
				}
			} else {
				rtnMessage = "sleep timeout。";
				logger.debug(rtnMessage);
			}
			// The status is read from the map entry for taskNo rather than from the local
			// taskInfo. Status 1 means finished, the same test getFinishedTaskInfos uses.
			if (fileInfo.getTaskInfos().get(taskNo).getStatus() == 1) {// 若任务未完成,或者taskInfos未完成，redo分配任务
				flag = false;// 如果任务完成
			}

		}
		// Only a finished slice reaches this point, and only then is its stored task entry
		// updated. The timeout exit returns without writing to SQLite.
		logger.debug("reUpload finished");
		// 更新任务信息
		FileInfoManager.updateTaskInfo(sourceId, taskInfo);
		// 关闭连接
		SocketFactory.closeSocket(socket);
		return resultVo;
	}

	/**
	 * Works like the socket single-slice resend but starts an UploadHttpTask. It also keeps the
	 * record's own file reference, and after completion it updates the whole stored FileInfo
	 * instead of one task entry.
	 */
	public ResultVo reUploadForHttpTask(File file, String sourceId, int taskNo) {
		ResultVo resultVo = new ResultVo();
		Socket socket = null;
		String rtnMessage = "";
		boolean flag = true;
		boolean isFirst = true;
		long sleepTime = Config.getLong("upload.sleepTime");
		int sleepTimeOut = 0;
		long pauseTimeOutTimes = Config.getLong("upload.pauseTimeOutTimes");

		if (!file.exists()) {
			rtnMessage = "The file is not exist！";
			resultVo.setErrorNo(6);
			resultVo.setErrorInfo(rtnMessage);
			return resultVo;
		}
		if (file.length() == 0) {
			rtnMessage = "Upload file is empty!";
			resultVo.setErrorNo(8);
			resultVo.setErrorInfo(rtnMessage);
			return resultVo;
		}
		FileInfo fileInfo = FileInfoManager.query(sourceId);
		if (fileInfo == null) {
			rtnMessage = sourceId + " is not exist in the SQLite!";
			resultVo.setErrorNo(11);
			resultVo.setErrorInfo(rtnMessage);
		}
		// A missing record is the one failed check that does not return at once. It sets
		// rtnMessage, so this test routes to the branch that logs and returns code 11.
		if ("".equals(rtnMessage)) {
			// 若分配任务过程中超出最大超时时间或者sql查询得不到，重传失败;否则，分配任务
			TaskInfo taskInfo = FileInfoTool.generalTaskInfo(fileInfo,
					sourceId, taskNo);
			verifyFileInfo(fileInfo);
			while (flag) {// 第一次上传完后，将该key下任务完成状态过滤
				if (isFirst) {
					// 分配任务
					new Thread(new UploadHttpTask(fileInfo, taskInfo, listener))
							.start();
					isFirst = false;
				}

				if (FileUtil.sleep(sleepTime)) {
					sleepTimeOut += sleepTime;
					if (sleepTimeOut >= pauseTimeOutTimes) {
						rtnMessage = taskNo + "#,status：" + taskInfo.getStatus()
								+ " timeout exit。";
						logger.debug(rtnMessage);
						resultVo.setErrorNo(9);
						resultVo.setErrorInfo(rtnMessage);
						// 关闭连接
						SocketFactory.closeSocket(socket);
						return resultVo;// 线程数未完成，
					} else {
						logger.debug("sleep " + sleepTimeOut);
					}
				} else {
					rtnMessage = "sleep timeout。";
					logger.debug(rtnMessage);
				}
				if (fileInfo.getTaskInfos().get(taskNo).getStatus() == 1) {// 若任务未完成,或者taskInfos未完成，redo分配任务
					flag = false;// 如果任务完成
				}

			}
			logger.debug("reUpload finished");
			// 更新文件信息
			FileInfoManager.update(fileInfo);
			// 关闭连接
			SocketFactory.closeSocket(socket);

		} else {
			logger.debug(rtnMessage);
			return resultVo;
		}
		return resultVo;
	}

	private ResultVo reUploadForSocket(FileInfo fileInfo) {
		ResultVo resultVo = new ResultVo();

		// Resends every stored task number for a socket upload. On success the server is asked to
		// combine the slices and the reply text is decoded.
		resultVo = assginReUploadForSocket(fileInfo);
		if (resultVo.getErrorNo() == 0) {
			long startTime = FileUtil.currentTime();
			resultVo = noticeServerToCombineFiles(fileInfo);
			resultVo.setErrorInfo(FileUtil.decodeForUTF8(resultVo
					.getErrorInfo()));
			logger.debug("写入DB耗时:" + FileUtil.wastTime(startTime) + " "
					+ resultVo.getUrl());
			// 删除fileInfo
			if (resultVo.getErrorNo() == 0) {
				// The record is deleted only when the combine also succeeds. A failed combine
				// leaves the record in place and only logs.
				sqLiteThread(fileInfo, "delete");
			} else {
				logger.error("重传成功后，删除sqlite信息失败。");
			}
		} else {
			// 更新fileInfo
			sqLiteThread(fileInfo, "update");
			logger.error("重传失败");
		}
		return resultVo;
	}

	private ResultVo reUploadForHttp(FileInfo fileInfo) {
		// Uses the same windowed assignment as the socket resend, with UploadHttpTask threads.
		ResultVo resultVo = assginReUploadForNetty(fileInfo);
		resultVo = combineFile(fileInfo, resultVo);
		// The SQLite record is deleted only after the combine succeeds; otherwise it is updated
		// so a later reUpload can continue.
		if (resultVo.getErrorNo() == 0) {
			// 删除fileInfo
			sqLiteThread(fileInfo, "delete");
		} else {
			// 更新fileInfo
			sqLiteThread(fileInfo, "update");
		}
		return resultVo;
	}

	/**
	 * Starts threads for every task number in the stored map, finished ones included, in insertion
	 * order, keeping about maxAssignNum running. Example: 4 stored tasks, none finished,
	 * maxTaskSize 3, so maxAssignNum is 3. The first round starts the first three; after a sleep
	 * with one finished, 3 - (3 - 1) = 1 starts the fourth.
	 */
	private ResultVo assginReUploadForSocket(FileInfo fileInfo) {
		long startTime = FileUtil.currentTime();
		ResultVo resultVo = new ResultVo();

		Integer taskNo = 0;
		TaskInfo taskInfo = null;
		long sleepTime = Config.getLong("upload.sleepTime");
		int sleepTimeOut = 0;
		// 单个任务超时时间
		long taskTimeOutTimes = Config.getLong("upload.taskTimeOutTimes");

		List<TaskInfo> finishTaskList = getFinishedTaskInfos(fileInfo
				.getTaskInfos());
		List<UploadTask> pauseList = new ArrayList<UploadTask>();

		try {
			int beforeFinishedSize = -1;
			int addTaskInfoSize = 0;
			LinkedHashMap<Integer, TaskInfo> taskInfoList = fileInfo
					.getTaskInfos();
			// 任务不为0才有效
			if (taskInfoList.size() > 0
					&& taskInfoList.size() <= fileInfo.getActualMaxTaskSize()) {
				Iterator<Integer> iter = taskInfoList.keySet().iterator();
				List<Integer> failList = new ArrayList<Integer>();
				while (iter.hasNext()) {
					int taskNoTemp = iter.next();
					failList.add(taskNoTemp);
				}

				int maxAssignNum = Math.min(fileInfo.getMaxTaskSize(),
						failList.size());
				// Ends when the finished count reaches the stored count. The count is refreshed
				// only after a successful sleep.
				while (finishTaskList.size() < taskInfoList.size()) {
					int canAssignTaskNum = maxAssignNum
							- (addTaskInfoSize - finishTaskList.size());
					for (int i = 0; i < canAssignTaskNum
							&& addTaskInfoSize < taskInfoList.size(); i++) {
						taskNo = failList.get(0);
						failList.remove(0);
						taskInfo = taskInfoList.get(taskNo);
						addTaskInfoSize++;
						UploadTask task = new UploadTask(fileInfo, taskInfo,
								listener);
						// A task created while the file is held is still started at once. It is
						// also kept in pauseList so it can be started again when the hold ends.
						if (fileInfo.isHolded()) {
							pauseList.add(task);
						}
						new Thread(task).start();

					}

					// 等待后检查完成进度，长时间无进度则超时退出
					boolean flag = FileUtil.sleep(sleepTime);
					if (flag) {
						finishTaskList = getFinishedTaskInfos(fileInfo
								.getTaskInfos());
						// beforeFinishedSize starts at -1, so the first check never counts as
						// idle. A round is idle only when the finished count did not change since
						// the previous round.
						if (beforeFinishedSize == finishTaskList.size()) {
							sleepTimeOut += sleepTime;
							logger.debug("sleepTimeOut " + sleepTimeOut);
							if (sleepTimeOut >= taskTimeOutTimes) {
								// taskInfo is the task started last, so the timeout message names
								// that task, which may not be the one that stalled.
								String rtnMessage = taskInfo.getTaskNo()
										+ "#,status：" + taskInfo.getStatus()
										+ " timeout exit。";
								logger.debug(rtnMessage);
								resultVo.setErrorNo(9);
								resultVo.setErrorInfo(rtnMessage);
								return resultVo;
							}
						} else {// 如果有进度就复位超时时间
							sleepTimeOut = 0;
						}
						beforeFinishedSize = finishTaskList.size();

						logger.debug("beforeFinishedSize=" + beforeFinishedSize
								+ "finishTaskList " + finishTaskList.size());
						// Each round hands pauseList to the resume helper. It does nothing while
						// the file is still held.
						if (null != pauseList && pauseList.size() > 0) {
							resumeTasksForSocket(fileInfo, pauseList);
						}

						// Only the task started last is checked for an error reply. A parsed error
						// ends the resend with that task's own code.
						taskFailResult(resultVo, taskInfo);
						if (resultVo.getErrorNo() != 0) {
							return resultVo;
						}

					} else {
						// The loop continues after a failed sleep. Code 2 stays on the result even
						// if the loop later completes, since nothing in the loop clears it.
						resultVo.setErrorNo(2);
						resultVo.setErrorInfo("sleep timeout。完成线程数为"
								+ finishTaskList.size());
					}
				}
			} else {
				resultVo.setErrorNo(14);
				resultVo.setErrorInfo("Please input the correct taskNos.");
			}

		} catch (Exception e) {
			// Exceptions, including a malformed task error reply that cannot be parsed, become
			// code 5. The finally block still logs the elapsed time.
			e.printStackTrace();
			resultVo.setErrorNo(5);
			resultVo.setErrorInfo("assignUploadTask fail! " + e.getMessage());
		} finally {
			logger.debug(fileInfo.getFileName() + "," + "socket切片耗时:"
					+ FileUtil.wastTime(startTime));

		}

		return resultVo;
	}

	/**
	 * Mirrors the socket resend with UploadHttpTask threads. A bad task count sets code 14 here
	 * but does not stop the method. With zero tasks the loop never runs and 14 is returned. With
	 * too many tasks the threads still start, and 14 stays unless a later code replaces it.
	 */
	private ResultVo assginReUploadForNetty(FileInfo fileInfo) {
		long startTime = FileUtil.currentTime();
		ResultVo resultVo = new ResultVo();

		Integer taskNo = 0;
		TaskInfo taskInfo = null;
		int sleepTimeOut = 0;
		List<TaskInfo> finishTaskList = getFinishedTaskInfos(fileInfo
				.getTaskInfos());
		long sleepTime = Config.getLong("upload.sleepTime");
		long taskTimeOutTimes = Config.getLong("upload.taskTimeOutTimes");
		List<UploadHttpTask> pauseList = new ArrayList<UploadHttpTask>();
		try {
			int beforeFinishedSize = -1;

			int addTaskInfoSize = 0;

			LinkedHashMap<Integer, TaskInfo> taskInfoList = fileInfo
					.getTaskInfos();
			// 任务不为0才有效
			if (taskInfoList.size() <= 0
					|| taskInfoList.size() > fileInfo.getActualMaxTaskSize()) {
				// Code 14 is recorded here, but execution continues.
				resultVo.setErrorNo(14);
				resultVo.setErrorInfo("Please input the correct taskNos.");
			}
			Iterator<Integer> iter = taskInfoList.keySet().iterator();
			List<Integer> failList = new ArrayList<Integer>();
			while (iter.hasNext()) {
				int taskNoTemp = iter.next();
				failList.add(taskNoTemp);
			}

			int maxAssignNum = Math.min(fileInfo.getMaxTaskSize(),
					failList.size());
			while (finishTaskList.size() < taskInfoList.size()) {
				int canAssignTaskNum = maxAssignNum
						- (addTaskInfoSize - finishTaskList.size());
				for (int i = 0; i < canAssignTaskNum
						&& addTaskInfoSize < taskInfoList.size(); i++) {
					taskNo = failList.get(0);
					failList.remove(0);
					// Task numbers come from failList in the map's insertion order, so slices
					// restart in the order they were first stored.
					logger.debug("taskNo = " + taskNo);
					taskInfo = taskInfoList.get(taskNo);
					addTaskInfoSize++;
					UploadHttpTask task = new UploadHttpTask(fileInfo,
							taskInfo, listener);
					if (fileInfo.isHolded()) {
						pauseList.add(task);
					}
					new Thread(task).start();
				}
				boolean sleepFlag = FileUtil.sleep(sleepTime);
				if (sleepFlag) {
					finishTaskList = getFinishedTaskInfos(fileInfo
							.getTaskInfos());

					// Same rule as the socket resend: only rounds with no newly finished slice add
					// to the idle sum, and any progress resets it to zero.
					if (beforeFinishedSize == finishTaskList.size()) {
						sleepTimeOut += sleepTime;
						logger.debug("sleepTimeOut " + sleepTimeOut);
						if (sleepTimeOut >= taskTimeOutTimes) {
							String rtnMessage = taskInfo.getTaskNo()
									+ "#,status：" + taskInfo.getStatus()
									+ " timeout exit。";
							logger.debug(rtnMessage);
							resultVo.setErrorNo(9);
							resultVo.setErrorInfo(rtnMessage);
							return resultVo;
						}
					} else {// 如果有进度就复位超时时间
						sleepTimeOut = 0;
					}
					beforeFinishedSize = finishTaskList.size();

					logger.debug("beforeFinishedSize=" + beforeFinishedSize
							+ "finishTaskList " + finishTaskList.size());
					if (null != pauseList && pauseList.size() > 0) {
						// Only this HTTP resend path passes a pause list to resumeTasksForHttp.
						resumeTasksForHttp(fileInfo, pauseList);
					}
					taskFailResult(resultVo, taskInfo);
					if (resultVo.getErrorNo() != 0) {
						return resultVo;
					}

				} else {
					resultVo.setErrorNo(2);
					resultVo.setErrorInfo("sleep timeout。完成线程数为"
							+ finishTaskList.size());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultVo.setErrorNo(5);
			resultVo.setErrorInfo("assginReUploadForNetty fail! "
					+ e.getMessage());
		} finally {

			logger.debug(fileInfo.getFileName() + "," + "netty切片耗时:"
					+ FileUtil.wastTime(startTime));
		}
		return resultVo;
	}

	/**
	 * Runs the single-slice socket resend on the file path kept in the record and drops its
	 * result. A missing record is only logged.
	 */
	public void reUpload(String sourceId, int taskNo) {
		FileInfo fileInfo = FileInfoManager.query(sourceId);
		if (fileInfo == null) {
			logger.error(sourceId + " is not exist in the SQLite!");
			return;
		}
		File file = new File(fileInfo.getFilePath());
		reUpload(file, sourceId, taskNo);
	}

	/**
	 * Creates slices numbered 1 up to actualMaxTaskSize and keeps at most maxAssignNum of them
	 * unfinished at a time. A timeout stops creation but still lets the resend pass run.
	 */
	private ResultVo assignUploadTask(FileInfo fileInfo) {

		long startTime = FileUtil.currentTime();
		ResultVo resultVo = new ResultVo();

		String sourceId = fileInfo.getSourceId();

		// 若分配任务过程中超出最大超时时间，上传失败;否则，分配任务
		int sleepTimeOut = 0;
		long taskTimeOutTimes = Config.getLong("upload.taskTimeOutTimes");
		TaskInfo taskInfo = null;
		List<TaskInfo> finishTaskList = getFinishedTaskInfos(fileInfo
				.getTaskInfos());

		// 线程池:最大任务数
		int maxAssignNum = Math.min(fileInfo.getMaxTaskSize(),
				fileInfo.getActualMaxTaskSize());
		long sleepTime = Config.getLong("upload.sleepTime");
		List<UploadTask> pauseList = new ArrayList<UploadTask>();

		try {
			int beforeFinishedSize = -1;
			// Both the for-loop bound and the next task number read the size of the task map, so
			// they advance only as the map grows with each created task.
			while (finishTaskList.size() < fileInfo.getActualMaxTaskSize()) {
				// Example: actualMaxTaskSize 10 and maxTaskSize 3 give maxAssignNum 3. The first
				// round creates tasks 1 to 3. After a sleep with one finished, 3 - (3 - 1) = 1, so
				// only task 4 is created.
				int canAssignTaskNum = maxAssignNum
						- (fileInfo.getTaskInfos().size() - finishTaskList
								.size());
				for (int i = 0; i < canAssignTaskNum
						&& fileInfo.getTaskInfos().size() < fileInfo
								.getActualMaxTaskSize(); i++) {
					int newTaskNo = fileInfo.getTaskInfos().size() + 1;
					taskInfo = FileInfoTool.generalTaskInfo(fileInfo, sourceId,
							newTaskNo);
					UploadTask task = new UploadTask(fileInfo, taskInfo,
							listener);
					if (fileInfo.isHolded()) {
						pauseList.add(task);
					}
					new Thread(task).start();
				}

				// 等待后检查完成进度
				boolean flag = FileUtil.sleep(sleepTime);
				if (flag) {
					finishTaskList = getFinishedTaskInfos(fileInfo
							.getTaskInfos());
					// 长时间没有切片完成则超时退出
					if (beforeFinishedSize == finishTaskList.size()) {
						sleepTimeOut += sleepTime;
						// The check compares summed idle sleep with upload.taskTimeOutTimes and
						// fires once the sum reaches it. Example: 500 ms steps and
						// a 3000 ms limit exit on the sixth idle wait in a row. Any progress
						// resets the sum.
						if (sleepTimeOut >= taskTimeOutTimes) {
							String rtnMessage = taskInfo.getTaskNo()
									+ "#,status：" + taskInfo.getStatus()
									+ " timeout exit。";

							resultVo.setErrorNo(9);
							resultVo.setErrorInfo(rtnMessage);
							logger.error(rtnMessage);
							// break rather than return, so the resend of unfinished slices still
							// runs and the method then returns code 9.
							break;
						}
					} else {// 如果有进度就复位超时时间
						sleepTimeOut = 0;
					}
					beforeFinishedSize = finishTaskList.size();
					if (null != pauseList && pauseList.size() > 0) {
						resumeTasksForSocket(fileInfo, pauseList);
					}
					// Only the task created last is checked for an error reply in each round.
					taskFailResult(resultVo, taskInfo);
					if (resultVo.getErrorNo() != 0) {
						return resultVo;
					}
				} else {
					resultVo.setErrorNo(2);
					resultVo.setErrorInfo("sleep timeout。完成线程数为"
							+ finishTaskList.size());
				}
			}

			// Resends unfinished slices and creates any number missing from the map. Its ResultVo
			// is dropped, so the returned result reflects only the loop above.
			reAssignUploadTask(fileInfo);
		} catch (Exception e) {
			e.printStackTrace();
			resultVo.setErrorNo(5);
			resultVo.setErrorInfo("assignUploadTask fail! " + e.getMessage());
		} finally {
			logger.debug(fileInfo.getFileName() + "," + "socket切片耗时:"
					+ FileUtil.wastTime(startTime));
		}

		return resultVo;
	}

	/**
	 * 任务返回错误信息时写入resultVo
	 */
	private void taskFailResult(ResultVo resultVo, TaskInfo taskInfo) {
		// The reply is parsed with FileUtil.parseHttpInfo. A reply without a numeric errorNo makes
		// Integer.parseInt throw NumberFormatException, which the assigning methods turn into code
		// 5.
		if (null != taskInfo.getResultErrMsg()) {
			logger.error(taskInfo.getResultErrMsg());
			String response = taskInfo.getResultErrMsg();
			Map<String, String> map = FileUtil.parseHttpInfo(response);

			resultVo.setErrorNo(Integer.parseInt(map.get("errorNo")));
			resultVo.setErrorInfo(map.get("errorInfo"));
		}
	}

	/**
	 * 取消暂停后重新启动暂停的任务
	 */
	private void resumeTasksForSocket(FileInfo fileInfo,
			List<UploadTask> pauseList) {
		// Runs only once the hold is cleared. Tasks with status 2, walked in map order, are reset
		// to 0 and paired with pauseList entries in creation order, so the number of status-2
		// tasks must not exceed pauseList's size. pauseList is never emptied, so a later call
		// starts again from its first entry.
		int index = 0;
		// 没有暂停
		if (!fileInfo.isHolded()) {
			HashMap<Integer, TaskInfo> map = fileInfo.getTaskInfos();
			if (map == null || map.isEmpty() || map.size() <= 0)
				return;
			Iterator<Map.Entry<Integer, TaskInfo>> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Integer taskNo = iter.next().getKey();
				// 若任务状态为暂停
				if (2 == fileInfo.getTaskInfos()
						.get(taskNo).getStatus()) {
					fileInfo.getTaskInfos().get(taskNo)
							.setStatus(0);
					UploadTask pauseTask = pauseList.get(index);
					new Thread(pauseTask).start();
					index++;
				}

			}

		}

	}

	/**
	 * @param fileInfo
	 *            若切片丢失则重传，可对此进行补位
	 */
	public ResultVo reAssignUploadTask(FileInfo fileInfo) {
		// Works in two phases. First each unfinished slice (status not 1) is snapshotted by clone
		// and started again. Then every number from 1 to actualMaxTaskSize that has no task entry
		// is created. Sleep failures set code 2 but do not stop either loop.
		ResultVo resultVo = new ResultVo();
		int canAssignTaskNum = 0;
		List<Integer> isAssignTaskSeq = null;
		long sleepTime = Config.getLong("upload.reUploadSleepTime");
		// 线程池:最大任务数
		int maxAssignNum = Math.min(fileInfo.getMaxTaskSize(),
				fileInfo.getActualMaxTaskSize());
		LinkedHashMap<Integer, TaskInfo> taskInfos = fileInfo.getTaskInfos();

		// With no task entries at all, the first phase is skipped and the second phase creates
		// every slice.
		if (taskInfos == null || taskInfos.isEmpty() || taskInfos.size() <= 0) {
			logger.error("All file blocks are losed! sourceid:"
					+ fileInfo.getSourceId() + " fileName:"
					+ fileInfo.getFileName());
		} else {
			// 给任务分组，方便重传多次
			LinkedHashMap<Integer, TaskInfo> taskInfosClone = new LinkedHashMap<Integer, TaskInfo>();
			List<Integer> unsuccessTaskSeq = new ArrayList<Integer>();
			isAssignTaskSeq = new ArrayList<Integer>();

			Collection<TaskInfo> unsuccessTasks = taskInfos.values();
			for (TaskInfo taskInfo : unsuccessTasks) {
				if (taskInfo.getStatus() != 1) {
					taskInfosClone.put(taskInfo.getTaskNo(),
							taskInfo.clone());
					unsuccessTaskSeq.add(taskInfo.getTaskNo());
				}
			}

			// 循环起线程，
			if (!(taskInfosClone.size() <= 0 || taskInfosClone.size() > taskInfos
					.size())) {
				// 可分配任务数
				while (unsuccessTaskSeq.size() > 0) {
					// getRunningTaskNum never returns a negative count, so this test holds on
					// every pass. In practice one task starts per sleep of
					// upload.reUploadSleepTime.
					if (canAssignTaskNum <= maxAssignNum) {
						int taskNo = unsuccessTaskSeq.get(0);
						TaskInfo taskInfo = taskInfos.get(taskNo);
						new Thread(new UploadTask(fileInfo, taskInfo, listener))
								.start();
						isAssignTaskSeq.add(taskNo);
						unsuccessTaskSeq.remove(0);

					}

					// 等待后根据仍在运行的任务数计算可补发的任务数
					boolean flag = FileUtil.sleep(sleepTime);
					if (flag) {
						// A task counts as still running while its live uploadTime equals the
						// snapshot taken before it was restarted.
						canAssignTaskNum = maxAssignNum
								- getRunningTaskNum(isAssignTaskSeq, taskInfos,
										taskInfosClone);
					} else {
						// sleep超时
						resultVo.setErrorNo(2);
						resultVo.setErrorInfo("sleep timeout。");
					}
				}
			}

		}

		// Example: actualMaxTaskSize 5 with stored tasks 1, 2 and 4 gives noGenerateTaskNum 2, and
		// the scan below finds the numbers 3 and 5.
		if (taskInfos.size() == 0
				|| taskInfos.size() < fileInfo.getActualMaxTaskSize()) {
			int noGenerateTaskNum = fileInfo.getActualMaxTaskSize()
					- taskInfos.size();
			LinkedHashMap<Integer, TaskInfo> newTaskInfos = new LinkedHashMap<Integer, TaskInfo>();
			List<Integer> noGenerateTaskNos = new ArrayList<Integer>();
			if (taskInfos.size() == 0) {
				for (int taskNo = 1; taskNo <= fileInfo.getActualMaxTaskSize(); taskNo++) {
					noGenerateTaskNos.add(taskNo);
				}
			} else {// 找到没有生成taskInfo的taskNo
				for (int taskNo = 1; taskNo <= fileInfo.getActualMaxTaskSize(); taskNo++) {
					if (taskInfos.get(taskNo) == null) {
						noGenerateTaskNos.add(taskNo);
					}
				}
			}
			// Cleared so the running count in this phase covers only the newly created tasks.
			if (isAssignTaskSeq == null) {
				isAssignTaskSeq = new ArrayList<Integer>();
			} else {
				isAssignTaskSeq.clear();
			}

			// Ends once as many tasks have been created as were counted missing. Each pass takes
			// the next number from the front of noGenerateTaskNos.
			while (newTaskInfos.size() < noGenerateTaskNum) {
				if (canAssignTaskNum <= maxAssignNum) {
					int newTaskNo = noGenerateTaskNos.get(0);
					noGenerateTaskNos.remove(0);
					TaskInfo taskInfo = FileInfoTool.generalTaskInfo(fileInfo,
							fileInfo.getSourceId(), newTaskNo);
					newTaskInfos.put(newTaskNo, taskInfo);
					isAssignTaskSeq.add(newTaskNo);
					new Thread(new UploadTask(fileInfo, taskInfo, listener))
							.start();
				}

				// 等待后重新计算可分配任务数
				boolean flag = FileUtil.sleep(sleepTime);
				if (flag) {
					canAssignTaskNum = maxAssignNum
							- getRunningTaskNum(isAssignTaskSeq,
									fileInfo.getTaskInfos(), newTaskInfos);
				} else {
					// sleep超时
					resultVo.setErrorNo(2);
					resultVo.setErrorInfo("sleep timeout。");
				}
			}

		}
		return resultVo;
	}

	/**
	 * 上传时间未变化的已分配任务视为仍在运行
	 */
	private int getRunningTaskNum(List<Integer> isAssignTaskSeq,
			LinkedHashMap<Integer, TaskInfo> taskInfos,
			LinkedHashMap<Integer, TaskInfo> taskInfosClone) {
		// Counts the assigned tasks whose live uploadTime differs from the snapshot, compared
		// ignoring case, and returns the rest. Example: assigned 3, 5 and 7, with only 5's time
		// changed, returns 2.
		int count = 0;
		for (int taskNo : isAssignTaskSeq) {
			if (!taskInfos.get(taskNo).getUploadTime()
					.equalsIgnoreCase(taskInfosClone.get(taskNo).getUploadTime())) {
				count++;
			}
		}
		return isAssignTaskSeq.size() - count;
	}

	private static List<TaskInfo> getFinishedTaskInfos(
			HashMap<Integer, TaskInfo> hashMap) {
		// Builds a new list on each call, so callers compare sizes between rounds rather than
		// holding a live view.
		List<TaskInfo> finishedTaskNoList = new ArrayList<TaskInfo>();
		Collection<TaskInfo> taskInfos = hashMap.values();

		for (TaskInfo taskInfo : taskInfos) {
			if (1 == taskInfo.getStatus()) {
				finishedTaskNoList.add(taskInfo);
			}
		}
		return finishedTaskNoList;
	}

	/**
	 * 向DNS服务器获取上传服务器信息
	 */
	public UploadServerInfo getUploadServerFromDns(ResultVo resultVo,
			Map<String, String> map) {
		// Builds the lookup URL, checks the credentials, sends a GET request and parses the
		// one-line reply into the returned server. Every failure is reported through resultVo, and
		// a non-null server is returned on all paths.
		UploadServerInfo server = new UploadServerInfo();
		HttpURLConnection conn = null;
		StringBuffer urlBuffer = new StringBuffer();

		String tocken = map.get("tocken");
		String appId = map.get("appId");
		String downAppId = map.get("downAppId");
		String downTocken = map.get("downTocken");
		String os = map.get("os") == null ? "" : map.get("os");
		String url = map.get("url") == null ? "" : map.get("url");
		// A missing access right defaults to 0. A non-numeric value throws NumberFormatException
		// here, before the try block, so it reaches the caller.
		int fileAccessRight = Integer.parseInt(map.get("fileAccessRight") == null ? "0"
				: map.get("fileAccessRight"));
		String ip = map.get("ip") == null ? "" : map.get("ip");
		// The encoded secret is kept so hideTocken can mask both the raw and the encoded form
		// wherever either appears.
		String encodedDownTocken = downTocken == null ? null : FileUtil
				.encode(downTocken);

		urlBuffer.append("http://");
		urlBuffer.append(Config.getString("dns.ip") + ":");
		urlBuffer.append(Config.getString("dns.port"));
		urlBuffer.append("/dns.jsp?");
		// A null userId is appended as the text "null"; any other userId is encoded first.
		urlBuffer.append("userId").append("=").append(map.get("userId") == null ? null
				: FileUtil.encode(map.get("userId")));
		urlBuffer.append("&").append("ip").append("=").append(FileUtil.encode(ip));
		urlBuffer.append("&").append("appId").append("=").append(appId);
		urlBuffer.append("&").append("tocken").append("=").append(tocken);
		urlBuffer.append("&").append("len").append("=")
				.append(map.get("len"));
		// userId, ip, name, downTocken and url are passed through FileUtil.encode; every other
		// value is appended as it is.
		urlBuffer.append("&").append("name").append("=")
				.append(FileUtil.encode(map.get("name")));
		urlBuffer.append("&").append("fileAccessRight").append("=")
				.append(fileAccessRight);
		urlBuffer.append("&").append("downAppId").append("=").append(downAppId);
		urlBuffer.append("&").append("downTocken").append("=")
				.append(encodedDownTocken);
		urlBuffer.append("&").append("os").append("=").append(os);

		// type=1 together with the url marks a replacement upload made through update; every other
		// upload sends type=0.
		if (!StringHelper.isEmpty(url)) {
			urlBuffer.append("&").append("type").append("=").append(1);
			urlBuffer.append("&").append("url").append("=")
					.append(FileUtil.encode(url));
		} else {
			urlBuffer.append("&").append("type").append("=").append(0);
		}

		logger.debug("dns  " + hideTocken(urlBuffer.toString(), tocken, downTocken, encodedDownTocken));
		// These checks run after the URL is built and logged but before any connection is opened.
		// A missing token or app id gives -1.
		if (StringHelper.isEmpty(tocken) || StringHelper.isEmpty(appId)) {
			resultVo.setErrorNo(-1);
			resultVo.setErrorInfo("请配置文件xml中输入Tocken或appId。");
			logger.error(resultVo.getErrorInfo());
			return server;
		}

		if (fileAccessRight == 1) {
			// Right 1 requires a download app id and right 2 requires a secret. Right 0 needs
			// neither.
			if (map.isEmpty() || StringHelper.isEmpty(downAppId)) {
				resultVo.setErrorNo(-1);
				resultVo.setErrorInfo("请输入下载应用Id。");
				logger.error(resultVo.getErrorInfo());
				return server;
			}
		} else if (fileAccessRight == 2) {
			if (map.isEmpty() || StringHelper.isEmpty(downTocken)) {
				resultVo.setErrorNo(-1);
				resultVo.setErrorInfo("请输入秘钥。");
				logger.error(resultVo.getErrorInfo());
				return server;
			}
		}

		try {

			conn = HttpFactory.getUrlConnection(urlBuffer.toString());
			// A null connection and a status other than 200 both give -1, with the request URL in
			// the message.
			if (conn == null) {
				resultVo.setErrorNo(-1);
				resultVo.setErrorInfo("网络不通，请求URL:" + urlBuffer);
			} else if (conn.getResponseCode() != 200) {
				resultVo.setErrorNo(-1);
				resultVo.setErrorInfo("连接返回码：" + conn.getResponseCode()
						+ "网络不通，请求URL:" + urlBuffer);
			} else {
				InputStream inStream = conn.getInputStream();
				// Only the first line of the reply body is read; it is parsed as key=value pairs
				// joined by &.
				String dnsString = StreamTool.readLine(inStream);
				inStream.close();
				// The request values are copied onto the server, so the combine message and the
				// single-stream upload can send them again later without the original map.
				server.setUserId(map.get("userId"));
				server.setAppId(appId);
				server.setDownAppId(downAppId);
				server.setFileAccessRight(String.valueOf(fileAccessRight));
				server.setTocken(tocken);
				server.setDownTocken(downTocken);
				server.setOs(os);

				// 解析字符串
				paserDnsServer(resultVo, server, dnsString);
				if (!StringHelper.isEmpty(url)) {
					server.setUrl(url);
				}
				logger.debug("upload dnsInfo:" + dnsString);
			}
		} catch (Exception e) {
			resultVo.setErrorNo(-1);
			resultVo.setErrorInfo("网络异常，请求DNSURL:" + urlBuffer.toString() + " "
					+ e.getMessage());
			// Only the logged copy of the message is masked.
			logger.error(hideTocken(resultVo.getErrorInfo(), tocken, downTocken, encodedDownTocken));
		} finally {
			// Runs on every path, including before any connection exists; conn may still be null
			// here.
			HttpFactory.closeHttpURLConnection(conn);
		}
		return server;
	}

	/**
	 * 日志输出前隐藏秘钥
	 */
	private static String hideTocken(String text, String... secrets) {
		// Each non-null, non-empty secret is replaced at every occurrence. Empty secrets are
		// skipped because String.replace with an empty target would insert the mask between every
		// character.
		if (text == null) {
			return null;
		}
		for (String secret : secrets) {
			if (secret != null && !secret.isEmpty()) {
				text = text.replace(secret, "******");
			}
		}
		return text;
	}

	/**
	 * 解析DNS服务器返回的 key=value&key=value 字符串
	 */
	private void paserDnsServer(ResultVo resultVo, UploadServerInfo dnsServer,
			String dnsString) {
		try {
			if (dnsString != null) {
				// Turns the text into bytes with the platform default charset, then decodes those
				// bytes as UTF-8.
				dnsString = new String(dnsString.getBytes(), "UTF-8");
				String[] arr = dnsString.split("&");
				if (arr != null) {
					// More than two fields are read as server info. Otherwise the reply is read as
					// an error: the values after the first "=" in the first two fields become the
					// code and the message. Example: "a=12&b=busy" gives code 12 with message
					// "busy". A single field throws ArrayIndexOutOfBoundsException, which is
					// turned into code 18.
					if (arr.length > 2) {
						for (String str : arr) {
							// Keys are matched by prefix in this order, and replace removes every
							// occurrence of the key text. Unknown keys are ignored, and a
							// non-numeric port or interfaceType throws and becomes code 18.
							if (str.startsWith("ip")) {
								dnsServer.setIp(str.replace("ip=", ""));
							} else if (str.startsWith("port")) {
								dnsServer.setPort(Integer.parseInt(str
										.replace("port=", "")));
							} else if (str.startsWith("id")) {
								dnsServer.setSourceId(str.replace("id=", ""));
							} else if (str.startsWith("interfaceType")) {
								dnsServer.setInterfaceType(Integer
										.parseInt(str.replace(
												"interfaceType=", "")));
							} else if (str.startsWith("serverId")) {
								dnsServer.setServerId(str.replace("serverId=",
										""));
							} else if (str.startsWith("mergeFile")) {
								dnsServer.setIsMergeFile(str.replace(
										"mergeFile=", ""));
							}
						}
					} else {
						resultVo.setErrorNo(Integer.parseInt(arr[0]
								.split("[=]")[1]));
						resultVo.setErrorInfo(arr[1].split("[=]")[1]);
					}
				}
			} else {
				resultVo.setErrorNo(3);
				resultVo.setErrorInfo("DNS服务器返回信息为空白，检查DNS服务器。");
				logger.error("DNS服务器返回信息为空白，检查DNS服务器。");
			}
		} catch (Exception e) {
			resultVo.setErrorNo(18);
			resultVo.setErrorInfo(e.getMessage());
			logger.error(dnsString + " - 解析出错：" + e.getMessage());
		}
	}

	/**
	 * Resends the listed slice numbers one after another through the HTTP single-slice resend. It
	 * stops at the first failure and asks the server to combine only when all of them succeeded.
	 */
	@SuppressWarnings("unused")
	private ResultVo reUploadForHttp(File file, List<Integer> taskNos,
			ResultVo resultVo, UploadServerInfo uploadServer, FileInfo fileInfo) {
		for (int i = 0; i < taskNos.size(); i++) {
			resultVo = reUploadForHttpTask(file, uploadServer.getSourceId(),
					taskNos.get(i));
			if (resultVo.getErrorNo() != 0) {
				return resultVo;
			}
		}
		resultVo = resultVo.getErrorNo() == 0 ? noticeServerToCombineFiles(fileInfo)
				: resultVo;
		return resultVo;
	}

	/**
	 * Same sequence as the HTTP variant, but each slice goes through the socket single-slice
	 * resend.
	 */
	@SuppressWarnings("unused")
	private ResultVo reUploadForSocket(File file, List<Integer> taskNos,
			ResultVo resultVo, UploadServerInfo uploadServer, FileInfo fileInfo) {
		for (int i = 0; i < taskNos.size(); i++) {
			resultVo = reUpload(file, uploadServer.getSourceId(), taskNos.get(i));
			if (resultVo.getErrorNo() != 0) {
				return resultVo;
			}
		}
		resultVo = resultVo.getErrorNo() == 0 ? noticeServerToCombineFiles(fileInfo)
				: resultVo;
		return resultVo;
	}

	/**
	 * Opens a socket to the stored upload server and writes one message of key=value pairs
	 * separated by ';', encoded as UTF-8. It then reads one reply line and parses it for errorNo
	 * and errorInfo.
	 */
	public ResultVo noticeServerToCombineFiles(FileInfo fileInfo) {
		ResultVo resultVo = new ResultVo();
		Socket socket = null;
		OutputStream outStream = null;
		InputStream inStream = null;
		try {
			socket = SocketFactory.getSocket(fileInfo.getUploadServerInfo()
					.getIp(), fileInfo.getUploadServerInfo().getPort());
			if (socket != null) {

				StringBuffer sendMessageSb = new StringBuffer();
				sendMessageSb.append("id").append("=")
						.append(fileInfo.getSourceId());
				sendMessageSb.append(";").append("name").append("=")
						.append(fileInfo.getFileName());
				sendMessageSb.append(";").append("len").append("=")
						.append(fileInfo.getFileLength());
				sendMessageSb.append(";").append("skipSize").append("=")
						.append(fileInfo.getSkipSize());
				sendMessageSb.append(";").append("actualSize").append("=")
						.append(fileInfo.getActualMaxTaskSize());
				sendMessageSb.append(";").append("byteSize").append("=")
						.append(fileInfo.getByteSize());
				sendMessageSb.append(";").append("userId").append("=")
						.append(fileInfo.getUploadServerInfo().getUserId());
				sendMessageSb.append(";").append("appId").append("=")
						.append(fileInfo.getUploadServerInfo().getAppId());
				sendMessageSb.append(";").append("downAppId").append("=")
						.append(fileInfo.getUploadServerInfo().getDownAppId());
				sendMessageSb.append(";").append("fileAccessRight")
						.append("=")
						.append(fileInfo.getUploadServerInfo()
								.getFileAccessRight());
				sendMessageSb.append(";").append("tocken").append("=")
						.append(fileInfo.getUploadServerInfo().getTocken());
				sendMessageSb.append(";").append("downTocken").append("=")
						.append(fileInfo.getUploadServerInfo().getDownTocken());
				sendMessageSb.append(";").append("serverId").append("=")
						.append(fileInfo.getUploadServerInfo().getServerId());
				sendMessageSb.append(";").append("url").append("=")
						.append(fileInfo.getUploadServerInfo().getUrl());

				sendMessageSb.append(";").append("type").append("=");
				// Example: interface 1 with mergeFile "1" sends type 3; interface 1 with mergeFile
				// "0" sends 5; interface 5 always sends 5. For interface 5 mergeFile is never
				// parsed. For other types, a non-numeric value throws NumberFormatException, which
				// the IOException handler does not catch, so it reaches the caller after the
				// finally block runs.
				if (fileInfo.getUploadServerInfo().getInterfaceType() != 5
						&& Integer
								.parseInt(fileInfo.getUploadServerInfo()
										.getIsMergeFile()) != 0) {
					sendMessageSb.append(3);
				} else {
					sendMessageSb.append(5);
				}
				sendMessageSb.append(";\n");// 消息结束符
				outStream = socket.getOutputStream();
				outStream.write((sendMessageSb.toString()).getBytes("UTF-8"));
				outStream.flush();

				inStream = socket.getInputStream();
				String response = FileUtil.readLine(inStream);
				// A closed stream with no reply line is reported as code 7.
				if (response != null) {
					Map<String, String> responseMap = FileUtil
							.parseHttpInfo(response);
					resultVo.setErrorNo(Integer.parseInt(responseMap
							.get("errorNo")));
					resultVo.setErrorInfo(responseMap.get("errorInfo"));
				} else {
					resultVo.setErrorInfo("Failed to get server file status!");
					resultVo.setErrorNo(7);
				}

			} else {
				// Code 3 means the socket could not be opened. The message text carries its own
				// errorNo=103 pair.
				resultVo.setErrorNo(3);
				resultVo.setErrorInfo("errorNo=103;errorInfo=client connect fail!");
			}
		} catch (IOException e) {
			resultVo.setErrorNo(7);
			resultVo.setErrorInfo("combine files fail! " + e.getMessage());
		} finally {
			// Both streams are closed before the socket, and a failure while closing them is only
			// logged.
			try {
				if (inStream != null) {
					inStream.close();
				}
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				logger.error(e.getMessage());
			}
			SocketFactory.closeSocket(socket);
		}
		return resultVo;
	}

	/**
	 * Fills zero settings with defaults. The order matters: maxTaskSize becomes 3 before
	 * actualMaxTaskSize copies it, so a FileInfo with all three at zero ends with 1024, 3 and 3.
	 */
	private void verifyFileInfo(FileInfo fileInfo) {
		if (fileInfo.getByteSize() == 0) {
			fileInfo.setByteSize(1024);
		}
		if (fileInfo.getMaxTaskSize() == 0) {
			fileInfo.setMaxTaskSize(3);
		}
		if (fileInfo.getActualMaxTaskSize() == 0) {
			fileInfo.setActualMaxTaskSize(fileInfo.getMaxTaskSize());
		}
	}

	/**
	 * Sends the whole file in one HTTP request. The address comes from HttpTool.getHttpInfo plus
	 * the stored credentials, and the file name and length go in request headers. -1 from sending
	 * or receiving is returned at once. A reply shaped like errorNo=N;errorInfo=text sets the
	 * result, and other failures give code 3.
	 */
	public ResultVo nettyForTask(File file, UploadServerInfo uploadServer) {
		ResultVo resultVo = new ResultVo();
		HttpURLConnection urlConn = null;
		try {

			String fileName = file.getName();
			Long fileLength = file.length();
			FileInfo fileInfo = FileInfoTool.generalFileInfo(file,
					uploadServer);
			verifyFileInfo(fileInfo);
			// Numbered as the next task after those already in the map; the request treats the
			// whole file as that one task.
			int newTaskNo = fileInfo.getTaskInfos().size() + 1;
			String httpInfo = HttpTool.getHttpInfo(fileInfo,
					String.valueOf(newTaskNo), String.valueOf(fileLength));

			StringBuilder urlstr = new StringBuilder();
			urlstr.append("&").append("userId").append("=")
					.append(fileInfo.getUploadServerInfo().getUserId());
			urlstr.append("&").append("appId").append("=")
					.append(fileInfo.getUploadServerInfo().getAppId());
			urlstr.append("&").append("tocken").append("=")
					.append(fileInfo.getUploadServerInfo().getTocken());
			urlstr.append("&").append("downAppId").append("=")
					.append(fileInfo.getUploadServerInfo().getDownAppId());
			urlstr.append("&").append("downTocken").append("=")
					.append(fileInfo.getUploadServerInfo().getDownTocken());
			urlstr.append("&").append("fileAccessRight").append("=")
					.append(fileInfo.getUploadServerInfo().getFileAccessRight());
			urlstr.append("&").append("blockFlag").append("=").append(false);
			httpInfo = httpInfo + urlstr.toString();
			logger.debug(hideTocken(httpInfo, fileInfo.getUploadServerInfo()
					.getTocken(), fileInfo.getUploadServerInfo().getDownTocken()));

			// A null connection makes the next call throw NullPointerException, which the handler
			// turns into code 3.
			urlConn = HttpFactory.getUrlConnection(httpInfo);
			urlConn.setRequestProperty("Attach-Name", FileUtil.encode(fileName));
			urlConn.setRequestProperty("Content-Length", fileLength.toString());

			resultVo = HttpTool.sendStream(urlConn, file);

			if (resultVo.getErrorNo() == -1) {
				return resultVo;
			}

			StringBuilder tempStr = HttpTool.receiveStream(resultVo, urlConn);

			if (resultVo.getErrorNo() == -1) {
				return resultVo;
			}

			// A reply without ';' counts as a communication failure. Example:
			// "errorNo=0;errorInfo=ok" gives code 0 with message "ok".
			if (tempStr.toString().contains(";")) {
				String[] para = tempStr.toString().split(";");

				int errorNo = Integer.parseInt(para[0].replace("errorNo=", ""));

				String resultErrMsg = para[1].replace("errorInfo=", "");

				resultVo.setErrorNo(errorNo);
				// For code 1 the text already set by sendStream or receiveStream is decoded and
				// kept. Every other code takes the parsed message.
				if (resultVo.getErrorNo() == 1) {
					resultVo.setErrorInfo(FileUtil.decodeForUTF8(resultVo
							.getErrorInfo()));
				} else {
					resultVo.setErrorInfo(resultErrMsg);
				}

			} else {
				resultVo.setErrorNo(3);
				resultVo.setErrorInfo("client端通讯失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultVo.setErrorNo(3);
			resultVo.setErrorInfo("client communication! " + e.getMessage());
		} finally {
			HttpFactory.closeHttpURLConnection(urlConn);
		}

		return resultVo;

	}

	private ResultVo httpProtocolForTasks(File file,
			UploadServerInfo uploadServer) {
		// Same steps as the socket path: build the FileInfo, fill defaults, assign the slices,
		// combine, then record the result in SQLite.
		FileInfo fileInfo = FileInfoTool.generalFileInfo(file, uploadServer);
		verifyFileInfo(fileInfo);
		ResultVo resultVo = assignUploadTaskForHttp(fileInfo);
		resultVo = combineFile(fileInfo, resultVo);// 分配任务成功则，通知服务将切片合并
		insertSqLite(resultVo, fileInfo);
		return resultVo;
	}

	private ResultVo assignUploadTaskForHttp(FileInfo fileInfo) {
		ResultVo resultVo = new ResultVo();
		String sourceId = fileInfo.getSourceId();
		TaskInfo taskInfo = null;
		List<TaskInfo> finishTaskList = getFinishedTaskInfos(fileInfo
				.getTaskInfos());
		// 线程池:最大任务数
		int maxAssignNum = Math.min(fileInfo.getMaxTaskSize(),
				fileInfo.getActualMaxTaskSize());
		long sleepTime = Config.getLong("upload.sleepTime");
		long sleepTimeOut = 0;
		long taskTimeOutTimes = Config.getLong("upload.taskTimeOutTimes");
		// Starts at -1 so the first completed sleep is never counted as idle.
		int beforeFinishedSize = -1;
		try {
			// Unlike the socket path, this loop has no pause list. It ends when every slice
			// finishes, a task reports an error, no slice finishes within upload.taskTimeOutTimes,
			// or an exception is thrown.
			while (finishTaskList.size() < fileInfo.getActualMaxTaskSize()) {
				// The same window rule as the socket path: maxAssignNum minus the slices created
				// but not yet finished.
				int canAssignTaskNum = maxAssignNum
						- (fileInfo.getTaskInfos().size() - finishTaskList
								.size());
				for (int i = 0; i < canAssignTaskNum
						&& fileInfo.getTaskInfos().size() < fileInfo
								.getActualMaxTaskSize(); i++) {
					int newTaskNo = fileInfo.getTaskInfos().size() + 1;
					taskInfo = FileInfoTool.generalTaskInfo(fileInfo, sourceId,
							newTaskNo);

					UploadHttpTask task = new UploadHttpTask(fileInfo,
							taskInfo, listener);
					new Thread(task).start();
				}
				// 等待后检查完成进度
				boolean flag = FileUtil.sleep(sleepTime);
				if (flag) {
					finishTaskList = getFinishedTaskInfos(fileInfo
							.getTaskInfos());
					// Every created task is checked for an error reply each round.
					for (TaskInfo info : fileInfo.getTaskInfos().values()) {
						taskFailResult(resultVo, info);
						if (resultVo.getErrorNo() != 0) {
							return resultVo;
						}
					}
					if (beforeFinishedSize == finishTaskList.size()) {
						sleepTimeOut += sleepTime;
						// Returns at once, so on timeout the resend of unfinished slices is
						// skipped. The socket path breaks instead and still resends.
						if (sleepTimeOut >= taskTimeOutTimes) {
							String rtnMessage = taskInfo.getTaskNo()
									+ "#,status：" + taskInfo.getStatus()
									+ " timeout exit。";
							logger.error(rtnMessage);
							resultVo.setErrorNo(9);
							resultVo.setErrorInfo(rtnMessage);
							return resultVo;
						}
					} else {// 如果有进度就复位超时时间
						sleepTimeOut = 0;
					}
					beforeFinishedSize = finishTaskList.size();
				} else {
					// sleep超时
					resultVo.setErrorNo(2);
					resultVo.setErrorInfo("sleep timeout。完成线程数为"
							+ finishTaskList.size());
				}
			}
			// 重传未完成或未生成的切片
			reAssignUploadHttpTask(fileInfo);
		} catch (Exception e) {
			// 出现异常被终止
			resultVo.setErrorNo(5);
			// Exceptions, including a task error reply that cannot be parsed, end the loop with
			// code 5. No stack trace is printed here.
			resultVo.setErrorInfo("assignUploadTask fail! " + e.getMessage());
		}

		// Leaving the loop normally means reAssignUploadHttpTask ran and its result was dropped.
		// The code is 0 unless a failed sleep left 2.
		return resultVo;
	}

	/**
	 * 取消暂停后重新启动暂停的任务
	 */
	private void resumeTasksForHttp(FileInfo fileInfo,
			List<UploadHttpTask> pauseList) {
		// Same pairing rule as the socket resume: status-2 tasks in map order take pauseList
		// entries in creation order. The list must hold at least as many entries as there are
		// paused tasks.
		int index = 0;
		// 没有暂停
		if (!fileInfo.isHolded()) {
			HashMap<Integer, TaskInfo> map = fileInfo.getTaskInfos();
			if (map == null || map.isEmpty() || map.size() <= 0)
				return;
			Iterator<Map.Entry<Integer, TaskInfo>> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Integer taskNo = iter.next().getKey();
				// 若任务状态为暂停
				if (2 == fileInfo.getTaskInfos()
						.get(taskNo).getStatus()) {
					fileInfo.getTaskInfos().get(taskNo)
							.setStatus(0);
					UploadHttpTask pauseTask = pauseList.get(index);
					new Thread(pauseTask).start();
					index++;
				}

			}

		}

	}

	/**
	 * The HTTP counterpart of reAssignUploadTask. It restarts unfinished slices one per sleep,
	 * then creates the numbers missing from 1 to actualMaxTaskSize, all as UploadHttpTask threads.
	 */
	public ResultVo reAssignUploadHttpTask(FileInfo fileInfo) {
		ResultVo resultVo = new ResultVo();
		int canAssignTaskNum = 0;
		List<Integer> isAssignTaskSeq = null;
		long sleepTime = Config.getLong("upload.reUploadSleepTime");
		// 线程池:最大任务数
		int maxAssignNum = Math.min(fileInfo.getMaxTaskSize(),
				fileInfo.getActualMaxTaskSize());
		LinkedHashMap<Integer, TaskInfo> taskInfos = fileInfo.getTaskInfos();
		
		if (taskInfos == null || taskInfos.isEmpty() || taskInfos.size() <= 0) {
			logger.error("All file blocks are losed! sourceid:"
					+ fileInfo.getSourceId() + " fileName:"
					+ fileInfo.getFileName());
		} else {
			// 给任务分组，方便重传多次
			LinkedHashMap<Integer, TaskInfo> taskInfosClone = new LinkedHashMap<Integer, TaskInfo>();
			List<Integer> unsuccessTaskSeq = new ArrayList<Integer>();
			isAssignTaskSeq = new ArrayList<Integer>();

			Collection<TaskInfo> unsuccessTasks = taskInfos.values();
			for (TaskInfo taskInfo : unsuccessTasks) {
				if (taskInfo.getStatus() != 1) {
					taskInfosClone.put(taskInfo.getTaskNo(),
							taskInfo.clone());
					unsuccessTaskSeq.add(taskInfo.getTaskNo());
				}
			}

			// 循环起线程，
			if (!(taskInfosClone.size() <= 0 || taskInfosClone.size() > taskInfos
					.size())) {
				// 可分配任务数
				while (unsuccessTaskSeq.size() > 0) {
					// As in the socket version, this test holds on every pass, so one slice
					// restarts per sleep of upload.reUploadSleepTime.
					if (canAssignTaskNum <= maxAssignNum) {
						int taskNo = unsuccessTaskSeq.get(0);
						TaskInfo taskInfo = taskInfos.get(taskNo);
						new Thread(new UploadHttpTask(fileInfo, taskInfo,
								listener)).start();
						isAssignTaskSeq.add(taskNo);
						unsuccessTaskSeq.remove(0);
					}
					// 等待后根据仍在运行的任务数计算可补发的任务数
					boolean flag = FileUtil.sleep(sleepTime);
					if (flag) {
						canAssignTaskNum = maxAssignNum
								- getRunningTaskNum(isAssignTaskSeq, taskInfos,
										taskInfosClone);
					} else {
						resultVo.setErrorNo(2);
						resultVo.setErrorInfo("sleep timeout。");
					}
				}
			}
		}

		// Missing numbers are found by scanning 1 to actualMaxTaskSize for keys with no task
		// entry; an empty map treats every number as missing.
		if (taskInfos.size() == 0
				|| taskInfos.size() < fileInfo.getActualMaxTaskSize()) {
			int noGenerateTaskNum = fileInfo.getActualMaxTaskSize()
					- taskInfos.size();
			LinkedHashMap<Integer, TaskInfo> newTaskInfos = new LinkedHashMap<Integer, TaskInfo>();
			List<Integer> noGenerateTaskNos = new ArrayList<Integer>();
			if (taskInfos.size() == 0) {
				for (int taskNo = 1; taskNo <= fileInfo.getActualMaxTaskSize(); taskNo++) {
					noGenerateTaskNos.add(taskNo);
				}
			} else {// 找到没有生成taskInfo的taskNo
				for (int taskNo = 1; taskNo <= fileInfo.getActualMaxTaskSize(); taskNo++) {
					if (taskInfos.get(taskNo) == null) {
						noGenerateTaskNos.add(taskNo);
					}
				}
			}
			if (isAssignTaskSeq == null) {
				isAssignTaskSeq = new ArrayList<Integer>();
			} else {
				isAssignTaskSeq.clear();
			}

			while (newTaskInfos.size() < noGenerateTaskNum) {
				if (canAssignTaskNum <= maxAssignNum) {
					int newTaskNo = noGenerateTaskNos.get(0);
					noGenerateTaskNos.remove(0);
					TaskInfo taskInfo = FileInfoTool.generalTaskInfo(fileInfo,
							fileInfo.getSourceId(), newTaskNo);
					newTaskInfos.put(newTaskNo, taskInfo);
					isAssignTaskSeq.add(newTaskNo);
					new Thread(
							new UploadHttpTask(fileInfo, taskInfo, listener))
							.start();
				}

				// 等待后重新计算可分配任务数
				boolean flag = FileUtil.sleep(sleepTime);
				if (flag) {
					// The running count compares live entries with the tasks created in this
					// phase, and that count limits how many more may be created.
					canAssignTaskNum = maxAssignNum
							- getRunningTaskNum(isAssignTaskSeq,
									fileInfo.getTaskInfos(), newTaskInfos);
				} else {
					// sleep超时
					resultVo.setErrorNo(2);
					resultVo.setErrorInfo("sleep timeout。");
				}
			}
		}
		return resultVo;
	}
}
