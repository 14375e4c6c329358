/*
 * Persists resumable upload state in two tables through a DAO chosen when the class loads: one
 * fileInfo row per upload and one taskInfo row per byte-range task. insert writes the file row,
 * then all its tasks in one batch. update and updateTaskInfo rewrite task progress. query rebuilds
 * a FileInfo, adds any missing task rows and returns only the unfinished tasks, while queryAll
 * lists files whose status is not 1. delete removes the file row, then its tasks. Each DAO reply
 * is read as a JSONObject carrying errorNo, errorInfo and, for selects, datas.
 */
package com.caldalor.upload.sqlite;

import com.caldalor.upload.bean.FileInfo;
import com.caldalor.upload.bean.ResultVo;
import com.caldalor.upload.bean.TaskInfo;
import com.caldalor.upload.bean.UploadServerInfo;
import com.caldalor.upload.config.Config;
import com.caldalor.upload.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文件信息管理
 *
 */
public class FileInfoManager {

	private static Logger logger = Logger.getLogger(FileInfoManager.class);

	/**
	 * Shared by every method. It stays null if the configured class cannot be loaded or
	 * instantiated, because the static block only prints the exception.
	 */
	protected static ISqLiteDao sqlDao = null;

	static {// 根据配置加载DAO实现
		// The setting holds a fully qualified class name. That class needs a public no-argument
		// constructor and must implement ISqLiteDao.
		String beanId = Config.getString("upload.daoBean");
		try {
			sqlDao = (ISqLiteDao) Class.forName(beanId).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 新增
	 * 
	 * @param fileInfo
	 * @return
	 */
	public static ResultVo insert(FileInfo fileInfo) {
		int j;
		ResultVo resultVo = new ResultVo();
		if (fileInfo != null) {
			// The statement names no columns, so the 21 values must follow the fileInfo column
			// order in ISqLiteDao.sqls. Adding a column means changing the placeholder count, the
			// array size and this order together.
			String sql = "insert into fileInfo values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			String[] values = new String[21];
			j = 0;
			values[(j++)] = fileInfo.getSourceId();
			values[(j++)] = fileInfo.getFileName();
			values[(j++)] = fileInfo.getFilePath();
			values[(j++)] = String.valueOf(fileInfo.getByteSize());
			values[(j++)] = String.valueOf(fileInfo.getActualMaxTaskSize());
			values[(j++)] = String.valueOf(fileInfo.getMaxTaskSize());
			values[(j++)] = String.valueOf(fileInfo.getFileLength());
			values[(j++)] = String.valueOf(fileInfo.getSkipSize());
			values[(j++)] = fileInfo.getDate();
			values[(j++)] = fileInfo.getUser();
			values[(j++)] = fileInfo.getIp();
			values[(j++)] = String.valueOf(fileInfo.getPort());
			// getUploadServerInfo() is dereferenced here, so it must be set before insert. The
			// server's ip and port are not stored separately; the file's own ip and port columns
			// are copied back into the server info on reading.
			values[(j++)] = fileInfo.getUploadServerInfo().getUserId();
			values[(j++)] = fileInfo.getUploadServerInfo().getAppId();
			values[(j++)] = fileInfo.getUploadServerInfo().getFileAccessRight();
			values[(j++)] = fileInfo.getUploadServerInfo().getTocken();
			values[(j++)] = fileInfo.getUploadServerInfo().getDownAppId();
			values[(j++)] = fileInfo.getUploadServerInfo().getDownTocken();
			values[(j++)] = String.valueOf(fileInfo.getUploadServerInfo().getInterfaceType());
			values[(j++)] = String.valueOf(fileInfo.getStatus());
			values[(j++)] = fileInfo.getUploadServerInfo().getIsMergeFile();
			JSONObject jsonObject = sqlDao.insert(sql, values);
			resultVo.setErrorNo(jsonObject.optInt("errorNo"));
			resultVo.setErrorInfo(jsonObject.optString("errorInfo"));
			// Tasks are written only after the file row succeeds, and the returned result then
			// reflects the task batch instead. With a null fileInfo nothing is written and a newly
			// built ResultVo is returned.
			if (resultVo.getErrorNo() == 0) {
				resultVo = insertTaskInfos(fileInfo);
			}
		}
		return resultVo;
	}

	/**
	 * 新增多个任务
	 * 
	 * @param fileInfo
	 * @return
	 */
	private static ResultVo insertTaskInfos(FileInfo fileInfo) {
		ResultVo resultVo = new ResultVo();
		int j;
		LinkedHashMap<Integer, TaskInfo> taskInfos = fileInfo.getTaskInfos();
		Set<Integer> keys = taskInfos.keySet();
		Iterator<Integer> iter = keys.iterator();
		// Positional insert matching the eight taskInfo columns in order: sourceId, taskNo,
		// startPos, endPos, status, fileLength, uploadTime, wastTime.
		String sql = "insert into taskInfo values(?,?,?,?,?,?,?,?)";
		List<String[]> taskList = new ArrayList<String[]>();
		while (iter.hasNext()) {
			j = 0;

			String[] valuesX = new String[8];
			TaskInfo taskInfo = taskInfos.get(iter.next());
			valuesX[(j++)] = fileInfo.getSourceId();
			valuesX[(j++)] = String.valueOf(taskInfo.getTaskNo());
			valuesX[(j++)] = String.valueOf(taskInfo.getStartPos());
			valuesX[(j++)] = String.valueOf(taskInfo.getEndPos());
			// A task whose status is 2 is stored as 0 and is read back that way. Every other
			// status is stored unchanged.
			valuesX[(j++)] = String.valueOf(taskInfo.getStatus() == 2 ? 0 : taskInfo.getStatus());
			valuesX[(j++)] = String.valueOf(taskInfo.getLen());
			valuesX[(j++)] = String.valueOf(taskInfo.getUploadTime());
			valuesX[(j++)] = String.valueOf(taskInfo.getWastTime());
			taskList.add(valuesX);
		}
		// All task rows go in a single batch call, and that call's errorNo and errorInfo become
		// the result.
		JSONObject jsonObject = sqlDao.insertBatch(sql, taskList);
		resultVo.setErrorNo(jsonObject.optInt("errorNo"));
		resultVo.setErrorInfo(jsonObject.optString("errorInfo"));
		return resultVo;
	}

	/**
	 * 修改多个任务
	 * 
	 * @param fileInfo
	 * @return
	 */
	public static ResultVo update(FileInfo fileInfo) {
		ResultVo resultVo = new ResultVo();
		int j;
		if (fileInfo != null) {
			LinkedHashMap<Integer, TaskInfo> taskInfos = fileInfo
					.getTaskInfos();
			Set<Integer> keys = taskInfos.keySet();
			Iterator<Integer> iter = keys.iterator();
			// Parameters bind in SET order first, then sourceId and taskNo for the WHERE clause.
			// The task's len is written to the fileLength column.
			String sql = "update taskInfo set startPos=?,endPos=?,status =?,fileLength= ?,uploadTime=?,wastTime=?"
					+ "where sourceId=? and taskNo =?";
			List<String[]> taskList = new ArrayList<String[]>();
			while (iter.hasNext()) {

				j = 0;
				String[] valuesX = new String[8];
				TaskInfo taskInfo = taskInfos
						.get(iter.next());
				valuesX[(j++)] = String.valueOf(taskInfo.getStartPos());
				valuesX[(j++)] = String.valueOf(taskInfo.getEndPos());
				valuesX[(j++)] = String.valueOf(taskInfo.getStatus());
				valuesX[(j++)] = String.valueOf(taskInfo.getLen());
				valuesX[(j++)] = String.valueOf(taskInfo.getUploadTime());
				valuesX[(j++)] = String.valueOf(taskInfo.getWastTime());
				valuesX[(j++)] = fileInfo.getSourceId();
				valuesX[(j++)] = String.valueOf(taskInfo.getTaskNo());
				taskList.add(valuesX);
			}
			// Every task in the map is rewritten, finished ones included. A null fileInfo skips
			// the call and returns a newly built ResultVo.
			JSONObject jsonObject = sqlDao.updateBatch(sql, taskList);
			resultVo.setErrorNo(jsonObject.optInt("errorNo"));
			resultVo.setErrorInfo(jsonObject.optString("errorInfo"));
		}
		return resultVo;
	}

	/**
	 * 修改单个任务
	 * 
	 * @param sourceId
	 * @param taskInfo
	 * @return
	 */
	public static ResultVo updateTaskInfo(String sourceId, TaskInfo taskInfo) {
		// Uses the same statement and parameter order as update, but for one task identified by
		// sourceId and its taskNo.
		ResultVo resultVo = new ResultVo();
		int j = 0;
		String[] valuesX = new String[8];
		valuesX[(j++)] = String.valueOf(taskInfo.getStartPos());
		valuesX[(j++)] = String.valueOf(taskInfo.getEndPos());
		valuesX[(j++)] = String.valueOf(taskInfo.getStatus());
		valuesX[(j++)] = String.valueOf(taskInfo.getLen());
		valuesX[(j++)] = String.valueOf(taskInfo.getUploadTime());
		valuesX[(j++)] = String.valueOf(taskInfo.getWastTime());
		valuesX[(j++)] = sourceId;
		valuesX[(j++)] = String.valueOf(taskInfo.getTaskNo());
		String sql = "update taskInfo set startPos=?,endPos=?,status =?,fileLength= ?,uploadTime=?,wastTime=?"
				+ "where sourceId=? and taskNo =?";
		JSONObject jsonObject = sqlDao.update(sql, valuesX);
		resultVo.setErrorNo(jsonObject.optInt("errorNo"));
		resultVo.setErrorInfo(jsonObject.optString("errorInfo"));
		return resultVo;
	}

	/**
	 * 查询所有不是成功的任务文件信息
	 * 
	 * @return
	 */
	public static Map<String, FileInfo> queryAll() {
		Map<String, FileInfo> map = new HashMap<String, FileInfo>();
		// The select order fixes the index each parse call reads, so the column list and the j
		// sequence below must change together. status is used only as a filter and is not
		// selected.
		String sql = "select sourceId,fileName,filePath,byteSize,actualMaxTaskSize,maxTaskSize,fileLength,skipSize,date,user,ip,port, userId,appId,fileAccessRight,tocken,downAppId,downTocken,interfaceType,isMergeFile "
				+ "from fileInfo where status!=1";

		JSONObject fileJson = sqlDao.query(sql, null);
		JSONArray fileDatas = (JSONArray) fileJson.opt("datas");
		if (fileDatas != null && fileDatas.length() != 0) {
			for (int i = 0; i < fileDatas.length(); i++) {

				FileInfo fileInfo = new FileInfo();
				// 每个文件使用各自的服务信息
				UploadServerInfo uploadServerInfo = new UploadServerInfo();

				JSONArray array = (JSONArray) fileDatas.opt(i);
				int j = 0;
				fileInfo.setSourceId(parse(array, j++));
				fileInfo.setFileName(parse(array, j++));
				fileInfo.setFilePath(parse(array, j++));
				fileInfo.setByteSize(Integer.parseInt(parse(array, j++)));
				fileInfo.setActualMaxTaskSize(Integer.parseInt(parse(array, j++)));
				fileInfo.setMaxTaskSize(Integer.parseInt(parse(array, j++)));
				fileInfo.setFileLength(Integer.parseInt(parse(array, j++)));
				fileInfo.setSkipSize(Integer.parseInt(parse(array, j++)));
				fileInfo.setDate(parse(array, j++));
				fileInfo.setUser(parse(array, j++));
				fileInfo.setIp(parse(array, j++));
				fileInfo.setPort(Integer.parseInt(parse(array, j++)));

				// ip and port come from the file row, since the fileInfo table keeps no separate
				// server address.
				uploadServerInfo.setIp(fileInfo.getIp());
				uploadServerInfo.setPort(fileInfo.getPort());
				uploadServerInfo.setUserId(parse(array, j++));
				uploadServerInfo.setAppId(parse(array, j++));
				uploadServerInfo.setFileAccessRight(parse(array, j++));
				uploadServerInfo.setTocken(parse(array, j++));
				uploadServerInfo.setDownAppId(parse(array, j++));
				uploadServerInfo.setDownTocken(parse(array, j++));
				uploadServerInfo.setInterfaceType(Integer.parseInt(parse(array, j++)));
				uploadServerInfo.setIsMergeFile(parse(array, j++));

				fileInfo.setUploadServerInfo(uploadServerInfo);
				// Task lists are not loaded here; task details come from query(sourceId). The map
				// is keyed by sourceId, which is the fileInfo primary key.
				fileInfo.setFile(new File(fileInfo.getFilePath()));
				map.put(fileInfo.getSourceId(), fileInfo);
			}

		}
		return map;
	}

	/**
	 * 查询文件上传信息FileInfo
	 * 
	 * @param sourceId
	 * @return
	 */
	public static FileInfo query(String sourceId) {
		// Stays null when no file row matches, and in that case the task table is not touched.
		FileInfo fileInfo = null;
		String sql = "select sourceId,fileName,filePath,byteSize,actualMaxTaskSize,maxTaskSize,fileLength,skipSize,date,user,ip,port, userId,appId,fileAccessRight,tocken,downAppId,downTocken,interfaceType,isMergeFile "
				+ "from fileInfo where sourceId=? ";

		String[] params = { sourceId };

		JSONObject fileJson = sqlDao.query(sql, params);
		JSONArray fileDatas = (JSONArray) fileJson.opt("datas");

		// sourceId is the fileInfo primary key, so at most one row is expected. If there were
		// more, later rows would overwrite earlier ones in the same objects.
		if (fileDatas != null && fileDatas.length() != 0) {
			fileInfo = new FileInfo();
			UploadServerInfo uploadServerInfo = new UploadServerInfo();
			JSONArray array;
			for (int i = 0; i < fileDatas.length(); i++) {

				array = (JSONArray) fileDatas.opt(i);

				int j = 0;
				fileInfo.setSourceId(parse(array, j++));
				fileInfo.setFileName(parse(array, j++));
				fileInfo.setFilePath(parse(array, j++));
				fileInfo.setByteSize(Integer.parseInt(parse(array, j++)));
				fileInfo.setActualMaxTaskSize(Integer.parseInt(parse(array, j++)));
				fileInfo.setMaxTaskSize(Integer.parseInt(parse(array, j++)));
				fileInfo.setFileLength(Integer.parseInt(parse(array, j++)));
				fileInfo.setSkipSize(Integer.parseInt(parse(array, j++)));
				fileInfo.setDate(parse(array, j++));
				fileInfo.setUser(parse(array, j++));
				fileInfo.setIp(parse(array, j++));
				fileInfo.setPort(Integer.parseInt(parse(array, j++)));

				uploadServerInfo.setIp(fileInfo.getIp());
				uploadServerInfo.setPort(fileInfo.getPort());
				uploadServerInfo.setUserId(parse(array, j++));
				uploadServerInfo.setAppId(parse(array, j++));
				uploadServerInfo.setFileAccessRight(parse(array, j++));
				uploadServerInfo.setTocken(parse(array, j++));
				uploadServerInfo.setDownAppId(parse(array, j++));
				uploadServerInfo.setDownTocken(parse(array, j++));
				uploadServerInfo.setInterfaceType(Integer.parseInt(parse(array, j++)));
				uploadServerInfo.setIsMergeFile(parse(array, j++));
			}

			fileInfo.setUploadServerInfo(uploadServerInfo);
			fileInfo.setFile(new File(fileInfo.getFilePath()));

			/**** query taskInfo ***/
			sql = "select taskNo,startPos,endPos,status,fileLength,uploadTime,wastTime from taskInfo where sourceId=? ";
			JSONObject taskJson = sqlDao.query(sql, params);
			JSONArray taskDatas = (JSONArray) taskJson.opt("datas");
			// This first pass loads every task, finished or not, only to find which task numbers
			// have no row.
			for (int i = 0; i < taskDatas.length(); i++) {

				array = (JSONArray) taskDatas.opt(i);
				TaskInfo taskInfo = new TaskInfo();
				int j = 0;
				taskInfo.setTaskNo(Integer.parseInt(parse(array, j++)));
				taskInfo.setStartPos(Integer.parseInt(parse(array, j++)));
				taskInfo.setEndPos(Integer.parseInt(parse(array, j++)));
				taskInfo.setStatus(Integer.parseInt(parse(array, j++)));
				taskInfo.setLen(Integer.parseInt(parse(array, j++)));
				taskInfo.setUploadTime(parse(array, j++));
				taskInfo.setWastTime(Long.parseLong(parse(array, j++)));

				fileInfo.addTaskInfo(taskInfo.getTaskNo(), taskInfo);
			}

			/*************** 补齐taskInfo表和taskInfos中所缺的资料 *************************/
			LinkedHashMap<Integer, TaskInfo> taskInfoMap = fileInfo.getTaskInfos();
			// Task numbers run from 1 to actualMaxTaskSize, and any number without a row gets one
			// covering its byte range. For example, with skipSize 100, fileLength 250,
			// actualMaxTaskSize 3 and task 2 missing, task 2 is inserted with startPos 100 and
			// endPos 200; a missing task 3 would end at fileLength, 250.
			if (taskInfoMap == null || taskInfoMap.size() < fileInfo.getActualMaxTaskSize()) {
				sql = "insert into taskInfo values(?,?,?,?,?,?,?,?)";
				List<String[]> vlist = new ArrayList<String[]>();
				for (int i = 0; i < fileInfo.getActualMaxTaskSize(); i++) {
					int j;
					String[] values = new String[8];
					int taskNo = i + 1;
					if (taskInfoMap.get(taskNo) == null) {
						j = 0;
						values[(j++)] = fileInfo.getSourceId();
						values[(j++)] = String.valueOf(taskNo);
						values[(j++)] = String.valueOf((taskNo - 1) * fileInfo.getSkipSize());
						values[(j++)] = String
								.valueOf(taskNo == fileInfo.getActualMaxTaskSize() ? fileInfo.getFileLength()
										: taskNo * fileInfo.getSkipSize());
						// New rows start with status 0, length 0 and wastTime 0, stamped with the
						// current time of day.
						values[(j++)] = String.valueOf(0);
						values[(j++)] = String.valueOf(0);
						values[(j++)] = String.valueOf(FileUtil.currentTime("HH:mm:ss.SSS"));
						values[(j++)] = String.valueOf(0);
						vlist.add(values);
					}
				}

				JSONObject jsonObject = sqlDao.insertBatch(sql, vlist);

				// A failed fill is only logged, and the method still goes on to return the file.
				if (((Integer) jsonObject.opt("errorNo")).intValue() != 0) {
					logger.error("补齐taksInfo表资料有误。");
				}
			}

			/*************** 重新初始化TaskInfos表 ***/
			if (fileInfo.getTaskInfos().size() > 0) {
				// Clearing the map makes the second pass replace the first pass's tasks rather
				// than merge with them.
				fileInfo.getTaskInfos().clear();
			}
		
			// The second pass keeps only tasks whose status is not 1, so the returned FileInfo
			// holds just the work left, including any rows added by the fill.
			sql = "select taskNo,startPos,endPos,status,fileLength,uploadTime,wastTime from taskInfo "
					+ "where sourceId=?  and status!=1";
			taskJson = sqlDao.query(sql, params);
			taskDatas = (JSONArray) taskJson.opt("datas");
			for (int i = 0; i < taskDatas.length(); i++) {

				array = (JSONArray) taskDatas.opt(i);

				TaskInfo taskInfo = new TaskInfo();
				int j = 0;
				taskInfo.setTaskNo(Integer.parseInt(parse(array, j++)));
				taskInfo.setStartPos(Integer.parseInt(parse(array, j++)));
				taskInfo.setEndPos(Integer.parseInt(parse(array, j++)));
				taskInfo.setStatus(Integer.parseInt(parse(array, j++)));
				taskInfo.setLen(Integer.parseInt(parse(array, j++)));
				taskInfo.setUploadTime(parse(array, j++));
				taskInfo.setWastTime(Long.parseLong(parse(array, j++)));

				fileInfo.addTaskInfo(taskInfo.getTaskNo(), taskInfo);
			}
		}

		return fileInfo;
	}

	/**
	 * 根据sourceId删除
	 * 
	 * @param sourceId
	 * @return
	 */
	public static ResultVo delete(String sourceId) {
		ResultVo resultVo = new ResultVo();

		/****** delete fileInfo ***/
		String sql = "delete from fileInfo where sourceId=?";

		JSONObject jsonObject = sqlDao.delete(sql, new String[] { sourceId });
		// Task rows are deleted only after the file row is deleted. If that first delete fails,
		// the returned ResultVo is left as newly built and carries none of its error details.
		if (((Integer) jsonObject.opt("errorNo")).intValue() == 0) {

			/*****
			 * delete taskInfo
			 ***/
			sql = "delete from taskInfo where sourceId=?";
			jsonObject = sqlDao.delete(sql, new String[] { sourceId });
			resultVo.setErrorNo(jsonObject.optInt("errorNo"));
			resultVo.setErrorInfo(jsonObject.optString("errorInfo"));
		}
		return resultVo;
	}

	/**
	 * Reads column j of a row as a String, giving an empty string when the slot is absent. Values
	 * are cast, so the DAO must deliver every column as a String.
	 */
	private static String parse(JSONArray array, int j) {
		String rtn = "";
		if (array.opt(j) != null) {
			rtn = (String) array.opt(j);
		}
		return rtn;
	}
}
