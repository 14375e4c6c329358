// Stand-in for okhttputils (com.zhy.http.okhttp): one shared okhttp3 client, with form POSTs delivered on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpUtils sInstance;

    private OkHttpClient mClient = new OkHttpClient();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private String mDebugTag;

    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtils();
        }
        return sInstance;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder(getInstance());
    }

    public synchronized OkHttpClient getOkHttpClient() {
        return mClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    /** Logs each request and answer under this tag. */
    public OkHttpUtils debug(String tag) {
        mDebugTag = tag;
        return this;
    }

    public void log(String message) {
        if (mDebugTag != null) {
            Log.d(mDebugTag, message);
        }
    }

    public synchronized void setConnectTimeout(long timeout, TimeUnit unit) {
        mClient = mClient.newBuilder().connectTimeout(timeout, unit).build();
    }

    /**
     * Trusts only the given X.509 certificates for HTTPS. With none given, the platform's trusted
     * certificates stay in use.
     */
    public synchronized void setCertificates(InputStream... certificates) {
        if (certificates == null || certificates.length == 0) {
            return;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (int i = 0; i < certificates.length; i++) {
                keyStore.setCertificateEntry("cert" + i, factory.generateCertificate(certificates[i]));
                certificates[i].close();
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);
            mClient = mClient.newBuilder()
                    .sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0])
                    .build();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot trust the given certificates", e);
        }
    }
}
