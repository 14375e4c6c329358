/*
 * Packs watch-list entries (OptionalBean) into fixed-width digit codes joined by '|', and unpacks
 * such strings back into beans; it also offers predicates that sort numeric security type codes
 * into categories. Each code is one market digit (1 for SH, 2 for SZ, 3 for HK or SK), then the
 * type left-padded with zeros to three digits, a one-digit group, a one-character flag and the
 * security code, so SH and SZ codes total 12 characters and HK/SK codes 11. recodeOptionalStr and
 * the genOptionalCode overloads write this layout, and decodeOptionalStr reads it back through
 * reGenOptionCode at the same fixed positions, so both sides must change together. The
 * String-typed predicates answer false whenever the text does not parse as an integer.
 */
package aqf.utils;

import aqf.bean.OptionalBean;
import aqf.exceptions.StockCodeDecodeException;

import java.util.ArrayList;

/**
 * 股票类型 编码filed(类型，组，是否关注，码)
 * market:type:gropuId:iseray:code
 */
public class StockCodeUtil {
    private static final String TAG = "zk_StockCodeUtil_";
    /**
     * 重新编码字符串
     *
     * @param beans 编码集合
     * @return
     */
    public static String recodeOptionalStr(ArrayList<OptionalBean> beans) {
        // A null or empty list yields the empty string rather than null.
        if (beans == null || beans.size() <= 0) return "";
        StringBuilder buffer = new StringBuilder();
        for (OptionalBean bean : beans) {
            String code = genOptionalCode(bean);
            if (!VerifyUtils.isEmptyStr(code)) {
                // A bean that fails validation produces "" and is skipped, so the output holds
                // only accepted codes, each followed by a '|' separator.
                buffer.append(code).append("|");
            }
        }
        if (buffer.length() > 0) {
            // Drops the trailing '|' left after the last code, e.g. "A|B|" becomes "A|B"; if every
            // bean was rejected the buffer is empty and "" is returned below.
            return buffer.deleteCharAt(buffer.length() - 1).toString();
        }
        return "";
    }

    /**
     * 生成编码
     *
     * @param bean
     * @return
     */
    public static String genOptionalCode(OptionalBean bean) {
        // Delegates with the bean's int type; this overload pads the type by its numeric range,
        // unlike the String overload below, which pads by text length.
        return genOptionalCode(bean.getMarket(), bean.getType(), bean.getGropuId(), bean.getIseray(), bean.getCode());
    }

    /**
     * 生成编码
     *
     * @param maket   市场代码
     * @param type    品种代码
     * @param groupId 组ID
     * @param iseary  是否关注
     * @param code    股票代码
     * @return
     */
    private static String genOptionalCode(String maket, int type, int groupId, String iseary, String code) {
        // The empty string is the only failure signal this method returns, and recodeOptionalStr
        // relies on it to skip a bean.
        String resultCode = "";
        // Rejects an empty market, flag or code, a group outside 0..9 and a flag longer than one
        // character, because the decoder reads the group and the flag as exactly one character
        // each, at positions 4 and 5.
        if (VerifyUtils.isEmptyStr(maket)
                || VerifyUtils.isEmptyStr(maket)
                || VerifyUtils.isEmptyStr(iseary)
                || VerifyUtils.isEmptyStr(code)
                || groupId > 9 || groupId < 0
                || iseary.length() > 1) {
            return resultCode;
        }
        // needIndex is how many zeros pad the type to three digits: a type from -9 to 9 needs two,
        // 10..99 needs one and 100..999 needs none; any type outside these ranges cannot fit and
        // yields "".
        int needIndex = 0;
        if (type >= -9 && type <= 9) {
            needIndex = 2;
        } else if (type > 9 && type <= 99) {
            needIndex = 1;
        } else if (type > 99 && type <= 999) {
            needIndex = 0;
        } else {
            return resultCode;
        }

        if (maket.equalsIgnoreCase("SH")) {
            switch (needIndex) {
                case 0:
                    resultCode = "1" + type + groupId + iseary + code;
                    break;
                case 1:
                    resultCode = "10" + type + groupId + iseary + code;
                    break;
                case 2:
                    // Example: SH, type 6, group 0, flag "1", code "600000" gives
                    // "100"+"6"+"0"+"1"+"600000" = "100601600000", which is 12 characters.
                    resultCode = "100" + type + groupId + iseary + code;
                    break;
            }
            // The total-length check enforces the code width: 1 market + 3 type + 1 group + 1 flag
            // + 6 code digits = 12, so any other length is rejected as "".
            if (resultCode.length() != 12) resultCode = "";
        } else if (maket.equalsIgnoreCase("HK") || maket.equalsIgnoreCase("SK")) {
            switch (needIndex) {
                case 0:
                    resultCode = "3" + type + groupId + iseary + code;
                    break;
                case 1:
                    resultCode = "30" + type + groupId + iseary + code;
                    break;
                case 2:
                    resultCode = "300" + type + groupId + iseary + code;
                    break;
            }
            // HK and SK share market digit 3 and 5-digit codes, for 11 characters in total; the
            // decoder tells SK from HK only by type 98.
            if (resultCode.length() != 11) resultCode = "";
        } else if (maket.equalsIgnoreCase("SZ")) {
            switch (needIndex) {
                case 0:
                    resultCode = "2" + type + groupId + iseary + code;
                    break;
                case 1:
                    resultCode = "20" + type + groupId + iseary + code;
                    break;
                case 2:
                    resultCode = "200" + type + groupId + iseary + code;
                    break;
            }
            // SZ uses digit 2 and, like SH, 6-digit codes, for a 12-character total.
            if (resultCode.length() != 12) resultCode = "";
        } else {
            // Any other market has no digit in this scheme, so nothing is encoded.
            resultCode = "";
        }
        return resultCode;
    }

    /**
     * 解析编码字符串
     *
     * @param srcStr 自选股数据源
     * @return
     */
    public static ArrayList<OptionalBean> decodeOptionalStr(String srcStr) {
        // Empty input returns null, whereas input in which no item decodes returns an empty list;
        // callers must handle both results.
        if (VerifyUtils.isEmptyStr(srcStr)) return null;
        ArrayList<OptionalBean> beans = new ArrayList<>();
        // String.split drops trailing empty strings, so a trailing '|' adds no item; empty items
        // in the middle fail to decode and are skipped.
        String[] array = srcStr.split("\\|");
        for (String item : array) {
            // A malformed item comes back null and is silently left out, so the list can be
            // shorter than the number of '|'-separated items.
            OptionalBean bean = reGenOptionCode(item);
            if (bean != null) beans.add(bean);
        }
        return beans;
    }

    /**
     * 重新生成自选股信息bean
     * 市场，1表示上海，2表示深圳，3表示港股,
     *
     * @return
     */
    private static OptionalBean reGenOptionCode(String src) {
        OptionalBean bean = null;
        try {
            bean = new OptionalBean();
            // These fixed positions mirror the encoder: index 0 is the market digit, 1..3 the
            // zero-padded type, 4 the group, 5 the flag and 6 onward the code. For example
            // "30980112345" gives market "3", type "098", group "0", flag "1" and code "12345"; a
            // string shorter than 6 characters throws here and ends as null.
            String market = src.substring(0, 1);
            String type = src.substring(1, 4);
            String groupID = src.substring(4, 5);
            String isEary = src.substring(5, 6);
            String  code = src.substring(6, src.length());
            int marketInt = -1;
            // Maps the market digit to an intermediate index (1→0, 3→1, 2→2); any other digit
            // leaves -1 and reaches the default branch.
            switch (market) {
                case "1":
                    marketInt = 0;
                    break;
                case "2":
                    marketInt = 2;
                    break;
                case "3":
                    marketInt = 1;
                    break;
            }
            switch (marketInt) {
                case 0:
                    market = "SH";
                    if(code.length()!=6)throw new Exception("后台返回数据格式错误");
                    break;
                case 1:
                    // Type "098" parses to 98 and marks the entry as SK; every other type under
                    // digit 3 becomes HK.
                    if (98 == Integer.parseInt(type))
                        market = "SK";
                    else
                        market = "HK";
                    // The code length is checked per market (5 for SK/HK, 6 for SH and SZ),
                    // matching the encoder's total-length checks.
                    if(code.length()!=5)throw new Exception("后台返回数据格式错误");
                    break;
                case 2:
                    market = "SZ";
                    if(code.length()!=6)throw new Exception("后台返回数据格式错误");
                    break;
                default:
                    // An unknown market digit throws; like the length checks and parse failures,
                    // this is caught below and becomes a null result.
                    throw new StockCodeDecodeException();
            }
            bean.setMarket(market);
            // parseInt drops the zero padding, e.g. "006" becomes 6, and re-encoding through the
            // int overload restores the same padding.
            bean.setType(Integer.parseInt(type));
            bean.setGropuId(Integer.parseInt(groupID));
            bean.setIseray(isEary);
            bean.setCode(code);
        } catch (Exception e) {
           // Every failure, including substring on a too-short string and parseInt on non-digits,
           // is swallowed and reported as null, which decodeOptionalStr treats as "skip this
           // item".
           return null;
        }
        return bean;
    }

    /**
     * 生成编码
     *
     * @param maket        市场代码
     * @param typeStr      品种代码
     * @param groupId      组ID
     * @param isEasyOpetin 是否关注
     * @param codeStr      股票代码
     * @return
     */
    public static String genOptionalCode(String maket, String typeStr, int groupId, String isEasyOpetin, String codeStr) {
        String resultCode = "";
        // Validates much like the int overload but takes the type as text, so no numeric range
        // check applies to it.
        if (VerifyUtils.isEmptyStr(maket)
                || VerifyUtils.isEmptyStr(typeStr)
                || VerifyUtils.isEmptyStr(isEasyOpetin)
                || VerifyUtils.isEmptyStr(codeStr)
                || isEasyOpetin.length() > 1
                || groupId > 9) {
            return resultCode;
        }
        // Pads by text length: "6" needs two zeros, "14" one and "100" none, while a type longer
        // than three characters gives a negative index that matches no case and leaves "".
        // Example: SZ, "14", group 1, flag "0", code "000001" gives "20"+"14"+"1"+"0"+"000001" =
        // "201410000001".
        int needIndex = 3 - typeStr.length();
        if (maket.equalsIgnoreCase("SH")) {
            switch (needIndex) {
                case 0:
                    resultCode = "1" + typeStr + groupId + isEasyOpetin + codeStr;
                    break;
                case 1:
                    resultCode = "10" + typeStr + groupId + isEasyOpetin + codeStr;
                    break;
                case 2:
                    resultCode = "100" + typeStr + groupId + isEasyOpetin + codeStr;
                    break;
            }
            // The length checks match the int overload: 12 for SH and SZ, 11 for HK and SK.
            if (resultCode.length() != 12) resultCode = "";
        } else if (maket.equalsIgnoreCase("HK") || maket.equalsIgnoreCase("SK")) {
            switch (needIndex) {
                case 0:
                    resultCode = "3" + typeStr + groupId + isEasyOpetin + codeStr;
                    break;
                case 1:
                    resultCode = "30" + typeStr + groupId + isEasyOpetin + codeStr;
                    break;
                case 2:
                    resultCode = "300" + typeStr + groupId + isEasyOpetin + codeStr;
                    break;
            }
            if (resultCode.length() != 11) resultCode = "";
        } else if (maket.equalsIgnoreCase("SZ")) {
            switch (needIndex) {
                case 0:
                    resultCode = "2" + typeStr + groupId + isEasyOpetin + codeStr;
                    break;
                case 1:
                    resultCode = "20" + typeStr + groupId + isEasyOpetin + codeStr;
                    break;
                case 2:
                    resultCode = "200" + typeStr + groupId + isEasyOpetin + codeStr;
                    break;
            }
            if (resultCode.length() != 12) resultCode = "";
        } else {
            resultCode = "";
        }
        return resultCode;
    }

    /**
     * 是否是可转债
     *
     * @param type
     * @return
     */
    public static boolean isBound(String type) {
        boolean isBound = false;
        try {
            int stockType = Integer.parseInt(type);
            // Matches a fixed set of type numbers. The sets used by these predicates overlap (100
            // also counts as HK, 103 as both fund and HK, 106 as both index and HK, 42 as both
            // index and transfer), so one type can fall into more than one category.
            if (stockType == 100 ||
                    //可转债合集
                    stockType == 6 || //上海可转债
                    stockType == 14 || //深圳可转债
                    stockType == 21 ||//深圳可交换债
                    stockType == 25||//深证可交换债（经济管理中心） ***
                    stockType == 22||   //上证分离债
                    stockType == 26 ||//深证分离债***
                    stockType == 27 ||//深证公司债***
                    stockType == 24 ||//上证私募公司债
                    stockType == 30 ||//上证资产支持证券***
                    stockType == 23    //上证公司债***
            ) {
                isBound = true;
            }
        } catch (Exception e) {
            // Null or non-numeric text makes parseInt throw; the trace is printed and the answer
            // is false, the same pattern the other String predicates follow.
            e.printStackTrace();
            return false;
        }
        return isBound;
    }


    /**
     * 是否为基金
     *
     * @param type
     * @return
     */
    public static boolean isFund(String type) {
        boolean isFund = false;
        try {
            int stockType = Integer.parseInt(type);
            // The fund types are 3, 4, 11, 12, 19, 20 and 103; any other integer gives false.
            if (stockType == 3 ||//深圳基金
                    stockType == 4 ||//上海基金
                    stockType == 11 ||//深圳ETF基金
                    stockType == 12 ||//上海ETF基金
                    stockType == 103 ||//深圳LOF基金
                    stockType == 20 ||//上海LOF基金
                    stockType == 19 //深圳分级基金
            ) {
                isFund = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isFund;
    }

    /**
     * 是否为转债
     * 31 上证协议转b 32 上证做市转b  33 上证协议转a 34 上证做市转a  35 深证协议转b 36 深证做市转b  37 上证b转a协议(原来b转a是上交所b股撮合) 39 深证a转b协议
     *
     * @param typeInt
     * @return
     */
    public static boolean isTransfer(int typeInt) {
        // Covers every type from 31 through 42, a superset of both isTransferXyzr and
        // isTransferZszr; 37, 38 and 40 to 42 match here but fall in neither subset.
        return typeInt == 31 || typeInt == 32 || typeInt == 33 || typeInt == 34 ||
                typeInt == 35 || typeInt == 36 || typeInt == 37 ||
                typeInt == 38 || typeInt == 39|| typeInt == 40|| typeInt == 41|| typeInt == 42;
    }

    /**
     * 是否为转债 (协议转让)
     * 31 上证协议转b 33 上证协议转a  35 深证协议转b   39 深证a转b协议
     *
     * @param typeInt
     * @return
     */
    public static boolean isTransferXyzr(int typeInt) {
        // These four types are exactly the ones getTransferZrfs groups under its first label, so
        // the two methods agree.
        return typeInt == 31  || typeInt == 33 || typeInt == 35 || typeInt == 39;
    }

    /**
     * 是否为转债 (做市转让)
     * 32 上证做市转b   34 上证做市转a  36 深证做市转b
     *
     * @param typeInt
     * @return
     */
    public static boolean isTransferZszr(int typeInt) {
        // 39 is an agreement transfer and belongs to isTransferXyzr only.
        return typeInt == 32 || typeInt == 34 ||  typeInt == 36;
    }

    /**
     * 获取转债转让方式
     * 31 上证协议转b 33 上证协议转a  35 深证协议转b   39 深证a转b协议
     *
     * @param typeInt
     * @return
     */
    public static String getTransferZrfs(int typeInt) {
        String result="";
        // The labels follow the same split as isTransferXyzr (31, 33, 35, 39) and isTransferZszr
        // (32, 34, 36); 37 gets its own label, and any other value, including 38 and 40 to 42,
        // gets the fallback label.
        switch (typeInt){
            case 31:
            case 33:
            case 35:
            case 39:
                result="协议转让";
                break;
            case 32:
            case 34:
            case 36:
                result="做市转让";
                break;
            case 37:
                result="竞价转让";
                break;
            default:
                result="其它转让";
                break;
        }
        return result;
    }

    /**
     * 获取转债层
     * 31 上证协议转b 33 上证协议转a  35 深证协议转b   39 深证a转b协议
     *
     * @param typeInt
     * @return
     */
    public static String getTransferLevel(int typeInt) {
        String result="";
        // 31 and 32 share the first level label and 33 and 34 the second; 35 to 38 and every other
        // value get the same last label, so the explicit cases and the default produce identical
        // output.
        switch (typeInt){
            case 31:
            case 32:
                result="创新层";
                break;
            case 33:
            case 34:
                result="基础层";
                break;
            case 35:
            case 36:
            case 37:
            case 38:
                result="其它层";
                break;
            default:
                result="其它层";
                break;
        }
        return result;
    }

    /**
     * 是否为指数
     *
     * @param type
     * @return
     */
    public static boolean isIndex(String type) {
        boolean isIndex = false;
        try {
            int stockType = Integer.parseInt(type);
            // Same set as isIndex(int): 15, 106, 42 and 7; a parse failure gives false instead of
            // an exception.
            if (stockType == 15 ||// 上证指数
                    stockType == 106 ||//深圳指数
                    stockType == 42 ||//香港指数
                    stockType == 7 //沪深指数(京沪深新三板，指数书收，涨家，跌家等人气指标)
            ) {
                isIndex = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isIndex;
    }

    /**
     * Int form of the check above, with no parsing and so no failure path.
     */
    public static boolean isIndex(int stockType) {
        return stockType == 15 ||// 上证指数
                stockType == 106 ||//深圳指数
                stockType == 42 ||//香港指数
                stockType == 7 ;//沪深指数(京沪深新三板，指数书收，涨家，跌家等人气指标)
    }

    /**
     * 是否为港股通
     *
     * @param type
     * @return
     */
    public static boolean isGGT(String type) {
        boolean isGGT = false;
        try {
            int stockType = Integer.parseInt(type);
            // True for 98 or 99, the union of isSGT (98) and isHGT (99); 98 is also the type the
            // decoder uses to label a digit-3 entry as SK.
            if (stockType == 98 ||// 沪股通
                    stockType == 99//深股通
            ) {
                isGGT = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isGGT;
    }

    /**
     * Int form of the same two-value check.
     */
    public static boolean isGGT( int stockType) {
        return stockType == 98 ||// 沪股通
                stockType == 99 ;//深股通;

    }

    /**
     * 判断是否沪股通
     *
     * @param type
     * @return
     */
    public static boolean isSGT(String type) {
        boolean isSGT = false;
        try {
            int stockType = Integer.parseInt(type);
            // Narrower than isGGT: only 98 counts.
            if (stockType == 98 ) {
                isSGT = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isSGT;
    }

    /**
     * 判断是否港股通
     *
     * @param type
     * @return
     */
    public static boolean isHGT(String type) {
        boolean isHGT = false;
        try {
            int stockType = Integer.parseInt(type);
            // Only 99 counts; together with isSGT this splits isGGT's two values.
            if (stockType == 99) {
                isHGT = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isHGT;
    }


    /**
     * 判断是否沪深A(包含普通A股， 创新层，基础层，退市整理)
     *
     * @return
     */
    public static boolean isHSA(int type) {
        // A plain int test with no parsing, in which types 9, 0, 2 and 18 count.
        return type == 9 ||// 上证A股
                type == 0 ||//深证A股
                type == 2 ||//创新层，基础层
                type == 18 //退市整理;
                ;
    }

    /**
     * 是否是港股
     *
     * @return
     */
    public static boolean isHK(String type) {
        boolean isHK = false;
        try {
            int stockType = Integer.parseInt(type);
            // Accepts every type from 100 through 106; 98 and 99, which are also encoded under
            // digit 3, do not count here.
            if (stockType == 102 ||
                    stockType == 106 ||//恒生
                    stockType == 105 ||
                    stockType == 104 ||
                    stockType == 103 ||
                    stockType == 101 ||
                    stockType == 100
            ) {
                isHK = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isHK;
    }

    /**
     * 是否是港股
     *
     * @param stockType 
     * @return
     */
    public static boolean isHK(int stockType) {
        // Same 100..106 set as the String overload, without parsing.
        return stockType == 102 ||
                stockType == 106 ||//恒生
                stockType == 105 ||
                stockType == 104 ||
                stockType == 103 ||
                stockType == 101 ||
                stockType == 100;
    }

    /**
     * 是否是 (美股，美港，中概)
     *
     * @param type
     * @return
     */
    public static boolean isNDO(String type) {
        boolean isNDO = false;
        try {
            int stockType = Integer.parseInt(type);
            // True only for -3, 60 and 61.
            if (stockType == -3 || stockType == 61 ||
                    stockType == 60) {
                isNDO = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isNDO;
    }

    /**
     * 是否是期货
     *
     * @param type
     * @return
     */
    public static boolean isQH(String type) {
        boolean isQH = false;
        try {
            int stockType = Integer.parseInt(type);
            // True only for 67 through 70.
            if (stockType == 67
                    || stockType == 70
                    || stockType == 68
                    || stockType == 69) {
                isQH = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isQH;
    }

    /**
     * 是否是融资融券
     *
     * @param isRong
     * @return
     */
    public static boolean isRzrq(String isRong) {
        boolean isRzrq = false;
        // When VerifyUtils.isEmptyStr reports the text as empty, false is returned without
        // parsing. Any positive integer such as "1" or "2" is true; "0", negatives and non-numeric
        // text are false. A NumberFormatException here is dropped silently, without the stack
        // trace the other predicates print.
        if (!VerifyUtils.isEmptyStr(isRong)) {
            try {
                int rzrq = Integer.parseInt(isRong);
                if (rzrq > 0) isRzrq = true;
            } catch (NumberFormatException e) {

            }
        }
        return isRzrq;
    }
}
