/*
 * Holds string codes grouped by the prefixes O_, A_, EVETYPE_, ACTID_ and OBJID_; most values are
 * exactly the digits in the constant's name. A few values carry a "tf.gcs." prefix, so the name
 * alone does not give the exact string. EVETYPE_2 is the type EventHelper sends with every event.
 * Being public static final String literals, they are inlined into calling code at compile time,
 * so changing a value requires recompiling every user.
 */
package aqf.utils;

/**
 * Has no state or methods; every member is a constant.
 */
public class EventGlobal {
    /**
     * The first O_ run covers 100530 to 100535, then 100540 to 100545 after it; 100536 to 100539
     * have no constant.
     */
    public static final String O_100530 = "100530";
    public static final String O_100531 = "100531";
    public static final String O_100532 = "100532";
    public static final String O_100533 = "100533";
    public static final String O_100534 = "100534";
    public static final String O_100535 = "100535";

    public static final String O_100540 = "100540";
    public static final String O_100541 = "100541";
    public static final String O_100542 = "100542";
    public static final String O_100543 = "100543";
    public static final String O_100544 = "100544";
    public static final String O_100545 = "100545";

    /**
     * O_100560 stands alone between the 1005xx runs and the 1010xx runs.
     */
    public static final String O_100560 = "100560";

    /**
     * 101001 to 101006 come first; the run resumes at 101010 and continues without a gap to
     * 101080, across the commented sub-groups below.
     */
    public static final String O_101001 = "101001";
    public static final String O_101002 = "101002";
    public static final String O_101003 = "101003";
    public static final String O_101004 = "101004";
    public static final String O_101005 = "101005";
    public static final String O_101006 = "101006";
    public static final String O_101010 = "101010";
    public static final String O_101011 = "101011";
    public static final String O_101012 = "101012";
    public static final String O_101013 = "101013";
    public static final String O_101014 = "101014";
    public static final String O_101015 = "101015";
    public static final String O_101016 = "101016";
    public static final String O_101017 = "101017";
    public static final String O_101018 = "101018";
    public static final String O_101019 = "101019";
    public static final String O_101020 = "101020";
    public static final String O_101021 = "101021";
    public static final String O_101022 = "101022";
    public static final String O_101023 = "101023";
    public static final String O_101024 = "101024";
    public static final String O_101025 = "101025";
    public static final String O_101026 = "101026";
    public static final String O_101027 = "101027";
    public static final String O_101028 = "101028";
    public static final String O_101029 = "101029";
    public static final String O_101030 = "101030";
    public static final String O_101031 = "101031";
    public static final String O_101032 = "101032";
    //执行
    public static final String O_101033 = "101033";
    public static final String O_101034 = "101034";
    public static final String O_101035 = "101035";
    //条件
    public static final String O_101036 = "101036";
    public static final String O_101037 = "101037";
    public static final String O_101038 = "101038";

    //批量操作
    public static final String O_101039 = "101039";
    public static final String O_101040 = "101040";
    public static final String O_101041 = "101041";
    public static final String O_101042 = "101042";

    // 智能条件单设置成功/失败
    public static final String O_101043 = "101043";
    public static final String O_101044 = "101044";
    public static final String O_101045 = "101045";
    public static final String O_101046 = "101046";
    // 普通条件单设置成功/失败
    public static final String O_101047 = "101047";
    public static final String O_101048 = "101048";
    public static final String O_101049 = "101049";
    public static final String O_101050 = "101050";
    // 点击自动买入设置按钮
    public static final String O_101051 = "101051";
    public static final String O_101052 = "101052";
    // 通知管理的隔断/无法隔断操作
    public static final String O_101053 = "101053";
    public static final String O_101054 = "101054";
    // 智能条件单查看全部
    public static final String O_101055 = "101055";
    // 智能条件单收起全部
    public static final String O_101056 = "101056";
    //自动买入设置反转成功/失败
    public static final String O_101057 = "101057";
    public static final String O_101058 = "101058";
    public static final String O_101059 = "101059";
    public static final String O_101060 = "101060";
    public static final String O_101061 = "101061";
    public static final String O_101062 = "101062";
    public static final String O_101063 = "101063";
    public static final String O_101064 = "101064";
    public static final String O_101065 = "101065";
    public static final String O_101066 = "101066";
    public static final String O_101067 = "101067";
    public static final String O_101068 = "101068";
    public static final String O_101069 = "101069";
    public static final String O_101070 = "101070";
    public static final String O_101071 = "101071";
    public static final String O_101072 = "101072";
    public static final String O_101073 = "101073";
    public static final String O_101074 = "101074";
    public static final String O_101075 = "101075";
    public static final String O_101076 = "101076";
    public static final String O_101077 = "101077";
    public static final String O_101078 = "101078";
    public static final String O_101079 = "101079";
    public static final String O_101080 = "101080";
    //统计
    public static final String O_101501 = "101501";

    /**
     * 101512 follows 101501 with nothing between; the next run, 101516 to 101541, starts after the
     * comment below.
     */
    public static final String O_101512 = "101512";
    //下单个股
    public static final String O_101516 = "101516";
    public static final String O_101517 = "101517";
    public static final String O_101518 = "101518";
    public static final String O_101519 = "101519";
    public static final String O_101520 = "101520";
    public static final String O_101521 = "101521";
    public static final String O_101522 = "101522";
    public static final String O_101523 = "101523";
    public static final String O_101524 = "101524";
    public static final String O_101525 = "101525";
    public static final String O_101526 = "101526";
    public static final String O_101527 = "101527";
    public static final String O_101528 = "101528";
    public static final String O_101529 = "101529";
    public static final String O_101530 = "101530";
    public static final String O_101531 = "101531";
    public static final String O_101532 = "101532";
    public static final String O_101533 = "101533";
    public static final String O_101534 = "101534";
    public static final String O_101535 = "101535";
    public static final String O_101536 = "101536";
    public static final String O_101537 = "101537";
    public static final String O_101538 = "101538";
    public static final String O_101539 = "101539";
    public static final String O_101540 = "101540";
    public static final String O_101541 = "101541";
    //股票池
    public static final String O_101542 = "101542";
    /**
     * Together with O_101542, this run covers 101542 to 101555 without a gap.
     */
    public static final String O_101543 = "101543";
    public static final String O_101544 = "101544";
    public static final String O_101545 = "101545";
    public static final String O_101546 = "101546";
    public static final String O_101547 = "101547";
    public static final String O_101548 = "101548";
    public static final String O_101549 = "101549";
    public static final String O_101550 = "101550";
    public static final String O_101551 = "101551";
    public static final String O_101552 = "101552";
    public static final String O_101553 = "101553";
    public static final String O_101554 = "101554";
    public static final String O_101555 = "101555";
    //ETF
    public static final String O_101556 = "101556";
    /**
     * With O_101556, this run covers 101556 to 101561; 101562 to 101567 have no constant.
     */
    public static final String O_101557 = "101557";
    public static final String O_101558 = "101558";
    public static final String O_101559 = "101559";
    public static final String O_101560 = "101560";
    public static final String O_101561 = "101561";

    /**
     * These two values carry the "tf.gcs." prefix while their neighbours are bare digits, so code
     * comparing raw event strings must use the constant, not the number.
     */
    public static final String O_101568 = "tf.gcs.101568";
    public static final String O_101569 = "tf.gcs.101569";
    public static final String O_101570 = "101570";
    public static final String O_101571 = "101571";
    public static final String O_101572 = "101572";
    /**
     * 101581 follows 101572 with no constants between.
     */
    public static final String O_101581 = "101581";


    /**
     * A_ values are five-digit strings; this run covers 10201 to 10207.
     */
    public static final String A_10201 = "10201";
    public static final String A_10202 = "10202";
    public static final String A_10203 = "10203";
    public static final String A_10204 = "10204";
    public static final String A_10205 = "10205";
    public static final String A_10206 = "10206";
    public static final String A_10207 = "10207";

    /**
     * 10401 to 10412 run without a gap; 10409 and 10412 carry the "tf.gcs." prefix, and each
     * trailing comment belongs to its own line.
     */
    public static final String A_10401 = "10401";/**落在条件单页面*/
    public static final String A_10402 = "10402";/**落在批量买入页面*/
    public static final String A_10403 = "10403";/**下单-卖出界面*/
    public static final String A_10404 = "10404";/**落在条件组合单页面*/
    public static final String A_10405 = "10405";/**落在批量卖出页面*/
    public static final String A_10406 = "10406";/**点击新增*/
    public static final String A_10407 = "10407";/**点击确认*/
    public static final String A_10408 = "10408";/**点击修改*/
    public static final String A_10409 = "tf.gcs.10409";/**修改点击确认组合条件*/
    public static final String A_10410 = "10410";/*批量操作- 落在批量买入页面*/
    public static final String A_10411 = "10411";/*批量操作- 落在批量卖出页面*/
    public static final String A_10412 = "tf.gcs.10412";/*污点项  组合单*/


    /*移动止损点击信息 落在止损设置界面*/
    public static final String A_10422 = "10422";
    /*点击新增*/
    public static final String A_10423 = "10423";
    /*止损设置-点击'确认'*/
    public static final String A_10424 = "10424";
    /*止损设置-点击'取消'*/
    public static final String A_10425 = "10425";
    /*止损设置-点击'全部清空'*/
    public static final String A_10426 = "10426";
    /*止损设置-点击'修改'*/
    public static final String A_10427 = "10427";
    /*止损设置-点击'删除'*/
    public static final String A_10428 = "10428";
    
    
    /*平仓 点击'确认' 污点*/
    public static final String A_10429 = "tf.gcs.10429";
    /*止损 点击'确认' 污点*/
    public static final String A_10430 = "tf.gcs.10430";
    /*移动止损 点击'确认' 污点*/
    public static final String A_10431 = "tf.gcs.10431";
    /*移动止损 点击'清空' 污点*/
    public static final String A_10432 = "tf.gcs.10432";
    
    /**
     * EVETYPE_2 is the type code EventHelper.event() passes with every event; EVETYPE_102 has the
     * same form.
     */
    public static final String EVETYPE_2 = "2";
    public static final String EVETYPE_102 = "102";
    /*止损设置页*/
    public static final String ACTID_1003200 = "1003200";
    /*止损设置页*/
    public static final String ACTID_1003300 = "1003300";

    public static final String ACTID_1003800 = "1003800";

    /**
     * ACTID_ values are seven-digit strings, longer than the A_ and O_ codes.
     */
    public static final String ACTID_1104300 = "1104300";
    public static final String ACTID_1104200 = "1104200";


    /**
     * OBJID_ values are five-digit strings: 13032, 13033 and 13038 here, 14042 and 14043 below.
     */
    public static final String OBJID_13032 = "13032";
    public static final String OBJID_13033 = "13033";
    public static final String OBJID_13038 = "13038";

    /**
     * After these, A_10901 to A_10907 end the class; 10906 and 10907 carry the "tf.gcs." prefix.
     */
    public static final String OBJID_14042 = "14042";
    public static final String OBJID_14043 = "14043";

    /*批量设置页*/
    public static final String A_10901 = "10901";

    /*批量设置页-委托买入页*/
    public static final String A_10902 = "10902";

    /*批量设置页-委托买入页--'确认'*/
    public static final String A_10903 = "10903";
    /*批量设置页-委托卖出页--'确认'*/
    public static final String A_10904 = "10904";


    /*批量设置页-委托卖出页*/
    public static final String A_10905 = "10905";

    /*批量设置页-委托买入页 '确认' 污点*/
    public static final String A_10906 = "tf.gcs.10906";

    /*批量设置页-委托卖出页 '确认' 污点*/
    public static final String A_10907 = "tf.gcs.10907";


}
