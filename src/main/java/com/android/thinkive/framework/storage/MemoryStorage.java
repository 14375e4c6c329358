/*
 * Keeps named strings in a static map shared by all instances for the life of the process, with
 * the same optional AES and Base64 encryption as the database store. The encrypted save encodes
 * the value, writes flag "1" to shared preferences under "tk_" plus the name, then passes the
 * result to the plain save. loadData checks that flag to decide whether to decrypt. Map entries
 * are lost when the process ends, but the preference flags persist.
 */
package com.android.thinkive.framework.storage;

import android.text.TextUtils;
import android.util.Base64;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.log.Log;
import com.android.thinkive.framework.utils.AESUtil;
import com.android.jalvirex.framework.utils.PreferencesUtil;

import java.util.HashMap;

/**
 * desc:内存存储类
 */
public class MemoryStorage implements IStorage
{

    private static final String TAG = "内存存储" ;

    /**
     * Static, so every MemoryStorage instance reads and writes the same entries.
     */
    private static HashMap<String, String> dataCache = new HashMap<String, String>();

    private static final String AESKey = "AES_KEY_PLACEHOLDER_000000000000";

    @Override
    public void saveData(String dataName, String dataInfo, String isEncrypt)
    {
        if (!TextUtils.isEmpty(isEncrypt) && isEncrypt.equals("1") && !TextUtils.isEmpty(dataInfo)) {
            //需要加密时把字符串转为密文，并在偏好设置中记录加密标记
            try {
                dataInfo = Base64.encodeToString(AESUtil.encrypt(dataInfo.getBytes(), AESKey.getBytes()), Base64.DEFAULT);
                // Written only after encryption succeeds, so a failure leaves the existing flag as
                // it was and caches the plain text.
                PreferencesUtil.putString(ThinkiveInitializer.getInstance().getContext(), "tk_" + dataName, isEncrypt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Delegating means encrypted saves also go through the empty-name check below.
        this.saveData(dataName, dataInfo);
    }

    @Override
    public void saveData(String dataName, String dataInfo)
    {
        // A null or empty name is only logged; nothing is cached.
        if (dataName == null || TextUtils.isEmpty(dataName)) {
            Log.e(TAG, "error,save data key = null 0r key = empty");
        }
        else {
            dataCache.put(dataName, dataInfo);
        }
    }

    @Override
    public String loadData(String dataName)
    {
        //取出加密标记，判断是否是密文
        String isEncrypt = PreferencesUtil.getString(ThinkiveInitializer.getInstance().getContext(), "tk_" + dataName, "0");
        String dataInfo = dataCache.get(dataName);
        if ("1".equals(isEncrypt)) {
            try {
                // An absent entry (null) or a failed decryption is caught, and the cached value is
                // returned as is.
                dataInfo = new String(AESUtil.decrypt(Base64.decode(dataInfo, Base64.DEFAULT), AESKey.getBytes()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataInfo;
    }

    @Override
    public void clear()
    {
        dataCache.clear();
    }

    @Override
    public void removeData(String dataName)
    {
        dataCache.remove(dataName);
        // Resets the flag so a later plain save under the same name is not treated as ciphertext.
        PreferencesUtil.putString(ThinkiveInitializer.getInstance().getContext(), "tk_" + dataName, "0");
    }
}
