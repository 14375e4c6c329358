// Stand-in for the vendor push client SDK (com.jalvirex.push): reads name/value settings from an XML file in res/xml.
package com.jalvirex.push.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads res/xml/&lt;fileName&gt;.xml. The settings are the {@code <item name="..." value="..."/>}
 * elements inside the element named by the section tag, for example
 * {@code <pushOptionItems><item name="PORT" value="1883"/></pushOptionItems>}.
 */
public class ValueConfigParser {

    private final Context mContext;
    private final Map<String, String> mValues = new HashMap<String, String>();

    public ValueConfigParser(Context context) {
        mContext = context;
    }

    /**
     * Replaces the values read so far with those of the section. Throws when the file is not in
     * res/xml or cannot be parsed.
     */
    public void parseValueConfig(String fileName, String parentTag) throws XmlPullParserException, IOException {
        int resId = mContext.getResources().getIdentifier(fileName, "xml", mContext.getPackageName());
        if (resId == 0) {
            throw new Resources.NotFoundException("res/xml/" + fileName + ".xml");
        }
        mValues.clear();
        XmlResourceParser parser = mContext.getResources().getXml(resId);
        try {
            int depthInSection = 0;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if (depthInSection > 0) {
                        depthInSection++;
                        if ("item".equals(parser.getName())) {
                            String name = parser.getAttributeValue(null, "name");
                            if (name != null) {
                                mValues.put(name, parser.getAttributeValue(null, "value"));
                            }
                        }
                    } else if (parentTag.equals(parser.getName())) {
                        depthInSection = 1;
                    }
                } else if (event == XmlPullParser.END_TAG && depthInSection > 0) {
                    depthInSection--;
                }
            }
        } finally {
            parser.close();
        }
    }

    /** The value of the setting, or null when the section does not hold it. */
    public String getConfigValue(String name) {
        return mValues.get(name);
    }

    public int getIntConfigValue(String name, int defaultValue) {
        String value = mValues.get(name);
        if (value == null || value.trim().length() == 0) {
            return defaultValue;
        }
        return Integer.parseInt(value.trim());
    }

    public boolean getBooleanConfigValue(String name, boolean defaultValue) {
        String value = mValues.get(name);
        if (value == null || value.trim().length() == 0) {
            return defaultValue;
        }
        return Boolean.parseBoolean(value.trim());
    }
}
