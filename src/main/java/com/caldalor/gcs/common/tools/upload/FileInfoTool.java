/*
 * Turns a local file and an upload server description into a FileInfo and registers it in
 * ConstantValues under the server's source id. Its chunk size, per-task skip size and task count
 * come from Config settings. For each task number, it then builds a TaskInfo covering one byte
 * range of that file. generalFileInfo must run before generalTaskInfo, because task ranges depend
 * on the skip size and actual task count it stores. Task numbers start at 1, and the task numbered
 * actualMaxTaskSize ends at the file length.
 */
package com.caldalor.gcs.common.tools.upload;

import com.android.jalvirex.framework.log.Log;
import com.caldalor.upload.bean.FileInfo;
import com.caldalor.upload.bean.TaskInfo;
import com.caldalor.upload.bean.UploadServerInfo;
import com.caldalor.upload.util.ConstantValues;
import com.caldalor.upload.util.FileUtil;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 上传文件及任务信息的生成工具
 */
public class FileInfoTool{

    /**
     * 生成基本信息
     * @param config  配置文件配置
     * @param file    上传文件
     * @param uploadServerInfo  上传服务器
     * @return        返回上传基本
     */
    public static FileInfo generalFileInfo(Config config, File file,
            UploadServerInfo uploadServerInfo){
        FileInfo fileInfo = new FileInfo();

        // 基本信息赋值
        fileInfo.setSourceId(uploadServerInfo.getSourceId());
        fileInfo.setIsMergeFile(uploadServerInfo.getIsMergeFile());
        fileInfo.setFile(file);
        fileInfo.setFilePath(file.getPath());
        fileInfo.setFileName(file.getName());
        fileInfo.setFileLength(file.length());

        // 对配置文件中跳过字节字段进行判断赋值
        fileInfo.setByteSize(Config.getInt("upload.byteSize") == 0 ? 1024 : Config
                                                                             .getInt("upload.byteSize"));
        // byteSize falls back to 1024 and maxTaskSize to 3 when configured as 0 or missing.
        // skipSize falls back to the file length split into maxTaskSize slices.
        fileInfo.setSkipSize(Config.getInt("upload.skipSize"));
        fileInfo
                .setMaxTaskSize(Config.getInt("upload.maxTaskSize") == 0 ? 3 : Config
                        .getInt("upload.maxTaskSize"));
        // Example: a 10000-byte file with no configured skipSize and maxTaskSize 3 gets ceil(10000
        // / 3) = 3334 bytes per task before rounding.
        if (fileInfo.getSkipSize() == 0) {
            fileInfo.setSkipSize((long) Math.ceil((double) fileInfo.getFileLength() / fileInfo.getMaxTaskSize()));
        }
        // Rounding runs only after skipSize is settled, so the task count is computed from the
        // final value.
        calSkipSize(config, fileInfo);

        fileInfo.setDate(FileUtil.currentTime("yyyy/MM/dd"));

        // 设置上传服务器信息
        fileInfo.setIp(uploadServerInfo.getIp());
        fileInfo.setPort(uploadServerInfo.getPort());

        try{
            // The local host name is recorded as the user; if the lookup fails, an empty string is
            // stored instead.
            fileInfo.setUser(InetAddress.getLocalHost().getHostName());
        }catch(UnknownHostException e){

            Log.d("FileInfoTool", e.getMessage());
            fileInfo.setUser("");
        }

        // 对uploadServerInfo 进行赋值
        fileInfo.setUploadServerInfo(uploadServerInfo);

        // 把文件信息添加到 每次上传任务对象
        ConstantValues.addFileInfo(uploadServerInfo.getSourceId(), fileInfo);
        return fileInfo;
    }

    /**
     * 计算跳跃字节
     * @param config 配置对象
     * @param fileInfo  文件对象
     */
    private static void calSkipSize(Config config, FileInfo fileInfo){

        // 对跳过字节进行处理（跳过字节必须是字节长度的整数倍，否则上传服务器接收不全）
        if(!"pc".equalsIgnoreCase(Config.getString("upload.os"))
           && fileInfo.getSkipSize() % fileInfo.getByteSize() != 0){
            // Unless upload.os is pc, skipSize is rounded up to a whole multiple of byteSize.
            // Example: 3334 with byteSize 1024 gives ceil(3334 / 1024) = 4, then 4 × 1024 = 4096.
            long size = (long) Math.ceil((double) fileInfo.getSkipSize()
                                         / fileInfo.getByteSize());

            size *= fileInfo.getByteSize();
            fileInfo.setSkipSize(size);
        }

        // 需要切分的任务数
        int actualMaxTaskSize = (int) Math.ceil((double) fileInfo
                                                        .getFileLength()
                                                / fileInfo.getSkipSize());
        // The count follows the rounded size, so it can be below maxTaskSize. Example: 10000 bytes
        // at 4096 gives 3, but a 10-byte file rounds to 1024 and gives 1. An empty file leaves
        // skipSize 0, and 0.0 / 0 is NaN, which casts to 0.
        fileInfo.setActualMaxTaskSize(actualMaxTaskSize);
    }

    /**
     * 生成单个任务信息
     * @param fileInfo 文件对象
     * @param sourceId   来源 编号
     * @param taskNo  任务编号，从 1 开始
     * @return  任务信息
     */
    public static TaskInfo generalTaskInfo(FileInfo fileInfo, String sourceId,
            int taskNo){
        TaskInfo taskInfo = new TaskInfo();

        // 任务编号
        taskInfo.setTaskNo(taskNo);

        // 起始位置 从0 开始
        long startPos = (taskNo - 1) * fileInfo.getSkipSize();
        // Task 1 starts at 0; with skipSize 4096, task 3 starts at 8192.
        taskInfo.setStartPos(startPos);

        // 如果是最大编号，那么结束位置即为文件的长度
        if(taskNo == fileInfo.getActualMaxTaskSize()){
            // The last task takes the remainder: task 3 of a 10000-byte file ends at 10000 rather
            // than 12288.
            taskInfo.setEndPos(fileInfo.getFileLength());
        }else{
            taskInfo.setEndPos(taskNo * fileInfo.getSkipSize());
        }

        // 任务是否被挂起：挂起为 2，等待为 0
        if(fileInfo.isHolded()){
            taskInfo.setStatus(2);
        }else{
            taskInfo.setStatus(0);
        }

        // 添加进文件信息中
        fileInfo.addTaskInfo(taskNo, taskInfo);

        return taskInfo;
    }

    /**
     * 模拟的本地上传服务器信息
     * @return 上传服务器信息
     */
    public static UploadServerInfo testSimulateDnsServer(){
        UploadServerInfo us = new UploadServerInfo();

        com.caldalor.upload.config.Config.getString("dns.ip");
        short port = 7002;
        String ip = "127.0.0.1";

        // The source id is the current time in milliseconds, so two calls in the same millisecond
        // share an id.
        us.setSourceId(String.valueOf((System.currentTimeMillis())));
        us.setAppId(com.caldalor.upload.config.Config.getString("dns.appId"));
        us.setIp(ip);
        us.setPort(port);
        us.setInterfaceType(1);
        us.setIsMergeFile("1");
        return us;
    }
}
