package cn.ralledor.sxphone.config;

public class ServerConfig {
    public static String mainUrl = "https://www.coach-tickets.example/";
    public static String backupUrl = "https://www.coach-tickets.example/";
    public static String wwwUrl = "https://www.coach-tickets.example/";
    public static String host = "www.coach-tickets.example";
    public static String channelCode = "0";

    public static final String versionUrl = mainUrl + "public/phoneClient/version.xml";
}
