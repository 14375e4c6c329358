/*
 * Loads settings from upload.xml into a static map once, when the class is first initialized, and
 * serves them through typed getters. The file is read from user.dir if it opens there; otherwise
 * it is read from the classpath root. Each item's name is prefixed with the first attribute value
 * of the latest non-item, non-system tag, so keys look like group.name. Parse or I/O errors are
 * only logged at debug level, which leaves the map empty or partial. The getters then return null,
 * 0, false or the given defaults.
 */
package com.caldalor.upload.config;

import com.caldalor.upload.util.StringHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 
 * 解析配置文件类
 * 增加根据如果 ${user.dir}目录不存在配置文件。则默认从class目录获取
 */

@SuppressWarnings("unchecked")
public class Config
{		
	/**
	 * Maps each prefixed item name to its value string. Only xmlPaser fills it, during static
	 * initialization.
	 */
	static private Map items = new HashMap();

	static private Logger logger = Logger.getLogger(Config.class);

	static {
	    // Runs once on first use of Config, before any getter can read items.
	    xmlPaser("upload.xml");
	}

	/**
	 * 得到 ${user.dir} 目录下指定文件的输出流
	 */
	public static FileOutputStream getInnerFileOutputStream(String path)
		throws Exception
	{
		// getInnerPath already ends with a slash, so path must be relative; for example, out.txt
		// under /home/app gives /home/app/out.txt.
		String desPath = getInnerPath();
		desPath = desPath + path;

		return new FileOutputStream(desPath);
	}
	/**
	 * 得到指定路径文件的输出流
	 */
	public static FileOutputStream getFileOutputStream(String path)
		throws Exception
	{
		return new FileOutputStream(path);
	}
	
	/**
	 * 得到类目录底下指定文件的输入流
	 */
	public static InputStream getInnerFileInputStream(String path)
		throws Exception
	{		
		// The leading slash resolves the name from the classpath root. A missing resource returns
		// null instead of throwing.
		return Config.class.getResourceAsStream("/" + path);
	}
	
	public static InputStream getFileInputStream(String filePath)
		throws Exception
	{
		return new FileInputStream(new File(filePath));
	}

	private static String getInnerPath()
	{
		String currDir = System.getProperty("user.dir");
		currDir += "/";
		return currDir;
	}
	/**
	 * 得到配置文件的流.
	 */
	public static InputStream getConfigInputSteam(String fileName)
		throws Exception
	{
		String currDir = System.getProperty("user.dir");
		
		InputStream is = null;
		
		// A missing or unreadable file in user.dir throws, which triggers the classpath fallback.
		// An error is raised only if that fallback also returns null.
		try {		    
		    is = getFileInputStream(currDir+"/"+fileName);
		} catch (Exception e) {
		    is = getInnerFileInputStream(fileName);
			
			if (is == null) {
				throw new Exception(currDir+"或classes目录下"+fileName+"文件不存在");
			}
		}
		return is;
	}

	
	private static void xmlPaser(String fileName)
	{
		InputStream is = null;

		try
		{

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

			XmlPullParser xmlPullParser = factory.newPullParser();

			is = getConfigInputSteam(fileName);

			// The stream is decoded as GBK.
			xmlPullParser.setInput(is, "GBK");

			int eventType = xmlPullParser.getEventType();

			// Stays empty until a group tag appears. Each later group tag replaces it; prefixes do
			// not nest.
			String prePrefix = "";

			while (eventType != XmlPullParser.END_DOCUMENT)
			{

				String name = "";

				switch (eventType)
				{

					case XmlPullParser.START_TAG:
						name = xmlPullParser.getName();
						// The system tag is skipped, so it neither stores an item nor changes the
						// prefix.
						if (!"system".equals(name))
						{
							if ("item".equals(name))
							{
								// For example, an item named ip under a tag whose first attribute
								// is dns is stored as dns.ip. A repeated key keeps the last value,
								// and a missing value attribute stores null.
								items.put(prePrefix + xmlPullParser.getAttributeValue(null, "name"), xmlPullParser.getAttributeValue(null, "value"));
							}
							else
							{
								// 其他分组标签的首个属性值作为配置项前缀
								prePrefix = xmlPullParser.getAttributeValue(0) + ".";
							}
						}
						break;
				}

				// Only start tags are handled; text, end tags and other events are stepped over.
				eventType = xmlPullParser.next();
			}

		}
		catch (Exception e)
		{
			// Any failure stops parsing and keeps the items already stored, leaving later keys
			// missing.
			logger.debug("", e);
			
		}
		finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					logger.debug("", e);
				}
			}
		}

	}

	/**
	 * Returns 0 for a missing key, non-numeric text or a value outside -128..127, because each of
	 * these raises NumberFormatException.
	 */
	public static byte getByte(String key)
	{
		String value = getString(key);
		try
		{
			return Byte.parseByte(value);
		}
		catch (NumberFormatException e)
		{
			logger.debug("",e);
		}

		return 0;
	}

	public static byte getByte(String key, byte defByte)
	{
		Byte _byte = (getByte(key));

		// A stored 0 cannot be told apart from a missing key, so it also yields defByte.
		return _byte.byteValue() != 0 ? _byte.byteValue() : defByte;
	}

	public static String getString(String key)
	{
		return (String) items.get(key);
	}
	
	public static String getString(String key,String defaultString)
    {
        String s = getString(key);
        // Falls back to defaultString when the value is null or counts as empty under
        // StringHelper.isEmpty.
        return !StringHelper.isEmpty(s) ? s : defaultString;
    }

	public static int getInt(String key)
	{
		String value = getString(key);
		try
		{
			// A missing key passes null, which parseInt rejects with NumberFormatException, so the
			// result is 0.
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			logger.debug("", e);
		}
		return 0;
	}
	public static long getLong(String key)
    {
        String value = getString(key);
        try
        {
            return Long.parseLong(value);
        }
        catch (NumberFormatException e)
        {
            logger.debug("", e);
        }
        return 0;
    }

	public static int getInt(String key, int defIntValue)
	{
		int i = getInt(key);
		// As with getByte, a configured value of 0 returns defIntValue.
		return i != 0 ? i : defIntValue;
	}
	
	public static boolean getBoolean(String key)
	{
		String s = getString(key);
		// Only the text true, in any case, gives true; null or any other text gives false.
		return Boolean.valueOf(s);
	}

	public static void main(String[] s)
	{
		// Prints the dns group's ip and port as ip:port, or null:null if they are absent.
		String ip = Config.getString("dns.ip");
		String port = Config.getString("dns.port");
		System.out.println(ip + ":" + port);
	}

}
