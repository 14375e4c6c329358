/*
 * Stores named strings as database rows through a shared helper obtained from the context, with
 * optional AES encryption encoded as Base64. A per-name flag in shared preferences, keyed by "tk_"
 * plus the name, records whether the stored row is ciphertext ("1") or plain text ("0"). loadData
 * reads that flag to decide whether to decode and decrypt, so saveData must always write the flag
 * and the row together.
 */
package com.android.thinkive.framework.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.db.ThinkiveDatabase;
import com.android.thinkive.framework.utils.AESUtil;
import com.android.jalvirex.framework.utils.PreferencesUtil;

/**
 * desc: sqllite保存方式的存储
 */
public class DatabaseStorage implements IStorage
{

    /**
     * Its bytes are the AES key for both encryption in saveData and decryption in loadData, so
     * both must use the same string for stored ciphertext to be readable.
     */
    private static final String AESKey = "AES_KEY_PLACEHOLDER_000000000000";

    private ThinkiveDatabase mJalvirexDatabase;

    public DatabaseStorage(Context context)
    {
        mJalvirexDatabase = ThinkiveDatabase.getInstance(context);
    }

    @Override
    public void saveData(String dataName, String dataInfo, String isEncrypt)
    {
        // The flag is reset to "0" first, so a row stored as plain text, whether by choice or
        // after a failed encryption, is never decrypted on load.
        PreferencesUtil.putString(ThinkiveInitializer.getInstance().getContext(), "tk_" + dataName, "0");
        // Encryption runs only when isEncrypt is exactly "1" and there is data; for example "1"
        // with an empty value stores it as plain text with flag "0".
        if (!TextUtils.isEmpty(isEncrypt) && isEncrypt.equals("1") && !TextUtils.isEmpty(dataInfo)) {
            try { //需要加密时把字符串转为密文，并在偏好设置中记录加密标记
                dataInfo = Base64.encodeToString(AESUtil.encrypt(dataInfo.getBytes(), AESKey.getBytes()), Base64.DEFAULT);
                // The flag becomes "1" only after encryption has succeeded.
                PreferencesUtil.putString(ThinkiveInitializer.getInstance().getContext(), "tk_" + dataName, isEncrypt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If encryption threw, dataInfo still holds the original plain text, matching the "0" flag
        // written above.
        mJalvirexDatabase.insertMapData(dataName, dataInfo);
    }

    @Override
    public void saveData(String dataName, String dataInfo)
    {
        //默认，未定义是否加密时为非加密数据
        PreferencesUtil.putString(ThinkiveInitializer.getInstance().getContext(), "tk_" + dataName, "0");
        mJalvirexDatabase.insertMapData(dataName, dataInfo);
    }

    @Override
    public String loadData(String dataName)
    {
        //取出加密标记，判断是否是密文
        String isEnCrypt = PreferencesUtil.getString(ThinkiveInitializer.getInstance().getContext(), "tk_" + dataName, "0");
        String dataBaseInfo = mJalvirexDatabase.getMapData(dataName);
        if ("1".equals(isEnCrypt)) {
            try { //取出是密文则进行解密，非密文不做操作直接返回结果
                // If decoding or decryption throws, the raw stored text is returned unchanged.
                dataBaseInfo = new String(AESUtil.decrypt(Base64.decode(dataBaseInfo, Base64.DEFAULT), AESKey.getBytes()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataBaseInfo;
    }

    @Override
    public void clear()
    {
        mJalvirexDatabase.deleteAllMapData();
    }

    @Override
    public void removeData(String dataName)
    {
        mJalvirexDatabase.deleteMapData(dataName);
    }
}
