package aqf.constants;

/**
 * 自选股的类型
 * 
 * 
 */
public enum OptionalType {
    /* 沪深 */
    HS,
    /* 港股 */
    HK,
    /* 沪策 */
    CC,

    /* 沪深策 */
    ALL;

    /**
     * Only ALL returns true; HS, HK and CC each return false.
     */
    public boolean isAll() {
        return this == ALL;
    }
}
