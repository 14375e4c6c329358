/*
 * Declares the storage contract that FileInfoManager relies on. Each of its six calls takes SQL
 * with ? placeholders plus string parameters and answers with a JSONObject. It also holds the
 * schema for the two tables that store upload files and their tasks.
 */
package com.caldalor.upload.sqlite;

import java.util.List;

import org.json.JSONObject;

/**
 * 
 *sqlite
 */
public abstract interface ISqLiteDao
{
	/**
	 * fileInfo is keyed by sourceId alone and taskInfo by sourceId plus taskNo, so a file has at
	 * most one row per task number. Column order matters here because the inserts name no columns.
	 */
	public static final String[] sqls = { "create table fileInfo ( sourceId int primary key,fileName nvarchar2, " + 
			"filePath nvarchar2," + 
			"byteSize int," + 
			"actualMaxTaskSize int," + 
			"maxTaskSize int, " + 
			"fileLength int," + 
			"skipSize int," + 
			"date nvarchar2," + 
			"user nvarchar2," + 
			"ip nvarchar2," + 
			"port int, " + 
			"userId varchar," + 
			"appId varchar," + 
			"fileAccessRight varchar," + 
			"tocken varchar, " + 
			"downAppId varchar," + 
			"downTocken varchar," + 
			"interfaceType varchar," + 
			"status int," +
			"isMergeFile int" +
			");",
			"create table taskInfo (sourceId int  ," + 
			"taskNo int, " + 
			"startPos int," + 
			"endPos int," + 
			"status int, " + 
			"fileLength int," + 
			"uploadTime nvarchar2," + 
			"wastTime int," + 
			"constraint pk_task primary key(sourceId,taskNo))" };

	public abstract JSONObject insert(String sql, String[] params);

	public abstract JSONObject update(String sql, String[] params);

	/**
	 * Takes one parameter array per row, and callers read a single errorNo for the whole list.
	 */
	public abstract JSONObject updateBatch(String sql, List<String[]> paramsList);

	public abstract JSONObject delete(String sql, String[] params);

	/**
	 * Callers read errorNo, errorInfo and datas from the reply. datas is an array of rows, each
	 * holding column values in select-list order.
	 */
	public abstract JSONObject query(String sql, String[] params);

	public abstract JSONObject insertBatch(String sql, List<String[]> paramsList);
}
