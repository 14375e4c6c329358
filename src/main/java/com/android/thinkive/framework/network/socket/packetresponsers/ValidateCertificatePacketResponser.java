/*
 * Handles the third handshake packet: a 12-byte header gives the decrypted length (origDataLen)
 * and the encrypted body length (dataLen), and parseBody RSA-decrypts the body with a private key
 * loaded from app assets. The decrypted data holds the server certificate followed by a 32-byte
 * server random number. The certificate's MD5 is compared with that of a certificate asset, and
 * only on a match does the connection move to the random-number negotiation state. A mismatch
 * throws, leaving the connection state unchanged.
 */
package com.android.thinkive.framework.network.socket.packetresponsers;

import android.content.Context;
import android.util.Base64;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.state.NegotiateRandomNumberState;
import com.android.jalvirex.framework.network.utils.StreamUtils;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;
import com.android.thinkive.framework.utils.EncryptUtil;
import com.android.thinkive.framework.utils.RSAUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 交易协议第三个包 服务端验证证书，返回随机数处理逻辑
 * 
 * 
 */
public class ValidateCertificatePacketResponser implements IPacketResponser
{
	private final Context mContext;
	private int origDataLen;
	private int dataLen;
	private final String mLocalRandNum;
	private final ConnectManager connectManager;
	/**
	 * Static, so the key text is read from assets once and then shared by all instances in the
	 * process.
	 */
	private static String PRIVATE_KEY = null;

	public ValidateCertificatePacketResponser(Context context,
		String localRandNum, ConnectManager connectManager)
	{
		mContext = context;
		mLocalRandNum = localRandNum;
		this.connectManager = connectManager;
	}

	@Override
	public int getHeaderLengthWithoutTag()
	{
		return 12;
	}

	/**
	 * 获取Body的长度
	 */
	@Override
	public int getBodyLength()
	{
		return dataLen;
	}

	/**
	 * 解析Header数据
	 */
	@Override
	public void parseHeader(byte[] headerBytes)
	{

		// Bytes 0 to 4 are converted, but the message type is not kept.
		byte[] msgTypes = ArrayUtil.cutArray(headerBytes, 0, 4);
		ByteUtil.bytesToInt(msgTypes);

		byte[] origDataLens = ArrayUtil.cutArray(headerBytes, 4, 8);
		// Length of the RSA-decrypted body, used below to split the certificate from the random
		// number.
		origDataLen = ByteUtil.bytesToInt(origDataLens);
		byte[] dataLens = ArrayUtil.cutArray(headerBytes, 8, 12);

		// 第三个包
		dataLen = ByteUtil.bytesToInt(dataLens);
	}

	/**
	 * 解析body部分的数据
	 */
	@Override
	public void parseBody(ByteBuffer bodyByteBuffer,
		SocketRequestBean socketRequestBean) throws Exception
	{
		if (dataLen < 0 || dataLen > bodyByteBuffer.remaining())
		{
			throw new IllegalArgumentException("invalid data length: " + dataLen);
		}
		byte[] body = new byte[dataLen];
		bodyByteBuffer.get(body);

		if (PRIVATE_KEY == null)
		{
			String privateKey = ConfigManager.getInstance()
				.getSystemConfigValue("privateKey");
			setPrivateKey(privateKey);
		}
		byte[] buffer1 = Base64.decode(PRIVATE_KEY, Base64.DEFAULT);
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer1);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		byte[] unEncryData = RSAUtil.decrypt(keyFactory.generatePrivate(keySpec), body, "RSA/ECB/PKCS1Padding");

		// The split uses origDataLen: with origDataLen 1056, the certificate is bytes 0 to 1024
		// and the server random number is bytes 1024 to 1056.
		byte[] serverCerBytes = ArrayUtil.cutArray(unEncryData, 0, origDataLen - 32);// 服务端证书
		String serverCer = ConfigManager.getInstance().getSystemConfigValue("serverCer");
		// Asset names for both the private key and the certificate come from the system config
		// keys privateKey and serverCer.
		String localServerCerMd5 = EncryptUtil.encryptToMD5(getCerBytes(serverCer));
		String remoteServerCerMd5 = EncryptUtil.encryptToMD5(serverCerBytes);

		byte[] serverRandBytes = ArrayUtil.cutArray(unEncryData, origDataLen - 32, origDataLen);
		String serverRandStr = new String(serverRandBytes, "utf-8");// 服务端随机数

		if (localServerCerMd5.equals(remoteServerCerMd5))
		{// 校验成功
			// The local random number passed at construction is paired with the server's to build
			// the next state.
			NegotiateRandomNumberState verifyRandNumState = new NegotiateRandomNumberState(mLocalRandNum, serverRandStr);
			connectManager.setState(verifyRandNumState);
		}
		else
		{
			throw new Exception("证书校验失败!");
		}
	}

	/**
	 * 读取私钥文件
	 * 
	 * @param privateKey
	 *            私钥文件名
	 */
	private void setPrivateKey(String privateKey) throws Exception
	{

		StringBuilder strBuilder = new StringBuilder();
		InputStream fis = mContext.getAssets().open(privateKey);
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fis));
		String string;
		// Lines starting with -- are dropped and the rest are joined with newlines; the final
		// substring removes the last newline, so an asset with no kept lines makes substring
		// throw.
		while ((string = bufferedReader.readLine()) != null)
		{
			if (!string.startsWith("--"))
			{
				strBuilder.append(string).append("\n");
			}
		}
		fis.close();
		bufferedReader.close();
		PRIVATE_KEY = strBuilder.toString().substring(0, strBuilder.toString().length() - 1);
	}

	/**
	 * 读取证书文件字节数组
	 * 
	 * @param cerName
	 *            证书文件名
	 */
	private byte[] getCerBytes(String cerName) throws IOException
	{
		InputStream inputStream = mContext.getAssets().open(cerName);
		byte[] result = StreamUtils.readAsMuchAsPosible(inputStream, 1024);
		inputStream.close();
		return result;
	}
}
