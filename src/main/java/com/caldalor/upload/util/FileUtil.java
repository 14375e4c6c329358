package com.caldalor.upload.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 文件工具类
 */
public class FileUtil {
	private static Logger logger=Logger.getLogger(FileUtil.class);

	/**
	 * 读取信号流
	 * @param inStream 输入流
	 * @return 缓冲信息
	 */
	public static String readLine(InputStream inStream) {		
		String line=null;
		try {
			// The reader may buffer bytes beyond the first line; those are not handed back to
			// inStream.
			BufferedReader bfrd = new BufferedReader( new InputStreamReader(inStream, ConstantValues.charSet));
			 line = bfrd.readLine();
		} catch (Exception e) {
			logger.debug("client:",e);
		}
		// Null at end of stream or when reading fails.
		return line;
	}
	/**
	 * 停顿时间
	 * @param seconds 停顿时间
	 * @return 成功失败
	 */
	public static boolean sleep(long seconds) {
		boolean flag = true;
		try {
			// The value goes straight to Thread.sleep, so it is in milliseconds.
			Thread.sleep(seconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
			logger.error(e.getMessage());
			// False only when the sleep was interrupted.
			flag = false;
		}
		return flag;
	}
	/**
	 *获得当前日期，格式 
	 * @param format 传入的日期格式
	 * @return 当前时间
	 */
	public static String currentTime(String format) {
		Calendar cal = Calendar.getInstance();
		Date date = cal.getTime();
		// A new formatter per call, so none is shared between threads.
		SimpleDateFormat sd = new SimpleDateFormat(format);
		String   currentTime	= sd.format(date);
		return  currentTime;
	}
	
	/**
	 * 创建文件
	 * @param rootPath 根路径
	 * @param fileName 文件名
	 * @return 创建成功的文件
	 */
	public static File createFile(String rootPath, String fileName) {
		File file = null;
		try {
			File dir = new File(rootPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// An existing file is reused as is, not truncated.
			file = new File(dir, fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The File is returned even if creating it failed.
		return file;
	}
	/**
	 * 解析请求的http消息头，转换成Map
	 * @param httpHead 客户端传过来的http头 
	 * @return  键值对
	 */
	public static Map<String, String> parseHttpInfo(String httpHead) {
		Map<String, String> map = new HashMap<String, String>();
		// A header without ";" is not parsed, even a single "id=5". It yields errorNo "101" and
		// the raw header, which may be null, as errorInfo.
		if (httpHead != null&&httpHead.contains(ConstantValues.paramSign_1)) {
			String[] items = httpHead.split(ConstantValues.paramSign_1);
			if (items != null && items.length > 0) {
				for (int i = 0; i < items.length; i++) {
					// Splits each item at its first "=", so "id=5;name=a=b" gives id "5" and name
					// "a=b". An item with no "=" is skipped.
					int pos = items[i].indexOf(ConstantValues.paramSign_2);
					if (pos < 0) {
						continue;
					}
					map.put(items[i].substring(0, pos), items[i]
							.substring(pos + 1));
				}
				return map;
			}
		} else {
			map.put(ConstantValues.errorNo, "101");
			map.put(ConstantValues.errorInfo, httpHead);
		}
		return map;
	}	
	/**
	 * 写入xml文件
	 * @param content 写入的内容
	 * @param file 文件
	 * @param append 是否拼接
	 * @return 写入成功失败
	 */
	public static boolean writeFile(String content,File file,boolean append){
		boolean flag = true;
		Writer writer = null;
		try {
			FileWriter fileWriter= new FileWriter(file,append);
			writer =fileWriter;
			fileWriter.write(content);
			fileWriter.flush();
			logger.debug("[writeFileInfoForXml] content="+content); 
			
		} catch (IOException e) {
			e.printStackTrace();
			flag = false;
		}finally {
			try {
				if (writer != null) {
					// A failure on close is printed but does not change the returned flag.
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return flag;
		
	}
   /**
    * 获取时间信息（**年**月**日）
    * @return 日期字符串
    */
	public static String getDateInfo() {
		Calendar cal = Calendar.getInstance();
		// Calendar months start at 0, hence the +1. Month and day are not zero-padded, so month 3,
		// day 5 give ".../3/5".
		return new StringBuilder().append(cal.get(Calendar.YEAR)).append(File.separator).append((cal.get(Calendar.MONTH) + 1))
				.append(File.separator).append(cal.get(Calendar.DATE)).toString();

	}
	/**
	 * 获取任务编号,形成taskNo,例如actualMaxTaskSize为11,taskNo为1,则返回01
	 * @param actualMaxTaskSize 实际最大任务数
	 * @param taskNo 任务编号
	 * @return 补零后的任务编号
	 */
	public static String getTaskNoForFileName(int actualMaxTaskSize, int taskNo) {
		String strTaskNo ="";
		// Pads taskNo with zeros to the digit count of actualMaxTaskSize. For 100 and 7, len is 2
		// and the result is "007". A taskNo with at least as many digits is returned unpadded.
		int len =(new StringBuilder().append(actualMaxTaskSize).toString()).length()-(new StringBuilder().append(taskNo).toString()).length();
		if(len>0){
			while(len>0){
				strTaskNo +="0";
				if((len-strTaskNo.length())==0){  //数值已经补全不需要在循环执行
					break;
				}
			}
			strTaskNo =strTaskNo+taskNo;
		}else{
			strTaskNo=new StringBuilder().append(taskNo).toString();
		}	
		return strTaskNo;
	}
	/**
	 * 
	 * @return 主机Ip
	 */
	public static String getLocalIp() {
		// An empty string is returned if the local host cannot be resolved.
		String ip = "";
		try {
			ip = InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ip;
	}
	/**
	 * 将URL的 parameters 中非字母和非数字的字符转化相应的%二进制码
	 * @param value URLParameter
	 * @return 以UTF-8编码的URLEncoder
	 */
	public static String encode(String value) {
		try {
			// UTF-8 is always supported, so the catch is never reached in practice.
			value = URLEncoder.encode(value, ConstantValues.charSet);
		} catch (UnsupportedEncodingException e) {

		}
		return value;
	}
	/**
	 * 将字符串按UTF-8编码为Base64
	 * @param value 传入的字符串
	 * @return 编码后的字符串
	 */
	public static String encodeForUTF8(String value) {
		try {
			value = Base64.encode(value.getBytes(ConstantValues.charSet));
		} catch (UnsupportedEncodingException e) {
		}
		return value;
	}
	/**
	 * 将Base64字符串按UTF-8解码
	 * @param value 传入的字符串
	 * @return 解码后的字符串
	 */
	public static String decodeForUTF8(String value) {
		try {
			value = new String(Base64.decode(value),ConstantValues.charSet);
		} catch (UnsupportedEncodingException e) {
		}
		return value;
	}
	/**
	 * 获取当前时间
	 * @return 由基准时间到当前时间的毫秒数
	 */
	public static long currentTime(){
		return System.currentTimeMillis();
	}
	/**
	 * 获取运行时间
	 * @param startTime 开始时间
	 * @return 从开始时间到当前的耗时
	 */
	public static String wastTime(long startTime) {
		// For a start 1500 ms ago, this gives "1500ms".
		return new StringBuilder().append(currentTime() - startTime).append("ms").toString();
	}
	/**
	 * 打印信息
	 * @param message 打印信息
	 */
	public static void print(String message) {
		System.out.println(message);
	}
	/**
	 * 获路径
	 * @return 路径
	 */
	public static String getProjectPath() {
		// The working directory ends with a separator so callers can append a file name directly,
		// as XmlToolByDom does with the log name.
		return new StringBuilder().append(System.getProperty("user.dir")).append(File.separator).toString();
	}
	
	public static void main(String[] args) {
		try {
			System.out.println(getLocalIp());
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("FileServer is fail ");
		}

	}
}
