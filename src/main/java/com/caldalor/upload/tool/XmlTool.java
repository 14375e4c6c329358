/*
 * Reads display, log-count and log-file settings from Config when the class loads. It can print a
 * one-line summary of each FileInfo held in ConstantValues through FileUtil.print.
 */
package com.caldalor.upload.tool;

import org.dom4j.Document;
import com.caldalor.upload.bean.FileInfo;
import com.caldalor.upload.config.Config;
import com.caldalor.upload.util.ConstantValues;
import com.caldalor.upload.util.FileUtil;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

import org.apache.log4j.Logger;

public class XmlTool {

	private static Logger logger = Logger.getLogger(XmlTool.class);

	/**
	 * These static values are read once at class loading, so later changes to Config do not reach
	 * them.
	 */
	private static boolean showFlag = Config.getBoolean("upload.showFlag"); // 是否可以展示
	private static int maxFileNum = Config.getInt("upload.maxFileNum");// 最大日志文件数
	private static String logFilesFileName = Config.getString("upload.uploadLog"); // 日志文件

	public static void writeToXML() {
	}

	public static void wirteFileInfoForXml(File file, Document doc) {
	 

	}

	private static void writeTaskInfos(HashMap map, Element root) {
		 
	}

	public static void readXmlInfo() {
	}

	private static void loadSubMenu(List taskInfoList, FileInfo fileInfo) {
 
	}

	/**
	 * Prints the sourceId, name, date, length, buffer size and both task counts for each file, and
	 * prints nothing when the map is empty.
	 */
	private static void print() {
		Collection<FileInfo> list = ConstantValues.getMap().values();
		Iterator<FileInfo> iter = list.iterator();
		while (iter.hasNext()) {
			FileInfo fileInfo = iter.next();

			String rtn = "sourceId="
					+ fileInfo.getSourceId()
					+ " ,fileName =" + fileInfo.getFileName()
					+ " ,date=" + fileInfo.getDate()
					+ " ,fileLength " + fileInfo.getFileLength()
					+ " ,byteSize=" + fileInfo.getByteSize()
					+ " ,actualMaxTaskSize=" + fileInfo.getActualMaxTaskSize()
					+ " ,maxTaskSize=" + fileInfo.getMaxTaskSize();
			FileUtil.print("Xml info " + rtn);
		}
	}
}
