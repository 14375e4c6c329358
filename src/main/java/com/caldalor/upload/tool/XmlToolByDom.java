/*
 * Saves the upload records held in the shared ConstantValues map to an XML log file under the
 * working directory, and loads them back. writeToXML builds a Files/File/Task tree from the map
 * and passes it to wirteFileInfoForXml, which pretty-prints it in GBK. readXmlInfo parses the same
 * file and re-adds each record through ConstantValues.addFileInfo. Both methods do nothing unless
 * upload.ifWriteLog is "1", and both handle the optional descriptive attributes only when showFlag
 * is set.
 */
package com.caldalor.upload.tool;

import com.caldalor.upload.bean.FileInfo;
import com.caldalor.upload.bean.TaskInfo;
import com.caldalor.upload.config.Config;
import com.caldalor.upload.util.ConstantValues;
import com.caldalor.upload.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class XmlToolByDom {
	private static Logger logger = Logger.getLogger(XmlToolByDom.class);
	/**
	 * Writing and reading must see the same value: with it on, a missing port, len or wastTime
	 * attribute makes Integer.parseInt throw, and readXmlInfo stops at that record.
	 */
	private static boolean showFlag = Config.getBoolean("upload.showFlag");
	private static int maxFileNum = Config.getInt("upload.maxFileNum");
	/**
	 * Resolved against FileUtil.getProjectPath(), which is user.dir followed by the path
	 * separator.
	 */
	private static String logFilesFileName = Config.getString("upload.uploadLog");

	/**
	 * 把fileInfos内容写入指定xml文件里
	 */
	public static void writeToXML() {
		if("1".equals(Config.getString("upload.ifWriteLog"))){
		try {
			// createFile creates the directory and an empty file when they are missing, so the
			// stream opened later has a target.
			File file = FileUtil.createFile(FileUtil.getProjectPath(), logFilesFileName);
			Map<String, FileInfo> fileInfos = ConstantValues.getMap();
			// With an empty map nothing is written, so the file keeps its previous contents, yet
			// the info line below is still logged.
			if (fileInfos != null && !fileInfos.isEmpty() && fileInfos.size() > 0) {
				// The map keeps insertion order, so records are written oldest first and
				// readXmlInfo re-adds them in that same order.
				Iterator<String> iter = fileInfos.keySet().iterator();
				Document root = DocumentHelper.createDocument(); //解析文档创建  
				Element headRoot = root.addElement("Files");
				while (iter.hasNext()) {
					String sourceId = iter.next();
					FileInfo fileInfo = fileInfos.get(sourceId);
					Element fileInfoRoot = headRoot.addElement("File");
					fileInfoRoot.addAttribute("sourceId", fileInfo.getSourceId());
					fileInfoRoot.addAttribute("fileName", fileInfo.getFileName());
					fileInfoRoot.addAttribute("filePath", fileInfo.getFilePath());
					// The numbers are stored as decimal text and read back with Integer.parseInt,
					// so each must fit in an int.
					fileInfoRoot.addAttribute("byteSize", String.valueOf(fileInfo.getByteSize()));
					fileInfoRoot.addAttribute("actualMaxTaskSize", String.valueOf(fileInfo.getActualMaxTaskSize()));
					fileInfoRoot.addAttribute("maxTaskSize", String.valueOf(fileInfo.getMaxTaskSize()));
					fileInfoRoot.addAttribute("fileLength", String.valueOf(fileInfo.getFileLength()));
					fileInfoRoot.addAttribute("skipSize", String.valueOf(fileInfo.getSkipSize()));
					if (showFlag) {
						// A null value is written as an empty string so that the attribute is
						// present.
						fileInfoRoot.addAttribute("date", fileInfo.getDate() == null ? "" : fileInfo.getDate());
						fileInfoRoot.addAttribute("user", fileInfo.getUser() == null ? "" : fileInfo.getUser());
						fileInfoRoot.addAttribute("ip", fileInfo.getIp() == null ? "" : fileInfo.getIp());
						fileInfoRoot.addAttribute("port", String.valueOf(fileInfo.getPort()));
					}
					// Task elements are nested inside the File element they belong to.
					writeTaskInfos(fileInfo.getTaskInfos(), fileInfoRoot);
				}
				wirteFileInfoForXml(file, root);
			}
			logger.info("写入日志文件"+FileUtil.getProjectPath()+logFilesFileName);
		} catch (Exception e) {
			// Any failure, including the RuntimeException from wirteFileInfoForXml, is logged here
			// and not passed to the caller.
			logger.error("" +FileUtil.getProjectPath() +logFilesFileName +e.getMessage());
		}
	}	
	}
	
	
	/**
	 * 把doc文档写入指定xml文件里
	 * @param file 文件
	 * @param doc doc文档
	 */
	public static void wirteFileInfoForXml(File file, Document doc){
		   try{   
		    OutputFormat format = OutputFormat.createPrettyPrint();   
		    // The XML declaration carries GBK, and SAXReader in readXmlInfo decodes the file by
		    // that declaration.
		    format.setEncoding("GBK");  //设置编码   
		    // FileOutputStream truncates the file, so each call replaces the whole log with the
		    // current map.
		    try (FileOutputStream out = new FileOutputStream(file)) {
		    XMLWriter xmlWrite = new XMLWriter(out, format);   
		    xmlWrite.write(doc);  
		    xmlWrite.flush();
		    xmlWrite.close();   
		    }
		   }  
		   catch(IOException e){   
		    e.printStackTrace();   
		    throw new RuntimeException(e);
		   }  
	}

	/**
	 * Entries are cast to Integer keys and TaskInfo values. HashMap order is unspecified, so Task
	 * elements need not follow their numbers.
	 */
	private static void writeTaskInfos(HashMap map, Element root) {
		Iterator it = map.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<Integer,TaskInfo> entry = (Map.Entry<Integer, TaskInfo>) it.next();
			Integer key = entry.getKey();
			TaskInfo taskInfo = entry.getValue();
			Element subTaskEle =root.addElement("Task");
			// loadSubMenu reads this attribute back as the task number and uses it as the map key.
			subTaskEle.addAttribute("no", String.valueOf(key));
			subTaskEle.addAttribute("status",String.valueOf(taskInfo.getStatus()));
			if(showFlag){
				subTaskEle.addAttribute("len",String.valueOf(taskInfo.getLen()));
				subTaskEle.addAttribute("uploadTime",String.valueOf(taskInfo.getUploadTime()==null?"":taskInfo.getUploadTime()));
				subTaskEle.addAttribute("wastTime",String.valueOf(taskInfo.getWastTime()));
			}
		}
	}
	
	/**
	 * 将上传记录日志文件读入内存
	 */
	public static void readXmlInfo() {
		if("1".equals(Config.getString("upload.ifWriteLog"))){
		String path = "";
		try {
			SAXReader reader = new SAXReader();
			// 禁止DOCTYPE声明，防止外部实体注入
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			path = FileUtil.getProjectPath() +logFilesFileName;
			// On a first run this yields an empty file, so reader.read throws and the catch logs
			// it, leaving the map unchanged.
			File file = FileUtil.createFile(FileUtil.getProjectPath(),Config.getString("upload.uploadLog"));
			Document document = reader.read(file);  
			Element root = document.getRootElement();  
	        List fileList = root.elements("File");
	        if(fileList !=null){
	        	Iterator<Element> fileInfoIter = fileList.iterator();
				while(fileInfoIter.hasNext()){
					Element fileInfoEle =fileInfoIter.next();
					FileInfo fileInfo = new FileInfo();
					fileInfo.setSourceId(fileInfoEle.attributeValue("sourceId"));
					fileInfo.setFileName(fileInfoEle.attributeValue("fileName"));
					fileInfo.setFilePath(fileInfoEle.attributeValue("filePath"));
					fileInfo.setByteSize(Integer.parseInt(fileInfoEle.attributeValue("byteSize")));
					fileInfo.setActualMaxTaskSize(Integer.parseInt(fileInfoEle.attributeValue("actualMaxTaskSize")));
					fileInfo.setMaxTaskSize(Integer.parseInt(fileInfoEle.attributeValue("maxTaskSize")));
					fileInfo.setSkipSize(Integer.parseInt(fileInfoEle.attributeValue("skipSize")));
					fileInfo.setFileLength(Integer.parseInt(fileInfoEle.attributeValue("fileLength")));
					if(showFlag){
						fileInfo.setUser(fileInfoEle.attributeValue("user"));
						fileInfo.setIp(fileInfoEle.attributeValue("ip"));
						fileInfo.setPort(Integer.parseInt(fileInfoEle.attributeValue("port")));
						fileInfo.setDate(fileInfoEle.attributeValue("date"));
					}					
					// The File object is built only when both path and name are present.
					if(fileInfo.getFilePath() !=null&& fileInfo.getFileName() !=null){
						fileInfo.setFile(new File(fileInfo.getFilePath()));	
					}else{
						logger.debug("file is null!");
					}
					List taskInfoElemList =fileInfoEle.elements("Task");
					loadSubMenu(taskInfoElemList,fileInfo);
					// addFileInfo evicts the oldest entry once the map holds maxFileNum records,
					// so with a lower limit only the last records in the file remain.
					ConstantValues.addFileInfo(fileInfoEle.attributeValue("sourceId"), fileInfo);
				}
				logger.debug(" read config file:" + path); 
			}else{
				logger.debug(path +" no data!");
			}
		} catch (Exception ex) {
			// Records added before the failing one stay in the map.
			logger.error(path  +" "+ ex.getMessage());	
		}
	 }
	}
	
	/**
	 * 把taskInfoList信息写入FileInfo中的taskInfos
	 * @param taskInfoList  taskInfo元素列表
	 * @param fileInfo 上传文件信息
	 */
	private static void loadSubMenu(List taskInfoList, FileInfo fileInfo) {
		Iterator<Element> taskInfoIter = taskInfoList.iterator();
		while(taskInfoIter.hasNext()){
			TaskInfo taskInfo = new TaskInfo();
			Element taskInfoElem = taskInfoIter.next();
			// A missing or non-numeric "no" throws here and ends the load for the whole file.
			Integer taskNo = Integer.parseInt(taskInfoElem.attributeValue("no"));
			taskInfo.setTaskNo(taskNo);
			taskInfo.setStatus(Integer.parseInt(taskInfoElem.attributeValue("status")));
			if(showFlag){
			taskInfo.setLen(Integer.parseInt(taskInfoElem.attributeValue("len")));
			taskInfo.setUploadTime(taskInfoElem.attributeValue("uploadTime"));
			taskInfo.setWastTime(Integer.parseInt(taskInfoElem.attributeValue("wastTime")));
			}
			 fileInfo.addTaskInfo(taskNo,taskInfo);
		}
	}
	/**
	 * 输出Fileinfos信息
	 */	
	private static void print() {
		// Walks the shared map's values in insertion order, one console line per record.
		Collection<FileInfo> list = ConstantValues.getMap().values();
		Iterator<FileInfo> iter = list.iterator();
	    while(iter.hasNext()){
	    	 FileInfo fileInfo = iter.next();
	    	 String rtn="sourceId=" +fileInfo.getSourceId() +" ,fileName =" + fileInfo.getFileName()+ " ,date="  + fileInfo.getDate()+
				" ,fileLength " + fileInfo.getFileLength()+  " ,byteSize=" + fileInfo.getByteSize()+
				" ,actualMaxTaskSize=" + fileInfo.getActualMaxTaskSize()+ " ,maxTaskSize="+ fileInfo.getMaxTaskSize(); 				
	    	 FileUtil.print("Xml info " +rtn);
	    }
		
	}
}
