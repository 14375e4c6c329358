/*
 * Builds PKCS#10 certificate requests for a user. Each createP10 call makes a fresh RSA key pair,
 * signs a request for CN=userId with it, and keeps the pair so getKeyPair can return it later. One
 * shared instance is kept per license value; asking with a different license replaces it, and the
 * new instance starts with no key pair.
 */
package com.jalvirex.fxc.mobile.account.certificate;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;

/**
 * 数字证书申请：为开户用户生成 RSA 密钥对和 PKCS#10 证书请求（Base64 编码的 DER），
 * 私钥留在本对象中，等证书签发后使用。
 * <p>
 * 证书组件需要配置项 LICENSE；没有配置时不生成请求（createP10 抛出 InvalidKeyException）。
 * 许可内容的校验规则不在现有代码中，这里不做校验，只要求已配置。
 */
public class CertificateManager {

    private static CertificateManager sInstance;

    private final String mLicense;
    private KeyPair mKeyPair;

    private CertificateManager(String license) {
        mLicense = license;
    }

    public static synchronized CertificateManager getInstance(Context context, String license) {
        // TextUtils.equals treats two nulls as equal, so repeated calls with the same license,
        // even null, reuse the stored instance and its key pair.
        if (sInstance == null || !TextUtils.equals(sInstance.mLicense, license)) {
            sInstance = new CertificateManager(license);
        }
        return sInstance;
    }

    /**
     * @param userId    证书主题的 CN
     * @param algorithm 签名算法，SHA1WithRSA 或 SHA256WithRSA
     * @param keyLength RSA 密钥长度
     * @return Base64 编码（不换行）的 PKCS#10 请求
     */
    public String createP10(Context context, String userId, String algorithm, int keyLength)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException {
        if (TextUtils.isEmpty(mLicense)) {
            throw new InvalidKeyException("certificate LICENSE is not configured");
        }
        ASN1ObjectIdentifier signatureOid;
        // The name is matched without regard to case to pick the algorithm identifier, but the
        // same string is passed to Signature.getInstance below, so the provider must accept it as
        // well.
        if ("SHA256WithRSA".equalsIgnoreCase(algorithm)) {
            signatureOid = PKCSObjectIdentifiers.sha256WithRSAEncryption;
        } else if ("SHA1WithRSA".equalsIgnoreCase(algorithm)) {
            signatureOid = PKCSObjectIdentifiers.sha1WithRSAEncryption;
        } else {
            throw new NoSuchAlgorithmException(algorithm);
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // keyLength goes straight to the generator; a size it does not support throws the
        // unchecked InvalidParameterException from here.
        generator.initialize(keyLength);
        KeyPair keyPair = generator.generateKeyPair();
        try {
            CertificationRequestInfo info = new CertificationRequestInfo(new X500Name("CN=" + userId),
                    SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded()), new DERSet());
            Signature signature = Signature.getInstance(algorithm);
            signature.initSign(keyPair.getPrivate());
            // The signature covers the DER encoding of the request info, as PKCS#10 requires.
            signature.update(info.getEncoded("DER"));
            CertificationRequest request = new CertificationRequest(info,
                    new AlgorithmIdentifier(signatureOid, DERNull.INSTANCE), new DERBitString(signature.sign()));
            // Stored only after signing succeeds, so a failed call leaves the previous key pair in
            // place.
            mKeyPair = keyPair;
            return Base64.encodeToString(request.getEncoded("DER"), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new SignatureException(e);
        }
    }

    /**
     * @return 最近一次 createP10 生成的密钥对；尚未生成时为 null
     */
    public KeyPair getKeyPair() {
        return mKeyPair;
    }
}
