/*
 * Holds the server endpoint addresses as string constants, each formed by appending a path to
 * BASE_URL. BASE_URL comes from a system property rather than a literal, so none of these fields
 * is a compile-time constant. Classes that use them therefore read the current value rather than
 * keeping a copy made at build time. All of them are fixed when this class is first initialized:
 * the property must be set before any field here is touched, and setting it later changes nothing.
 */
package com.aldera.cdjww.config;

/**
 * Each path starts with the /1.0/ version segment followed by an area such as account, content,
 * top, social or external (with the casing as written), except the avatar upload path, which is
 * the only one without it.
 */
public class Api {
    /**
     * Every endpoint below is built from this base, so changing it moves all requests together.
     * The system property cdjww.api.base points it at another server (such as the local stand-in).
     */
    public static final String BASE_URL = System.getProperty("cdjww.api.base", "https://catch-api.vendor.example");
    //登录
    public static final String LOGIN_URL = BASE_URL + "/1.0/account/Login";
    /**
     * Sits under the top area alongside the first-recharge endpoints that follow and points at the
     * PublicHallInfo path.
     */
    public static final String TOP_CHAT_URL = BASE_URL + "/1.0/top/PublicHallInfo";
    //微信登录
    public static final String WX_LOGIN_URL = BASE_URL + "/1.0/account/WxLogin";
    //查看是否允许微信登录
    public static final String CAN_WX_LOGIN_URL = BASE_URL + "/1.0/External/AllowWXLogin";
    //修改昵称
    public static final String CHANGE_NICK_URL = BASE_URL + "/1.0/account/ModifyNickName";
    //修改密码
    public static final String CHANGE_PSW_URL = BASE_URL + "/1.0/account/ModifyPwd";
    //找回密码
    public static final String FIND_PSW_URL = BASE_URL + "/1.0/account/FindPwd";
    //退出登录
    public static final String LOGIN_OUT_URL = BASE_URL + "/1.0/account/LoginOut";
    //注册
    public static final String REGISTER_URL = BASE_URL + "/1.0/account/Register";
    //获取注册验证码
    public static final String REG_CODE_URL = BASE_URL + "/1.0/account/SendRegVCode";
    //获取找回密码验证码
    public static final String FIND_CODE_URL = BASE_URL + "/1.0/account/SendFindVCode";
    //获取主页信息
    public static final String GET_HOME_URL = BASE_URL + "/1.0/content/HomePageInfo";
    //获取首冲大额奖金主页信息
    public static final String GET_TOP_HOME_INFO_URL = BASE_URL + "/1.0/top/HomePageInfo";
    //发起首冲大额抓取请求
    public static final String MAKE_APPOINTMENT_URL = BASE_URL + "/1.0/top/ApplyAppointment";
    //首冲大额复活邀请码输入
    public static final String TOP_RELIVE_INPUT_URL = BASE_URL + "/1.0/top/UseReLiveCode";
    //首冲大额复活信息获取
    public static final String TOP_RELIVE_URL = BASE_URL + "/1.0/top/TopInviteInfo";
    //首冲大额抓取获得娃娃币
    public static final String TOP_COIN_RECORD_URL = BASE_URL + "/1.0/top/TopCurrencyHistory";
    //首冲大额抓取获得娃娃币提现
    public static final String DRAW_MONEY_INFO_URL = BASE_URL + "/1.0/top/ApplyWithDrawals";
    //首冲大额排行榜
    public static final String TOP_RANK_URL = BASE_URL + "/1.0/top/TopRank";
    //首冲大额抓取提现和娃娃币记录
    public static final String TOP_BONUS_RECORD_URL = BASE_URL + "/1.0/top/TopBonusHistory";
    /**
     * Resolves to the same CatchWinUnApplyHistory path as GET_TOY_DETAIL_URL at the end of the
     * class, so both names send requests to one endpoint.
     */
    public static final String GET_PRODUCT_LIST_URL = BASE_URL + "/1.0/account/CatchWinUnApplyHistory";
    //获取地址列表
    public static final String GET_ADDRESS_URL = BASE_URL + "/1.0/content/AreaList";
    //获取邮寄地址
    public static final String GET_MY_ADDRESS_URL = BASE_URL + "/1.0/content/DeliveryList";
    //支付邮费
    public static final String PAY_TO_SHIPMENTS_URL = BASE_URL + "/1.0/account/CommitApplyAwardSendMultiple";
    //保存邮寄地址
    public static final String SAVE_ADDRESS_URL = BASE_URL + "/1.0/content/ModifyDelivery";
    //填写邀请码
    public static final String INPUT_INVITATION_URL = BASE_URL + "/1.0/account/UseInviteCode";
    //获取邀请码
    public static final String GET_INVITATION_URL = BASE_URL + "/1.0/account/InviteInfo";
    //获取公告信息
    public static final String GET_NOTIFICATION_URL = BASE_URL + "/1.0/social/Announcements";
    //获取用户信息
    public static final String GET_USERINFO_URL = BASE_URL + "/1.0/account/AccountInfo";
    //抓取记录查询
    public static final String GET_CATCH_RECORD_URL = BASE_URL + "/1.0/account/CatchHistory";
    //签到
    public static final String SIGN_URL = BASE_URL + "/1.0/account/DoSignIn";
    //签到排行
    public static final String GET_SIGN_LIST_URL = BASE_URL + "/1.0/social/SignInRank";
    //消费排行
    public static final String GET_EXPENSE_LIST_URL = BASE_URL + "/1.0/social/CostRank";
    //幸运排行
    public static final String GET_LUCKY_LIST_URL = BASE_URL + "/1.0/social/LuckyRank";
    //获取商品信息
    public static final String GET_PRODUCTS_URL = BASE_URL + "/1.0/content/ProductList";
    //注册红包金额
    public static final String GET_PACKET_URL = BASE_URL + "/1.0/account/NewCustomerBonus";
    //更改头像
    public static final String UPDATE_AVATAR_URL = BASE_URL + "/Upload/Avatar";
    //检查版本更新
    public static final String CHECK_UPDATE_URL = BASE_URL + "/1.0/external/CheckAppUpdate";
    /**
     * Points at the account area's GlobalConfigInfo path.
     */
    public static final String GET_RECHARGE_URL = BASE_URL + "/1.0/account/GlobalConfigInfo";
    //娃娃币记录
    public static final String GET_COIN_RECORD_URL = BASE_URL + "/1.0/account/CurrencyHistory";
    //积分记录
    public static final String GET_INTEGRAL_RECORD_URL = BASE_URL + "/1.0/account/IntegralHistory";
    //积分页面信息
    public static final String GET_INTEGRAL_URL = BASE_URL + "/1.0/account/IntegralPageInfo";
    //获取发货记录
    public static final String GET_MY_SHIPMENT_RECORD_URL = BASE_URL + "/1.0/account/CatchApplyHistory";
    //获取我的战利品列表
    public static final String GET_MY_TOYS_URL = BASE_URL + "/1.0/account/CatchWinHistory";
    //战利品兑换娃娃币
    public static final String EXCHANGE_COIN_URL = BASE_URL + "/1.0/account/AwardExchangeToCurrencyMultiple";
    //积分换金额
    public static final String SEND_INTEGRAL_URL = BASE_URL + "/1.0/account/IntegralExchangeCurrency";
    //获取商品详情
    public static final String GET_TOY_DETAIL_URL = BASE_URL + "/1.0/account/CatchWinUnApplyHistory";
}
