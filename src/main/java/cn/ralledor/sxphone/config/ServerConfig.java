/*
 * Picks the backend root once, at class load, and every other address and the plain host derive
 * from it. All of them are fixed before ApiUrls copies them.
 */
package cn.ralledor.sxphone.config;

public class ServerConfig {
    // 系统属性 sxphone.server（如 "http://127.0.0.1:PORT/"）把 App 指向测试后端；没有时用原地址
    private static final String server = System.getProperty("sxphone.server");
    public static String mainUrl = server != null ? server : "https://www.coach-tickets.example/";
    public static String backupUrl = mainUrl;
    public static String wwwUrl = mainUrl;
    public static String host = server != null ? server.replaceAll("/+$", "") : "www.coach-tickets.example";
    public static String channelCode = "0";

    public static final String versionUrl = mainUrl + "public/phoneClient/version.xml";
}
