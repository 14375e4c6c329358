/*
 * Uploads one chunk of a file over a raw socket when run as a Runnable. run connects to the file's
 * ip and port, sends a one-line header of semicolon-separated key=value pairs, reads a JSON reply,
 * streams the chunk body if its errorNo is 0, then reads a second JSON reply. Results go into the
 * shared TaskInfo: status 3 on errors, status 1 on completion, plus length, error text and elapsed
 * time. After a completed write the listener gets the file's task count and how many of its tasks
 * have status 1.
 */
package com.caldalor.gcs.common.network;

import com.android.jalvirex.framework.log.Log;
import com.caldalor.upload.bean.FileInfo;
import com.caldalor.upload.bean.TaskInfo;
import com.caldalor.upload.config.Config;
import com.caldalor.upload.tool.StreamTool;
import com.caldalor.upload.tool.UploadListener;
import com.caldalor.upload.util.FileUtil;
import com.caldalor.upload.util.SocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TFUploadTask implements Runnable {
    private static final String TAG = TFUploadTask.class.getSimpleName();

    private FileInfo fileInfo;

    private TaskInfo taskInfo;

    private UploadListener listener;

    public TFUploadTask(FileInfo fileInfo, TaskInfo taskInfo, UploadListener listener) {
        this.fileInfo = fileInfo;
        this.taskInfo = taskInfo;
        this.listener = listener;
    }


    /**
     * No exception leaves this method: failures, including an unparsable reply, end in the catch
     * block, and the finally block records elapsed time and closes the streams and the socket on
     * every path.
     */
    @Override
    public void run() {
        OutputStream outStream = null;
        InputStream inStream = null;

        long startTime = System.currentTimeMillis();
        Socket socket = null;
        try {
            socket = SocketFactory.getSocket(fileInfo.getIp(), fileInfo.getPort());
            // A null socket counts as a connect failure: status 3 with errorNo 103, and the return
            // still passes through the finally block.
            if (socket == null) {
                taskInfo.setStatus(3);
                taskInfo.setResultErrMsg("errorNo=103;errorInfo=client connect fail!");
                return;
            }

            String sourceId = fileInfo.getSourceId();
            String taskNoForFileName = FileUtil.getTaskNoForFileName(fileInfo.getActualMaxTaskSize(), taskInfo.getTaskNo());

            StringBuilder headSb = new StringBuilder();
            headSb.append("no").append("=").append(taskNoForFileName);
            headSb.append(";").append("id").append("=").append(sourceId);
            headSb.append(";").append("startPos").append("=").append(taskInfo.getStartPos());
            headSb.append(";").append("len").append("=").append(fileInfo.getFileLength());
            // skipSize is the chunk length; for example startPos 0 and endPos 1048576 give
            // 1048576, while len carries the whole file length.
            headSb.append(";").append("skipSize").append("=").append(taskInfo.getEndPos() - taskInfo.getStartPos());
            headSb.append(";").append("byteSize").append("=").append(fileInfo.getByteSize());
            headSb.append(";").append("name").append("=").append(fileInfo.getFileName());
            headSb.append(";").append("mergeFile").append("=").append(fileInfo.getIsMergeFile());
            headSb.append(";").append("url").append("=").append(fileInfo.getUploadServerInfo().getUrl());
            headSb.append(";").append("type").append("=").append(2);
            // The trailing newline ends the header, so the server can read it as one line, for
            // example no=..;id=..;...;type=2; followed by a newline.
            headSb.append(";\n");


            outStream = socket.getOutputStream();
            inStream = socket.getInputStream();
            outStream.write(headSb.toString().getBytes("UTF-8"));
            outStream.flush();

            // The first reply line is JSON; errorNo 0 means the header was accepted and the body
            // may follow.
            String response = FileUtil.readLine(inStream);
            JSONObject json = new JSONObject(response);

            int errorNo = json.getInt("errorNo");
            if (errorNo == 0) {
                long errNo;
                // The upload.os config value chooses the writer: "pc" in any case writes the whole
                // stream, anything else uses writeTo; a return of -1 or -2 is treated as a pause
                // exit.
                if ("pc".equalsIgnoreCase(Config.getString("upload.os"))) {
                    errNo = StreamTool.writeWholeStream(outStream, this.fileInfo, this.taskInfo);
                } else {
                    errNo = StreamTool.writeTo(outStream, this.fileInfo, this.taskInfo);
                }

                //errorNo=13;errorInfo=Pause sleep time is too long!
                if (errNo == -1) {
                    // Pause exits reset the recorded length to 0 and set an error message but
                    // leave the status as it was, and skip the second reply.
                    taskInfo.setLen(0);
                    taskInfo.setResultErrMsg("errorNo=13;errorInfo=Pause sleep time is too long!");
                    Log.d(TAG, "#" + taskInfo.getTaskNo() + ",Pause sleep time is too long!");
                    return;

                } else if (errNo == -2) {
                    taskInfo.setLen(0);
                    taskInfo.setResultErrMsg("errorNo=12;errorInfo=Pause timeout exit!");
                    Log.d(TAG, "#" + taskInfo.getTaskNo() + ",Pause timeout exit!");
                    return;
                } else {
                    // Any other return counts as a finished write, so the task is marked done and
                    // progress reported before the server's final reply is read.
                    outStream.flush();
                    setTaskInfo();
                }

            } else {
                // A nonzero errorNo in the first reply fails the task and keeps the raw reply as
                // its error text.
                taskInfo.setStatus(3);
                taskInfo.setResultErrMsg(response);
                Log.d(TAG, response);
                return;
            }

            response = FileUtil.readLine(inStream);
            JSONObject resultJson = new JSONObject(response);
            // A nonzero errorNo here sets status 3 even though setTaskInfo has already set status
            // 1 and notified the listener.
            if (resultJson.getInt("errorNo") != 0) {

                taskInfo.setStatus(3);
                taskInfo.setResultErrMsg(response == null ? "connection reset" : response);
                Log.w(TAG, response);
            }

        } catch (Exception ex) {
            taskInfo.setStatus(3);
            // The exception message becomes the errorInfo; a null message falls back to the
            // connect-failure text.
            taskInfo.setResultErrMsg("errorNo=103;errorInfo=" + (ex.getMessage() == null ? "client connect fail!" : ex.getMessage()));
            Log.e(TAG, "#" + taskInfo.getTaskNo() + "," + ex.getMessage());

        } finally {
            long endTime = System.currentTimeMillis();
            // Elapsed time covers connecting, the header exchange and the body write, including
            // early returns.
            taskInfo.setWastTime(endTime - startTime);

            try {
                if (inStream != null) {
                    inStream.close();
                }

                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            // Runs after the close attempts whether or not they threw, and also when the socket is
            // null.
            SocketFactory.closeSocket(socket);
        }

    }

    /**
     * 设置当前任务的信息为已完成，并通知监听器上传进度
     */
    private void setTaskInfo() {

        //完成.
        taskInfo.setLen(taskInfo.getEndPos() - taskInfo.getStartPos());
        // Together with the length set to endPos minus startPos, status 1 is the value
        // getFinishedTaskInfos counts as finished.
        taskInfo.setStatus(1);
        taskInfo.resetUploadTime();

        if (listener != null) {
            // 统计该任务所属文件中已完成的任务数
            List<TaskInfo> finishTaskNoList = getFinishedTaskInfos(fileInfo.getTaskInfos());
            int finishTaskSize = finishTaskNoList.size();

            // For example, a file split into 4 tasks with 3 at status 1 reports 4 and 3.
            listener.processHandler(fileInfo.getActualMaxTaskSize(), finishTaskSize);
        }
    }



    /**
     * Scans every TaskInfo in the map and returns those with status 1; an empty map gives an empty
     * list.
     */
    private static List<TaskInfo> getFinishedTaskInfos(HashMap<Integer, TaskInfo> taskInfoHashMap) {

        ArrayList<TaskInfo> findTaskNoList = new ArrayList<>();
        for (TaskInfo taskInfo : taskInfoHashMap.values()) {
            if (1 == taskInfo.getStatus()) {
                findTaskNoList.add(taskInfo);
            }
        }

        return findTaskNoList;
    }
}
