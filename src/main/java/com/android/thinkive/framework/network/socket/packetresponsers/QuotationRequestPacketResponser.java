/*
 * Turns a quotation reply into JSON, driven by the function configuration looked up through the
 * request's funcno. parseHeader stores the lengths, compression flag and response code. For a zero
 * code, parseBody calls parseData, which may inflate the body, reads the outset section through
 * parseOutSet, and then reads rows field by field in configured order. The outset section sets the
 * shared fields mCount, mResponseFieldList and mKFieldList, which decide how rows are shaped, so
 * it must be read before any row. The result, or null, goes to the inherited callback and cache.
 */
package com.android.thinkive.framework.network.socket.packetresponsers;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.config.FieldBean;
import com.android.thinkive.framework.config.FunctionBean;
import com.android.thinkive.framework.config.KFieldBean;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;
import com.android.thinkive.framework.utils.ZLibUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行情综合请求包处理
 * 
 */
 public class QuotationRequestPacketResponser extends AbsRequestPacketResponser
{
    /**
     * Row count read from the outset of type count; it bounds the row loop in parseData.
     */
    private int mCount;
    /**
     * Serials of the fields present in each row, decoded from the field bitmap; when set, rows are
     * built by position according to the request's field list.
     */
    private ArrayList<String> mResponseFieldList;
    private String[] mFieldParamArray;
    /**
     * Maps each requested serial to its position in the row array; buildIndexMap adds entries and
     * nothing here removes them.
     */
    private final HashMap<String, Integer> mIndexMap = new HashMap<String, Integer>();
    private FunctionBean mFunctionBean;
    private HashMap<String, String> mParam;
    /**
     * When true, field serial 24 is read with an 11-byte length instead of its configured length.
     */
    private boolean isStockIndex;
    private int mStart;
    /**
     * Number of sub-rows for the next fieldData output, set by a preceding output of type count.
     */
    private int mKCount;
    /**
     * Serials of sub-row fields decoded from the kfield bitmap; when set, rows use the configured
     * outputs as a plain array.
     */
    private ArrayList<String> mKFieldList;
    private SocketRequestBean mSocketRequestBean;

    private static final String TAG = "行情包处理者";


    @Override
    public int getHeaderLengthWithoutTag()
    {
        // Header size excluding the tag; here funcNo is a 2-byte short at bytes 15 and 16, so the
        // later offsets shift by two.
        return 33;
    }

    @Override
    public void parseHeader(byte[] header)
    {
        byte[] msgTypeBytes = ArrayUtil.cutArray(header, 4, 5);
        msgType = msgTypeBytes[0];

        byte[] dataLenBytes = ArrayUtil.cutArray(header, 5, 9);
        dataLen = ByteUtil.bytesToInt(dataLenBytes);

        byte[] origDataLenBytes = ArrayUtil.cutArray(header, 9, 13);
        origDataLen = ByteUtil.bytesToInt(origDataLenBytes);

        byte[] commandIdBytes = ArrayUtil.cutArray(header, 15, 17);
        funcNo = ByteUtil.bytesToShort(commandIdBytes);
        byte[] flowNoBytes = ArrayUtil.cutArray(header, 17, 21);
        flowNo = ByteUtil.bytesToInt(flowNoBytes);
        byte[] responseCodeByte = ArrayUtil.cutArray(header, 21, 25);
        responseCode = ByteUtil.bytesToInt(responseCodeByte);
    }

    @Override
    public void parseBody(ByteBuffer body, SocketRequestBean srb)
    {
        // A null request bean skips the callback and the cache entirely.
        if (srb != null) {
            JSONObject jb = null;
                // A nonzero code skips parsing, so the callback receives a null object together
                // with that code.
                if (responseCode == 0)
                {
                    mParam = srb.getParam();

                    mSocketRequestBean = srb;
                    String funNo = mParam.get("funcno");
                    // This lookup and isStockIndex run outside the try, so an exception here
                    // propagates out of parseBody.
                    mFunctionBean = ConfigManager.getInstance().getFunctionBean(funNo,srb.getSocketType());
                    isStockIndex = mFunctionBean.isStockIndex();
                    try {
                        // Any exception inside parseData is caught here, and jb stays null.
                        jb = parseData(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            responseCallBack(srb,jb, responseCode);
            cacheData(jb,srb);
        }
    }

    /**
     * 解析返回包
     *
     * @param infobb
     * @return
     * @throws Exception
     */
    private JSONObject parseData(ByteBuffer infobb) throws Exception
    {
        ArrayList<FunctionBean.OutSetBean> outSetBeans = mFunctionBean.getOutsets();
        JSONObject responseObject = new JSONObject();

        // Only flag 2 means zlib here. The inflated bytes are rewrapped as little-endian, while an
        // uncompressed body is read in whatever byte order the caller's buffer has.
        if (msgType == 0x02)
        { // 消息码压缩标志位，2：zlib
            if (dataLen < 0 || dataLen > infobb.remaining())
            {
                throw new Exception("报文长度错误");
            }
            byte[] zipData = new byte[dataLen];
            infobb.get(zipData);
            byte[] unzipData = ZLibUtil.decompress(zipData); // 在线解压缩
            infobb = ByteBuffer.wrap(unzipData);
            infobb.order(ByteOrder.LITTLE_ENDIAN);
        }
        // Must come before the row loop because it sets mCount, mResponseFieldList and
        // mKFieldList.
        parseOutSet(infobb, outSetBeans, responseObject);

        JSONArray responseJsonArray = new JSONArray();
        ArrayList<FunctionBean.OutPutBean> outPutBeans = mFunctionBean.getOutPuts();
        if (mResponseFieldList != null)
        {
            // The field parameter is colon separated; for example "1:3:5" gives the map {1=0, 3=1,
            // 5=2}.
            mFieldParamArray = mParam.get("field").split(":");
            buildIndexMap();
        }
        // With outsets, mCount rows are read; with none, a single row holding every output is read
        // in the else branch.
        if (outSetBeans.size() > 0)
        {
            for (int requetNum = 0; requetNum < mCount; requetNum++)
            {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                if (mResponseFieldList != null)
                {

                    // Each row starts with one placeholder per requested field, so a serial absent
                    // from the bitmap keeps its default value.
                    initJsonArray(jsonArray,mFieldParamArray);

                    int arrayIndex = 0;// 记录返回字段位置
                    for (String serNo : mResponseFieldList)
                    {

                        FieldBean fieldBean = getMyFiledBean(serNo);
                        int length = fieldBean.getLength();
                        if (isStockIndex)
                        {
                            // The length matters only for the byte, char, bool and stock types;
                            // int, short, long, float and double read fixed sizes whatever the
                            // length.
                            if (serNo.equals("24"))
                            {
                                length = 11;
                            }
                        }
                        String type = fieldBean.getType();
                        buildJsonArray(jsonArray,type,infobb,length,serNo);
                        mStart += length;
                        arrayIndex++;
                    }

                }
                else
                {
                    // When a kfield bitmap was sent, outputs always go into an array, whatever the
                    // mode, so that a fieldData output can append its sub-row table.
                    if(mKFieldList !=null)
                    {
                        for(FunctionBean.OutPutBean outPutBean : outPutBeans)
                        {
                            int length = outPutBean.getLength();
                            String type = outPutBean.getType();
                            boolean unSign = outPutBean.isUnsign();
                            buildJsonArray(jsonArray,type,infobb,length,unSign);
                            mStart += length;
                        }
                    }
                    else
                    {
                        for (FunctionBean.OutPutBean outPutBean : outPutBeans)
                        {
                            int length = outPutBean.getLength();
                            String type = outPutBean.getType();
                            String name = outPutBean.getJsonName();
                            boolean unSign = outPutBean.isUnsign();

                            // Mode 1 keys each value by its output's JSON name; other modes keep
                            // the values in output order.
                            if (mFunctionBean.getMode() == 1)
                            {
                                buildJsonObject(jsonObject, name, type, infobb, length, unSign);
                            }
                            else
                            {
                                buildJsonArray(jsonArray, type, infobb, length, unSign);
                            }
                            mStart += length;
                        }
                    }
                }

                // Rows are added as objects only in mode 1, and as arrays otherwise.
                if (mFunctionBean.getMode() == 1)
                {
                    responseJsonArray.put(jsonObject);
                }
                else
                {
                    responseJsonArray.put(jsonArray);
                }
            }
        }
        else
        {

            // Without outsets the single row is always an array, whatever the mode.
            JSONArray jsonArray = new JSONArray();
            for (FunctionBean.OutPutBean outPutBean : outPutBeans)
            {
                int length = outPutBean.getLength();
                String type = outPutBean.getType();
                boolean unSign = outPutBean.isUnsign();
                buildJsonArray(jsonArray,type,infobb,length,unSign);
            }
            responseJsonArray.put(jsonArray);

        }

        /************* 构造返回json ***************/

        responseObject.put("errorInfo", "");
        // errorNo is always "0" because parseData runs only for a zero response code.
        responseObject.put("errorNo", "0");
        responseObject.put("results", responseJsonArray);

        return responseObject;
    }

    private FieldBean getMyFiledBean(String serNo)
    {
        // Field definitions depend on the socket type of the current request, which parseBody
        // stores in mSocketRequestBean.
        return ConfigManager.getInstance().getFieldBean(serNo,mSocketRequestBean.getSocketType());
    }

    private KFieldBean getMyKFiledBean(String serNo)
    {
        return ConfigManager.getInstance().getKFieldBean(serNo,mSocketRequestBean.getSocketType());
    }


    /**
     * 创建序号-索引位置map
     */
    private void buildIndexMap()
    {
        // If a serial appears twice in the request, the later position overwrites the earlier one.
        for (int i = 0, len = mFieldParamArray.length; i < len; i++)
        {
            mIndexMap.put(mFieldParamArray[i], i);
        }
    }
/***************************************** 已知序号 begin **********************************************/
    /**
     * 构建JsonArray
     */
    private void buildJsonArray(JSONArray jsonArray,String type,ByteBuffer infobb, int length,String serno) throws Exception
    {
        byte[] b;
        // Unboxing throws a NullPointerException if a serial from the bitmap is not in the
        // requested field list.
        int index = mIndexMap.get(serno);
        // Each value replaces the placeholder at its mapped index; this path never applies
        // unsigned conversion.
        switch (type)
        {
            case "int":
                int intValue = infobb.getInt();
                jsonArray.put(index, intValue);
                break;
            case "short":
                short shortValue = infobb.getShort();
                jsonArray.put(index, shortValue);
                break;
            case "long":
                long longValue = infobb.getLong();
                jsonArray.put(index, longValue);
                break;

            case "float":
                double floatValue = infobb.getFloat();
                jsonArray.put(index, floatValue);
                break;

            case "double":
                double doubleValue = infobb.getDouble();
                jsonArray.put(index, doubleValue);
                break;

            case "byte":
                // Only the first of the length bytes is kept; the rest are still read so the
                // buffer stays aligned for the next field.
                b = new byte[length];
                infobb.get(b);
                byte byteValue= b[0];
                jsonArray.put(index, byteValue);
                break;
            case "char":
                b = new byte[length];
                infobb.get(b);
                String charValue = new String(b, "GBK");
                jsonArray.put(index, charValue.trim());
                break;
            case "bool":
                b = new byte[length];
                infobb.get(b);
                // Any byte of 1 or more counts as true; bytes above 0x7F are negative as Java
                // bytes and so read as false.
                boolean boolValue = b[0] >= 1;
                jsonArray.put(index, boolValue);
                break;

            case "stock":
                b = new byte[length];
                infobb.get(b);
                String stockValue = new String(b, "UTF-8");
                StringBuilder sb = new StringBuilder(stockValue);
                // A colon goes after the first two characters, so "ab1234" becomes "ab:1234"; text
                // shorter than two characters makes insert throw StringIndexOutOfBoundsException.
                sb.insert(2, ":");
                jsonArray.put(index, sb.toString());
                break;
            default:
                break;
        }
    }

    /***************************************** 已知序号 END **********************************************/
/*****************************************未知序号-BEGIN********************************************/


    /**
     * 构建JsonArray
     */
    private void buildJsonArray(JSONArray jsonArray,String type,ByteBuffer infobb,int length, boolean isUnSign) throws Exception
    {
        byte[] b;

        switch (type)
        {
            case "int":
                int intValue = infobb.getInt();
                if (isUnSign)
                {
                    // Reinterprets the bits as unsigned; for example -1 becomes 4294967295.
                    long uintValue = getUnsignedInt(intValue);
                    jsonArray.put(uintValue);
                }
                else
                {
                    jsonArray.put(intValue);
                }
                break;
            case "count":
                // Adds no element to the array; it only sets how many sub-rows the next fieldData
                // output reads, so count must come before fieldData.
                mKCount = infobb.getInt();
                break;
            case "short":
                short shortValue = infobb.getShort();
                jsonArray.put(isUnSign ? getUnsignedShort(shortValue) : shortValue);
                break;
            case "long":
                long longValue = infobb.getLong();
                jsonArray.put(longValue);
                break;

            case "float":
                double floatValue = infobb.getFloat();
                jsonArray.put(floatValue);
                break;

            case "double":
                double doubleValue = infobb.getDouble();
                jsonArray.put(doubleValue);
                break;

            case "byte":
                b = new byte[length];
                infobb.get(b);
                byte byteValue = b[0];
                jsonArray.put(byteValue);
                break;
            case "char":
                b = new byte[length];
                infobb.get(b);
                String charValue = new String(b, "GBK");
                jsonArray.put(charValue.trim());
                break;
            case "bool":
                b = new byte[length];
                infobb.get(b);
                boolean boolValue = b[0] >= 1;
                jsonArray.put(boolValue);
                break;

            case "stock":
                b = new byte[length];
                infobb.get(b);
                String stockValue = new String(b, "UTF-8");
                StringBuilder sb = new StringBuilder(stockValue);
                sb.insert(2, ":");
                jsonArray.put(sb.toString());
                break;

            case "fieldData":
                JSONArray kFiledArrays = new JSONArray();
                // Reads mKCount sub-rows, each with one value per kfield serial, and nests all of
                // them as a single element of the row.
                for (int i = 0; i < mKCount; i++)
                {
                    JSONArray kFiledArray = new JSONArray();
                    for (String kfSerNo : mKFieldList)
                    {
                        KFieldBean kFieldBean = getMyKFiledBean(kfSerNo);
                        int kl = kFieldBean.getLength();
                        String kt = kFieldBean.getType();
                        // The recursive call passes false, so ints and shorts in sub-rows are
                        // always signed.
                        buildJsonArray(kFiledArray,kt,infobb,kl,false);
                        mStart += kl;

                    }
                    kFiledArrays.put(kFiledArray);
                }
                jsonArray.put(kFiledArrays);
                break;

            default:
                break;
        }
    }

    /**
     * @param jsonObject
     * @param srNo
     * @param type
     * @param infobb
     * @throws Exception
     */
    private void buildJsonObject(JSONObject jsonObject, String srNo, String type, ByteBuffer infobb,int length,
                                   boolean isUnSign) throws Exception
    {
        // srNo receives the output's JSON name from parseData and becomes the key; the type cases
        // match those of the array builders, minus count and fieldData.
        byte[] b;
        switch (type)
        {
            case "int":
                int intValue = infobb.getInt();
                if (isUnSign)
                {
                    long uintValue = getUnsignedInt(intValue);
                    jsonObject.put(srNo, uintValue);
                }
                else
                {
                    jsonObject.put(srNo, intValue);
                }
                break;

            case "short":
                short shortValue = infobb.getShort();
                jsonObject.put(srNo, isUnSign ? getUnsignedShort(shortValue) : shortValue);
                break;

            case "long":
                long longValue = infobb.getLong();
                jsonObject.put(srNo, longValue);
                break;
            case "float":
                double floatValue = infobb.getFloat();
                jsonObject.put(srNo, floatValue);
                break;

            case "double":
                double doubleValue = infobb.getDouble();
                jsonObject.put(srNo, doubleValue);
                break;

            case "byte":
                b = new byte[length];
                infobb.get(b);
                byte byteValue = b[0];
                jsonObject.put(srNo, byteValue);

                break;
            case "char":
                b = new byte[length];
                infobb.get(b);
                String charValue = new String(b, "GBK");
                jsonObject.put(srNo, charValue.trim());
                break;
            case "bool":
                b = new byte[length];
                infobb.get(b);
                boolean boolValue = b[0] >= 1;
                jsonObject.put(srNo, boolValue);

                break;

            case "stock":
                b = new byte[length];
                infobb.get(b);
                String stockValue = new String(b, "UTF-8");
                StringBuilder sb = new StringBuilder(stockValue);
                sb.insert(2, ":");
                jsonObject.put(srNo, sb.toString());
                break;
            default:
                break;
        }
    }

    /****************************************** 未知序号 END **********************************************/



    /**
     * 解析数据集
     *
     * @param bb
     * @param osa
     * @throws Exception
     */
    private void parseOutSet(ByteBuffer bb, ArrayList<FunctionBean.OutSetBean> osa, JSONObject responseJSONObject) throws Exception
    {

        String name;
        String type;
        int length;

        // Outsets are read in configured order, and each one consumes bytes straight from the
        // buffer, so that order must match the byte layout of the reply.
        for (int i = 0; i < osa.size(); i++)
        {
            FunctionBean.OutSetBean os = osa.get(i);
            type = os.getType();
            length = os.getLength();
            name = os.getName();
            // The checks run in this order, so the count, field, kfield and bool types are handled
            // before the name-based StockKey case; a type that matches nothing reads no bytes.
            if (type.equals("count"))
            {
                mCount = bb.getInt();

            }
            else if (type.equals("field"))
            { // 解析返回字段
                byte[] resByte = new byte[length];
                bb.get(resByte);
                // Bitmap of which field serials appear in each row; see parseFieldBytes.
                mResponseFieldList = parseFieldBytes(resByte);

            }
            else if (type.equals("kfield"))
            { // 解析返回的表格字段
                byte[] kFieldByte = new byte[length];
                bb.get(kFieldByte);
                mKFieldList = parseFieldBytes(kFieldByte);

            }
            else if (type.equals("bool"))
            {
                byte[] boolBytes = new byte[length];
                bb.get(boolBytes);
                boolean boolValue = boolBytes[0] >= 1;
                responseJSONObject.put(name, boolValue);

            }
            else if (name.equals("StockKey") && type.equals("char"))
            { // 跳出key值

                // StockKey bytes are read only to move past them; nothing is stored.
                byte[] keyBytes = new byte[length];
                bb.get(keyBytes);

            }

            else if (type.equals("int"))
            {
                int intValue = bb.getInt();
                responseJSONObject.put(name, intValue);

            }
            else if (type.equals("short"))
            {
                short shortValue = bb.getShort();
                responseJSONObject.put(name, shortValue);

            }
            else if (type.equals("long"))
            {
                long longValue = bb.getLong();
                responseJSONObject.put(name, longValue);

            }
            else if (type.equals("float"))
            {
                double floatValue = bb.getFloat();
                responseJSONObject.put(name, floatValue);

            }
            else if (type.equals("double"))
            {
                double doubleValue = bb.getDouble();
                responseJSONObject.put(name, doubleValue);

            }
            else if (type.equals("byte"))
            {
                byte[] b = new byte[length];
                bb.get(b);
                byte byteValue= b[0];
                responseJSONObject.put(name, byteValue);
            }
            else if (type.equals("char"))
            {
                byte[] b = new byte[length];
                bb.get(b);
                String charValue = new String(b, "GBK");
                responseJSONObject.put(name, charValue.trim());
            }

            else if (type.equals("stock"))
            {
                byte[] b = new byte[length];
                bb.get(b);
                String stockValue = new String(b, "UTF-8");
                StringBuilder sb = new StringBuilder(stockValue);
                sb.insert(2, ":");
                responseJSONObject.put(name, sb.toString());

            }

            mStart += length;
        }
    }

    /**
     * 解析数据集返回字段位
     *
     * @param field
     */
    private ArrayList<String> parseFieldBytes(byte field[])
    {
        /***************** 解析数据集第一段 获取返回字段 ********************/
        ArrayList<String> fieldList = new ArrayList<String>();
        // Each byte holds eight serials, most significant bit first: bit j of byte i gives serial
        // i*8 + (7-j) + 1, so the bytes {0xA0, 0x01} yield serials 1, 3 and 16.
        for (int i = 0; i < field.length; i++)
        {
            for (int j = 7; j >= 0; j--)
            { // j=7从高位开始取，0结束
                if (((field[i] >> j) & 1) == 1)
                {
                    fieldList.add(String.valueOf(i * 8 + (7 - j) + 1)); // 此处i*8+j为1的话（从0开始）代表当前字段已返回，专为序号
                }
            }
        }
        return fieldList;
    }

    /**
     * Java 没有unsigned int,用long 存储.
     */
    private long getUnsignedInt(int data)
    {
        // Masks off sign extension; for example -1 becomes 4294967295.
        return data & 0xFFFFFFFFl;
    }

    /**
     * 无符号 short，用 int 存储
     */
    private int getUnsignedShort(short data)
    {
        // For example -1 becomes 65535.
        return data & 0xFFFF;
    }


    private class JsonArrayIndexBean
    {
        int index;
        String serno;
    }

    /**
     * Puts one placeholder per requested serial, in request order: "-" for char, false for bool
     * and the string "0" for every other type.
     */
    private void initJsonArray(JSONArray jArray, String[] mRequestFieldArray)
    {
        for (int fieldIndex = 0; fieldIndex < mRequestFieldArray.length; fieldIndex++)
        {
            String serno = mRequestFieldArray[fieldIndex];
            FieldBean fieldBean = getMyFiledBean(serno);
            String type = fieldBean.getType();
            if ("char".equals(type))
            {
                jArray.put("-");
            }
            else if ("bool".equals(type))
            {
                jArray.put(false);
            }
            else
            {
                jArray.put("0");
            }
        }
    }
}
