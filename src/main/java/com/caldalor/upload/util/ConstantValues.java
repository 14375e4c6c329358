package com.caldalor.upload.util;

import com.caldalor.upload.bean.FileInfo;
import com.caldalor.upload.config.Config;

import java.util.LinkedHashMap;

/**
 *  静态常量与变量文件
 */
public class ConstantValues {
	/**数据源*/
	public static final String dataSource="filecenter.db";
	/**字符集**/
	public static final String charSet="UTF-8";
	/** 数据库字段串标题分隔符 */
	public static final String CRLF = ";\n";
	/** 数据库字段内容分隔符 */
	public static final String paramSign_0 = "&";
	/** 数据库参数分隔符 */
	public static final String paramSign_1 = ";";
	/** 数据库字段分隔符，解析xml  */
	public static final String paramSign_2 = "=";
	
	/**blocking模式**/
	public static final String blockFlag="blockFlag";
	/**appId*/
	public static final String appId="appId";
	/**userId*/
	public static final String userId="userId";
	/**接口类型SOCKET*/
	public static final int INTERFACETYPE_SOCKET=1;
	/**接口类型NIO*/
	public static final int INTERFACETYPE_NETTY_NOBLOCK=2;
	/**接口类型BLOCK*/
	public static final int INTERFACETYPE_NETTY_BLOCK=5;
	/**文件权限*/
	public static final String fileAccessRight="fileAccessRight";
	/**private*/
	public static final int fileAccessRight_0=0;
	/**public with tocken*/
	public static final int fileAccessRight_1=1;
	/**public no tocken*/
	public static final int fileAccessRight_2=2;
	/**token*/
	public static final String tocken="tocken";	
	/**downappId*/
	public static final String downAppId="downAppId";	
	/**downtoken*/
	public static final String downTocken="downTocken";	
	/**interfaceType*/
	public static final String interfaceType="interfaceType";
	/**文件未合并*/
	public static final int isMergeFile=0;
	/**文件合并*/
	public static final String mergeFile="mergeFile";
	
	/** 请求参数sourceId常量**/
	public final static String sourceId = "id";	
	/** 文件名称常量 */
	public final static String fileName = "name";
	/** 文件ip地址**/
	public final static String ip = "ip";
	/**操作系统**/
	public final static String os="os";
	/** 文件端口*/
	public final static String port = "port";
	/** 请求参数 url常量 **/
	public final static String url = "url";
	/**serverId*/
	public final static String serverId="serverId";
	/** 请求参数 len常量，文件大小  **/
	public final static String fileLength = "len";
	/** 请求参数 size常量 */
	public final static String byteSize = "byteSize";
	/** 请求参数 size常量 */
	public final static String actualMaxTaskSize = "actualSize";
	/** 请求参数 start常量*/
	public final static String startPos = "startPos";
	/** 请求参数 size常量 */
	public final static String skipSize = "skipSize";
	/** 请求参数 complete常量 */
	public final static String complete = "complete";
	/** 请求参数 datas常量 */
	public final static String datas = "datas";
	/** 请求参数 status常量 */
	public final static String status ="status";
	/** 请求参数 no常量 */
	public final static String taskNo ="no";
	/**错误编号*/
	public final static String errorNo="errorNo";
	/**错误信息**/
	public final static String errorInfo="errorInfo";
	/**appId不合法错误*/
	public final static int appIdErr=15;
	/**文件合并出错*/
	public final static int combineFilesFail=104;
	/**文件读取出错*/
	public final static int inputFaile=101;
	/**文件输出出错*/
	public final static int outputFaile=102;
	/**文件写入出错*/
	public final static int writeFileFail=103;
	/**临时文件不存在**/
	public final static int noTempFiles=105;
	/**删除文件失败**/
	public final static int deleteFilesFail=106;
	
	/**没有在配置文件中增加配置错误*/
	public final static int cfgErr=17;
	/**接口出现异常*/
	public final static int exceptionErr=16;
	/**dns解析错误*/
	public final static int dnsParseErr=18;
	/**文件不存在*/
	public final static int fileNotExists = 6;
	
	/** 请求参数dns常量**/
	public final static String downDns = "downDns";
	
	public final static String fields = "fields";
	/** 断点请求中参数名:type  请求参数区分添加为0或者修改为1**/
	public static final String businessType = "type";
	/**文件添加操作**/
	public static final int businessType_add = 0;
	/** 文件修改操作**/
	public static final int businessType_update = 1;
	
	/** 任务终端执行成功返回的标志值 */
	public final static int success = 0;
	/** 执行超时终端返回的标志值 */
	public final static int timeout = 2;
	/** 终端sourceId为空返回的标志值 */
	public final static int clientSourceIdIsNull = 4;
	/** 终端通信失败终端返回的标志值 */
	public final static int clientCommunicationFaile = 3;
	
	/** 终端通知服务器状态失败 **/
	public final static int clientNoticeServerFail = 7;
	/** 终端任务分配失败 **/
	public final static int clientAssignTaskFail = 5;
	/** 终端重新上传文件失败 **/
	public final static int clientReUploadFail = 9;
	/** 终端重新上传文件为空  **/
	public final static int clientUploadEmptyFile = 8;
	
	/** 服务器通知终端去重新上传xml文件流却为空  **/
	public final static int clientUploadXmlIsNull = 10;
	/** sourceId不存在时上传xml文件信息的状态码  **/
	public final static int sourceIdNotExistsUploadXml = 11;
	
	/** 终端上传ip不在配置表中 **/
	public final static int clientIpNotConfiguration = 1;
	
	
	
	/**删除暂停执行spring线程超时*/
	public final static int pauseTimeOut=12;
	/**删除暂停执行spring线程的sleep超时*/
	public final static int pauseSleepTimeOut=13;
	/**重新上传文件出错*/
	public static final int reuploadErr=14;
	
	/**上传完成*/
	public static final int finishUpload=3;
	/**上传完成并合并文件*/
	public static final int finishUploadMergeFile=5;
	
	
	/** 线程池常量配置**/
	
	/** 线程池大小**/
	public final static int corePoolSize=100;
	/** 线程池最大数目 1000**/
	public final static int maximumPoolSize=1000;
	/** 线程池中线程快速终止的超时时间 3600 **/
	public final static int keepAliveTime=1*60*60;
	
	
	/** 日期类型*/
	public static final String YYYYMMDD = "yyyy/MM/dd";
	
	public static final String HHmmss = "HH:mm:ss.SSS";
	/**断点状态显示信息**/
	public static final int statusRunning=0;
	public static final int statusSuccess=1;
	public static final int statusHold=2;
	public static final int statusFail=3;
	
	/**读取文件方式**/
	public static final String fileMode="r";
	
	/**断点状态表**/
	/**文件信息表**/
	public static final String fileTable="fileInfo";
	/**子任务信息表**/
	public static final String taskTable="taskInfo";
	/**创建文件Info表**/
	public static final String createFileSql="create table fileInfo ( sourceId int primary key,fileName nvarchar2, filePath nvarchar2,byteSize int,actualMaxTaskSize int,maxTaskSize int, fileLength int,skipSize int,date nvarchar2,user nvarchar2,ip nvarchar2,port int, userId varchar,appId varchar,fileAccessRight varchar,tocken varchar, downAppId varchar,downTocken varchar,interfaceType varchar,status int,isMergeFile int);";
	/**创建文件任务Task表**/
	public static final String createTaskSql="create table taskInfo (sourceId int  ,taskNo int, startPos int,endPos int,status int, fileLength int,uploadTime nvarchar2,wastTime int,constraint pk_task primary key(sourceId,taskNo))";
	/**插入文件Info表**/
	public static final String insertFileInfoSql="insert into fileInfo values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**查询文件Info表**/
	public static final String queryFileInfoSql="select sourceId,fileName,filePath,byteSize,actualMaxTaskSize,maxTaskSize,fileLength,skipSize,date,user,ip,port, userId,appId,fileAccessRight,tocken,downAppId,downTocken,interfaceType,isMergeFile from fileInfo";
	/**插入文件Task表**/
	public static final String insertTaskInfoSql="insert into taskInfo values(?,?,?,?,?,?,?,?)";
	/**更新文件Task信息**/
	public static final String updateTaskInfoSql="update taskInfo set startPos=?,endPos=?,status =?,fileLength= ?,uploadTime=?,wastTime=?where sourceId=? and taskNo =?";
	/**查询文件Task信息 **/
	public static final String queryTaskInfoSql="select taskNo,startPos,endPos,status,fileLength,uploadTime,wastTime from taskInfo where sourceId=? ";
	/**删除文件信息表*/
	public static final String deleteFileInfoSql="delete from fileInfo where sourceId=?";
	/**删除文件信息表*/
	public static final String deleteTaskInfoSql="delete from taskInfo where sourceId=?";
	
	/**操作类型**/
	public final static String db_insert="insert";
	public final static String db_update="update";
	public final static String db_delete="delete";
	/**xml文件后缀**/
	public final static String suffixXml=".xml";
	/**
	 * 60*60 = 3600, one hour counted in seconds.
	 */
	public static final int SECONDS=60*60;
	/**client type: pc**/
	public static final String clientTypePc="pc";
	
	/** 存储最大的fileInfo个数  */
	private static int maxFileNum = Config.getInt("upload.maxFileNum");
	/**
	 * Insertion-ordered, so the first key is always the earliest added entry still present.
	 */
	private static LinkedHashMap<String, FileInfo> fileInfos = new LinkedHashMap<String, FileInfo>();
	/**
	 * Returns the live map, not a copy. Entries put through it bypass the size limit in
	 * addFileInfo.
	 */
	public synchronized static LinkedHashMap<String, FileInfo> getMap() {
		return fileInfos;
	}

	/**
	 * Evicts when a new key arrives and size has reached maxFileNum, so the map settles at maxFileNum
	 * entries. With maxFileNum 3: at size 3, 3 >= 3 removes one, and the put brings it back to 3.
	 */
	public synchronized static void addFileInfo(String sourceId, FileInfo fileInfo) {
		
		
		 // The isEmpty check matters only for a limit of zero or less. With maxFileNum 0 and an empty
		 // map, 0 >= 0 holds, and iterator().next() would otherwise throw.
		 if(!fileInfos.containsKey(sourceId) && fileInfos.size()>=maxFileNum && !fileInfos.isEmpty()){
				// 超过上限时移除最早加入的记录
				fileInfos.remove(fileInfos.keySet().iterator().next());
			}
		 // An existing sourceId keeps its position and only has its value replaced, with no
		 // eviction above.
		 fileInfos.put(sourceId, fileInfo);
	}
}
