/*
 * Describes one network request as a mutable bean: parameters and headers as string maps, a url
 * name or address, the protocol, cache settings, a sequence number, timing fields, and sign and
 * encrypt flags. Setters store values unchecked and getters return them as stored. Only
 * protocolType and timeout start with non-zero values: HTTP and DEFAULT_TIMEOUT (15000 ms).
 */
package com.android.jalvirex.framework.network;

import java.util.HashMap;

/**
 * 一次网络请求的描述：地址名或地址、参数、请求头、协议、缓存方式以及流水号和计时信息
 */
public class RequestBean {

    /** 默认请求超时时间（毫秒） */
    public static final int DEFAULT_TIMEOUT = 15000;

    /**
     * Both maps are kept by reference, so changes the caller makes after setParam or setHeader
     * show up in this request. Both are null until set.
     */
    private HashMap<String, String> param;
    private HashMap<String, String> header;
    /**
     * Holds a url name, while urlAddress holds a literal address. Each is set on its own, and
     * nothing here makes them exclusive.
     */
    private String urlName;
    private String urlAddress;
    private ProtocolType protocolType = ProtocolType.HTTP;
    /**
     * Null until set. No cache type is chosen by default, unlike protocolType.
     */
    private CacheType cacheType;
    /**
     * Stored unchecked as a plain long; zero until set.
     */
    private long cacheTimeout;
    private boolean shouldCache;
    private int sequence;
    /**
     * Both are zero until set, so endTime minus startTime only gives a duration after both setters
     * have been called.
     */
    private long startTime;
    private long endTime;
    /**
     * An instance starts with 15000 ms; setTimeout accepts any int, including zero or negative
     * values.
     */
    private int timeout = DEFAULT_TIMEOUT;
    private String tag;
    private boolean shouldSign;
    private boolean shouldEncrypt;

    public HashMap<String, String> getParam() {
        return param;
    }

    public void setParam(HashMap<String, String> param) {
        this.param = param;
    }

    public HashMap<String, String> getHeader() {
        return header;
    }

    public void setHeader(HashMap<String, String> header) {
        this.header = header;
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public String getUrlAddress() {
        return urlAddress;
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }

    public ProtocolType getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    public CacheType getCacheType() {
        return cacheType;
    }

    public void setCacheType(CacheType cacheType) {
        this.cacheType = cacheType;
    }

    /**
     * @return 缓存有效时长（毫秒）
     */
    public long getCacheTimeout() {
        return cacheTimeout;
    }

    public void setCacheTimeout(long cacheTimeout) {
        this.cacheTimeout = cacheTimeout;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    /**
     * @return 请求流水号，socket 报文头中的 flowNo
     */
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * @return 请求超时时间（毫秒）
     */
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean shouldSign() {
        return shouldSign;
    }

    public void setShouldSign(boolean shouldSign) {
        this.shouldSign = shouldSign;
    }

    public boolean shouldEncrypt() {
        return shouldEncrypt;
    }

    public void setShouldEncrypt(boolean shouldEncrypt) {
        this.shouldEncrypt = shouldEncrypt;
    }
}
