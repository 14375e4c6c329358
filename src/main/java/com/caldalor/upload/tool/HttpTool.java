/*
 * Builds the upload request address from a FileInfo and moves bytes over an HttpURLConnection the
 * caller has opened, which must allow output. sendStream streams a whole file as a fixed-length
 * body, then receiveStream checks for status 200 and reads the reply text. Neither method throws:
 * each records errorNo -1 and a reason in the caller's ResultVo, so callers check that object
 * after each step.
 */
package com.caldalor.upload.tool;

import com.caldalor.upload.bean.FileInfo;
import com.caldalor.upload.bean.ResultVo;
import com.caldalor.upload.bean.UploadServerInfo;
import com.caldalor.upload.util.ConstantValues;
import com.caldalor.upload.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.apache.log4j.Logger;

/**
 * HTTP 上传（interfaceType 2 和 5）的地址拼装与数据收发。
 * 上传地址为 http://{ip}:{port}/upload?id=..&no=..&len=..&skipSize=..&byteSize=..&name=..&mergeFile=..&serverId=..&url=..&type=2，
 * 分片 no 的数据在文件中的起点是 (no-1)*skipSize；请求体为文件（或分片）原始字节。
 */
public class HttpTool {

	private static Logger logger = Logger.getLogger(HttpTool.class);

	/**
	 * 拼出一次上传请求的地址
	 *
	 * @param fileInfo   文件信息（含上传服务器）
	 * @param taskNo     分片编号（按文件名补零后的形式）
	 * @param fileLength 整个文件的长度
	 */
	public static String getHttpInfo(FileInfo fileInfo, String taskNo, String fileLength) {
		UploadServerInfo server = fileInfo.getUploadServerInfo();
		StringBuilder sb = new StringBuilder();
		// Host and port come from FileInfo, not from the UploadServerInfo read above.
		sb.append("http://").append(fileInfo.getIp()).append(":").append(fileInfo.getPort());
		sb.append("/upload?");
		sb.append("id").append("=").append(fileInfo.getSourceId());
		sb.append("&").append("no").append("=").append(taskNo);
		sb.append("&").append("len").append("=").append(fileLength);
		sb.append("&").append("skipSize").append("=").append(fileInfo.getSkipSize());
		sb.append("&").append("byteSize").append("=").append(fileInfo.getByteSize());
		// Only name and url pass through FileUtil.encode; the other values go in unchanged.
		sb.append("&").append("name").append("=").append(FileUtil.encode(fileInfo.getFileName()));
		sb.append("&").append("mergeFile").append("=").append(fileInfo.getIsMergeFile());
		// Without server info, both serverId and url are left out of the address.
		if (server != null) {
			sb.append("&").append("serverId").append("=").append(server.getServerId());
			if (server.getUrl() != null) {
				sb.append("&").append("url").append("=").append(FileUtil.encode(server.getUrl()));
			}
		}
		sb.append("&").append("type").append("=").append(2);
		return sb.toString();
	}

	/**
	 * 把整个文件作为请求体发出
	 *
	 * @return errorNo 为 0 表示已发完；-1 表示发送失败，errorInfo 为原因
	 */
	public static ResultVo sendStream(HttpURLConnection urlConn, File file) {
		ResultVo resultVo = new ResultVo();
		InputStream in = null;
		OutputStream out = null;
		try {
			// Fixed-length mode sets Content-Length to the file size and streams the body without
			// holding it in memory; the bytes written must match that length exactly.
			urlConn.setFixedLengthStreamingMode(file.length());
			in = new FileInputStream(file);
			out = urlConn.getOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} catch (Exception e) {
			logger.error("send " + file.getName() + " failed: " + e.getMessage());
			resultVo.setErrorNo(-1);
			// errorNo is set to -1 while errorInfo carries its own errorNo=103 text; a null
			// exception message becomes client connect fail!.
			resultVo.setErrorInfo("errorNo=103;errorInfo=" + (e.getMessage() == null ? "client connect fail!" : e.getMessage()));
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
		return resultVo;
	}

	/**
	 * 读出服务器应答（UTF-8，多行时去掉换行拼接）
	 *
	 * @param resultVo 应答码不是 200 或读取失败时，errorNo 置为 -1，errorInfo 为原因
	 * @return 应答文本；失败时为空
	 */
	public static StringBuilder receiveStream(ResultVo resultVo, HttpURLConnection urlConn) {
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			// getResponseCode waits for the server's reply, so it must run after the body has been
			// sent.
			int code = urlConn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				resultVo.setErrorNo(-1);
				resultVo.setErrorInfo("errorNo=-1;errorInfo=http response code " + code);
				return sb;
			}
			reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), ConstantValues.charSet));
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line breaks, so a multi-line reply is joined with no separator.
				sb.append(line);
			}
		} catch (Exception e) {
			logger.error("receive failed: " + e.getMessage());
			resultVo.setErrorNo(-1);
			resultVo.setErrorInfo("errorNo=103;errorInfo=" + (e.getMessage() == null ? "client connect fail!" : e.getMessage()));
		} finally {
			closeQuietly(reader);
		}
		// After a failure the builder may be empty or hold part of the reply, so resultVo is what
		// tells success.
		return sb;
	}

	/**
	 * Serves readers and streams alike; a failed close is ignored, so it cannot overwrite a result
	 * already recorded.
	 */
	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
				// 流已结束
			}
		}
	}
}
