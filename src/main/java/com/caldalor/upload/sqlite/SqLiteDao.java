/*
 * Runs SQL against the SQLite file ./filecenter.db through JDBC. Loading the class creates the
 * directory and, when the file does not yet exist, runs createTables. getConn opens a new
 * connection with autocommit off, so each write must commit itself. Every public method opens its
 * own connection, binds each parameter as a string by position, commits or rolls back, and closes
 * in finally. Results come back as a JSONObject whose errorNo is 0 on success and -1 on any
 * failure, with errorInfo holding the text; queries add fields and datas.
 */
package com.caldalor.upload.sqlite;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class SqLiteDao implements ISqLiteDao{

	//数据库所在目录
	public static final String rootPath="./";
	//数据库名
	public static final String dbName="filecenter.db";

	private static Logger logger = Logger.getLogger(SqLiteDao.class);

	/** Android's org.json declares JSONException on put; a string key never raises it here. */
	private static void put(JSONObject json, String name, Object value) {
		try {
			json.put(name, value);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static{
		// The file check runs before any connection is opened, because the SQLite driver creates a
		// missing database file on connect; tables are thus built only for a new file.
		File dbPath = new File(rootPath);
		if(!dbPath.exists()){
			dbPath.mkdirs();
		}
		
		File dbFile = new File(rootPath+dbName);
		if(!dbFile.exists()){
			createTables();
		}
	}


	/**
	 * 获取sqlite 数据库的连接
	 * @return
	 */
	protected static Connection getConn(){		
		Connection conn = null;
		try{
			Class.forName("org.sqlite.JDBC");

			String jdbcSqLite = "jdbc:sqlite:"+rootPath+dbName;
			
			int linkCount = 0;
			boolean conti = false;
			// A continue inside do-while jumps to the condition, so a null or closed connection
			// leads to another try while fewer than three have been made.
			do{
				conn = DriverManager.getConnection(jdbcSqLite);
				linkCount++;
				
				if(conn == null){
					conti = true;
					continue;
				}
				
				if(conn.isClosed()){
					conti = true;
					continue;
				}
			}while(conti&&linkCount<3);
			
			if(conn == null){
				return null;
			}
			
			if(conn.isClosed()){
				return null;
			}
			
			// With autocommit off, nothing a caller writes is kept until it calls commit.
			conn.setAutoCommit(false);
		}catch(Exception ex){
			// Failures are only logged; the caller gets whatever conn holds, which is null if the
			// open itself threw.
			logger.error(ex.getMessage());
		}

		return conn;
	}

	/**
	 * 创建相关db 数据表
	 */
	protected static void createTables(){
		Connection conn = null;
		Statement st = null;

		try {
			conn = getConn();
			st = conn.createStatement();

			// All statements in sqls run in one transaction and are committed together; any
			// failure rolls them all back.
			for(String sql : sqls){
				st.execute(sql);
			}
			conn.commit();
		} catch (Exception e) {
			logger.error(e.getMessage());
			rollBackConnection(conn);
		} finally{
			close(conn,st);
		}
	}

	/**
	 * Closes the statement before its connection, skipping null and already closed ones; a
	 * SQLException is logged, not rethrown.
	 */
	protected static void close(Connection conn,Statement st){
		try{
			if(st != null){
				if(!st.isClosed()){
					st.close();
				}
			}

			if(conn !=  null){
				if(!conn.isClosed()){
					conn.close();
				}
			}
		}catch(SQLException e){
			logger.error(e.getMessage());
		}
	}
	
	/**
	 * Skips a null or closed connection, so callers may pass whatever getConn returned.
	 */
	protected static void rollBackConnection(Connection conn){
		
		try {
			if(conn != null&&!conn.isClosed()){
				conn.rollback();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
	
	
	@Override
	public JSONObject insert(String sql, String[] values) {
		JSONObject json = new JSONObject();
		put(json, "errorInfo", "success");
		put(json, "errorNo", 0);

		Connection conn = null;
		PreparedStatement stmt = null;		
		try {
			conn = getConn();			

			if(conn!=null){	
				stmt = conn.prepareStatement(sql);

				for(int i=0;i<values.length;i++){
					stmt.setString(i+1, values[i]);
				}
				
				int count = stmt.executeUpdate();
				
				// An insert that affects no row is treated as a failure and rolled back.
				if(count>0){
					conn.commit();
					logger.debug("insert row:"+count);
				}else{
					json.put("errorInfo", "insert fail");
					json.put("errorNo", -1);
					conn.rollback();
					logger.error("insert rollback");
				}
			}else{
				json.put("errorInfo", "connection fail");
				json.put("errorNo", -1);
			}
		} catch (Exception ex) {
			put(json, "errorInfo", ex.getMessage());
			put(json, "errorNo", -1);
			rollBackConnection(conn);
		} finally{
			close(conn,stmt);
		}

		return json;
	}
	
	@Override
	public JSONObject insertBatch(String sql, List<String[]> list) {
		JSONObject json = new JSONObject();
		put(json, "errorInfo", "success");
		put(json, "errorNo", 0);

		Connection conn = null;
		PreparedStatement stmt = null;		
		try {
			conn = getConn();			

			if(conn!=null){	
				stmt = conn.prepareStatement(sql);

				for(String[] values : list){
					for(int i=0;i<values.length;i++){
						stmt.setString(i+1, values[i]);
					}
					stmt.addBatch();
				}
				
				// The per-row counts are not checked; only their number is logged before the
				// commit.
				int[] count = stmt.executeBatch();		
				
				conn.commit();
				logger.debug("insertBatch rows:"+count.length);
				
			}else{
				json.put("errorInfo", "connection fail");
				json.put("errorNo", -1);
			}
		} catch (Exception ex) {
			put(json, "errorInfo", ex.getMessage());
			put(json, "errorNo", -1);
			rollBackConnection(conn);
		} finally{
			close(conn,stmt);
		}
		
		return json;
	}

	@Override
	public JSONObject query(String sql, String[] values) {
		JSONObject json = new JSONObject();
		put(json, "errorInfo", "success");
		put(json, "errorNo", 0);

		Connection conn = null;
		PreparedStatement stmt = null;		
		ResultSet result = null;

		try {
			conn =  getConn();
			
			if(conn!=null){
				stmt = conn.prepareStatement(sql);
				
				if(values!=null){
					for(int i=0;i<values.length;i++){
						stmt.setString(i+1, values[i]);
					}
				}
				
				result = stmt.executeQuery();
				
				conn.commit();
				JSONArray datas = new JSONArray();
				json.put("datas", datas);

				int rowIndex = 0;
				
				while(result.next()){
					//如果 rowIndex==0 读取字段
					if(rowIndex == 0){
						JSONArray fields = new JSONArray();
						json.put("fields", fields);
						
						for(int i=0;i<result.getMetaData().getColumnCount();i++){
							fields.put(i, result.getMetaData().getColumnName(i+1));
						}
					}
					
					JSONArray row = new JSONArray();
					datas.put(rowIndex,row);

					for(int i=0;i<result.getMetaData().getColumnCount();i++){						
						// Every value is read with getString, so numbers come back as text.
						row.put(i, result.getString(i+1));
					}	

					rowIndex++;
				}
			}else{
				json.put("errorInfo", "connection fail");
				json.put("errorNo", -1);
			}

		} catch (Exception ex) {
			// Unlike the write methods, a query failure does no rollback.
			put(json, "errorInfo", ex.getMessage());
			put(json, "errorNo", -1);
		} finally{
			// Errors while closing are swallowed so the built JSON is still returned.
			try{
				if(result != null){
					if(!result.isClosed()){
						result.close();
					}
				}
				close(conn,stmt);
			}catch(Exception ex){

			}
		}
		
		logger.debug(json.toString());
		
		return json;
	}

	@Override
	public JSONObject update(String sql, String[] values) {
		JSONObject json = new JSONObject();
		put(json, "errorInfo", "success");
		put(json, "errorNo", 0);
		
		Connection conn = null;
		PreparedStatement stmt = null;		
		try {
			conn = getConn();			

			if(conn!=null){	
				stmt = conn.prepareStatement(sql);
				for(int i=0;i<values.length;i++){
					stmt.setString(i+1, values[i]);
				}
				
				int count = stmt.executeUpdate();
				
				// An update that matches no row, such as a WHERE on a missing id, rolls back and
				// reports errorNo -1.
				if(count>0){
					conn.commit();
					logger.debug("update row:"+count);
				}else{
					conn.rollback();
					json.put("errorInfo", "update fail");
					json.put("errorNo", -1);
				}
			}else{
				json.put("errorInfo", "connection fail");
				json.put("errorNo", -1);
			}
		} catch (Exception ex) {
			put(json, "errorInfo", ex.getMessage());
			put(json, "errorNo", -1);
			rollBackConnection(conn);
		} finally{
			close(conn,stmt);
		}

		return json;
	}
	
	@Override
	public JSONObject updateBatch(String sql, List<String[]> list){
		JSONObject json = new JSONObject();
		put(json, "errorInfo", "success");
		put(json, "errorNo", 0);

		Connection conn = null;
		PreparedStatement stmt = null;		
		try {
			conn = getConn();			

			if(conn!=null){	
				stmt = conn.prepareStatement(sql);

				for(String[] values : list){
					for(int i=0;i<values.length;i++){
						stmt.setString(i+1, values[i]);
					}
					stmt.addBatch();
				}
				
				int[] count = stmt.executeBatch();			
				
				conn.commit();
				logger.debug("updateBatch rows:"+count.length);
				
			}else{
				json.put("errorInfo", "connection fail");
				json.put("errorNo", -1);
			}
		} catch (Exception ex) {
			put(json, "errorInfo", ex.getMessage());
			put(json, "errorNo", -1);
			rollBackConnection(conn);
		} finally{
			close(conn,stmt);
		}
		
		return json;
	}

	@Override
	public JSONObject delete(String sql, String[] values) {
		JSONObject json = new JSONObject();
		put(json, "errorInfo", "success");
		put(json, "errorNo", 0);
		Connection conn = null;
		PreparedStatement stmt = null;		
		try {
			conn = getConn();			

			if(conn!=null){	
				stmt = conn.prepareStatement(sql);
				// Only values[0] is bound, so the SQL must have exactly one placeholder. Extra
				// values are ignored, and an empty array throws, which is reported as errorNo -1.
				stmt.setString(1, values[0]);
				
				int count = stmt.executeUpdate();	
				
				if(count>0){
					conn.commit();
					logger.debug("delete row:"+count);
				}else{
					json.put("errorInfo", "delete fail");
					json.put("errorNo", -1);
					conn.rollback();
					logger.error("delete rollback");
				}
			}else{
				json.put("errorInfo", "connection fail");
				json.put("errorNo", -1);
			}
		} catch (Exception ex) {
			put(json, "errorInfo", ex.getMessage());
			put(json, "errorNo", -1);
			rollBackConnection(conn);
		} finally{
			close(conn,stmt);
		}

		return json;
	}

	

}
