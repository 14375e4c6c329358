/*
 * Holds a single key for TRADE-style connections: buildAESKey turns the server's hex RSA modulus
 * and exponent into a public key, draws a random 16-character key and keeps both the plain key and
 * its RSA-encrypted bytes.
 */
package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.utils.RSAUtil;
import com.android.thinkive.framework.utils.RandomUtil;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

/**
 * TRADE 连接的 AES 密钥：认证应答下发 RSA 公钥（模数和指数均为十六进制文本），
 * 客户端生成 16 位随机 AES 密钥，用该公钥以 RSA/ECB/PKCS1Padding 加密后发给服务器
 */
public class TradeSocketHelper {

    private static final TradeSocketHelper sInstance = new TradeSocketHelper();

    private volatile String mAesKey;

    private volatile byte[] mRsaEncryptedAesKey;

    /**
     * Package-private so that the C_ORDER subclass can create its own instance.
     */
    TradeSocketHelper() {
    }

    public static TradeSocketHelper getInstance() {
        return sInstance;
    }

    public String getAESKey() {
        return mAesKey;
    }

    public byte[] getRSAEncryAESKEY() {
        return mRsaEncryptedAesKey;
    }

    public synchronized void buildAESKey(String modulus, String publicExponent) throws Exception {
        // Both values are parsed as hex after trimming; non-hex text throws NumberFormatException,
        // which leaves the earlier key and encrypted bytes unchanged.
        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(new BigInteger(modulus.trim(), 16),
                new BigInteger(publicExponent.trim(), 16));
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
        String aesKey = RandomUtil.getRandomNumbersAndLetters(16);
        mRsaEncryptedAesKey = RSAUtil.encrypt(publicKey, aesKey.getBytes(), "RSA/ECB/PKCS1Padding");
        mAesKey = aesKey;
    }
}
