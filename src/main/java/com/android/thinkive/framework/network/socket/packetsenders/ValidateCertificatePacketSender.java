/*
 * Builds the certificate check packet. The body is the client certificate read from app assets,
 * followed by 32 random decimal digits. The whole body is then RSA-encrypted with the public key
 * of the server certificate, which is also read from assets. Both asset names come from the
 * "clientCer" and "serverCer" system config values, and the random digits are kept so the caller
 * can read them after packing.
 */
package com.android.thinkive.framework.network.socket.packetsenders;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.network.utils.StreamUtils;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;
import com.android.thinkive.framework.utils.RSAUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

/**
 * 打包证书校验请求报文：客户端证书与随机数经服务端证书公钥RSA加密
 */
public class ValidateCertificatePacketSender extends AbsPacketSender {
    private final Context mContext;

    /**
     * Replaced on each packingOriginBody call and null before the first, so getClientRandomNumber
     * returns the digits of the most recently packed body.
     */
    private String mClientRandomNumber;

    public ValidateCertificatePacketSender(Context context) {
        this.mContext = context;
    }

    public String getClientRandomNumber() {
        return mClientRandomNumber;
    }

    @Override
    protected byte[] packingOriginBody() throws Exception {
        String clientCer = ConfigManager.getInstance().getSystemConfigValue("clientCer");
        byte[] certificateData = getCerBytes(clientCer);
        mClientRandomNumber = get32UUID();
        byte[] randData = mClientRandomNumber.getBytes();
        // Each digit is one ASCII character, so the random value fills the last 32 bytes of the
        // body.
        return ArrayUtil.addArray(certificateData, randData);
    }

    private byte[] getCerBytes(@NonNull String cerName) throws IOException {
        InputStream inputStream = mContext.getAssets().open(cerName);
        byte[] result = StreamUtils.readAsMuchAsPosible(inputStream, 1024);
        inputStream.close();
        return result;
    }

    /**
     * 产生一个32位的随机数字串
     *
     * @return String
     */
    private String get32UUID() {
        StringBuilder generateRandStr = new StringBuilder();
        SecureRandom rand = new SecureRandom();
        // Each of the 32 draws is 0 to 9, so the result is always exactly 32 digit characters,
        // leading zeros included.
        byte length = 32;
        for (int i = 0; i < length; i++) {
            int randNum = rand.nextInt(10);
            generateRandStr.append(randNum);
        }
        return generateRandStr.toString();
    }

    @Override
    protected byte[] packingFinalBody(byte[] originBodyBytes) throws Exception {
        String serverCer = ConfigManager.getInstance().getSystemConfigValue("serverCer");
        // The server certificate asset is reopened and parsed on every call, and the body is
        // encrypted with RSA/ECB/PKCS1Padding.
        return RSAUtil.encrypt(getPubKeyByCer(serverCer), originBodyBytes, "RSA/ECB/PKCS1Padding");
    }

    private PublicKey getPubKeyByCer(String cerName) throws Exception {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        InputStream in = mContext.getAssets().open(cerName);
        Certificate certificate = certificateFactory.generateCertificate(in);
        in.close();
        return certificate.getPublicKey();
    }

    @Override
    @NonNull
    protected byte[] packingHeader(int originBodyLength, int finalBodyLength) {
        final byte tag[] = "TH".getBytes();
        // Unlike the trade headers, the type here is written as a full int with value 4, and the
        // original length comes before the final length.
        final byte[] msgType = ByteUtil.intToBytes(4);

        final byte[] origDataLen = ByteUtil.intToBytes(originBodyLength);

        final byte[] dataLen = ByteUtil.intToBytes(finalBodyLength);

        byte[] addArray = ArrayUtil.addArray(tag, msgType);
        addArray = ArrayUtil.addArray(addArray, origDataLen);
        addArray = ArrayUtil.addArray(addArray, dataLen);

        return addArray;
    }

    @Override
    public int getFlowNo() {
        return 0;
    }
}
