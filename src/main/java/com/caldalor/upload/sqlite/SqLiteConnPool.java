/*
 * Keeps one shared list of SQLite connections opened through SqLiteDao.getConn. The single
 * instance from getInstance fills it with five on first construction. getConn hands connections
 * out and opens a fresh one when the list is empty, and release puts them back until twenty are
 * held. Every method touching the list is synchronized on that instance.
 */
package com.caldalor.upload.sqlite;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class SqLiteConnPool {
	private static SqLiteConnPool instance;
	private static List<Connection> pool;//连接池
	private static final int pool_max_num_size  = 20;//预估最大连接数
	private static final int pool_min_num_size = 5;//连接池初始化时获取保存的连接数
	private Logger logger = Logger.getLogger(SqLiteConnPool.class);
	
	//构造方法负责初始化连接池对象
	private SqLiteConnPool(){
		initPool();
	}
	
	//初始化连接池对象
	private void initPool(){
		if(pool == null){
			pool = new ArrayList<Connection>();
			//初始化5个连接
			while(pool.size()<pool_min_num_size){
				// A null returned here is still added and counts toward the five, so the loop
				// always ends.
				Connection conn = SqLiteDao.getConn();
				pool.add(conn);
				logger.debug("连接池个数为"+pool.size());
			}
		}
	}

	//提供获取连接池实例的方法
	public static synchronized SqLiteConnPool getInstance(){
		if(instance == null){
			instance = new SqLiteConnPool();
		}
		return instance;
	}

	//提供获取连接的方法
	public synchronized Connection getConn(){
		// Taking from the end means removal shifts no other elements. An empty pool opens a new
		// connection instead.
		if(pool.isEmpty()){
			return SqLiteDao.getConn();
		}
		int lastIdx = pool.size()-1;//最后一个索引
		//获取连接
		Connection conn = pool.get(lastIdx);
		//移除连接池中的连接
		pool.remove(lastIdx);

		return conn;
	}

	//提供释放连接的方法
	public synchronized void release(Connection conn){
		try {
			// When twenty connections are already held, the returned one is closed instead of
			// kept; below that it goes back, null included.
			if(pool.size()<pool_max_num_size){
				pool.add(conn);
			}else{
				if(conn != null){
					conn.close();
				}
			}
		} catch (SQLException e) {
			logger.error(e.getMessage());
		}
	}

	//提供关闭连接池的方法
	public synchronized void closePool(){
		if(pool!=null&&pool.size()>0){
			for(Connection conn : pool){
				try {
					if(conn != null){
						conn.close();
					}
				} catch (SQLException e) {
					logger.error(e.getMessage());
				}
			}
			pool = null;
		}
	}
}
