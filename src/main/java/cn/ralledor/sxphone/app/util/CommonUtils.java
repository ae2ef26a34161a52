/*
 * Gathers static helpers for text checks, URL joining, storage location, installed-package lookup
 * and weekday names. None of them keeps state between calls, apart from the private path and URL
 * strings.
 */
package cn.ralledor.sxphone.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公用工具类
 *
 */
public class CommonUtils {

    /**
     * Returns true as soon as one char falls in a CJK ideograph block, a punctuation block or the
     * full-width forms block. Plain ASCII returns false, but an em dash (General Punctuation)
     * returns true. An empty string returns false and a null str throws.
     */
    public static boolean containsChinese(String str){
    	char[] ch = str.toCharArray();
    	for (int i = 0; i < ch.length; i++) {
    		Character.UnicodeBlock block = Character.UnicodeBlock.of(ch[i]);
    		if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
    				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
    				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
    				|| block == Character.UnicodeBlock.GENERAL_PUNCTUATION
    				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
    				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS){
    			return true;
    		}
    	}
    	return false;
    }
    
    /**电子邮箱的验证*/
    public static boolean isValidEmail(String email){          
    	String strPattern="^\\w+([-.]\\w+)*@\\w+([-]\\w+)*\\.(\\w+([-]\\w+)*\\.)*[a-z]{2,3}$";  
    	Pattern p = Pattern.compile(strPattern);  
    	Matcher m = p.matcher(email);  
    	return m.matches();  
    }
    
    
    /** 自动将相对路径转为绝对路径 */
    public static String resolveUrl(String baseUrl, String url){
        String result;
        // A url starting with "http" (including "https") is returned unchanged. Otherwise it is
        // appended to baseUrl with one leading slash dropped, so "x/" and "/a" give "x/a". No
        // slash is ever inserted, so baseUrl needs its own trailing slash.
        if(!url.startsWith("http")){
            if(!url.startsWith("/")){
                result = baseUrl+url;
            } else result = baseUrl+url.substring(1);
        } else result = url;
        return result;
    }

    private static String APP_FOLDER = "/MobileTicket/";
    private static String BASE_URL = "http://nm.coach-app.example/";
    private static String SERVER_URL = BASE_URL;

    /** 检查是否已安装选中的应用 */
    public static final boolean isPackageInstalled(Context context, String packageName){
        try{
            // The lookup succeeds only if the package manager knows the name.
            // GET_UNINSTALLED_PACKAGES also counts packages that were removed but kept their data
            // directory.
            context.getPackageManager().getApplicationInfo(packageName,PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        }
        catch(PackageManager.NameNotFoundException e){
            return false;
        }
    }

    //获取存放文件目录
    public static String getStoragePath(Context context) {
        // A null context yields an empty string rather than null, and so does the case where no
        // directory is available.
        if (context == null) return "";
        String path=null;
        // The app-specific external "app" folder is tried below API 28 when media is mounted. It
        // is also tried on any version when primary external storage is not removable.
        if ((Build.VERSION.SDK_INT < 28 && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))||
                !Environment.isExternalStorageRemovable()){
            File fileRoot = context.getExternalFilesDir("app");
            if (fileRoot!=null) path = fileRoot.getPath();
        }
        // Falls back to internal files storage when the external directory is unavailable or its
        // path came back empty.
        if (StringUtils.isNullOrEmpty(path)){
            File fileRoot = context.getFilesDir();
            if (fileRoot!=null) path = fileRoot.getPath();
        }
        return path == null?"":path;
    }

    /**
     * 根据日期产生星期的中文描述
     * @param week
     * @return
     */
    public static String getWeekdayName(
            final int week){
        // Takes Calendar day-of-week constants (SUNDAY is 1, SATURDAY is 7), such as
        // calendar.get(Calendar.DAY_OF_WEEK). Any other value returns null.
        switch (week) {
            case Calendar.MONDAY:
                return "周一";
            case Calendar.TUESDAY:
                return "周二";
            case Calendar.WEDNESDAY:
                return "周三";
            case Calendar.THURSDAY:
                return "周四";
            case Calendar.FRIDAY:
                return "周五";
            case Calendar.SATURDAY:
                return "周六";
            case Calendar.SUNDAY:
                return "周日";
            default:
                return null;
        }
    }
}
