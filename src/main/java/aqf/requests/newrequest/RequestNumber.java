/*
 * Holds a flat table of request code constants as public static final fields, split by two banner
 * comments into a block of mostly six-digit 200xxx codes and a block of mostly five-digit codes.
 * Several names hold the same value, so a switch or a lookup keyed on the value cannot tell those
 * names apart. Most constants are Strings, but a few are ints, so the comparison a caller uses
 * depends on the field's type.
 */
package aqf.requests.newrequest;

/**
 * 返回错误码的封装
 */
public class RequestNumber {

    /**********************************--所有请求时资讯成功错误码--***************************************/
    public static final String REQUEST200000 = "200000";//数据加密获取RSA公钥信息
    /**
     * Wherever a base constant and its _INFO partner both exist, they hold the same string, so
     * equals cannot tell them apart.
     */
    public static final String REQUEST200000_INFO = "200000";
    public static final String REQUEST200001 = "200001";//获取验证码
    public static final String REQUEST200001_INFO = "200001";
    /**
     * REQUEST200002 has no _INFO partner, unlike 200001 and 200003 around it.
     */
    public static final String REQUEST200002 = "200002";//检查验证码
    public static final String REQUEST200003 = "200003";//检查昵称
    public static final String REQUEST200003_INFO = "200003";
    public static final String REQUEST200004 = "200004";//注册并创建用户信息
    public static final String REQUEST200004_INFO = "200004";
    public static final String REQUEST200005 = "200005";//用户登录
    public static final String REQUEST200005_INFO = "200005";
    public static final String REQUEST200006 = "200006";//注销 通知后台
    public static final String REQUEST200006_INFO = "200006";
    public static final String REQUEST200007 = "200007";//通知后这开始接受推送消息以及读取锁单信息
    public static final String REQUEST200007_INFO = "200007";
    /**
     * 200010 and 200013 to 200017 exist only as _INFO constants, while 200011 and 200012 have both
     * forms.
     */
    public static final String REQUEST200010_INFO = "200010";//修改密码
    public static final String REQUEST200011 = "200011";//通知后这用户点开启用发行
    public static final String REQUEST200011_INFO = "200011";
    public static final String REQUEST200012 = "200012";//通知后台清除读取锁单信息
    public static final String REQUEST200012_INFO = "200012";
    public static final String REQUEST200013_INFO = "200013";//APP执行发行动作
    public static final String REQUEST200014_INFO = "200014";//通知后台停止发行
    public static final String REQUEST200015_INFO = "200015";//APP请求上传地址信息到后台
    public static final String REQUEST200016_INFO = "200016";//清空上传地址信息
    public static final String REQUEST200017_INFO = "200017";//触发APP从后台拉取配置更新
    /**
     * REQUEST200022 exists only in its base form.
     */
    public static final String REQUEST200022 = "200022";//发现更新安装注册新的设备 从新登录

    public static final String REQUEST200050_INFO = "200050";//实名认证
    public static final String REQUEST200051_INFO = "200051";//设置紧急联系人
    public static final String REQUEST200052_INFO = "200052";//file文件上传
    /**
     * These four are ints rather than Strings: String.equals against, for example, "200101" is
     * always false for them, so callers must compare them as ints.
     */
    public static final int REQUEST200101 = 200101;//个人信息 加载app 登录后重复登录点开后加载
    public static final int REQUEST200102 = 200102;//修改个人信息
    /**
     * 100201 and 100202 sit in the 200xxx block even though their values fall outside that range.
     */
    public static final int REQUEST100201 = 100201;//初始话上拉下啦加载
    public static final int REQUEST100202 = 100202;//获取banner
    public static final String REQUEST201000 = "201000";//请求此通道获取到的数据的tag值
    public static final String REQUEST201001 = "201001";//请求通道订阅所对应的tag
    public static final String REQUEST201002 = "201002";//获取主app接口列表地址
    /**
     * The 2002xx codes exist only as _INFO constants, and REQUEST200203_INFO carries no
     * description.
     */
    public static final String REQUEST200201_INFO = "200201";//根据传入的接口列表地址加载所有接口列表
    public static final String REQUEST200202_INFO = "200202";//根据接口分层依次加载基础接口
    public static final String REQUEST200203_INFO = "200203";
    public static final String REQUEST200204_INFO = "200204";//修改对应的主接口
    public static final String REQUEST200205_INFO = "200205";//获取对应的子接口

    /**********************************--所有请求时数据成功错误码--***************************************/
    public static final String REQUEST20000 = "20000";//获取RSA公钥信息
    /**
     * Seven-digit codes such as "2000020" begin with the same "20000" as REQUEST20000, so a prefix
     * test on "20000" would match them too, while equals keeps them apart.
     */
    public static final String REQUEST2000020 = "2000020";//加载注册页面功能
    public static final String REQUEST2000021 = "2000021";//加载登录页面功能
    public static final String REQUEST2000022 = "2000022";//加载我的模式页面功能
    public static final String REQUEST2000023 = "2000023";//加载我的模式页面发送钉钉消息
    public static final String REQUEST20003 = "20003";//获取最近三次分析声量 暂时无用
    public static final String REQUEST20005 = "20005";//例行提醒
    public static final String REQUEST20006 = "20006";//功能列表按钮
    public static final String REQUEST20007 = "20007";//功能列表图片
    public static final String REQUEST20009 = "20009";//版本更新
    public static final String REQUEST20012 = "20012";//帮助中心
    public static final String REQUEST20019 = "20019";//意见反馈
    public static final String REQUEST20029 = "20029";//button启用
    public static final String REQUEST20031 = "20031";//button停用
    public static final String REQUEST20777 = "20777";//公用接口
    /**
     * REQUEST209999 ("209999") and REQUEST29999 ("29999") differ by one digit and never compare
     * equal; REQUEST209999, REQUEST1112102 and REQUEST1112111 carry no description.
     */
    public static final String REQUEST209999 = "209999";
    public static final String REQUEST1112102 = "1112102";
    public static final String REQUEST1112111 = "1112111";
    public static final String REQUEST21000 = "21000";//获取个人信息
    public static final String REQUEST21002 = "21002";//获取账号安全信息
    public static final String REQUEST21004 = "21004";//获取调整市场记账U本位生息资产余额
    public static final String REQUEST21007 = "21007";//获取投资基础信息
    public static final String REQUEST21100 = "21100";//获取生息交易记录单个Tab交易纪录列表
    public static final String REQUEST21120 = "21120";//生息币分红列表
    public static final String REQUEST29999 = "29999";//用户协议及隐私政策
    public static final String REQUEST30000 = "30000";//根据区间获取白班点评
    public static final String REQUEST30003 = "30003";//根据时间获取钉钉提醒
    public static final String REQUEST30004 = "30004";//根据主体按照时间清除
    public static final String REQUEST30005 = "30005";//根据主体获取钱包数量名称
    public static final String REQUEST30006 = "30006";//读取大盘点评
    public static final String REQUEST30009 = "30009";//设置置顶时间
    public static final String REQUEST30029 = "30029";//读取红包信息
    public static final String REQUEST30049 = "30049";//按照交易时间每天获取记录
    public static final String REQUEST300101 = "300101";//图表数据
    public static final String REQUEST300102 = "300102";//调整市场grid数据
    public static final String REQUEST300004 = "300004";//根据日期批量删除真实成本记账记录
    public static final String REQUEST300005 = "300005";//获取调整市场记账本位币各个资产价格
    public static final String REQUEST300011 = "300011";//资产跳转二级页面 按照币种加载
    public static final String REQUEST300022 = "300022";//实际市场资产跳转
    public static final String REQUEST300000 = "300000";//记账动作开始
    public static final String REQUEST300001 = "300001";//记账动作结束 之后重新加载调整市场
    public static final String REQUEST300002 = "300002";//调整二级页面资产列表模糊搜索
    public static final String REQUEST301000 = "301000";//删除历史记录
    public static final String REQUEST301001 = "301001";//搜索历史记录
    public static final String REQUEST50000 = "50000";//获取分析接口级别
    public static final String REQUEST51000 = "51000";//打新币通知注册
    /**
     * "60001" is shared by two names, "60003" by three, and "60002", "60004", "60005", "60006",
     * "60008" and "60009" by two each. A value received back therefore maps to more than one
     * constant.
     */
    public static final String REQUEST60001_NDO = "60001";//首页币累计排行接口
    public static final String REQUEST60001_QQQH = "60001";//缠论指标列表
    public static final String REQUEST60002 = "60002";//账号额度币数接口
    public static final String REQUEST60002_QQQH = "60002";//团队预期收益列表
    public static final String REQUEST60003 = "60003";//今日量化报表接口
    public static final String REQUEST60003_NDO = "60003";//实际收益列表接口
    public static final String REQUEST60003_QQQH = "60003";//经理信息
    public static final String REQUEST60004 = "60004";//今日生币列表/合约/现货切换
    public static final String REQUEST60004_QQQH = "60004";//缠论分析
    public static final String REQUEST60005 = "60005";//今日交易记录 全完/买空/卖空
    public static final String REQUEST60005_QQQH = "60005";//下级成员量化表
    public static final String REQUEST60006 = "60006";//首页下级成员列表
    public static final String REQUEST60006_QQQH = "60006";//下级成员统计
    public static final String REQUEST60008 = "60008";//首页团队统计报表
    public static final String REQUEST60008_QQQH = "60008";//管理收益列表
    public static final String REQUEST60009 = "60009";//今日交易数据统计
    public static final String REQUEST60009_QQQH = "60009";//管理收益列表
    /**
     * 60010, 60012, 60013 and 60014 exist only in the _QQQH form, and no constant holds 60007 or
     * 60011.
     */
    public static final String REQUEST60010_QQQH = "60010";//期信分析
    public static final String REQUEST60012_QQQH = "60012";//等级列表
    public static final String REQUEST60013_QQQH = "60013";//工作台个人业绩统计
    public static final String REQUEST60014_QQQH = "60014";//工作台下级列表
    public static final String REQUEST600600 = "600600";//新闻动态
    public static final String REQUEST600601 = "600601";//申请客服
    public static final String REQUEST600602 = "600602";//历史5条聊天记录
    public static final String REQUEST600603 = "600603";//客服获取信息
    /**
     * 70001 and 70002 carry the same descriptions as REQUEST60002 and REQUEST60009 but hold
     * different values, so the two sets do not compare equal.
     */
    public static final String REQUEST70001 = "70001";//额度币数接口
    public static final String REQUEST70002 = "70002";//今日交易数据统计
    public static final String REQUEST802300 = "802300";//按照相应长度获取当前走势
    public static final String REQUEST802301 = "802301";//按照相应时间加载历史走势

}
