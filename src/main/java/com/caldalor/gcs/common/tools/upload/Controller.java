/*
 * Uploads a local file to a server chosen by a DNS lookup, either in slices run on child threads
 * or as one HTTP stream, and retries unfinished slices from records kept in SQLite. A public
 * upload call builds a parameter map. uploadFile checks the file, asks the DNS service for the
 * target server, stores the returned sourceId in the field that pause and resume use, and
 * dispatches on interfaceType: 1 for socket slices, 2 for a single HTTP stream, 5 for HTTP slices.
 * The slice dispatchers start tasks that update TaskInfo statuses in the shared FileInfo map and
 * poll that map after each configured sleep. They then ask the server over a socket to combine the
 * slices and write the FileInfo to SQLite, while the reUpload variants load a FileInfo back from
 * SQLite and rerun its slices.
 */
package com.caldalor.gcs.common.tools.upload;

import android.content.Context;

import com.android.jalvirex.framework.log.Log;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.common.network.TFUploadTask;
import com.caldalor.upload.bean.FileInfo;
import com.caldalor.upload.bean.ResultVo;
import com.caldalor.upload.bean.TaskInfo;
import com.caldalor.upload.bean.UploadServerInfo;
import com.caldalor.upload.sqlite.FileInfoManager;
import com.caldalor.upload.sqlite.SqLiteThread;
import com.caldalor.upload.tool.HttpTool;
import com.caldalor.upload.tool.StreamTool;
import com.caldalor.upload.tool.UploadHttpTask;
import com.caldalor.upload.tool.UploadListener;
import com.caldalor.upload.tool.XmlToolTimer;
import com.caldalor.upload.util.Base64;
import com.caldalor.upload.util.ConstantValues;
import com.caldalor.upload.util.FileUtil;
import com.caldalor.upload.util.HttpFactory;
import com.caldalor.upload.util.SocketFactory;
import com.caldalor.upload.util.StringHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-upload state (config, listener, latest sourceId), so one instance drives one upload at
 * a time; pause and resume always target whichever upload last received a sourceId.
 */
public class Controller {

  private static final String TAG = Controller.class.getSimpleName();
  /**
   * Built from the Context and passed to FileInfoTool.generalFileInfo; the other settings are read
   * through Config's static getters.
   */
  private Config config;
  /**
   * Handed to every upload task this class starts; it stays null until setListener is called.
   */
  private UploadListener listener = null;
  /**
   * Stays empty until uploadFile receives an id from the DNS reply; pause and resume look up
   * ConstantValues' map with this key.
   */
  private String sourceId;

  public Controller(Context context) {
    config = new Config(context);
    sourceId = "";
  }

  private static void addInputParams(String key, String value,
      Map<String, String> map) {
    // A repeated key overwrites the earlier value, since the map passed in is a plain HashMap.
    map.put(key, value);
  }

  public void pause() {
    // A map that is not empty but has no entry for this sourceId also lands here, so pause before
    // any DNS reply, or after another controller's upload, only logs.
    if (ConstantValues.getMap().isEmpty()
        || ConstantValues.getMap().size() <= 0
        || ConstantValues.getMap().get(sourceId) == null) {
      Log.d(TAG, "map is isEmpty!");
    } else {
      // 开启holded，不再去创建启动线程
      ConstantValues.getMap().get(sourceId).setHolded(true);
      Log.d(TAG, "pause is run!");
    }
  }

  public void resume() {
    // Uses the same guard as pause, so resume on an unknown sourceId only logs.
    if (ConstantValues.getMap().isEmpty()
        || ConstantValues.getMap().size() <= 0
        || ConstantValues.getMap().get(sourceId) == null) {
      Log.d(TAG, "map is isEmpty!");
    } else {
      // 关闭holded，暂停线程重新运行
      ConstantValues.getMap().get(sourceId).setHolded(false);
      Log.d(TAG, "resume is run!");
    }
  }

  public void setListener(UploadListener listener) {
    this.listener = listener;
  }

  public ResultVo upload(File file, String userId) {

    // The local address is sent to the DNS service as the ip query parameter.
    String ip = FileUtil.getLocalIp();
    return upload(file, userId, ip);
  }

  public ResultVo upload(File file, String userId, String ip) {

    // Access right 0 with empty downAppId and downTocken, so getUploadServerFromDns skips both
    // download-permission checks.
    String downAppId = "";
    String downTocken = "";
    int fileAccessRight = 0;

    Map<String, String> map = addCommonParams(file, userId);
    addInputParams("downAppId", downAppId, map);
    addInputParams("downTocken", downTocken, map);
    addInputParams("fileAccessRight", String.valueOf(fileAccessRight), map);
    addInputParams("ip", ip, map);
    return uploadFile(file, map);
  }

  public ResultVo uploadToApp(File file, String userId, String downAppId,
      String ip) {
    String downTocken = "";
    // Access right 1 makes getUploadServerFromDns require a non-empty downAppId; otherwise the
    // upload stops with errorNo -1 before any network call.
    int fileAccessRight = 1;

    Map<String, String> map = addCommonParams(file, userId);
    addInputParams("downAppId", downAppId, map);
    addInputParams("downTocken", downTocken, map);
    addInputParams("fileAccessRight", String.valueOf(fileAccessRight), map);
    addInputParams("ip", ip, map);
    return uploadFile(file, map);

  }

  public ResultVo uploadBySecret(File file, String userId, String downTocken,
      String ip) {
    String downAppId = "";
    // Access right 2 makes getUploadServerFromDns require a non-empty downTocken, failing with -1
    // otherwise.
    int fileAccessRight = 2;

    Map<String, String> map = addCommonParams(file, userId);
    addInputParams("downAppId", downAppId, map);
    addInputParams("downTocken", downTocken, map);
    addInputParams("fileAccessRight", String.valueOf(fileAccessRight), map);
    addInputParams("ip", ip, map);
    return uploadFile(file, map);
  }

  public ResultVo update(String url, File file, String userId, String ip) {

    // The map gets no downAppId, downTocken or fileAccessRight keys, so the DNS lookup reads
    // access right 0. The non-empty url switches the request to type=1.
    Map<String, String> map = addCommonParams(file, userId);
    addInputParams("url", url, map);
    addInputParams("ip", ip, map);
    return uploadFile(file, map);
  }

  private Map<String, String> addCommonParams(File file, String userId) {

    // name and len come from the file itself; appId, tocken and os come from Config. A missing
    // file yields len 0 here and is rejected later in uploadFile.
    Map<String, String> map = new HashMap<String, String>();

    addInputParams("userId", userId, map);// 用户ID
    addInputParams("appId", Config.getString("dns.appId"), map);
    addInputParams("tocken", Config.getString("dns.tocken"), map);
    addInputParams("name", file.getName(), map);
    addInputParams("len", String.valueOf(file.length()), map);
    addInputParams("os", Config.getString("upload.os"), map);

    return map;
  }

  /**
   * 上传文件
   */
  private ResultVo uploadFile(File file, Map<String, String> map) {

    // Start time used only to log how long the DNS lookup took.
    long dwcurrent = FileUtil.currentTime();

    ResultVo resultVo = new ResultVo();

    // Rejected with errorNo 6 before any DNS request, so nothing reaches the network for a
    // directory or a missing path.
    if (!file.isFile() || !file.exists()) {
      resultVo.setErrorNo(6);
      resultVo.setErrorInfo("Upload file isn't exist!");
      return resultVo;
    }
    // An empty file gets errorNo 8, also before the DNS request.
    if (file.length() == 0) {
      resultVo.setErrorNo(8);
      resultVo.setErrorInfo("Upload file is empty!");
      return resultVo;
    }

    //从dns服务器上获取信息
    UploadServerInfo uploadServer = this.getUploadServerFromDns(resultVo, map);
    Log.d(TAG, "获取DNS信息耗时：" + FileUtil.wastTime(dwcurrent));

    // A non-zero errorNo here can be -1 from a local check or connection problem, 18 from an
    // unparseable reply, or the errorNo that the DNS JSON itself returned.
    if (resultVo.getErrorNo() != 0) {
      return resultVo;
    } else if (uploadServer.getSourceId() == null) {
      resultVo.setErrorNo(4);
      resultVo.setErrorInfo("get dnsServer error!");
      return resultVo;
    } else {

      // Stored before dispatch so that pause and resume calls made during the transfer find this
      // upload's entry.
      sourceId = uploadServer.getSourceId();

      // Example: interfaceType 5 routes to httpProtocolForTasks. Any value other than 1, 2 or 5
      // returns errorNo 17 without sending data.
      int interfaceType = uploadServer.getInterfaceType();
      if (interfaceType == 1) {
        //Socket协议
        resultVo = socketProtocolForTasks(file, uploadServer);
      } else if (interfaceType == 2) {
        //Netty协议
        resultVo = this.nettyForTask(file, uploadServer);
      } else if (interfaceType == 5) {
        //Http协议
        resultVo = httpProtocolForTasks(file, uploadServer);
      } else {
        Log.e(TAG, "dns配置文件interfaceType参数设置错误。");
        resultVo.setErrorNo(17);
        resultVo.setErrorInfo("dns配置文件interfaceType参数设置错误。");
        return resultVo;
      }
    }

    return resultVo;
  }

  /**
   * 上传SQLite参数信息
   *
   * @param resultVo resultVo
   * @param fileInfo fileInfo
   */
  private void insertSqLite(ResultVo resultVo, FileInfo fileInfo) {

    // With upload.sqLiteType non-zero, only failed uploads are inserted. With 0, the second check
    // inserts every result. Either way at most one insert happens; for example, sqLiteType 1 and
    // errorNo 9 gives one insert, and errorNo 0 gives none.
    if (resultVo.getErrorNo() == 0) {
      //上传成功
      fileInfo.setStatus(1);
    } else if (Config.getInt("upload.sqLiteType") != 0) {
      // 需要写入sqLite数据库
      sqLiteThread(fileInfo, "insert");
    }


    if (Config.getInt("upload.sqLiteType") == 0) {
      sqLiteThread(fileInfo, "insert");
    }
  }


  /**
   * 写入XML文件线程
   */
  private void writeXmlThread() {
    // Runs XmlToolTimer on a child thread, then blocks the caller for upload.sleepTime
    // milliseconds.
    XmlToolTimer xmlToolTimer = new XmlToolTimer();
    ThreadUtils.runOnChildThread(xmlToolTimer);
    //等待
    FileUtil.sleep(Config.getInt("upload.sleepTime"));
  }

  /**
   * Socket网络协议
   *
   * @param file         file
   * @param uploadServer uploadServer
   */
  private ResultVo socketProtocolForTasks(File file, UploadServerInfo uploadServer) {

    //获取生成fileInfo对象
    FileInfo fileInfo = FileInfoTool.generalFileInfo(config, file, uploadServer);
    //对信息里的数据做基本校验
    verifyFileInfo(fileInfo);

    //分配上传线程
    ResultVo resultVo = this.assignUploadTask(fileInfo);

    //合并文件
    resultVo = combineFile(fileInfo, resultVo);

    //入库
    insertSqLite(resultVo, fileInfo);

    // The socket path runs verifyFileInfo first so that byteSize and the task sizes have defaults
    // before assignUploadTask reads them. combineFile contacts the server only when every slice
    // succeeded. Afterwards the Base64-decoded url is placed in errorInfo, so a caller reads the
    // link from errorInfo. If decoding throws UnsupportedEncodingException, the trace is printed
    // and resultVo is returned unchanged.
    try {
      String picUrl = new String(Base64.decode(resultVo.getUrl()));
      resultVo.setErrorInfo(picUrl);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    return resultVo;
  }


  /**
   * 提供的重传API，根据SQLite中保存的文件信息重传。
   */
  public ResultVo reUpload(String sourceId) {

    // Retries from the SQLite record alone; a sourceId with no record gives errorNo 11 and no
    // network call.
    ResultVo resultVo = new ResultVo();
    FileInfo fileInfo = FileInfoManager.query(sourceId);
    if (fileInfo == null) { //SQLite中无数据
      String rtnMessage = sourceId + " is not exist in the SQLite!";
      resultVo.setErrorNo(11);
      resultVo.setErrorInfo(rtnMessage);
    } else {

      // Uses the interfaceType saved with the record. Type 2 is not resumed slice by slice:
      // nettyForTask resends the whole stored file with the stored server info.
      int interfaceType = fileInfo.getUploadServerInfo().getInterfaceType();
      if (interfaceType == 1) {
        //Socket协议
        resultVo = reUploadForSocket(fileInfo);
      } else if (interfaceType == 5) {
        //Http小文件协议
        resultVo = reUploadForHttp(fileInfo);
      } else if (interfaceType == 2) {
        //Nettylink上传协议
        resultVo = this.nettyForTask(fileInfo.getFile(), fileInfo.getUploadServerInfo());
      } else {
        Log.e(TAG, "dns配置文件interfaceType参数设置错误。");
        resultVo.setErrorNo(17);
        resultVo.setErrorInfo("dns配置文件interfaceType参数设置错误。");
      }
    }

    return resultVo;
  }

  /**
   * 重传过程中的异常，使用socket数据分片
   *
   * @param fileInfo fileInfo
   */
  private ResultVo reUploadForSocket(FileInfo fileInfo) {

    // The combine request is sent only after every slice finishes, and the record is deleted only
    // if the combine also succeeds. On a slice failure the record is updated instead, so the next
    // retry sees which slices reached status 1.
    ResultVo resultVo = assginReUploadForSocket(fileInfo);
    if (resultVo.getErrorNo() == 0) {
      // 合并文件
      long dwcurrent = FileUtil.currentTime();
      resultVo = noticeServerToCombineFiles(fileInfo);
      // The server's errorInfo is decoded as UTF-8 before the result is returned.
      resultVo.setErrorInfo(FileUtil.decodeForUTF8(resultVo.getErrorInfo()));
      Log.d(TAG, "写入DB耗时:" + FileUtil.wastTime(dwcurrent) + " " + resultVo.getUrl());
      // 删除SQLite记录
      if (resultVo.getErrorNo() == 0) {
        this.sqLiteThread(fileInfo, "delete");
      } else {
        Log.e(TAG, "重传成功后，删除sqlite信息失败。");
      }
    } else {
      // 更新SQLite记录
      sqLiteThread(fileInfo, "update");
      Log.e(TAG, "重传失败");
    }
    return resultVo;

  }

  /**
   * 重传过程中的异常，使用http小文件分块
   *
   * @param fileInfo fileInfo
   */
  private ResultVo reUploadForHttp(FileInfo fileInfo) {

    // Unlike the socket variant, combineFile passes a slice failure through unchanged, and any
    // failure, from the slices or from the combine, updates the record rather than deleting it.
    ResultVo resultVo = assginReUploadForNetty(fileInfo);

    //合并文件
    resultVo = combineFile(fileInfo, resultVo);
    if (resultVo.getErrorNo() == 0) {
      //删除SQLite
      sqLiteThread(fileInfo, "delete");

    } else {
      //更新SQLite记录
      sqLiteThread(fileInfo, "update");
    }

    return resultVo;
  }


  /**
   * Netty大文件上传
   */
  public ResultVo nettyForTask(File file, UploadServerInfo uploadServer) {

    // Sends the whole file as one HTTP request body: no slicing, no combine request and no SQLite
    // record. Any exception becomes errorNo 3, and the connection is closed in every case.
    ResultVo resultVo = new ResultVo();

    HttpURLConnection urlConn = null;
    try {

      String fileName = file.getName();
      Long fileLength = file.length();
      FileInfo fileInfo = FileInfoTool.generalFileInfo(config, file, uploadServer);
      verifyFileInfo(fileInfo);

      // The task number given to HttpTool is one more than the number of slice records FileInfo
      // holds.
      int taskNo = fileInfo.getTaskInfos().size() + 1;
      String httpInfo = HttpTool.getHttpInfo(fileInfo, String.valueOf(taskNo), String.valueOf(fileLength));

      StringBuilder urlstr = new StringBuilder();
      urlstr.append("&").append("userId").append("=").append(fileInfo.getUploadServerInfo().getUserId());
      urlstr.append("&").append("appId").append("=").append(fileInfo.getUploadServerInfo().getAppId());
      urlstr.append("&").append("tocken").append("=").append(fileInfo.getUploadServerInfo().getTocken());
      urlstr.append("&").append("downAppId").append("=").append(fileInfo.getUploadServerInfo().getDownAppId());
      urlstr.append("&").append("downTocken").append("=").append(fileInfo.getUploadServerInfo().getDownTocken());
      urlstr.append("&").append("fileAccessRight").append("=").append(fileInfo.getUploadServerInfo().getFileAccessRight());
      // blockFlag=false is sent on the query string together with the account and access-right
      // values copied from the DNS step.
      urlstr.append("&").append("blockFlag").append("=").append(false);

      httpInfo = httpInfo + urlstr.toString();
      // 请求地址中含有tocken，只记录文件名
      Log.d(TAG, "netty upload " + fileName);

      // Only the file name is logged above because the query string built here carries the tocken.
      urlConn = HttpFactory.getUrlConnection(httpInfo);

      //文件名编码后放入HTTP头
      urlConn.setRequestProperty("Attach-Name", FileUtil.encode(fileName));

      // The header states the full file length, which is the number of bytes sendStream writes
      // from the file.
      urlConn.setRequestProperty("Content-Length", fileLength.toString());

      //发送HTTP正文流
      resultVo = HttpTool.sendStream(urlConn, file);
      // sendStream reports a write failure as -1; that result is returned before any response is
      // read.
      if (resultVo.getErrorNo() == -1) {
        return resultVo;
      }

      //接收HTTP响应流
      StringBuilder tempStr = HttpTool.receiveStream(resultVo, urlConn);
      // receiveStream sets -1 when it cannot read the reply. Otherwise the reply must be JSON with
      // errorNo and errorInfo; a malformed body throws and becomes errorNo 3.
      if (resultVo.getErrorNo() != -1) {
        JSONObject json = new JSONObject(tempStr.toString());
        resultVo.setErrorNo(json.getInt("errorNo"));
        resultVo.setErrorInfo(json.getString("errorInfo"));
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

  /**
   * 重传 Socket流程
   *
   * @param fileInfo fileInfo
   * @return ResultVo
   */
  private ResultVo assginReUploadForSocket(FileInfo fileInfo) {

    // Retries the slices of a stored socket upload, keeping at most min(maxTaskSize, record count)
    // slices in flight. It returns 14 for a bad record count, 9 when the finished count stalls, a
    // slice's own error, or 5 on an exception.
    long dwcurrent = FileUtil.currentTime();
    ResultVo resultVo = new ResultVo();

    TFUploadTask task;
    TaskInfo taskInfo = null;

    // 超时时间
    long sleepTime = Config.getLong("upload.sleepTime");
    int sleepTimeOut = 0;
    // The stall limit is counted in milliseconds of sleep during which the finished count did not
    // grow.
    long taskTimeOutTimes = Config.getLong("upload.taskTimeOutTimes");

    // 正在执行的任务数量
    Integer runningTaskNum = 0;

    // 计算已完成的个数
    List<TaskInfo> finishTaskList = getFinishedTaskInfos(fileInfo.getTaskInfos());

    //重新指派的需要启动线程
    List<TFUploadTask> pauseList = new ArrayList<TFUploadTask>();

    try {
      int beforeFinishedSize = -1;
      int addTaskInfoSize = 0;

      LinkedHashMap<Integer, TaskInfo> taskInfos = fileInfo.getTaskInfos();
      // Returns errorNo 14 when the record holds no slices, or more slices than actualMaxTaskSize.
      if (taskInfos.size() <= 0 || taskInfos.size() > fileInfo.getActualMaxTaskSize()) {
        resultVo.setErrorNo(14);
        resultVo.setErrorInfo("Please input the correct taskNos.");
        return resultVo;
      }

      // failList gets every task number in the map in insertion order, including slices already
      // finished; the loop below takes them from the front.
      Iterator<Integer> iter = taskInfos.keySet().iterator();
      List<Integer> failList = new ArrayList<Integer>();
      while (iter.hasNext()) {
        int taskNoItem = iter.next();
        failList.add(taskNoItem);
      }

      //文件重传线程池大小
      int maxAssignNum = Math.min(fileInfo.getMaxTaskSize(), failList.size());

      //循环线程分片上传
      while (finishTaskList.size() < taskInfos.size()) {
        // Free slots are maxAssignNum minus the slices started but not counted as finished.
        // Example: maxAssignNum 3, 5 slices, none finished: the first pass starts 3; once one
        // slice finishes, the next pass gives 3 - (3 - 1) = 1 and starts one more.
        runningTaskNum = maxAssignNum - (addTaskInfoSize - finishTaskList.size());
        for (int i = 0; i < runningTaskNum && addTaskInfoSize < taskInfos.size(); i++) {
          Integer taskNo = failList.get(0);
          failList.remove(0);
          taskInfo = taskInfos.get(taskNo);
          addTaskInfoSize = addTaskInfoSize + 1;
          task = new TFUploadTask(fileInfo, taskInfo, listener);
          if (fileInfo.isHolded()) {
            pauseList.add(task);
          }
          ThreadUtils.runOnChildThread(task);
        }

        // 等待
        if (FileUtil.sleep(sleepTime)) {
          // Statuses are written by the task threads, so the finished list is rebuilt from the map
          // after every sleep.
          finishTaskList = getFinishedTaskInfos(fileInfo.getTaskInfos());
          if (beforeFinishedSize == finishTaskList.size()) {
            sleepTimeOut += sleepTime;
            Log.d(TAG, "sleepTimeOut " + sleepTimeOut);
            // The first poll always counts as progress because beforeFinishedSize starts at -1.
            // Example: sleepTime 500 and taskTimeOutTimes 3000 give up after six later polls with
            // no new finished slice. The message names the slice started last.
            if (sleepTimeOut >= taskTimeOutTimes) {
              String rtnMessage = taskInfo.getTaskNo()
                  + "#,status：" + taskInfo.getStatus() + " timeout exit。";
              Log.d(TAG, rtnMessage);
              resultVo.setErrorNo(9);
              resultVo.setErrorInfo(rtnMessage);
              return resultVo;
            } else {
              beforeFinishedSize = finishTaskList.size();
            }
          } else {
            sleepTimeOut = 0;
            beforeFinishedSize = finishTaskList.size();
          }
          Log.d(TAG, "beforeFinishedSize=" + beforeFinishedSize
              + "finishTaskList " + finishTaskList.size());

          // pauseList is never cleared, so once any slice was started while held, every later poll
          // tries to restart status-2 slices.
          if (pauseList != null && pauseList.size() > 0) {
            resumeTasksForSocket(fileInfo);
          }
          // Only the slice started last is checked for an error message. An errorNo of 2 left by a
          // failed sleep is still present here, so it ends the loop at the next successful poll.
          taskFailResult(resultVo, taskInfo);
          if (resultVo.getErrorNo() != 0) {
            return resultVo;
          }
        } else {
          // A failed sleep records errorNo 2, but the loop continues polling.
          resultVo.setErrorNo(2);
          resultVo.setErrorInfo("sleep timeout。完成线程数为"
              + finishTaskList.size());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      resultVo.setErrorNo(5);
      resultVo.setErrorInfo("assignUploadTask fail! " + e.getMessage());
    } finally {
      Log.d(TAG, fileInfo.getFileName() + ",socket切片耗时:" + FileUtil.wastTime(dwcurrent));
    }
    return resultVo;
  }

  /**
   * Sends one request line of semicolon-separated key=value pairs, ending with ";\n" and encoded
   * as UTF-8, then reads one JSON line back. A null socket gives 3; a null or unparseable reply,
   * or an IOException, gives 7.
   */
  public ResultVo noticeServerToCombineFiles(FileInfo fileInfo) {

    ResultVo resultVo = new ResultVo();
    Socket socket = null;
    OutputStream os = null;
    InputStream inputStream = null;

    try {

      // The socket goes to the ip and port the DNS step returned for this upload.
      socket = SocketFactory.getSocket(fileInfo.getUploadServerInfo().getIp(),
          fileInfo.getUploadServerInfo().getPort());

      if (socket == null) {
        resultVo.setErrorNo(3);
        resultVo.setErrorInfo("errorNo=103;errorInfo=client connect fail!");
        return resultVo;
      }

      StringBuilder builder = new StringBuilder();
      builder.append("id").append("=").append(fileInfo.getSourceId());
      builder.append(";").append("name").append("=").append(fileInfo.getFileName());
      builder.append(";").append("len").append("=").append(fileInfo.getFileLength());
      builder.append(";").append("skipSize").append("=").append(fileInfo.getSkipSize());
      builder.append(";").append("actualSize").append("=").append(fileInfo.getActualMaxTaskSize());
      builder.append(";").append("byteSize").append("=").append(fileInfo.getByteSize());
      builder.append(";").append("userId").append("=").append(fileInfo.getUploadServerInfo().getUserId());
      builder.append(";").append("appId").append("=").append(fileInfo.getUploadServerInfo().getAppId());
      builder.append(";").append("downAppId").append("=").append(fileInfo.getUploadServerInfo().getDownAppId());
      builder.append(";").append("fileAccessRight").append("=").append(fileInfo.getUploadServerInfo().getFileAccessRight());
      builder.append(";").append("tocken").append("=").append(fileInfo.getUploadServerInfo().getTocken());
      builder.append(";").append("downTocken").append("=").append(fileInfo.getUploadServerInfo().getDownTocken());
      builder.append(";").append("serverId").append("=").append(fileInfo.getUploadServerInfo().getServerId());
      builder.append(";").append("url").append("=").append(fileInfo.getUploadServerInfo().getUrl());
      builder.append(";").append("type").append("=");
      // 非小文件接口且需要合并文件时type为3，否则为5
      if (fileInfo.getUploadServerInfo().getInterfaceType() != 5
          && Integer.parseInt(fileInfo.getUploadServerInfo().getIsMergeFile()) != 0) {
        // Example: interfaceType 1 with mergeFile "1" sends type 3; interfaceType 5 sends type 5
        // whatever mergeFile holds. mergeFile must parse as an integer here, and only IOException
        // is caught around this code.
        builder.append(3);
      } else {
        builder.append(5);
      }

      builder.append(";\n");

      os = socket.getOutputStream();
      // The request is sent in one write and flushed so the server receives the full line before
      // the reply is read.
      os.write(builder.toString().getBytes("UTF-8"));
      os.flush();

      inputStream = socket.getInputStream();

      //检查返回结果
      String response = FileUtil.readLine(inputStream);
      // The server answers with one line of JSON; only errorNo and errorInfo are copied into the
      // result.
      if (response != null) {
        try {
          JSONObject json = new JSONObject(response);
          resultVo.setErrorNo(json.getInt("errorNo"));
          resultVo.setErrorInfo(json.getString("errorInfo"));
        } catch (JSONException e) {
          e.printStackTrace();
          resultVo.setErrorInfo("Failed to get server file status!");
          resultVo.setErrorNo(7);
        }
      } else {
        resultVo.setErrorInfo("Failed to get server file status!");
        resultVo.setErrorNo(7);
      }

    } catch (IOException e) {
      // Covers failures of connect, write or read; the socket is still closed in the finally
      // block.
      resultVo.setErrorNo(7);
      resultVo.setErrorInfo("combine files fail! " + e.getMessage());
    } finally {

      try {
        if (inputStream != null) {
          inputStream.close();
        }
        if (os != null) {
          os.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        Log.e(TAG, e.getMessage());
      }

      // The streams are closed before the socket, and a failure while closing them is only logged.
      SocketFactory.closeSocket(socket);
    }

    return resultVo;
  }

  /**
   * 写入SQLite线程
   *
   * @param fileInfo  fileInfo
   * @param crudFlage crudFlage
   */
  private void sqLiteThread(FileInfo fileInfo, String crudFlage) {
    // Runs one SqLiteThread operation ("insert", "update" or "delete" from the callers here) on a
    // fresh single-thread executor. The caller blocks for at most 4000 ms. A timeout or failure
    // cancels the task with interruption and is only logged, so callers never learn whether the
    // write happened.
    ExecutorService executor = null;
    FutureTask<?> future = null;
    try {
      executor = Executors.newSingleThreadExecutor();
      SqLiteThread sqLiteThread = new SqLiteThread(fileInfo, crudFlage);
      future = new FutureTask<>(sqLiteThread);

      executor.execute(future);
      future.get(4 * 1000, TimeUnit.MILLISECONDS);
    } catch (Exception e) {
      e.printStackTrace();
      Log.e(TAG, "调用sqLite接口出现异常");
      if (future != null) {
        future.cancel(true);
      }
    } finally {
      if (executor != null) {
        // The executor is shut down after every call so that each call's worker thread can finish.
        executor.shutdown();
      }
    }
  }

  /**
   * 重传 netty http 上传流程
   *
   * @param fileInfo fileInfo
   * @return ResultVo
   */
  private ResultVo assginReUploadForNetty(FileInfo fileInfo) {

    // Follows the same scheduling and stall timeout as assginReUploadForSocket but starts
    // UploadHttpTask objects; the error codes are 14, 9, a slice's own error, 2 and 5.
    long dwcurrent = FileUtil.currentTime();
    ResultVo resultVo = new ResultVo();

    UploadHttpTask task;
    TaskInfo taskInfo = null;

    //计算已完成的个数
    List<TaskInfo> finishTaskList = getFinishedTaskInfos(fileInfo.getTaskInfos());

    //超时时间
    long sleepTime = Config.getLong("upload.sleepTime");
    long taskTimeOutTimes = Config.getLong("upload.taskTimeOutTimes");

    //重新指派的需要启动线程
    List<UploadHttpTask> pauseList = new ArrayList<UploadHttpTask>();
    // 正在执行的任务数量
    Integer runningTaskNum = 0;
    try {

      int beforeFinishedSize = -1;
      int addTaskInfoSize = 0;
      int sleepTimeOut = 0;

      LinkedHashMap<Integer, TaskInfo> taskInfos = fileInfo.getTaskInfos();
      if (taskInfos.size() <= 0 || taskInfos.size() > fileInfo.getActualMaxTaskSize()) {
        resultVo.setErrorNo(14);
        resultVo.setErrorInfo("Please input the correct taskNos.");
        return resultVo;
      }

      Iterator<Integer> iter = taskInfos.keySet().iterator();
      List<Integer> failList = new ArrayList<Integer>();
      while (iter.hasNext()) {

        int taskNoItem = iter.next();
        failList.add(taskNoItem);
      }
      //文件重传线程池大小
      int maxAssignNum = Math.min(fileInfo.getMaxTaskSize(), failList.size());

      //循环线程分片上传
      while (finishTaskList.size() < taskInfos.size()) {
        runningTaskNum = maxAssignNum - (addTaskInfoSize - finishTaskList.size());

        for (int i = 0; i < runningTaskNum && addTaskInfoSize < taskInfos.size(); i++) {
          Integer taskNo = failList.get(0);
          failList.remove(0);
          Log.d(TAG, "taskNo = " + taskNo);
          taskInfo = taskInfos.get(taskNo);
          addTaskInfoSize = addTaskInfoSize + 1;
          task = new UploadHttpTask(fileInfo, taskInfo, listener);
          if (fileInfo.isHolded()) {
            //如果暂停中，记录下来以便恢复
            pauseList.add(task);
          }
          ThreadUtils.runOnChildThread(task);
        }

        // 等待
        if (FileUtil.sleep(sleepTime)) {
          finishTaskList = getFinishedTaskInfos(fileInfo.getTaskInfos());

          if (beforeFinishedSize == finishTaskList.size()) {
            sleepTimeOut += sleepTime;
            Log.d(TAG, "sleepTimeOut " + sleepTimeOut);

            if (sleepTimeOut >= taskTimeOutTimes) {
              String rtnMessage = taskInfo.getTaskNo()
                  + "#,status：" + taskInfo.getStatus() + " timeout exit。";

              Log.d(TAG, rtnMessage);
              resultVo.setErrorNo(9);
              resultVo.setErrorInfo(rtnMessage);
              return resultVo;
            }
          } else {
            sleepTimeOut = 0;
          }

          // Unlike the socket variant, the baseline is refreshed on every poll, whether or not the
          // count changed.
          beforeFinishedSize = finishTaskList.size();
          Log.d(TAG, "beforeFinishedSize=" + beforeFinishedSize
              + "finishTaskList " + finishTaskList.size());

          if (pauseList != null && pauseList.size() > 0) {
            // Passes pauseList so that the held task objects themselves are run again, rather than
            // new ones being built.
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
      resultVo.setErrorInfo("assginReUploadForNetty fail! " + e.getMessage());
    } finally {
      Log.d(TAG, fileInfo.getFileName() + ",netty切片耗时:" + FileUtil.wastTime(dwcurrent));
    }

    return resultVo;
  }

  /**
   * 合并文件
   *
   * @param fileInfo  fileInfo
   * @param resultVo  resultVo
   * @return resultVo
   */
  private ResultVo combineFile(FileInfo fileInfo, ResultVo resultVo) {
    // A failed slice phase is returned as is; on success the returned object is the combine reply,
    // not the one passed in.
    if (resultVo.getErrorNo() == 0) {

      long dwcurrent = FileUtil.currentTime();
      // 合并文件
      resultVo = noticeServerToCombineFiles(fileInfo);

      Log.d(TAG, "写入DB耗时:" + FileUtil.wastTime(dwcurrent));
    }
    return resultVo;
  }

  /**
   * 数据校验，为0的参数设置默认值
   *
   * @param fileInfo fileInfo
   */
  private void verifyFileInfo(FileInfo fileInfo) {

    // Fills zero values with defaults: 1024 for byteSize, 3 for maxTaskSize, then
    // actualMaxTaskSize copied from maxTaskSize. The order matters; with both task sizes 0 the
    // result is 3 and 3.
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
   * 获取已结束的任务
   *
   * @param taskInfos taskInfos
   * @return taskInfoList
   */
  private static List<TaskInfo> getFinishedTaskInfos(
      HashMap<Integer, TaskInfo> taskInfos) {

    // Builds a new list on every call from status-1 entries; the callers only compare its size
    // against counts and the map size.
    List<TaskInfo> finishedTaskNoList = new ArrayList<TaskInfo>();
    Collection<TaskInfo> c = taskInfos.values();
    for (TaskInfo taskInfo : c) {
      // 状态1为成功
      if (1 == taskInfo.getStatus()) {
        finishedTaskNoList.add(taskInfo);
      }
    }
    return finishedTaskNoList;
  }

  /**
   * 重新启动线程
   *
   * @param fileInfo  fileInfo
   */
  private void resumeTasksForSocket(FileInfo fileInfo) {

    // Does nothing while the hold flag is set; the callers poll again and call this on a later
    // pass.
    if (fileInfo.isHolded() == false) {
      TFUploadTask task;
      LinkedHashMap<Integer, TaskInfo> taskMap = fileInfo.getTaskInfos();
      if (taskMap != null && !taskMap.isEmpty() && taskMap.size() > 0) {
        for (Map.Entry<Integer, TaskInfo> entry : taskMap.entrySet()) {
          Integer taskNo = entry.getKey();
          int currentStatus = fileInfo.getTaskInfos().get(taskNo).getStatus();
          // Status-2 entries are reset to 0 before the new thread starts, so a later poll does not
          // restart the same slice again.
          if (2 == currentStatus) {
            fileInfo.getTaskInfos().get(taskNo).setStatus(0);
            // the caller's pauseList also keeps the tasks of earlier pauses, so rerun this slice with its own TaskInfo
            task = new TFUploadTask(fileInfo, entry.getValue(), listener);

            ThreadUtils.runOnChildThread(task);
          }
        }
      }
    }
  }

  /**
   * 失败解析结果
   *
   * @param resultVo resultVo
   * @param taskInfo taskInfo
   */
  private void taskFailResult(ResultVo resultVo, TaskInfo taskInfo) {

    // Leaves resultVo untouched when the slice has no error message, so any errorNo already set
    // stays in place.
    if (taskInfo.getResultErrMsg() != null) {
      Log.e(TAG, taskInfo.getResultErrMsg());
      String response = taskInfo.getResultErrMsg();

      // The message is parsed by FileUtil.parseHttpInfo, and its errorNo value must be an integer
      // string for parseInt.
      Map<String, String> errorMap = FileUtil.parseHttpInfo(response);

      resultVo.setErrorNo(Integer.parseInt(errorMap.get("errorNo")));
      resultVo.setErrorInfo(errorMap.get("errorInfo"));
    }
  }

  /**
   * 重新启动线程
   *
   * @param fileInfo  fileInfo
   * @param pauseList pauseList
   */
  private void resumeTasksForHttp(FileInfo fileInfo, List<UploadHttpTask> pauseList) {

    // Takes task objects from pauseList in list order, one for each status-2 entry found in map
    // order, after resetting that entry's status to 0.
    if (fileInfo.isHolded() == false) {
      UploadHttpTask task;
      LinkedHashMap<Integer, TaskInfo> taskMap = fileInfo.getTaskInfos();
      if (taskMap != null && !taskMap.isEmpty() && taskMap.size() > 0) {
        int i = 0;
        for (Map.Entry<Integer, TaskInfo> entry : taskMap.entrySet()) {
          Integer taskNo = entry.getKey();
          int currentStatus = fileInfo.getTaskInfos().get(taskNo).getStatus();
          if (2 == currentStatus) {
            fileInfo.getTaskInfos().get(taskNo).setStatus(0);
            task = pauseList.get(i);

            ThreadUtils.runOnChildThread(task);
            i++;
          }
        }
      }

    }
  }


  /**
   * 提供的重传API
   */
  public void reUpload(String sourceId, int taskNo) {
    File file = null;
    // Returns nothing: a missing record is only logged, and the ResultVo from the overload is
    // discarded.
    FileInfo fileInfo = FileInfoManager.query(sourceId);
    if (fileInfo == null) { //SQLite中无数据
      Log.e(TAG, sourceId + " is not exist in the SQLite!");
      return;
    }
    // The file path comes from the stored record, not from a caller argument.
    file = new File(fileInfo.getFilePath());
    reUpload(file, sourceId, taskNo);
  }

  public void reUpload(File file, String sourceId) {
    // Uses task number 0 when no slice number is given.
    reUpload(file, sourceId, 0);
  }

  /**
   * 指定taskNo（如没有指定，默认传0）对上述函数的重载
   */
  public ResultVo reUpload(File file, String sourceId, int taskNo) {

    // Retries one slice over the socket task. It returns 6, 8 or 11 for a missing file, an empty
    // file or no record, and 9 when upload.pauseTimeOutTimes passes. On success it persists that
    // slice's TaskInfo.
    ResultVo resultVo = new ResultVo();
    Log.d(TAG, "reUpload start");

    Socket socket = null;

    boolean flag = true;
    boolean firstFlage = true;

    long sleepTime = Config.getLong("upload.sleepTime");

    int sleepTimeOut = 0;
    long pauseTimeOutTimes = Config.getLong("upload.pauseTimeOutTimes");

    String rtnMessage = "";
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
    if (fileInfo == null) { //SQLite中无数据
      rtnMessage = sourceId + " is not exist in the SQLite!";
      resultVo.setErrorNo(11);
      resultVo.setErrorInfo(rtnMessage);
      return resultVo;
    }

    // The stored path replaces the FileInfo's file, so the file argument is used only for the
    // existence and length checks above.
    fileInfo.setFile(new File(fileInfo.getFilePath()));

    TaskInfo taskInfo = FileInfoTool.generalTaskInfo(fileInfo, sourceId, taskNo);
    // 数据校验
    verifyFileInfo(fileInfo);

    // flag is never changed, so the loop exits only through the timeout return or the status-1
    // break.
    while (true) {
      if (!flag) {
        return resultVo;
      }
      // 首次进入时启动上传线程
      if (firstFlage) {
        // The task is started once, on the first pass; later passes only wait and read the status.
        TFUploadTask task = new TFUploadTask(fileInfo, taskInfo, listener);
        ThreadUtils.runOnChildThread(task);
        firstFlage = false;
      }

      boolean sleepFlag = false;
      sleepFlag = FileUtil.sleep(sleepTime);

      if (sleepFlag) {
        // The wait accumulates whether or not the slice makes progress. Example: sleepTime 1000
        // and pauseTimeOutTimes 60000 give up after 60 polls.
        sleepTimeOut = (int) (sleepTimeOut + sleepTime);

        if (sleepTimeOut >= pauseTimeOutTimes) {
          rtnMessage = taskNo + "#,status：" + taskInfo.getStatus() + " timeout exit。";
          Log.d(TAG, rtnMessage);
          resultVo.setErrorNo(9);
          resultVo.setErrorInfo(rtnMessage);
          SocketFactory.closeSocket(socket);
          return resultVo;
        }
        Log.d(TAG, "sleep " + sleepTimeOut);

      } else {
        rtnMessage = "sleep timeout。";
        Log.d(TAG, rtnMessage);
      }

      // Success is read from the map entry under taskNo, which the task thread updates, not from
      // the local taskInfo.
      TaskInfo currTaskInfo = fileInfo.getTaskInfos().get(taskNo);
      int currentStatus = currTaskInfo.getStatus();
      if (currentStatus == 1) {
        break;
      }
    }
    Log.d(TAG, "reUpload finished");
    // Only this slice's TaskInfo is written back to SQLite.
    FileInfoManager.updateTaskInfo(sourceId, taskInfo);

    SocketFactory.closeSocket(socket);
    return resultVo;
  }


  /**
   * 发送线程、等待
   */
  private ResultVo assignUploadTask(FileInfo fileInfo) {

    // Starts the slices of a new socket upload, numbering them 1 to actualMaxTaskSize. It polls
    // until all are finished or progress stalls, then always runs reAssignUploadTask, whose result
    // is ignored.
    long dwcurrent = FileUtil.currentTime();
    ResultVo resultVo = new ResultVo();

    final String sourceId = fileInfo.getSourceId();

    int sleepTimeOut = 0;
    long taskTimeOutTimes = Config.getLong("upload.taskTimeOutTimes");

    TaskInfo taskInfo = null;

    //计算已完成的个数
    List<TaskInfo> finishTaskList =
        getFinishedTaskInfos(fileInfo.getTaskInfos());

    // At most this many slices run at once. Example: maxTaskSize 3 and actualMaxTaskSize 5 give 3.
    int maxAssignNum = Math.min(fileInfo.getMaxTaskSize(), fileInfo.getActualMaxTaskSize());

    long sleepTime = Config.getLong("upload.sleepTime");

    // Only the list's size is read: a non-empty list means a slice was started while the hold flag
    // was set.
    List pauseList = new ArrayList();
    try {
      int beforeFinishedSize = -1;

      TFUploadTask task;
      // Free slots are maxAssignNum minus the slices created but not finished. Example: with limit
      // 3 and 5 slices, the first pass creates tasks 1, 2 and 3; after one finishes, 3 - (3 - 1) =
      // 1 slot, so task 4 is created.
      while (finishTaskList.size() < fileInfo.getActualMaxTaskSize()) {

        //运行的任务数
        int runningTaskNum = maxAssignNum - (fileInfo.getTaskInfos().size() - finishTaskList.size());

        // 启动线程
        for (int i = 0; i < runningTaskNum
            && fileInfo.getTaskInfos().size() < fileInfo.getActualMaxTaskSize(); i++) {

          // The new task number is one more than the current map size, and the loop guard reads
          // that size again on each step.
          int newTaskNo = fileInfo.getTaskInfos().size() + 1;

          //产生新的任务
          taskInfo = FileInfoTool.generalTaskInfo(fileInfo, sourceId, newTaskNo);

          //线程产生
          task = new TFUploadTask(fileInfo, taskInfo, listener);
          if (fileInfo.isHolded()) {
            pauseList.add(task);
          }
          ThreadUtils.runOnChildThread(task);
        }

        // 等待
        boolean sleepFlag = FileUtil.sleep(sleepTime);
        if (sleepFlag) {
          finishTaskList = this.getFinishedTaskInfos(fileInfo.getTaskInfos());
          if (beforeFinishedSize == finishTaskList.size()) {
            sleepTimeOut += sleepTime;
            if (sleepTimeOut >= taskTimeOutTimes) {
              String rtnMessage = taskInfo.getTaskNo()
                  + "#,status：" + taskInfo.getStatus() + " timeout exit。";
              resultVo.setErrorNo(9);
              resultVo.setErrorInfo(rtnMessage);
              Log.e(TAG, rtnMessage);
              // break rather than return, so the timeout still falls through to reAssignUploadTask
              // with errorNo 9 kept in the result.
              break;
            }
          } else {
            sleepTimeOut = 0;
          }

          beforeFinishedSize = finishTaskList.size();

          if (pauseList != null && pauseList.size() > 0) {
            resumeTasksForSocket(fileInfo);
          }

          // Only the slice started last is checked; a reported error returns at once and skips
          // reAssignUploadTask.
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

      // Runs even after a stall timeout, retrying slices not at status 1 and generating any
      // missing slice numbers.
      reAssignUploadTask(fileInfo);

    } catch (Exception e) {
      e.printStackTrace();
      resultVo.setErrorNo(5);
      resultVo.setErrorInfo("assignUploadTask fail! " + e.getMessage());
    } finally {
      Log.d(TAG, fileInfo.getFileName()
          + ",socket切片耗时:" + FileUtil.wastTime(dwcurrent));
    }
    return resultVo;
  }


  /**
   * Works in two phases. First it reruns every existing slice whose status is not 1. Then it
   * creates the slice numbers in 1 to actualMaxTaskSize that have no record. Each phase starts at
   * most one slice per upload.reUploadSleepTime interval, and a failed sleep records 2 without
   * stopping either phase.
   */
  public ResultVo reAssignUploadTask(FileInfo fileInfo) {

    ResultVo resultVo = new ResultVo();
    int runningTaskNum = 0;
    List<Integer> isAssignTaskSeq = null;

    long sleepTime = Config.getLong("upload.reUploadSleepTime");

    int maxAssignNum = Math.min(fileInfo.getMaxTaskSize(), fileInfo.getActualMaxTaskSize());

    //key为任务编号
    LinkedHashMap<Integer, TaskInfo> taskInfos = fileInfo.getTaskInfos();
    // An empty map is only logged; the second phase below then generates every slice number.
    if (taskInfos == null || taskInfos.isEmpty() || taskInfos.size() <= 0) {
      Log.e(TAG, "All file blocks are losed! sourceid:" + fileInfo.getSourceId()
          + " fileName:" + fileInfo.getFileName());
    } else {
      //没有全部丢失，须事先判断那个块未成功，将其重新上传
      LinkedHashMap<Integer, TaskInfo> noGenerateTaskNum = new LinkedHashMap<Integer, TaskInfo>();
      // The clones keep each slice's uploadTime as it was before the rerun; getRunningTaskNum
      // compares against them to see which reruns have finished.
      List<Integer> newTaskInfos = new ArrayList<Integer>();
      isAssignTaskSeq = new ArrayList<Integer>();

      Collection<TaskInfo> noGenerateTaskNos = taskInfos.values();
      for (TaskInfo flag : noGenerateTaskNos) {
        if (flag.getStatus() != 1) {
          noGenerateTaskNum.put(flag.getTaskNo(), flag.clone());
          newTaskInfos.add(flag.getTaskNo());
        }
      }

      // The second condition holds whenever the first does, since the unfinished slices are a
      // subset of taskInfos.
      if (noGenerateTaskNum.size() > 0
          && noGenerateTaskNum.size() <= taskInfos.size()) {
        int taskNo = 0;
        while (newTaskInfos.size() > 0) {
          // getRunningTaskNum never returns a negative count, so runningTaskNum never exceeds
          // maxAssignNum; one slice starts per pass, and the sleep sets the pace.
          if (runningTaskNum <= maxAssignNum) {
            taskNo = newTaskInfos.get(0);
            TaskInfo taskInfo = taskInfos.get(taskNo);
            ThreadUtils.runOnChildThread(new TFUploadTask(fileInfo, taskInfo, listener));
            isAssignTaskSeq.add(taskNo);
            newTaskInfos.remove(0);
          }
          boolean sleepFlag = FileUtil.sleep(sleepTime);
          if (sleepFlag) {//根据线程执行判断是否需要等待
            // Example: maxAssignNum 3, slices 2 and 4 started, and slice 2's uploadTime has
            // changed: 1 is still running, so runningTaskNum becomes 2.
            runningTaskNum = maxAssignNum
                - getRunningTaskNum(isAssignTaskSeq, taskInfos, noGenerateTaskNum);
          } else {
            resultVo.setErrorNo(2);
            resultVo.setErrorInfo("sleep timeout。");
          }
        }
      }
    }

    //新增情况----不全丢失
    if (taskInfos.size() == 0 || taskInfos.size() < fileInfo.getActualMaxTaskSize()) {
      //新增任务
      int genTaskTotal = fileInfo.getActualMaxTaskSize() - taskInfos.size();

      // Example: actualMaxTaskSize 5 with records for 1, 2 and 4 gives missing numbers [3, 5] and
      // genTaskTotal 2, so this loop ends once both are generated.
      LinkedHashMap<Integer, TaskInfo> newTaskInfoMap = new LinkedHashMap<Integer, TaskInfo>();
      List<Integer> missingTaskNos = new ArrayList<Integer>();
      if (taskInfos.size() == 0) {
        for (int no = 1; no <= fileInfo.getActualMaxTaskSize(); no++) {
          missingTaskNos.add(no);
        }
      } else {
        for (int no = 1; no <= fileInfo.getActualMaxTaskSize(); no++) {
          if (taskInfos.get(no) == null) {
            missingTaskNos.add(no);
          }
        }
      }

      int taskNo;
      TaskInfo taskInfo;
      // Cleared so that the running count covers only slices generated in this phase.
      if (isAssignTaskSeq == null) {
        isAssignTaskSeq = new ArrayList<Integer>();
      } else {
        isAssignTaskSeq.clear();
      }
      while (newTaskInfoMap.size() < genTaskTotal) {
        if (runningTaskNum <= maxAssignNum) {
          taskNo = missingTaskNos.get(0);
          missingTaskNos.remove(0);
          taskInfo = FileInfoTool.generalTaskInfo(fileInfo, fileInfo.getSourceId(), taskNo);
          newTaskInfoMap.put(taskNo, taskInfo);
          isAssignTaskSeq.add(taskNo);
          ThreadUtils.runOnChildThread(new TFUploadTask(fileInfo, taskInfo, listener));
        }

        boolean sleepFlag = FileUtil.sleep(sleepTime);
        if (sleepFlag) {//根据线程执行情况决定要不要等待
          runningTaskNum = maxAssignNum
              - getRunningTaskNum(isAssignTaskSeq,
              fileInfo.getTaskInfos(), newTaskInfoMap);
        } else {
          resultVo.setErrorNo(2);
          resultVo.setErrorInfo("sleep timeout。");
        }
      }
    }
    return resultVo;
  }


  /**
   * 获得正在运行的线程数
   */
  private int getRunningTaskNum(List<Integer> isAssignTaskSeq,
      LinkedHashMap<Integer, TaskInfo> taskInfos,
      LinkedHashMap<Integer, TaskInfo> taskInfosClone) {

    // A slice counts as done when its live uploadTime differs, ignoring case, from the snapshot;
    // the result is started slices minus done slices.
    int doneNum = 0;
    for (int taskNo : isAssignTaskSeq) {
      //uploadTime与克隆时不同，说明已执行完成，统计到doneNum中
      if (!taskInfos.get(taskNo).getUploadTime().equalsIgnoreCase(taskInfosClone.get(taskNo).getUploadTime())) {
        doneNum++;
      }
    }

    return isAssignTaskSeq.size() - doneNum;
  }

  /**
   * 从DNS服务上得到上传服务器的信息
   */
  public UploadServerInfo getUploadServerFromDns(ResultVo resultVo, Map<String, String> map) {

    // Builds a GET request to dns.jsp on the configured DNS host and port, checks the required
    // values before connecting, and fills UploadServerInfo from the one-line JSON reply. Every
    // local or network failure is reported as errorNo -1 through resultVo, with the partly filled
    // info still returned.
    UploadServerInfo uploadServerInfo = new UploadServerInfo();
    HttpURLConnection urlConn = null;
    StringBuilder urlBuffer = new StringBuilder();

    String tocken = map.get("tocken");
    String appId = map.get("appId");
    String downAppId = map.get("downAppId");
    String downTocken = map.get("downTocken");
    // A missing os, url or ip becomes "", so those values are never sent as "null".
    String os = map.get("os") == null ? "" : map.get("os");
    String url = map.get("url") == null ? "" : map.get("url");//url为空则为传文件，否则为传路径
    int fileAccessRight = 0;
    // A missing access right reads as 0, which is the case for update(); this value chooses which
    // download check runs below.
    fileAccessRight = Integer.parseInt(map.get("fileAccessRight") == null ? "0" : map.get("fileAccessRight"));
    String ip = map.get("ip") == null ? "" : map.get("ip");

    urlBuffer.append("http://");
    urlBuffer.append(Config.getString("dns.ip")).append(":");
    urlBuffer.append(Config.getString("dns.port"));
    urlBuffer.append("/dns.jsp?");

    // userId, ip, name, downTocken and url go through FileUtil.encode; appId, tocken, downAppId,
    // len and os are appended as given.
    urlBuffer.append("userId=").append(map.get("userId") == null ? null : FileUtil.encode(map.get("userId")));
    urlBuffer.append("&").append("ip").append("=").append(FileUtil.encode(ip));
    urlBuffer.append("&").append("appId").append("=").append(appId);
    urlBuffer.append("&").append("tocken").append("=").append(tocken);
    urlBuffer.append("&").append("len").append("=").append(map.get("len"));
    urlBuffer.append("&").append("name").append("=").append(FileUtil.encode(map.get("name")));
    urlBuffer.append("&").append("fileAccessRight").append("=").append(fileAccessRight);
    urlBuffer.append("&").append("downAppId").append("=").append(downAppId);
    urlBuffer.append("&").append("downTocken").append("=").append(downTocken == null ? null : FileUtil.encode(downTocken));
    urlBuffer.append("&").append("os").append("=").append(os);
    // type=1 together with the encoded url marks a path update; otherwise type=0 marks a new file.
    if (!StringHelper.isEmpty(url)) {
      urlBuffer.append("&").append("type").append("=").append(1);
      urlBuffer.append("&").append("url").append("=").append(FileUtil.encode(url));
    } else {
      urlBuffer.append("&").append("type").append("=").append(0);
    }

    // 请求地址中含有tocken，只记录DNS服务地址
    Log.d(TAG, "dns  " + Config.getString("dns.ip") + ":" + Config.getString("dns.port"));

    //基本参数
    if (StringHelper.isEmpty(tocken) || StringHelper.isEmpty(appId)) {
      // These checks run after the URL is built but before any connection, so missing account
      // values fail without network traffic.
      resultVo.setErrorNo(-1);
      resultVo.setErrorInfo("请配置文件xml中输入Tocken或appId。");
      Log.e(TAG, resultVo.getErrorInfo());
      return uploadServerInfo;
    }

    //文件下载权限相关参数
    if (fileAccessRight == 1) {
      // Access right 1 needs downAppId and 2 needs downTocken; the map always holds the common
      // keys, so the result depends on the value checks.
      if (map.isEmpty() || StringHelper.isEmpty(downAppId)) {
        resultVo.setErrorNo(-1);
        resultVo.setErrorInfo("请输入下载应用Id。");
        Log.e(TAG, resultVo.getErrorInfo());
        return uploadServerInfo;
      }
    } else if (fileAccessRight == 2) {
      if (map.isEmpty() || StringHelper.isEmpty(downTocken)) {
        resultVo.setErrorNo(-1);
        resultVo.setErrorInfo("请输入秘钥。");
        Log.e(TAG, resultVo.getErrorInfo());
        return uploadServerInfo;
      }
    }

    try {
      urlConn = HttpFactory.getUrlConnection(urlBuffer.toString());
      if (urlConn == null) {
        resultVo.setErrorNo(-1);
        resultVo.setErrorInfo("网络不通，请求URL:" + urlBuffer);
        return uploadServerInfo;
      } else if (urlConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
        // Any status other than 200 fails with -1, and the message includes the full request URL.
        resultVo.setErrorNo(-1);
        resultVo.setErrorInfo("连接返回码："
            + urlConn.getResponseCode() + "网络不通，请求URL:" + urlBuffer);
        return uploadServerInfo;
      }

      // 得到输入流对象 返回的是JSON格式数据
      InputStream is = urlConn.getInputStream();
      // Only the first line of the body is read and handed to the parser.
      String dnsString = StreamTool.readLine(is);
      is.close();

      //取参数
      uploadServerInfo.setUserId(map.get("userId"));
      // The request's own values are copied into the server info before parsing, because the DNS
      // reply carries only the server fields.
      uploadServerInfo.setAppId(appId);
      uploadServerInfo.setDownAppId(downAppId);
      uploadServerInfo.setFileAccessRight(String.valueOf(fileAccessRight));
      uploadServerInfo.setTocken(tocken);
      uploadServerInfo.setDownTocken(downTocken);
      uploadServerInfo.setOs(os);

      // A url given to update() is set after parsing, so uploads of a path carry it into the
      // combine request.
      paserDnsServer(resultVo, uploadServerInfo, dnsString);
      if (!StringHelper.isEmpty(url)) {
        uploadServerInfo.setUrl(url);
      }

      Log.d(TAG, "upload dnsInfo:" + dnsString);

    } catch (Exception e) {
      resultVo.setErrorNo(-1);
      resultVo.setErrorInfo("网络异常，请求DNSURL:" + urlBuffer.toString()
          + " " + e.getMessage());
      Log.e(TAG, "网络异常，请求DNS失败 " + e.getMessage());
    } finally {
      HttpFactory.closeHttpURLConnection(urlConn);
    }

    return uploadServerInfo;
  }


  /**
   * 解析DNS服务器返回数据
   */
  private void paserDnsServer(ResultVo resultVo, UploadServerInfo uploadServerInfo, String dnsString) {

    // A null reply leaves resultVo and uploadServerInfo untouched, and uploadFile then reports
    // errorNo 4 for the missing id.
    if (dnsString != null) {
      try {
        // The string is turned into bytes with the platform default charset and decoded as UTF-8.
        dnsString = new String(dnsString.getBytes(), "UTF-8");

        JSONObject json = new JSONObject(dnsString);
        // errorNo is set before the fields are read. A reply missing any field throws, and 18
        // replaces it; a non-zero DNS errorNo with all fields present is what uploadFile returns.
        resultVo.setErrorNo(json.getInt("errorNo")); //dns返回的错误码，不是上传错误码

        uploadServerInfo.setIp(json.getString("ip"));
        uploadServerInfo.setPort(json.getInt("port"));
        uploadServerInfo.setSourceId(json.getString("id"));
        uploadServerInfo.setInterfaceType(json.getInt("interfaceType"));
        uploadServerInfo.setServerId(json.getString("serverId"));
        uploadServerInfo.setIsMergeFile(json.getString("mergeFile"));
      } catch (Exception e) {
        resultVo.setErrorNo(18);
        resultVo.setErrorInfo(e.getMessage());
        Log.e(TAG, dnsString + " - 解析出错：" + e.getMessage());
      }
    }
  }


  /**
   * 重传 http流程
   *
   * @return ResultVo
   */
  private ResultVo reUploadForHttp(File file, List<Integer> taskNos,
      ResultVo resultVo, UploadServerInfo uploadServerInfo, FileInfo fileInfo) {

    // Retries the listed slices one at a time and stops at the first failure, returning that
    // result without combining.
    for (int i = 0; i < taskNos.size(); i++) {
      resultVo = reUploadForHttpTask(file, uploadServerInfo.getSourceId(), taskNos.get(i));
      if (resultVo.getErrorNo() != 0) {
        return resultVo;
      }
    }

    // With an empty taskNos list, the errorNo of the resultVo passed in decides whether the
    // combine request is sent.
    resultVo = resultVo.getErrorNo() == 0 ? noticeServerToCombineFiles(fileInfo) : resultVo;

    return resultVo;
  }


  /**
   * 提供的重传API，指定重传的文件分片编号。
   */
  public ResultVo reUploadForHttpTask(File file, String sourceId, int taskNo) {

    // Single-slice HTTP retry with the same waiting and 9 timeout as the socket reUpload. Here,
    // checks that fail for 6, 8 or 11 fall through to the final return instead of returning early.
    ResultVo resultVo = new ResultVo();
    Socket socket = null;
    String rtnMessage = "";
    boolean firstFlage = true;
    boolean startTaskFlag = true;

    long sleepTime = Config.getLong("upload.sleepTime");
    int sleepTimeOut = 0;
    long pauseTimeOutTimes = Config.getLong("upload.pauseTimeOutTimes");

    if (!file.exists()) {
      rtnMessage = "The file is not exist！";
      resultVo.setErrorNo(6);
      resultVo.setErrorInfo(rtnMessage);
    } else if (file.length() == 0) {
      rtnMessage = "Upload file is empty!";
      resultVo.setErrorNo(8);
      resultVo.setErrorInfo(rtnMessage);
    } else {

      FileInfo fileInfo = FileInfoManager.query(sourceId);
      if (fileInfo == null) { //SQLite中无数据
        rtnMessage = sourceId + " is not exist in the SQLite!";
        resultVo.setErrorNo(11);
        resultVo.setErrorInfo(rtnMessage);
      }

      // rtnMessage is still empty only when all three checks passed, since each failed check sets
      // a non-empty message.
      if ("".equals(rtnMessage)) {
        TaskInfo taskInfo = FileInfoTool.generalTaskInfo(fileInfo, sourceId, taskNo);
        verifyFileInfo(fileInfo);
        while (true) {
          if (!startTaskFlag) {
            return resultVo;
          }
          // 首次进入时启动上传线程
          if (firstFlage) {
            ThreadUtils.runOnChildThread(new UploadHttpTask(fileInfo, taskInfo, listener));
            firstFlage = false;
          }

          boolean sleepFlag = FileUtil.sleep(sleepTime);
          if (sleepFlag) {
            sleepTimeOut = (int) (sleepTimeOut + sleepTime);

            if (sleepTimeOut >= pauseTimeOutTimes) {
              rtnMessage = taskNo + "#,status：" + taskInfo.getStatus() + " timeout exit。";
              Log.d(TAG, rtnMessage);
              resultVo.setErrorNo(9);
              resultVo.setErrorInfo(rtnMessage);
              SocketFactory.closeSocket(socket);
              return resultVo;
            }
            Log.d(TAG, "sleep " + sleepTimeOut);

          } else {
            rtnMessage = "sleep timeout。";
            Log.d(TAG, rtnMessage);
          }

          TaskInfo currTaskInfo = fileInfo.getTaskInfos().get(taskNo);
          int currentStatus = currTaskInfo.getStatus();
          if (currentStatus == 1) {
            break;
          }
        }
        Log.d(TAG, "reUpload finished");
        // Writes the whole FileInfo back, not just this slice's TaskInfo as the socket variant
        // does.
        FileInfoManager.update(fileInfo);

        SocketFactory.closeSocket(socket);
      } else {
        Log.d(TAG, rtnMessage);
      }
    }

    return resultVo;
  }

  /**
   * 重传 Socket流程
   *
   * @return ResultVo
   */
  private ResultVo reUploadForSocket(File file, List<Integer> taskNos,
      ResultVo resultVo, UploadServerInfo uploadServerInfo, FileInfo fileInfo) {

    // Same loop as the HTTP variant but through the socket reUpload; each slice must reach status
    // 1 before the next is tried.
    for (int i = 0; i < taskNos.size(); i++) {
      resultVo = reUpload(file, uploadServerInfo.getSourceId(), taskNos.get(i));
      if (resultVo.getErrorNo() != 0) {
        return resultVo;
      }
    }

    resultVo = resultVo.getErrorNo() == 0 ? noticeServerToCombineFiles(fileInfo) : resultVo;

    return resultVo;
  }


  /**
   * Same steps as socketProtocolForTasks but with HTTP slice tasks, and the url is not
   * Base64-decoded into errorInfo.
   */
  private ResultVo httpProtocolForTasks(File file, UploadServerInfo uploadServer) {

    //获取生成fileInfo对象
    FileInfo fileInfo = FileInfoTool.generalFileInfo(config, file, uploadServer);

    //对信息里的数据做基本校验
    verifyFileInfo(fileInfo);

    //分配上传线程
    ResultVo resultVo = this.assignUploadTaskForHttp(fileInfo);

    //合并文件
    resultVo = combineFile(fileInfo, resultVo);

    //入库
    insertSqLite(resultVo, fileInfo);

    return resultVo;
  }


  /**
   * 发送线程、等待
   */
  private ResultVo assignUploadTaskForHttp(FileInfo fileInfo) {

    // The HTTP counterpart of assignUploadTask, with the same slot arithmetic. It keeps no pause
    // list, so held slices are not restarted here.
    ResultVo resultVo = new ResultVo();
    final String sourceId = fileInfo.getSourceId();
    TaskInfo taskInfo = null;
    //计算已完成的个数
    List<TaskInfo> finishTaskList =
        getFinishedTaskInfos(fileInfo.getTaskInfos());

    //循环线程分片上传
    int maxAssignNum = Math.min(fileInfo.getMaxTaskSize(), fileInfo.getActualMaxTaskSize());
    long sleepTime = Config.getLong("upload.sleepTime");

    int sleepTimeOut = 0;
    long taskTimeOutTimes = Config.getLong("upload.taskTimeOutTimes");
    int beforeFinishedSize = -1;

    try {
      // The loop ends when every slice from 1 to actualMaxTaskSize reports status 1.
      while (finishTaskList.size() < fileInfo.getActualMaxTaskSize()) {

        //运行的任务数
        int runningTaskNum = maxAssignNum - (fileInfo.getTaskInfos().size() - finishTaskList.size());

        // 启动线程
        for (int i = 0; i < runningTaskNum
            && fileInfo.getTaskInfos().size() < fileInfo.getActualMaxTaskSize(); i++) {

          int newTaskNo = fileInfo.getTaskInfos().size() + 1;

          //产生新的任务
          taskInfo = FileInfoTool.generalTaskInfo(fileInfo, sourceId, newTaskNo);

          //线程产生
          UploadHttpTask task = new UploadHttpTask(fileInfo, taskInfo, listener);

          ThreadUtils.runOnChildThread(task);
        }

        // 等待
        boolean sleepFlag = FileUtil.sleep(sleepTime);
        if (sleepFlag) {
          finishTaskList = this.getFinishedTaskInfos(fileInfo.getTaskInfos());
          if (beforeFinishedSize == finishTaskList.size()) {
            sleepTimeOut += sleepTime;
            if (sleepTimeOut >= taskTimeOutTimes) {
              String rtnMessage = taskInfo.getTaskNo()
                  + "#,status：" + taskInfo.getStatus() + " timeout exit。";
              resultVo.setErrorNo(9);
              resultVo.setErrorInfo(rtnMessage);
              Log.e(TAG, rtnMessage);
              // Unlike the socket version, a stall returns at once, so reAssignUploadHttpTask is
              // not run after a timeout.
              return resultVo;
            }
          } else {
            sleepTimeOut = 0;
          }
          beforeFinishedSize = finishTaskList.size();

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

      // Reached only when all slices finished; its result is ignored and the retry pass starts
      // only UploadHttpTask objects.
      reAssignUploadHttpTask(fileInfo);

    } catch (Exception e) {
      // Exceptions become errorNo 5 without a stack trace.
      resultVo.setErrorNo(5);
      resultVo.setErrorInfo("assignUploadTask fail! " + e.getMessage());
    }
    return resultVo;
  }

  /**
   * Uses the same two phases and pacing as reAssignUploadTask but starts UploadHttpTask objects.
   * Its result is ignored by assignUploadTaskForHttp.
   */
  public ResultVo reAssignUploadHttpTask(FileInfo fileInfo) {

    ResultVo resultVo = new ResultVo();
    int runningTaskNum = 0;
    List<Integer> isAssignTaskSeq = null;

    long sleepTime = Config.getLong("upload.reUploadSleepTime");

    int maxAssignNum = Math.min(fileInfo.getMaxTaskSize(), fileInfo.getActualMaxTaskSize());

    //key为任务编号
    LinkedHashMap<Integer, TaskInfo> taskInfos = fileInfo.getTaskInfos();
    if (taskInfos == null || taskInfos.isEmpty() || taskInfos.size() <= 0) {
      Log.e(TAG, "All file blocks are losed! sourceid:" + fileInfo.getSourceId()
          + " fileName:" + fileInfo.getFileName());
    } else {
      //没有全部丢失，须事先判断那个块未成功，将其重新上传
      LinkedHashMap<Integer, TaskInfo> noGenerateTaskNum = new LinkedHashMap<Integer, TaskInfo>();
      List<Integer> newTaskInfos = new ArrayList<Integer>();
      isAssignTaskSeq = new ArrayList<Integer>();

      Collection<TaskInfo> noGenerateTaskNos = taskInfos.values();
      for (TaskInfo flag : noGenerateTaskNos) {
        if (flag.getStatus() != 1) {
          noGenerateTaskNum.put(flag.getTaskNo(), flag.clone());
          newTaskInfos.add(flag.getTaskNo());
        }
      }

      if (noGenerateTaskNum.size() > 0
          && noGenerateTaskNum.size() <= taskInfos.size()) {
        int taskNo = 0;
        while (newTaskInfos.size() > 0) {
          if (runningTaskNum <= maxAssignNum) {
            taskNo = newTaskInfos.get(0);
            TaskInfo taskInfo = taskInfos.get(taskNo);
            ThreadUtils.runOnChildThread(new UploadHttpTask(fileInfo, taskInfo, listener));
            isAssignTaskSeq.add(taskNo);
            newTaskInfos.remove(0);
          }
          boolean sleepFlag = FileUtil.sleep(sleepTime);
          if (sleepFlag) {//根据线程执行判断是否需要等待
            runningTaskNum = maxAssignNum
                - getRunningTaskNum(isAssignTaskSeq, taskInfos, noGenerateTaskNum);
          } else {
            resultVo.setErrorNo(2);
            resultVo.setErrorInfo("sleep timeout。");
          }
        }
      }
    }

    //新增情况----不全丢失
    if (taskInfos.size() == 0 || taskInfos.size() < fileInfo.getActualMaxTaskSize()) {
      //新增任务
      int genTaskTotal = fileInfo.getActualMaxTaskSize() - taskInfos.size();

      // Example: actualMaxTaskSize 4 with records 1 and 2 gives missing numbers [3, 4]; one is
      // generated per reUploadSleepTime interval.
      LinkedHashMap<Integer, TaskInfo> newTaskInfoMap = new LinkedHashMap<Integer, TaskInfo>();
      List<Integer> missingTaskNos = new ArrayList<Integer>();
      if (taskInfos.size() == 0) {
        for (int no = 1; no <= fileInfo.getActualMaxTaskSize(); no++) {
          missingTaskNos.add(no);
        }
      } else {
        for (int no = 1; no <= fileInfo.getActualMaxTaskSize(); no++) {
          if (taskInfos.get(no) == null) {
            missingTaskNos.add(no);
          }
        }
      }

      int taskNo;
      TaskInfo taskInfo;
      if (isAssignTaskSeq == null) {
        isAssignTaskSeq = new ArrayList<Integer>();
      } else {
        isAssignTaskSeq.clear();
      }
      while (newTaskInfoMap.size() < genTaskTotal) {
        if (runningTaskNum <= maxAssignNum) {
          taskNo = missingTaskNos.get(0);
          missingTaskNos.remove(0);
          taskInfo = FileInfoTool.generalTaskInfo(fileInfo, fileInfo.getSourceId(), taskNo);
          newTaskInfoMap.put(taskNo, taskInfo);
          isAssignTaskSeq.add(taskNo);
          ThreadUtils.runOnChildThread(new UploadHttpTask(fileInfo, taskInfo, listener));
        }

        boolean sleepFlag = FileUtil.sleep(sleepTime);
        if (sleepFlag) {//根据线程执行情况决定要不要等待
          runningTaskNum = maxAssignNum
              - getRunningTaskNum(isAssignTaskSeq,
              fileInfo.getTaskInfos(), newTaskInfoMap);
        } else {
          resultVo.setErrorNo(2);
          resultVo.setErrorInfo("sleep timeout。");
        }
      }
    }
    return resultVo;
  }


}
