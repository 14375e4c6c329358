/*
 * Builds binary request packets for the A, BF and HK quotation sockets. The constructor looks up a
 * FunctionBean by function number and socket type. packingOriginBody then walks that bean's
 * configured inputs in order and encodes each parameter value into fixed-layout bytes according to
 * its declared type. The body is sent unchanged, behind a header carrying the bean's byte function
 * number and the flow number.
 */
package com.android.thinkive.framework.network.socket.packetsenders;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.config.FunctionBean;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;

import java.util.ArrayList;

public class QuotationRequestPacketSender extends AbsRequestPacketSender {
    private final FunctionBean mFunctionBean;
    private final short mQuotationFuncNo;

    public QuotationRequestPacketSender(SocketRequestBean socketRequestBean) {
        super(socketRequestBean);
        // The bean must exist for this funcNo and socket type; a null bean makes the next line
        // throw NullPointerException.
        this.mFunctionBean = ConfigManager.getInstance().getFunctionBean(this.mFuncNo, this.mSocketType);
        String byteFuncNo = mFunctionBean.getByteFuncNo();
        this.mBranchId = Short.parseShort(byteFuncNo.substring(0, 1));
        // byteFuncNo must fit a short. For example, "2001" gives branch id 2 from its first
        // character and command id 2001.
        this.mQuotationFuncNo = Short.parseShort(byteFuncNo);
    }

    /**
     * 打包原始body，按功能配置中的输入参数依次拼接各参数的字节
     *
     * @return 原始包体的二进制数组
     * @throws Exception Exception
     */
    @NonNull
    @Override
    protected byte[] packingOriginBody() throws Exception {
        byte[] result = new byte[]{};
        ArrayList<FunctionBean.InputBean> inputBeans = mFunctionBean.getInputs();
        // Inputs are encoded in configuration order, so the byte layout follows the order of the
        // inputs list; no inputs gives an empty body.
        for (int i = 0; i < inputBeans.size(); i++) {
            FunctionBean.InputBean inputBean = inputBeans.get(i);
            int length = inputBean.getLength();
            String type = inputBean.getType();
            String jsonName = inputBean.getJsonName();
            // A parameter missing from the map uses the configured default; a value present but
            // empty is kept as is.
            String paramValue = this.mParam.get(jsonName);
            // 参数为空，取默认值
            if (paramValue == null) {
                paramValue = inputBean.getDefaultValue();
            }
            // 组合byte数组，新建一个数组
            byte[] paramBytes;
            // The first input's bytes replace the empty starting array; each later input is
            // appended.
            if (i >= 1) {
                paramBytes = buildByteArray(type, paramValue, length);
                result = ArrayUtil.addArray(result, paramBytes);
            } else {
                result = buildByteArray(type, paramValue, length);
            }
        }
        return result;
    }

    /**
     * Maps one value to bytes by type name; numeric types throw NumberFormatException on
     * unparsable text. int and count both give intToBytes output, so length is ignored for int,
     * short, long, float, double and count.
     */
    private byte[] buildByteArray(String type, String value, int length) {
        byte[] paramBytes = new byte[1];
        switch (type) {
            case "int": {
                int intValue = Integer.parseInt(value);
                paramBytes = ByteUtil.intToBytes(intValue);
                break;
            }
            case "char":
                paramBytes = new byte[length];
                // Fixed-width text: copies up to length bytes and zero-pads the rest. For example,
                // "AB" with length 4 gives A, B, 0, 0, and longer text is cut.
                System.arraycopy(value.getBytes(), 0, paramBytes, 0, Math.min(value.getBytes().length, length));
                break;
            case "short": {
                short shortValue = Short.parseShort(value);
                paramBytes = ByteUtil.shortToBytes(shortValue);
                break;
            }
            case "long": {
                long longValue = Long.parseLong(value);
                paramBytes = ByteUtil.longToBytes(longValue);
                break;
            }
            case "float": {
                float floatValue = Float.parseFloat(value);
                paramBytes = ByteUtil.floatToBytes(floatValue);
                break;
            }
            case "double": {
                double doubleValue = Double.parseDouble(value);
                paramBytes = ByteUtil.doubleToBytes(doubleValue);
                break;
            }
            case "byte": {
                // Array of length bytes with only the first byte set to the low 8 bits of the
                // number ("300" becomes 44). length must be at least 1.
                paramBytes = new byte[length];
                int tempValue = Integer.parseInt(value);
                byte byteValue = (byte) tempValue;
                paramBytes[0] = byteValue;
                break;
            }
            case "bool": {
                paramBytes = new byte[length];
                // Only "true" in any letter case gives 1; any other text gives 0.
                if (Boolean.parseBoolean(value)) {
                    paramBytes[0] = (byte) 1;
                } else {
                    paramBytes[0] = (byte) 0;
                }
                break;
            }
            case "type": {
                paramBytes = buildTypeByteArray(value, length);
                break;
            }
            case "field": {
                paramBytes = buildFieldByteArray(value, length);
                break;
            }
            case "kfield": {
                paramBytes = buildFieldByteArray(value, length);
                break;
            }
            case "stocks": {
                paramBytes = buildStocksTypeByteArray(value, length);
                break;
            }
            case "kline": {
                paramBytes = buildKLineTypeByteArray(value, length);
                break;
            }
            case "count": {
                int intValue = Integer.parseInt(value);
                paramBytes = ByteUtil.intToBytes(intValue);
                break;
            }
            // stock and unrecognized types contribute the single zero byte from the initial array.
            case "stock":

                break;
            default:
                break;
        }
        return paramBytes;
    }

    /**
     * 处理 数据字段类别类型，type字段类型即代码中（type）的字符串类型
     *
     * @param value  一个用":"分隔field值的字符串
     * @param length 参数中的数组长度字段
     * @return 返回处理过字段之后的byte[]
     */
    private byte[] buildTypeByteArray(String value, int length) {
        // Sets one bit per zero-based code, most significant bit first: code n sets bit 7-(n%8) of
        // byte n/8. For example, "0:9" with length 2 gives 0x80, 0x40. A code of length*8 or more
        // throws ArrayIndexOutOfBoundsException.
        byte[] fieldBytes = new byte[length];
        String[] fieldCodeArray = value.split(":");
        for (String aFieldCodeArray : fieldCodeArray) {
            int fileCode = Integer.parseInt(aFieldCodeArray);
            int location = fileCode / 8;
            int offset = fileCode % 8;
            fieldBytes[location] = (byte) (fieldBytes[location] | 1 << (7 - offset));
        }
        return fieldBytes;
    }

    /**
     * 处理 字段，field字段类型即代码中（field）的字符串类型，字段编号从1开始
     *
     * @param value  一个用":"分隔field值的字符串
     * @param length 参数中的数组长度字段
     * @return 返回处理过字段之后的byte[]
     */
    private byte[] buildFieldByteArray(String value, int length) {
        byte[] fieldBytes = new byte[length];
        String[] fieldCodeArray = value.split(":");
        for (String aFieldCodeArray : fieldCodeArray) {
            int fileCode = Integer.parseInt(aFieldCodeArray);
            // Shifts the one-based code to zero-based before using the same bit layout as type;
            // "1:10" therefore yields the same bytes as type "0:9".
            fileCode -= 1;
            int location = fileCode / 8;
            int offset = fileCode % 8;
            fieldBytes[location] = (byte) (fieldBytes[location] | 1 << (7 - offset));
        }
        return fieldBytes;
    }

    /**
     * 处理 股票，stocks字段类型即代码中（stocks）的字符串类型
     *
     * @param value  一个用"|"分隔股票的字符串，其中的":"会被去掉
     * @param length 每只股票占用的字节长度，超长的股票被忽略
     * @return 返回处理过字段之后的byte[]
     */
    private byte[] buildStocksTypeByteArray(@NonNull String value, @IntRange(from = 0, to = Integer.MAX_VALUE) int length) {
        byte[] result = new byte[]{};
        // Each stock becomes its own zero-padded slot of length bytes. For example,
        // "SH:600000|SZ:000001" with length 8 gives two 8-byte slots, 16 bytes in all.
        String[] stocksList = value.replaceAll(":", "").split("\\|");
        for (String stock : stocksList) {
            // The check counts characters, while the copy below uses getBytes() length.
            if (stock.length() <= length) {
                byte[] buffer = new byte[length];
                System.arraycopy(stock.getBytes(), 0, buffer, 0, stock.getBytes().length);
                result = ArrayUtil.addArray(result, buffer);
            }
        }
        return result;
    }

    /**
     * 处理 k线周期 kline字段类型即代码中（kline）的字符串类型，
     * 周期 1:日周期,2:周周期, 3:月周期，以4个字节的int表示
     *
     * @param value  周期：day、week、month
     * @param length 参数中的数组长度字段，周期无法识别时返回该长度的空数组
     * @return 返回处理过字段之后的byte[]
     */
    private byte[] buildKLineTypeByteArray(String value, int length) {
        // An unknown period returns this zeroed array of length bytes; known periods return
        // intToBytes output instead.
        byte[] kLineBytes = new byte[length];
        // 参数中kline标签的值：day:日周期,week:周周期, month:月周期
        switch (value) {
            case "day":
                kLineBytes = ByteUtil.intToBytes(1);
                break;
            case "week":
                kLineBytes = ByteUtil.intToBytes(2);
                break;
            case "month":
                kLineBytes = ByteUtil.intToBytes(3);
                break;
            default:
                break;
        }
        return kLineBytes;
    }

    /**
     * 打包最终body，原始包体直接作为最终包体
     *
     * @param originBodyBytes 原始包体的二进制数组
     * @return 最终包体的二进制数组
     * @throws Exception 异常
     */
    @NonNull
    @Override
    protected byte[] packingFinalBody(@NonNull byte[] originBodyBytes) throws Exception {
        // No compression or encryption is applied to quotation bodies.
        return originBodyBytes;
    }

    /**
     * 打包发送数据头
     *
     * @param originBodyLength 原始包体长度
     * @param finalBodyLength  最终处理过的包体的长度
     * @return 整包包头的二进制数组
     */
    @NonNull
    @Override
    protected byte[] packingHeader(int originBodyLength, int finalBodyLength) {
        // 2bytes,包头标识,固定为TK
        byte[] tag = "TK".getBytes();
        // 4bytes,协议版本,值为0x00010000
        byte[] version = ByteUtil.intToBytes(0x00010000);
        // 1byte,消息类型:编号0
        byte[] msgType = new byte[]{0x00};
        // 4bytes,数据包的长度(不包括包头的长度)
        byte[] dataLen = ByteUtil.intToBytes(finalBodyLength);
        // 4bytes,原始数据长度
        byte[] origDataLen = ByteUtil.intToBytes(originBodyLength);
        // 2bytes,一级功能编号,取功能编号的第一位
        byte[] branchId = ByteUtil.shortToBytes(mBranchId);
        // 2bytes,命令编号
        byte[] commandId = ByteUtil.shortToBytes(mQuotationFuncNo);
        // 4bytes,流水号
        byte[] flowNo = ByteUtil.intToBytes(mFlowNo);
        // 4bytes,错误码
        byte[] code = ByteUtil.intToBytes(0);
        // 8bytes,保留字
        byte[] reserved = new byte[8];
        for (int i = 0; i < reserved.length; i++) {
            reserved[i] = 0x00;
        }

        // 包头的字节长度为35个字节
        byte[] returnValue = ArrayUtil.addArray(tag, version);
        // The message type byte is always 0 here, whatever msgType the request header carried.
        returnValue = ArrayUtil.addArray(returnValue, msgType);
        returnValue = ArrayUtil.addArray(returnValue, dataLen);
        returnValue = ArrayUtil.addArray(returnValue, origDataLen);
        returnValue = ArrayUtil.addArray(returnValue, branchId);
        // Unlike the C_ORDER header, the command id here is a 2-byte short, which keeps this
        // header two bytes shorter.
        returnValue = ArrayUtil.addArray(returnValue, commandId);
        returnValue = ArrayUtil.addArray(returnValue, flowNo);
        returnValue = ArrayUtil.addArray(returnValue, code);
        returnValue = ArrayUtil.addArray(returnValue, reserved);
        return returnValue;
    }
}
