/*
 * Holds one function entry from the function config. ConfigManager creates it at a function tag,
 * stores it by funcNo, and then appends the input, outset and output entries that follow in the
 * file. The three child types share type and length through TypedBean.
 */
package com.android.thinkive.framework.config;

import java.util.ArrayList;

/**
 * 行情功能的二进制格式：服务端功能号（byteFuncNo，首位是分支号）、输出方式（mode 1 为按 jsonName
 * 的对象，否则为数组）、是否指数，以及依次排列的输入参数、输出头（outset）与输出字段（output）。
 */
public class FunctionBean {

    private String funcNo;
    /**
     * Taken as-is from the byteFuncNo attribute; null when the attribute is absent.
     */
    private String byteFuncNo;
    /**
     * 0 when the attribute is missing or not a number.
     */
    private int mode;
    /**
     * False unless the attribute reads true.
     */
    private boolean stockIndex;
    /**
     * Final and never null; the order of each list is the file order of its child tags.
     */
    private final ArrayList<InputBean> inputs = new ArrayList<InputBean>();
    private final ArrayList<OutSetBean> outsets = new ArrayList<OutSetBean>();
    private final ArrayList<OutPutBean> outPuts = new ArrayList<OutPutBean>();

    public String getFuncNo() {
        return funcNo;
    }

    public void setFuncNo(String funcNo) {
        this.funcNo = funcNo;
    }

    public String getByteFuncNo() {
        return byteFuncNo;
    }

    public void setByteFuncNo(String byteFuncNo) {
        this.byteFuncNo = byteFuncNo;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isStockIndex() {
        return stockIndex;
    }

    public void setStockIndex(boolean stockIndex) {
        this.stockIndex = stockIndex;
    }

    /**
     * Returns the live list. ConfigManager fills a function by adding to it, so a caller that
     * changes the list changes the stored definition.
     */
    public ArrayList<InputBean> getInputs() {
        return inputs;
    }

    public ArrayList<OutSetBean> getOutsets() {
        return outsets;
    }

    public ArrayList<OutPutBean> getOutPuts() {
        return outPuts;
    }

    /**
     * 输入参数、输出头与输出字段共有的类型与字节长度。
     */
    public static class TypedBean {
        private String type;
        /**
         * Byte length; 0 when the attribute is missing or not a number in the file.
         */
        private int length;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }
    }

    /**
     * 输入参数：取请求参数中 jsonName 的值，缺省时用 defaultValue。
     */
    public static class InputBean extends TypedBean {
        private String jsonName;
        /**
         * The raw attribute string, or null when the attribute is absent.
         */
        private String defaultValue;

        public String getJsonName() {
            return jsonName;
        }

        public void setJsonName(String jsonName) {
            this.jsonName = jsonName;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    /**
     * 输出头：count、field、kfield 或放入应答顶层的值。
     */
    public static class OutSetBean extends TypedBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 输出字段。
     */
    public static class OutPutBean extends TypedBean {
        private String jsonName;
        /**
         * Read with parseBoolean, so anything but true in any letter case gives false.
         */
        private boolean unsign;

        public String getJsonName() {
            return jsonName;
        }

        public void setJsonName(String jsonName) {
            this.jsonName = jsonName;
        }

        public boolean isUnsign() {
            return unsign;
        }

        public void setUnsign(boolean unsign) {
            this.unsign = unsign;
        }
    }
}
