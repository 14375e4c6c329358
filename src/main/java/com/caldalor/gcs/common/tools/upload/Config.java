/*
 * Loads settings from upload.xml into a static map when the class loads, and answers typed lookups
 * from that map. The file comes from the app's assets first and from the classpath root second,
 * and is read as GBK. Each item element is stored under "group.name", where group is the first
 * attribute value of the latest start tag that is neither item nor system. The typed getters do
 * not throw on absent or malformed values: numbers fall back to 0 or to a supplied default,
 * booleans to false, and strings to null or a supplied default.
 */
package com.caldalor.gcs.common.tools.upload;

import android.content.Context;

import com.android.jalvirex.framework.log.Log;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.upload.util.StringHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 上传配置，读取 upload.xml 中的配置项
 */
public class Config{

    /**
     * 存放xml文件上的配置项
     */
    private static Map<String, String> items = new HashMap<String, String>();

    static{
        // Parsing here fills the map before any static getter can run. If parsing fails, the map
        // stays empty and the constructor retries.
        xmlPaser("upload.xml");
    }

    public Config(Context context){
        // An empty map means the load-time parse found nothing or failed, so creating an instance
        // parses the same file again.
        if(items.size() == 0){
            xmlPaser("upload.xml");
        }
    }

    /**
     * 解析配置文件，配置项的键为 "分组名.项名"
     * @param fileName 文件名称
     */
    private static void xmlPaser(String fileName){
        InputStream is = null;
        try{
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            is = getConfigInputSteam(fileName);
            // The stream is decoded as GBK text.
            xmlPullParser.setInput(is, "GBK");
            int eventType = xmlPullParser.getEventType();
            String prefix = "";
            while(eventType != XmlPullParser.END_DOCUMENT){
                switch(eventType){
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String nodeName = xmlPullParser.getName();
                        // System tags are passed over and leave the current prefix unchanged.
                        if("system".equals(nodeName)){

                        }else if("item".equals(nodeName)){
                            items.put(prefix
                                      + xmlPullParser.getAttributeValue(null, "name"),
                                      xmlPullParser.getAttributeValue(null, "value"));
                        }else{
                            // The prefix is not cleared at END_TAG, so it holds until the next
                            // group tag. A tag with no attributes makes getAttributeValue(0)
                            // throw; the catch below logs it, parsing stops, and items read so far
                            // are kept.
                            prefix = xmlPullParser.getAttributeValue(0) + ".";
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        }catch(Exception e){
            Log.w("Config", "", e);
        }finally{
            // The stream is closed on both the success and the failure path; a failing close is
            // logged, not rethrown.
            if(is != null){
                try{
                    is.close();
                }catch(Exception e){
                    Log.w("Config", "", e);
                }
            }
        }

    }

    /**
     * 得到配置文件的输入流，先从 assets 读取，失败时从 classes 目录读取
     * @param fileName 文件名称
     * @return 输入流
     * @throws Exception 文件不存在
     */
    public static InputStream getConfigInputSteam(String fileName) throws Exception{

        String path = System.getProperty("user.dir");
        InputStream is = null;
        // Assets of the running app are tried first. On any failure the classpath resource is
        // tried, and only if that is also absent is an exception thrown, with the user.dir path in
        // its message.
        try{
            is = TfgcsApplication.getInstance().getAssets().open(fileName);
        }catch(Exception e){
            e.printStackTrace();
            is = getInnerFileInputStream(fileName);

            if(is == null){
                throw new Exception(path + "或classes目录下" + fileName + "文件不存在");
            }

        }
        return is;
    }

    /**
     * 得到classes目录下的输入流
     * @param fileName 文件名称
     * @return 输入流
     * @throws Exception 异常
     */
    public static InputStream getInnerFileInputStream(String fileName) throws Exception{

        // The leading slash resolves the name from the classpath root rather than this class's
        // package. Class.getResourceAsStream returns null when nothing is found, which the caller
        // checks.
        return Config.class.getResourceAsStream("/" + fileName);
    }

    /**
     * 得到classes目录下的输出流
     * @param fileName 文件名称
     * @return 输出流
     * @throws Exception 异常
     */
    public static FileOutputStream getInnerFileOutputStream(String fileName) throws Exception{

        String path = getInnerPath();
        // Example: user.dir /data and name a.xml give /data/a.xml. FileOutputStream creates or
        // truncates that file.
        return new FileOutputStream(path + fileName);
    }

    /**
     * 获取路径
     * @return 路径
     */
    private static String getInnerPath() {

        return System.getProperty("user.dir") + "/";
    }

    /**
     * 得到输出流
     * @param filePath 文件路径
     * @return 输出流
     * @throws Exception 异常
     */
    public static FileOutputStream getFileOutputStream(String filePath) throws Exception{

        return new FileOutputStream(filePath);
    }

    /**
     * 得到输入流
     * @param filePath 文件路径
     * @return 输入流
     * @throws Exception 异常
     */
    public static InputStream getFileInputStream(String filePath) throws Exception{
        return new FileInputStream(new File(filePath));
    }

    /**
     * 获取 byte 类型的配置项
     * @param name 名字
     * @param value 默认值
     * @return byte的值
     */
    public static byte getByte(final String name,
                               final byte value){
        Byte b = getByte(name);
        // A stored 0 looks the same as an absent or unparsable value, so all three return the
        // default. Example: "0" with default 5 returns 5.
        return b != 0 ? b : value;
    }

    /**
     * getByte
     * @param name name
     * @return byte
     */
    public static byte getByte(final String name){
        String value = getString(name);
        byte result = 0;
        try{
            // A missing key passes null, which parseByte rejects with NumberFormatException.
            // Missing, malformed and out-of-range text such as "200" therefore all give 0.
            result = Byte.parseByte(value);
        }catch(NumberFormatException nfe){
            Log.w("Config", "", nfe);
        }
        return result;
    }

    public static String getString(String name){

        return items.get(name);
    }

    /**
     * 获取 String 类型的配置项
     * @param name 名字
     * @param value 默认值
     * @return 配置值，为空时返回默认值
     */
    public static String getString(final String name,
                                   final String value){
        String value1 = getString(name);
        // Missing values, and those StringHelper.isEmpty reports empty, give the supplied default.
        return !StringHelper.isEmpty(value1) ? value1 : value;
    }

    /**
     * getLong
     * @param name name
     * @return long
     */
    public static long getLong(final String name){
        String value = getString(name);
        long result = 0L;
        try{
            // As with getByte, a missing or malformed value is logged and gives 0L.
            result = Long.parseLong(value);
        }catch(NumberFormatException nfe){
            Log.w("Config", "", nfe);
        }
        return result;
    }

    /**
     * 获取 int 类型的配置项
     * @param name 名字
     * @param value 默认值
     * @return int的值
     */
    public static int getInt(final String name,
                             final int value){
        int b = getInt(name);
        // Same rule as getByte: 0 from any cause is replaced by the default.
        return b != 0 ? b : value;
    }

    /**
     * getInt
     * @param name name
     * @return int
     */
    public static int getInt(final String name){

        String value = getString(name);
        int result = 0;
        try{
            result = Integer.parseInt(value);
        }catch(NumberFormatException nfe){
            Log.w("Config", "", nfe);
        }
        return result;
    }

    /**
     * getBoolean
     * @param name name
     * @return boolean
     */
    public static boolean getBoolean(final String name){
        String value = getString(name);
        // Only text equal to true, ignoring case, gives true. Null or any other text gives false.
        return Boolean.valueOf(value);
    }

    public static void main(String[] args){

        // The class initializer has already parsed the file here. An absent key prints as null.
        String ip = Config.getString("dns.ip");

        String port = Config.getString("dns.port");
        System.out.println(ip + ":" + port);

    }

}
