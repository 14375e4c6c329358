/*
 * Copies one task's byte range of the source file to an output stream, and treats status 2 as
 * paused by sleeping. writeTo sends the range in byteSize chunks and keeps polling while paused,
 * so the task can resume. writeWholeStream reads the whole range into one array and, when paused,
 * waits only once before it returns. Both return 0, -1 or -2, and UploadTask and UploadHttpTask
 * turn those values into task error messages.
 */
package com.caldalor.upload.tool;

import com.caldalor.upload.bean.FileInfo;
import com.caldalor.upload.bean.TaskInfo;
import com.caldalor.upload.config.Config;
import com.caldalor.upload.util.FileUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import org.apache.log4j.Logger;

public class StreamTool {

	private static Logger logger = Logger.getLogger(StreamTool.class);

	/**
	 * Uses the platform default charset, and prints any exception and returns null. Bytes that the
	 * BufferedReader reads ahead past the line stay in that reader.
	 */
	public static String readLine(InputStream inStream) {
		String line = null;
		try {
			BufferedReader bfrd = new BufferedReader(new InputStreamReader(
					inStream));
			line = bfrd.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return line;
	}

	
	/**
	 * Writes the task's range in byteSize chunks. Returns 0 when done, -1 if it stopped while paused
	 * and -2 on pause timeout.
	 */
	public static long writeTo(OutputStream out, FileInfo fileInfo, TaskInfo taskInfo) throws IOException {
		// 读取文件数据，不要一次读完，按缓冲区长度分块写出
	 	RandomAccessFile raf = new RandomAccessFile(fileInfo.getFile(), "r");
	 	try {
	 	int byteSize = fileInfo.getByteSize();

		byte[] buf = new byte[byteSize];
		int taskNo = taskInfo.getTaskNo();
		long erroNo = 0L;
		long position = 0L;
		int sleepTimeout = 0;
		long pauseTimeoutTimes = Config.getLong("upload.pauseTimeOutTimes");
		long sleepTime = Config.getLong("upload.pauseSleepTime");


		raf.seek(taskInfo.getStartPos());

		// Each read asks for at most byteSize and never reads past endPos.
		while (taskInfo.getStartPos() + position < taskInfo.getEndPos()) {
			// Status is read again on every pass, so another thread can pause or resume the task
			// mid-range, and resuming resets erroNo to 0.
			if(2 != taskInfo.getStatus() ){
					erroNo = 0L;
					// With byteSize 1024 and a 1808-byte range, the two reads ask for 1024 and
					// then 784 bytes.
					int n = raf.read(buf, 0, (int) Math.min(byteSize, taskInfo.getEndPos() - taskInfo.getStartPos() - position));
					position += n;
					out.write(buf, 0, n);
			}else{
				//暂停状态,等待
				erroNo = -1L;
				// When FileUtil.sleep returns false, the loop ends with erroNo -1 and the range
				// unfinished.
				boolean sleepFlag = FileUtil.sleep(sleepTime);
				if(!sleepFlag){
					break;
				}
				sleepTimeout += sleepTime;
				// The timeout triggers once the total wait reaches pauseTimeOutTimes.
				if(sleepTimeout >= pauseTimeoutTimes){//超过暂停最大等待时间，退出
					logger.debug("#"+taskNo+",status："+taskInfo.getStatus()+" timeout exit。");
					erroNo = -2L;
					break;
				}else{
					logger.debug("#"+taskNo+",status："+taskInfo.getStatus()+",等待 "+sleepTimeout + "毫秒"+",erroNo="+ erroNo);
				}
			}
		}
		return erroNo;
		} finally {
			//close
			raf.close();
		}
	}
	
	
	public static long writeWholeStream(OutputStream out, FileInfo fileInfo, TaskInfo taskInfo) throws IOException {
		// 读取文件数据
	 	BufferedRandomAccessFile raf = new BufferedRandomAccessFile(fileInfo.getFile(), "r");
	 	try {
	 	// The whole range is held in memory and sent with a single read, so its length must fit an
	 	// int.
	 	int skipSize = (int) (taskInfo.getEndPos() - taskInfo.getStartPos()) ;
	 	
		byte[] buf = new byte[skipSize];
		int taskNo = taskInfo.getTaskNo();
		long erroNo = 0L;
		int sleepTimeout = 0;
		long pauseTimeoutTimes = Config.getLong("upload.pauseTimeOutTimes");
		long sleepTime = Config.getLong("upload.pauseSleepTime");

		raf.seek(taskInfo.getStartPos());

		// A paused task sends no data. It sleeps once and returns -2 only if that one sleepTime
		// equals pauseTimeOutTimes, and -1 otherwise.
		if(2 == taskInfo.getStatus() ){
			//暂停状态,等待
			erroNo = -1L;
			boolean sleepFlag = FileUtil.sleep(sleepTime);
			if(sleepFlag){
				sleepTimeout += sleepTime;
				if(sleepTimeout == pauseTimeoutTimes){//超过暂停最大等待时间，退出
					logger.debug("#"+taskNo+",status："+taskInfo.getStatus()+" timeout exit。");
					erroNo = -2L;
				}else{
					logger.debug("#"+taskNo+",status："+taskInfo.getStatus()+",等待 "+sleepTimeout + "毫秒"+",erroNo="+ erroNo);
				}
			}
		}else{
			int len = raf.read(buf);
			out.write(buf, 0, len);
		}
		
		return erroNo;
		} finally {
			raf.close();
		}
	}
	

}
