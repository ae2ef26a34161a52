/*
 * Builds every server address the app calls as strings, at class initialization, from the values
 * ServerConfig holds at that moment. Names ending in Url already include webUrl. Most names ending
 * in Path are relative, so the caller prepends a base itself, as CityListRequest does with webUrl
 * + homeNoticePath. channelCode is appended either straight on or after a slash, depending on the
 * constant. With channelCode "0", lotteryPath becomes "lottery0" while lotteryDetailPath becomes
 * "lottery/0".
 */
package cn.ralledor.sxphone.coach.common;

import cn.ralledor.sxphone.config.ServerConfig;

public class ApiUrls {
    /**
     * Mutable copy of ServerConfig.backupUrl. Changing it later does not alter any final constant
     * below.
     */
    public static String serverUrl = ServerConfig.backupUrl;
    /**
     * The final constants below read webUrl only once, at class initialization, so reassigning
     * this field afterwards leaves every prebuilt address pointing at the old host.
     */
    public static String webUrl = ServerConfig.wwwUrl;
    /**
     * Captured once from ServerConfig. The Path and Url constants already hold its initial value,
     * so a later change reaches none of them.
     */
    public static String channelCode = ServerConfig.channelCode;
    /**
     * Fixed external address that the ServerConfig override never affects.
     */
    public static String weatherUrl = "https://api.thinkpage.cn/v2/weather/future.json";


    /***********************************************静态资源*****************************************************************/
    //图片地址root
    public static final String imageDirUrl = webUrl + "public/www/images/";
    //文件地址root
    public static final String webDirUrl = webUrl + "public/www/";
    //获得RSA加密公钥
    public static final String rsaKeyUrl = webUrl + "user/getRSAData/";
    //接口、下载、网页的根地址
    public static final String baseUrl = webUrl;
    /**
     * Same string as webUrl at initialization; this alias and downloadBaseUrl share the same root.
     */
    public static final String webBaseUrl = webUrl;
    public static final String downloadBaseUrl = webUrl;
    //分享页地址root
    public static final String shareBaseUrl = webDirUrl;

    /***********************************************系统服务*****************************************************************/
    //抽奖
    public static final String lotteryPath = "lottery" + channelCode;
    //手机端配置
    public static final String phoneParamPath = "phoneparam" + channelCode;

    /***********************************************用户*****************************************************************/
    //发送验证码到手机
    public static final String sendVerifyCodeUrl = webUrl + "user/sendverifycodetophone";
    //注册
    public static final String registerUrl = webUrl + "user/register";
    //激活用户
    public static final String activatePhoneUrl = webUrl + "user/activephoneuser";
    //登陆
    public static final String loginUrl = webUrl + "user/login";
    //QQ登录
    public static final String qqLoginUrl = webUrl + "user/qqAndroidLogin/";
    //新浪登录
    public static final String sinaLoginUrl = webUrl + "user/sinaAndroidLogin/";
    //发送验证码
    public static final String sendCheckCodeUrl = webUrl + "user/sendcheckcodebyusername/0";
    //检测用户名
    public static final String checkUsernameUrl = webUrl + "user/checkusername_phone/0";
    //修改密码
    public static final String modifyPasswordUrl = webUrl + "user/modifypassword";
    //检测手机验证码
    public static final String checkPhoneCodeUrl = webUrl + "user/checkphoneverifycode";
    /***********************************************订票*****************************************************************/
    public static final String lotteryDynamicPath = "lotteryDynamic/"+channelCode;
    /**
     * Uses a slash before the channel code, unlike lotteryPath; with channel "0" this gives
     * "lottery/0".
     */
    public static final String lotteryDetailPath = "lottery/"+channelCode;
    //更新用户
    public static final String updateUserUrl = webUrl + "user/updateuser";
    //更新密码
    public static final String updatePasswordUrl = webUrl + "user/updatepassword";
    /**
     * The trailing slash means a caller is expected to append a further segment.
     */
    public static final String cancellableCitiesUrl = webUrl + "businfo/queryAllCansellCitys/";
    public static final String cancellableBusUrl = webUrl + "businfo/queryAllCansellBusinfos/";
    /**
     * Ends in a literal "/0" rather than channelCode, so it keeps that value even if channelCode
     * changes.
     */
    public static final String departCitiesUrl = webUrl + "schedule/departcities/0";
    /**
     * Relative path; with channel "0" it becomes "schedule/reachstations2/0", and the caller adds
     * the host.
     */
    public static final String reachStationsPath = "schedule/reachstations2/"+channelCode;
    public static final String reachRecommendPath = "schedule/reachrecommend/" + channelCode;
    public static final String provincesUrl = webUrl + "index/getProvinces/0";
    public static final String citiesUrl = webUrl + "index/getCities/0";
    /**
     * This address and searchBus2Url differ only in the endpoint name and share the literal "/0"
     * suffix.
     */
    public static final String searchBusUrl = webUrl + "businfo/searchBusInfos/0";
    public static final String searchBus2Url = webUrl + "businfo/searchBusInfos2/0";
    public static final String busDetailUrl = webUrl + "businfo/searchBusInfoDetail/0";
    public static final String passengerListUrl = webUrl + "passenger/getPiList/0";
    /**
     * Like the other passenger endpoints except updatePassengerUrl, it ends in a literal "/0".
     */
    public static final String addPassengerUrl = webUrl + "passenger/addPi_android/0";
    public static final String deletePassengerUrl = webUrl + "passenger/deletePi/0";
    /**
     * Carries no trailing "/0" segment, unlike the other passenger addresses.
     */
    public static final String updatePassengerUrl = webUrl + "passenger/updatePi";

    /***********************************************娱乐*****************************************************************/
    /**
     * 缓存地址
     */
    public static String cachedUrl = null;
    //发现分享
    public static final String findSharePath = "findShare/" + channelCode;
    //分享成功
    public static final String shareSuccessPath = "shareSuccess/"+channelCode;
    //查看待评论记录
    public static final String waitAssessmentPath = "queryWaitAssessment/"+channelCode;
    //保存评论
    public static final String saveAssessmentPath = "saveAssessment/"+channelCode;
    //行程
    public static final String progressingUrl = webUrl +"ticket/progressing";
    //反馈
    public static final String adviceUrl = webUrl + "advice" + channelCode;
    /**
     * Same string as adviceUrl; with the default channel that is webUrl + "advice0", with no slash
     * before the channel code.
     */
    public static final String submitSuggestUrl = adviceUrl;
    //公告
    public static final String noticeUrl = webUrl + "app/notice" + channelCode;
    //公告页
    public static final String noticePagePath = webUrl + "app/noticepage/" + channelCode;
    //费用查询
    public static final String serviceFeePath = "servicefee" + channelCode;
    //首页公告
    public static final String homeNoticePath = "app/homenotice" + channelCode;
    /**
     * 保险须知
     */
    public static final String insuranceNoteUrl = webUrl + "public/www/insurenote.html";

}
